/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.gui;

public class ScaledResolution {

    private final int width;

    public ScaledResolution(int width) {
        this.width = width;
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return width;
    }
}
