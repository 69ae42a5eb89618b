/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.renderer;

/** Draws nothing here. */
public class Tessellator {

    /** instance */
    public static final Tessellator field_78398_a = new Tessellator();

    /** startDrawingQuads */
    public void func_78382_b() {}

    /** startDrawing */
    public void func_78371_b(int mode) {}

    /** addVertexWithUV */
    public void func_78374_a(double x, double y, double z, double u, double v) {}

    /** addVertex */
    public void func_78377_a(double x, double y, double z) {}

    /** setColorRGBA_F */
    public void func_78369_a(float r, float g, float b, float a) {}

    /** draw */
    public void func_78381_a() {}
}
