package com.welnoza.eisenregions.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Persistencia de quais regioes cada jogador descobriu (JSON). */
public final class DiscoveryStore {

    private static final Logger LOG = LogManager.getLogger("EisenRegions");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static File file;
    /** uuid (string) -> ids de regioes descobertas. */
    private static final Map<String, Set<String>> discovered = new HashMap<String, Set<String>>();

    private DiscoveryStore() {}

    /** @param configDir a pasta config/ da instancia. */
    public static synchronized void init(File configDir) {
        // Memory is cleared first, so calling init again reloads from disk. A read or parse error
        // leaves the map empty and no file to save to, so the stored discoveries are not overwritten.
        file = new File(new File(configDir, "eisenregions"), "discovered.json");
        discovered.clear();
        if (!file.exists()) return;
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            try {
                Type type =
                        new TypeToken<Map<String, LinkedHashSet<String>>>() {}.getType();
                // LinkedHashSet keeps the file order and gives mutable sets that add() can extend.
                Map<String, LinkedHashSet<String>> loaded = GSON.fromJson(reader, type);
                if (loaded != null) discovered.putAll(loaded);
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            LOG.error("EisenRegions: erro lendo " + file, e);
            file = null;
        }
    }

    /**
     * Keys are UUID.toString(). Region ids are compared exactly, so the comparison is
     * case-sensitive.
     */
    public static synchronized boolean has(UUID player, String region) {
        Set<String> set = discovered.get(player.toString());
        return set != null && set.contains(region);
    }

    /** Marca a descoberta e SALVA se foi a primeira vez. @return true se era nova. */
    public static synchronized boolean add(UUID player, String region) {
        Set<String> set = discovered.get(player.toString());
        if (set == null) {
            set = new LinkedHashSet<String>();
            discovered.put(player.toString(), set);
        }
        // Every new discovery rewrites the whole file.
        boolean added = set.add(region);
        if (added) save();
        return added;
    }

    /**
     * Esquece descobertas.
     * @param region regiao especifica, ou null para todas. @return itens removidos.
     */
    public static synchronized int reset(UUID player, String region) {
        Set<String> set = discovered.get(player.toString());
        if (set == null) return 0;
        int removed;
        // A null region drops the player's entry and reports how many ids it held, for example 3.
        // A single region reports 1 or 0.
        if (region == null) {
            removed = set.size();
            discovered.remove(player.toString());
        } else {
            removed = set.remove(region) ? 1 : 0;
        }
        if (removed > 0) save();
        return removed;
    }

    /** Copia das regioes descobertas pelo jogador. */
    public static synchronized Set<String> get(UUID player) {
        Set<String> set = discovered.get(player.toString());
        // A copy is returned, so callers cannot change the store.
        return set == null ? new LinkedHashSet<String>() : new LinkedHashSet<String>(set);
    }

    private static void save() {
        // Before init() this does nothing, and the data stays only in memory.
        if (file == null) return;
        try {
            file.getParentFile().mkdirs();
            // Grava em arquivo temporario e depois troca: uma queda no meio da
            // escrita nao deixa o discovered.json truncado.
            File tmp = new File(file.getPath() + ".tmp");
            Writer w = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8);
            try {
                GSON.toJson(discovered, w);
            } finally {
                w.close();
            }
            // The old file is deleted first because File.renameTo can fail when the target exists.
            // If the rename then fails, the data is left only in the .tmp file.
            if (file.exists() && !file.delete()) {
                LOG.warn("EisenRegions: nao consegui substituir {}", file);
            }
            if (!tmp.renameTo(file)) {
                LOG.warn("EisenRegions: nao consegui renomear {}", tmp);
            }
        } catch (Exception e) {
            LOG.error("EisenRegions: erro salvando " + file, e);
        }
    }
}
