/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/** The running server, which is also the console: it may use every command. */
public class MinecraftServer implements ICommandSender {

    private static MinecraftServer instance;
    private final ServerConfigurationManager players = new ServerConfigurationManager();
    private final CommandHandler commands = new CommandHandler();

    public MinecraftServer() {
        instance = this;
    }

    /** getServer */
    public static MinecraftServer func_71276_C() {
        return instance;
    }

    /** getAllUsernames: the online players' names */
    public String[] func_71213_z() {
        List<String> names = new ArrayList<String>();
        for (Object player : players.field_72404_b) names.add(((EntityPlayerMP) player).func_70005_c_());
        return names.toArray(new String[0]);
    }

    /** getConfigurationManager */
    public ServerConfigurationManager func_71203_ab() {
        return players;
    }

    /** getCommandManager */
    public CommandHandler func_71187_D() {
        return commands;
    }

    public void func_145747_a(IChatComponent message) {
        System.out.println(EnumChatFormatting.strip(message.toString()));
    }

    public String func_70005_c_() {
        return "Server";
    }

    public boolean func_70003_b(int level, String command) {
        return true;
    }
}
