/* Stand-in of the host (Forge Mod Loader) for running EisenRegions here; not part of the mod. */
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

public class MessageContext {

    /** The side that received the message. */
    public final Side side;

    public MessageContext(Side side) {
        this.side = side;
    }
}
