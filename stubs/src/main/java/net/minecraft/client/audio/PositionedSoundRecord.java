/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.audio;

import java.util.Locale;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {

    private final ResourceLocation sound;
    private final float volume, pitch;

    public PositionedSoundRecord(ResourceLocation sound, float volume, float pitch, float x, float y, float z) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%s volume %.2f pitch %.3f", sound, volume, pitch);
    }
}
