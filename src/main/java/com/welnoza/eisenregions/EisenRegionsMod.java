/*
 * Hooks the mod into the FML lifecycle. Pre-initialization keeps the configuration directory,
 * registers the network messages and hands the directory to the side proxy. Initialization
 * registers a RegionTracker on the FML event bus and runs the proxy's init. Each server start
 * loads RegionConfig and DiscoveryStore from that same directory and registers the mod's command,
 * so the directory captured at pre-init is the state the later step depends on.
 */
package com.welnoza.eisenregions;

import com.welnoza.eisenregions.command.CommandEisenRegions;
import com.welnoza.eisenregions.config.RegionConfig;
import com.welnoza.eisenregions.network.PacketHandler;
import com.welnoza.eisenregions.proxy.CommonProxy;
import com.welnoza.eisenregions.server.DiscoveryStore;
import com.welnoza.eisenregions.server.RegionTracker;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.network.NetworkCheckHandler;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.util.Map;

@Mod(modid = EisenRegionsMod.MODID, name = EisenRegionsMod.NAME, version = EisenRegionsMod.VERSION)
public class EisenRegionsMod {

    public static final String MODID   = "eisenregions";
    public static final String NAME    = "EisenRegions";
    public static final String VERSION = "1.0.0";

    /**
     * FML fills this before preInit with ClientProxy on the client and CommonProxy on a dedicated
     * server, so proxy.preInit and proxy.init dispatch per side.
     */
    @SidedProxy(
        clientSide = "com.welnoza.eisenregions.proxy.ClientProxy",
        serverSide = "com.welnoza.eisenregions.proxy.CommonProxy")
    public static CommonProxy proxy;

    private File configDir;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Kept in a field because serverStarting needs it and only the pre-init event carries it.
        configDir = event.getModConfigurationDirectory();
        PacketHandler.registerMessages();
        proxy.preInit(configDir);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        FMLCommonHandler.instance().bus().register(new RegionTracker());
        proxy.init();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Runs on every server start, after preInit has set configDir, so both server-side stores
        // are initialised again for each server start.
        RegionConfig.init(configDir);
        DiscoveryStore.init(configDir);
        event.registerServerCommand(new CommandEisenRegions());
    }

    @NetworkCheckHandler
    public boolean checkModList(Map<String, String> modList, Side side) {
        // Accepts any remote mod list: a connection is never rejected based on
        // whether the other side has this mod.
        return true;
    }
}
