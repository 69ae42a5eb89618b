/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.entity;

import net.minecraft.entity.Entity;

/** The client's own player. */
public class EntityClientPlayerMP extends Entity {}
