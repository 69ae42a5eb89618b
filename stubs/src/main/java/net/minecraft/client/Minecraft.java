/* Stand-in of the host (Minecraft 1.7.10) for running EisenRegions here; not part of the mod. */
package net.minecraft.client;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;

/** The game client: one per process. */
public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    /** theWorld: null until the client is in a world */
    public WorldClient field_71441_e;
    /** fontRenderer */
    public final FontRenderer field_71466_p = new FontRenderer();
    /** thePlayer */
    public EntityClientPlayerMP field_71439_g;
    /** gameSettings */
    public final GameSettings field_71474_y = new GameSettings();
    /** Whether the game is paused. */
    public boolean paused;
    private final SoundHandler soundHandler = new SoundHandler();
    private final TextureManager textureManager = new TextureManager();

    /** getMinecraft */
    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    /** isGamePaused */
    public boolean func_147113_T() {
        return paused;
    }

    /** getSoundHandler */
    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    /** getTextureManager */
    public TextureManager func_110434_K() {
        return textureManager;
    }
}
