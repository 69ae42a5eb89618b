/* Stand-in of the host (WorldGuard 6 on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.HashMap;
import java.util.Map;

/** The plugin: one region manager per world. */
public class WorldGuardPlugin {

    private final Map<String, RegionManager> managers = new HashMap<String, RegionManager>();

    public RegionManager getRegionManager(String worldName) {
        RegionManager manager = managers.get(worldName);
        if (manager == null) {
            manager = new RegionManager();
            managers.put(worldName, manager);
        }
        return manager;
    }
}
