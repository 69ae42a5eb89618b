/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.multiplayer;

/** The world the client is in. */
public class WorldClient {}
