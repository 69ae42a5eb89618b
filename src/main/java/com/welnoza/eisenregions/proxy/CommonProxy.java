package com.welnoza.eisenregions.proxy;

import com.welnoza.eisenregions.network.MessageAnnounce;

import java.io.File;

/** Proxy comum; no servidor nao faz nada. */
public class CommonProxy {

    /**
     * These are no-op defaults used on the server. ClientProxy overrides all three.
     */
    public void preInit(File configDir) {}

    public void init() {}

    /** Recebe um anuncio do servidor (so tem efeito no cliente). */
    public void announce(MessageAnnounce message) {}
}
