/* Stand-in of LWJGL's OpenGL 1.1 binding for running EisenRegions here (no window, no GPU): does nothing; not part of the mod. */
package org.lwjgl.opengl;

public final class GL11 {

    public static final int GL_CURRENT_BIT = 0x1, GL_LIGHTING_BIT = 0x40, GL_ENABLE_BIT = 0x2000,
            GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_TRIANGLES = 0x4, GL_TRIANGLE_STRIP = 0x5;
    public static final int GL_ONE = 1, GL_SRC_ALPHA = 0x302, GL_ONE_MINUS_SRC_ALPHA = 0x303;
    public static final int GL_CULL_FACE = 0xB44, GL_LIGHTING = 0xB50, GL_DEPTH_TEST = 0xB71,
            GL_ALPHA_TEST = 0xBC0, GL_BLEND = 0xBE2, GL_TEXTURE_2D = 0xDE1;
    public static final int GL_FLAT = 0x1D00, GL_SMOOTH = 0x1D01;

    private GL11() {}

    /**
     * Every GL call in this stub has an empty body, so no state is pushed, changed or restored,
     * unlike LWJGL, which passes each call to OpenGL.
     */
    public static void glPushAttrib(int mask) {}

    public static void glPopAttrib() {}

    public static void glPushMatrix() {}

    public static void glPopMatrix() {}

    public static void glEnable(int cap) {}

    public static void glDisable(int cap) {}

    public static void glTranslatef(float x, float y, float z) {}

    public static void glScalef(float x, float y, float z) {}

    public static void glRotatef(float angle, float x, float y, float z) {}

    public static void glBlendFunc(int sfactor, int dfactor) {}

    public static void glColor4f(float r, float g, float b, float a) {}

    public static void glShadeModel(int mode) {}
}
