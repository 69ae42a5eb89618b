/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.util;

/** A resource, "domain:path"; the domain is minecraft when none is given. */
public class ResourceLocation {

    public final String domain;
    public final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    public ResourceLocation(String path) {
        this("minecraft", path);
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
