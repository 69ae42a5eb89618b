/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/** A connected player. The chat it receives is printed as "[name] text". */
public class EntityPlayerMP extends EntityPlayer {

    /** What an op gets: 4; everyone else 0. */
    public int permissionLevel;

    public EntityPlayerMP(String name, UUID uniqueId) {
        super(name);
        this.uniqueId = uniqueId;
    }

    /** addChatMessage */
    public void func_145747_a(IChatComponent message) {
        System.out.println("[" + func_70005_c_() + "] " + EnumChatFormatting.strip(message.toString()));
    }

    /** canCommandSenderUseCommand */
    public boolean func_70003_b(int level, String command) {
        return permissionLevel >= level;
    }
}
