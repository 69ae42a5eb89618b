/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.audio;

/** A sound to play; its toString() names it, its volume and pitch. */
public interface ISound {}
