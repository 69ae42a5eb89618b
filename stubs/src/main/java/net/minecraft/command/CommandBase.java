/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.command;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public abstract class CommandBase implements ICommand {

    public List func_71514_a() {
        return null;
    }

    public int func_82362_a() {
        return 4;
    }

    public List func_71516_a(ICommandSender sender, String[] args) {
        return null;
    }

    /** getListOfStringsMatchingLastWord: the options that start with the last argument, ignoring case */
    public static List func_71530_a(String[] args, String... options) {
        String last = args[args.length - 1].toLowerCase();
        List<String> matching = new ArrayList<String>();
        for (String option : options) {
            if (option.toLowerCase().startsWith(last)) matching.add(option);
        }
        return matching;
    }

    /** getCommandSenderAsPlayer */
    public static EntityPlayerMP func_71521_c(ICommandSender sender) {
        if (sender instanceof EntityPlayerMP) return (EntityPlayerMP) sender;
        throw new PlayerNotFoundException("You must specify a player for this command");
    }

    /** getPlayer: the online player of that name, ignoring case */
    public static EntityPlayerMP func_82359_c(ICommandSender sender, String name) {
        for (Object o : MinecraftServer.func_71276_C().func_71203_ab().field_72404_b) {
            EntityPlayerMP player = (EntityPlayerMP) o;
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        throw new PlayerNotFoundException("No player named " + name + " is online");
    }
}
