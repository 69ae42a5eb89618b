/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.util.ResourceLocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureManager {

    private static final Logger LOG = LogManager.getLogger("Minecraft");

    /** The textures read so far, by "domain:path"; null where one could not be read. */
    public final Map<String, BufferedImage> loaded = new LinkedHashMap<String, BufferedImage>();

    /** bindTexture: reads assets/domain/path from the classpath the first time. */
    public void func_110577_a(ResourceLocation location) {
        if (loaded.containsKey(location.toString())) return;
        BufferedImage image = null;
        String name = "assets/" + location.domain + "/" + location.path;
        try (InputStream in = TextureManager.class.getClassLoader().getResourceAsStream(name)) {
            if (in != null) image = ImageIO.read(in);
        } catch (Exception e) {
            LOG.warn("Failed to read texture " + location, e);
        }
        if (image == null) LOG.error("Failed to load texture: {}", location);
        loaded.put(location.toString(), image);
    }
}
