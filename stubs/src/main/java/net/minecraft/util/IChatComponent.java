/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.util;

/** A chat message; its toString() is its text. */
public interface IChatComponent {}
