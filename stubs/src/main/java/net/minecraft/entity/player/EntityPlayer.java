/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.entity.player;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;

public abstract class EntityPlayer extends Entity implements ICommandSender {

    private final String name;

    protected EntityPlayer(String name) {
        this.name = name;
    }

    /** getCommandSenderName */
    public String func_70005_c_() {
        return name;
    }
}
