/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

public class ServerConfigurationManager {

    /** playerEntityList: the online EntityPlayerMP */
    public final List field_72404_b = new ArrayList();
}
