/*
 * Creates the mod's "eisenregions" network channel and registers its single message type, the
 * server-to-client announcement.
 */
package com.welnoza.eisenregions.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public class PacketHandler {

    public static final SimpleNetworkWrapper INSTANCE =
            NetworkRegistry.INSTANCE.newSimpleChannel("eisenregions");

    /**
     * Discriminator counter. Ids follow registration order, so both sides must register the
     * messages in the same order.
     */
    private static int nextId = 0;

    public static void registerMessages() {
        // Servidor -> cliente: anuncio a exibir.
        INSTANCE.registerMessage(MessageAnnounce.Handler.class, MessageAnnounce.class, nextId++, Side.CLIENT);
        // Nenhum cliente->servidor: a descoberta e 100% server-side.
    }
}
