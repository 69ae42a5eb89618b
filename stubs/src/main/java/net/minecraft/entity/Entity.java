/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.entity;

import java.util.UUID;

public class Entity {

    /** posX, posY, posZ */
    public double field_70165_t, field_70163_u, field_70161_v;
    /** dimension */
    public int field_71093_bK;
    /** ticksExisted */
    public int field_70173_aa;
    protected UUID uniqueId = UUID.randomUUID();

    /** getUniqueID */
    public UUID func_110124_au() {
        return uniqueId;
    }
}
