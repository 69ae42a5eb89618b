/* Stand-in of the host (Minecraft Forge) for running EisenRegions here; not part of the mod. */
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    /** The Forge bus: rendering events. */
    public static final EventBus EVENT_BUS = new EventBus();
}
