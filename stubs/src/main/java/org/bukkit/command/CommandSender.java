/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit.command;

public interface CommandSender {}
