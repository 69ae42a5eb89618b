/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.command;

/** A command's failure, shown to its sender in red. */
public class CommandException extends RuntimeException {
    public CommandException(String message) {
        super(message);
    }
}
