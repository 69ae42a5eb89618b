/* Stand-in of the host (WorldGuard 6 on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** A world's regions by id; ids ignore case. */
public class RegionManager {

    private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

    public void addRegion(ProtectedRegion region) {
        regions.put(region.getId(), region);
    }

    public ProtectedRegion getRegion(String id) {
        return regions.get(id.toLowerCase(Locale.ROOT));
    }

    public Map<String, ProtectedRegion> getRegions() {
        return regions;
    }
}
