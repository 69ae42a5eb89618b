/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.command;

import java.util.List;

public interface ICommand {

    /** getCommandName */
    String func_71517_b();

    /** getCommandAliases */
    List func_71514_a();

    /** getCommandUsage */
    String func_71518_a(ICommandSender sender);

    /** getRequiredPermissionLevel */
    int func_82362_a();

    /** processCommand */
    void func_71515_b(ICommandSender sender, String[] args);

    /** addTabCompletionOptions */
    List func_71516_a(ICommandSender sender, String[] args);
}
