/*
 * Client-side proxy. It reads client.cfg at preInit, registers one renderer on both event buses at
 * init, and hands each received announcement to that renderer's queue.
 */
package com.welnoza.eisenregions.proxy;

import com.welnoza.eisenregions.client.AnnounceRenderer;
import com.welnoza.eisenregions.client.ClientConfig;
import com.welnoza.eisenregions.network.MessageAnnounce;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;

import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {

    @Override
    public void preInit(File configDir) {
        ClientConfig.init(new File(new File(configDir, "eisenregions"), "client.cfg"));
    }

    @Override
    public void init() {
        // One instance serves both buses, because Forge events and FML events arrive on separate
        // buses.
        AnnounceRenderer renderer = new AnnounceRenderer();
        // Eventos do barramento do Forge.
        MinecraftForge.EVENT_BUS.register(renderer);
        // Eventos do barramento do FML.
        FMLCommonHandler.instance().bus().register(renderer);
    }

    @Override
    public void announce(MessageAnnounce message) {
        AnnounceRenderer.enqueue(message);
    }
}
