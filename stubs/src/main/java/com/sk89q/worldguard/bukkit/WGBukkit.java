/* Stand-in of the host (WorldGuard 6 on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.Bukkit;
import org.bukkit.World;

public final class WGBukkit {

    private WGBukkit() {}

    /** The regions of that world, kept by the WorldGuard plugin. */
    public static RegionManager getRegionManager(World world) {
        WorldGuardPlugin plugin = (WorldGuardPlugin) Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
        return plugin.getRegionManager(world.getName());
    }
}
