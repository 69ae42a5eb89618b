/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.settings;

public class GameSettings {

    /** hideGUI */
    public boolean field_74319_N;
}
