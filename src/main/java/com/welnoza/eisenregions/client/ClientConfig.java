/*
 * Holds the client's announcement preferences as static fields, which AnnounceRenderer reads every
 * tick and frame; the values set here are the defaults until init loads them from a Forge
 * Configuration file.
 */
package com.welnoza.eisenregions.client;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Client-side preferences for the region announcement.
 */
public final class ClientConfig {

    public static boolean enabled = true;
    public static float scale = 1.0f;
    public static int offsetY = 8;
    public static boolean sounds = true;
    public static float volume = 1.0f;

    private ClientConfig() {
    }

    /**
     * Each value is read from the category "anuncio" and written with its default if missing;
     * scale is held to 0.4 to 3.0, offsetY to 0 to 400 and volume to 0 to 1.
     */
    public static void init(File file) {
        Configuration cfg = new Configuration(file);
        cfg.load();

        String c = "anuncio";
        enabled = cfg.getBoolean("ativado", c, true,
            "Mostrar o anuncio de nova area.");
        scale = cfg.getFloat("escala", c, 1.0f, 0.4f, 3.0f,
            "Tamanho do anuncio (1.0 = padrao).");
        offsetY = cfg.getInt("distanciaDoTopo", c, 8, 0, 400,
            "Distancia do topo da tela, em pixels da GUI.");
        sounds = cfg.getBoolean("sons", c, true,
            "Tocar os sons do anuncio.");
        volume = cfg.getFloat("volume", c, 1.0f, 0.0f, 1.0f,
            "Volume dos sons do anuncio.");

        // The file is written back only when loading changed it, such as when a missing key was
        // added.
        if (cfg.hasChanged()) {
            cfg.save();
        }
    }
}
