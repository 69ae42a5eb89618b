/* Stand-in of the host (Forge Mod Loader) for running EisenRegions here; not part of the mod. */
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {

    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    private final EventBus bus = new EventBus();

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The FML bus: ticks and player events. */
    public EventBus bus() {
        return bus;
    }
}
