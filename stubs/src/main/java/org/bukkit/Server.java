/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

    private final CommandSender console = new CommandSender() {};
    private final PluginManager pluginManager = new PluginManager();

    /** Runs the line through the Minecraft command manager as the console, as a hybrid server does. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println("[Bukkit] console: " + commandLine);
        MinecraftServer server = MinecraftServer.func_71276_C();
        return server.func_71187_D().func_71556_a(server, commandLine) > 0;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** The online player of that id, or null. */
    public Player getPlayer(UUID id) {
        for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            EntityPlayerMP player = (EntityPlayerMP) o;
            if (player.func_110124_au().equals(id)) return new Player(player);
        }
        return null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }
}
