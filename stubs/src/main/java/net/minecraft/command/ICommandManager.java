/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.command;

import java.util.List;

public interface ICommandManager {

    /** executeCommand */
    int func_71556_a(ICommandSender sender, String line);

    /** getPossibleCommands: the tab completions of the line */
    List func_71558_b(ICommandSender sender, String line);
}
