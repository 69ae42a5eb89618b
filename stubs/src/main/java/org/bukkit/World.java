/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit;

public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
