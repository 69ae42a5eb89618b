/* Stand-in of the host (WorldGuard 6 on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package com.sk89q.worldguard.protection.regions;

import java.util.Locale;

/** A cuboid region between two corners, both inside. */
public class ProtectedRegion {

    private final String id;
    private final int[] min, max;

    public ProtectedRegion(String id, int[] corner1, int[] corner2) {
        this.id = id.toLowerCase(Locale.ROOT);
        min = new int[3];
        max = new int[3];
        for (int i = 0; i < 3; i++) {
            min[i] = Math.min(corner1[i], corner2[i]);
            max[i] = Math.max(corner1[i], corner2[i]);
        }
    }

    public String getId() {
        return id;
    }

    public boolean contains(int x, int y, int z) {
        return x >= min[0] && x <= max[0] && y >= min[1] && y <= max[1] && z >= min[2] && z <= max[2];
    }
}
