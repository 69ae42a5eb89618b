/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.command;

import net.minecraft.util.IChatComponent;

public interface ICommandSender {

    /** addChatMessage */
    void func_145747_a(IChatComponent message);

    /** getCommandSenderName */
    String func_70005_c_();

    /** canCommandSenderUseCommand */
    boolean func_70003_b(int level, String command);
}
