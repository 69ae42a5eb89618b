package com.welnoza.eisenregions.client;

import net.minecraftforge.common.MinecraftForge;

/** Client-only wiring of the HUD renderer. */
public final class ClientSetup {

    private ClientSetup() {}

    public static void init() {
        MinecraftForge.EVENT_BUS.register(new AnnounceRenderer());
    }
}
