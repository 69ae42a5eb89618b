/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit.entity;

import net.minecraft.entity.player.EntityPlayerMP;

import org.bukkit.World;

/** An online player, seen from Bukkit. */
public class Player implements Entity {

    private final EntityPlayerMP handle;

    public Player(EntityPlayerMP handle) {
        this.handle = handle;
    }

    /** "world" for dimension 0, "DIM&lt;n&gt;" for the others. */
    public World getWorld() {
        int dimension = handle.field_71093_bK;
        return new World(dimension == 0 ? "world" : "DIM" + dimension);
    }
}
