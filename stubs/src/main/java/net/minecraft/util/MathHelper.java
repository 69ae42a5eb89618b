/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.util;

public class MathHelper {

    /** floor to int */
    public static int func_76128_c(double value) {
        return (int) Math.floor(value);
    }
}
