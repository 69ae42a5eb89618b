/* Stand-in of the host (Minecraft Forge) for running EisenRegions here; not part of the mod. */
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.client.gui.ScaledResolution;

public class RenderGameOverlayEvent extends Event {

    public enum ElementType { ALL }

    public final ElementType type;
    public final ScaledResolution resolution;
    public final float partialTicks;

    public RenderGameOverlayEvent(ElementType type, ScaledResolution resolution, float partialTicks) {
        this.type = type;
        this.resolution = resolution;
        this.partialTicks = partialTicks;
    }

    /** Sent after the game has drawn an element of the HUD. */
    public static class Post extends RenderGameOverlayEvent {
        public Post(ElementType type, ScaledResolution resolution, float partialTicks) {
            super(type, resolution, partialTicks);
        }
    }
}
