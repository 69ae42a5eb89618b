/* Stand-in of the host (Forge Mod Loader) for running EisenRegions here; not part of the mod. */
package cpw.mods.fml.common.event;

import net.minecraft.command.ICommand;
import net.minecraft.server.MinecraftServer;

public class FMLServerStartingEvent {

    /** Adds the command to the running server's command manager. */
    public void registerServerCommand(ICommand command) {
        MinecraftServer.func_71276_C().func_71187_D().register(command);
    }
}
