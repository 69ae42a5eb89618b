/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit;

public final class Bukkit {

    private static Server server;

    private Bukkit() {}

    /** The running Bukkit server, or null until the host installs one. */
    public static Server getServer() {
        return server;
    }

    public static void setServer(Server running) {
        server = running;
    }
}
