/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit.entity;

import org.bukkit.World;

public interface Entity {
    World getWorld();
}
