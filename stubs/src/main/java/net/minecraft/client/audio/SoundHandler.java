/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.audio;

/** The speaker's part: each sound played is printed. */
public class SoundHandler {

    /** playSound */
    public void func_147682_a(ISound sound) {
        System.out.println("[sound] " + sound);
    }
}
