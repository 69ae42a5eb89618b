/*
 * Loads the region list and the announcement settings from config/eisenregions/regions.json,
 * writing a starter file first when none exists. init fixes the file path and must run before
 * load. load parses the JSON with Gson, fills null fields with defaults, lowercases and
 * de-duplicates region ids, and then publishes the result. Readers use get for the whole settings
 * object and byId for one region. Both read volatile references that load swaps only after a
 * successful parse, so a failed reload keeps the previous settings in use.
 */
package com.welnoza.eisenregions.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Define as regioes: nome, textos e comandos para a primeira descoberta. */
public final class RegionConfig {

    private static final Logger LOG = LogManager.getLogger("EisenRegions");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    /**
     * Set by init and used by both load and writeDefault, so calling load before init fails inside
     * its try block and returns an error string.
     */
    private static File file;

    /** Caixa retangular em um mundo (por dimensao) — alternativa sem WorldGuard/Bukkit. */
    public static class Box {
        /** Dimensao. */
        public String dim = "0";
        /**
         * Corners may be given in any order, because contains takes the min and max of each axis
         * pair.
         */
        public int[] min = {0, 0, 0};
        public int[] max = {0, 0, 0};

        /**
         * The test is inclusive on both ends. Example: min {10,0,10} and max {0,64,0} give x
         * 0..10, y 0..64 and z 0..10, so (10,64,5) is inside and (11,0,0) is not.
         */
        public boolean contains(int x, int y, int z) {
            return x >= Math.min(min[0], max[0]) && x <= Math.max(min[0], max[0])
                    && y >= Math.min(min[1], max[1]) && y <= Math.max(min[1], max[1])
                    && z >= Math.min(min[2], max[2]) && z <= Math.max(min[2], max[2]);
        }
    }

    /**
     * One region entry as parsed from JSON. load trims and lowercases id, replaces null strings
     * and a null command list with empty values, and replaces a null or empty name with the id.
     * box is left as parsed and may be null.
     */
    public static class RegionDef {
        /** ID da regiao WorldGuard. */
        public String id = "";
        /** Mundo onde vale ("" = qualquer). */
        public String world = "";
        /** Nome exibido (suporta &cores). */
        public String name = "";
        /** Subtitulo do titulo em destaque; vazio = sem. */
        public String subtitle = "";
        /** Cabecalho personalizado; vazio = usa headerText global. */
        public String header = "";
        /** Comandos executados pelo console na primeira descoberta. */
        public List<String> commands = new ArrayList<>();
        /** Caixa da regiao — funciona sem WorldGuard. */
        public Box box;
    }

    /**
     * Root object of regions.json, whose field names are the JSON keys. Gson builds it with the
     * default constructor, so any key missing from the file keeps the initial value shown here.
     */
    public static class Data {
        public String headerText = "NOVA AREA DESCOBERTA";
        /** Verificar automaticamente enquanto joga. */
        public boolean autoCheck = true;
        /** Intervalo da verificacao automatica, em ticks. */
        public int checkIntervalTicks = 10;
        /** Duracao do titulo na PRIMEIRA descoberta. */
        public int discoveryDurationTicks = 150;
        /** Anunciar quando o jogador ja descoberto entra na regiao. */
        public boolean announceOnReenter = true;
        /** Duracao do anuncio ao reentrar. */
        public int reenterDurationTicks = 80;
        /** Intervalo entre avisos de reentrada na mesma regiao. */
        public int reenterCooldownSeconds = 120;
        /** Aviso no chat como alternativa ao titulo. */
        public boolean chatFallback = true;
        /**
         * {header} and {name} are placeholder tokens inside this format string.
         */
        public String chatFallbackFormat = "&6✦ &e{header}&6: {name}";
        public List<RegionDef> regions = new ArrayList<>();
    }

    /**
     * Volatile, and replaced only with a fully built object, so a reader sees either the old Data
     * or the new one.
     */
    private static volatile Data data = new Data();
    /**
     * Maps each lowercased id to its region and is rebuilt by every successful load, together with
     * data.
     */
    private static volatile Map<String, RegionDef> byId = Collections.emptyMap();

    private RegionConfig() {}

    /** @param configDir pasta config/ da instancia. */
    public static void init(File configDir) {
        file = new File(new File(configDir, "eisenregions"), "regions.json");
        load();
    }

    public static Data get() {
        return data;
    }

    public static RegionDef byId(String id) {
        // Lowercases with Locale.ROOT to match the ids stored by load, but does not trim, so "
        // syrup" finds nothing. A null id returns null.
        return id == null ? null : byId.get(id.toLowerCase(Locale.ROOT));
    }

    /** {@code null} = sucesso; caso contrario, a mensagem de erro da recarga. */
    public static String load() {
        try {
            // A missing file is first replaced by the starter template, so the first run loads the
            // sample region.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                writeDefault();
            }
            Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8);
            Data loaded;
            try {
                // Gson skips JSON keys that have no matching field, such as the template's _ajuda
                // help text.
                loaded = GSON.fromJson(reader, Data.class);
            } finally {
                reader.close();
            }
            // An empty file parses to null, so this falls back to all defaults instead of failing.
            if (loaded == null) {
                loaded = new Data();
            }
            if (loaded.regions == null) {
                loaded.regions = new ArrayList<RegionDef>();
            }
            Map<String, RegionDef> index = new LinkedHashMap<String, RegionDef>();
            for (RegionDef region : loaded.regions) {
                // Entries with no usable id are dropped, because they cannot be indexed.
                if (region == null || region.id == null || region.id.trim().isEmpty()) {
                    continue;
                }
                // Example: " Syrup " is stored as "syrup".
                region.id = region.id.trim().toLowerCase(Locale.ROOT);
                if (region.world == null) region.world = "";
                if (region.name == null || region.name.isEmpty()) region.name = region.id;
                if (region.subtitle == null) region.subtitle = "";
                if (region.header == null) region.header = "";
                if (region.commands == null) region.commands = new ArrayList<String>();
                // A repeated id replaces the earlier entry but keeps the earlier position in the
                // map. Example: ids A, B, a leave two regions, "a" first (from the third entry)
                // and then "b".
                index.put(region.id, region);
            }
            // The list is rebuilt from the index, so it matches byId with blank and duplicate ids
            // removed.
            loaded.regions = new ArrayList<RegionDef>(index.values());
            // Clamped to at least one tick, so 0 or a negative interval becomes 1.
            if (loaded.checkIntervalTicks < 1) loaded.checkIntervalTicks = 1;
            // Publishes only after every step has succeeded; an exception before this point leaves
            // the previous data and index in place.
            data = loaded;
            byId = index;
            LOG.info("EisenRegions: {} regioes carregadas de {}", index.size(), file);
            return null;
        } catch (Exception e) {
            LOG.error("EisenRegions: erro lendo " + file, e);
            // Example: a JSON syntax error returns the exception's simple class name, a colon and
            // its message.
            return e.getClass().getSimpleName() + ": " + e.getMessage();
        }
    }

    /**
     * Writes a fixed JSON text verbatim instead of serialising a Data, so the help key and the
     * sample region appear exactly as laid out.
     */
    private static void writeDefault() throws Exception {
        String template = "{\n"
                + "  \"_ajuda\": \"Cores: &0-&f, &l negrito, &#RRGGBB hex. Comandos rodam pelo console so na PRIMEIRA descoberta; placeholders {player} {uuid} {region}. Use /eisenregions reload apos editar.\",\n"
                + "  \"headerText\": \"NOVA AREA DESCOBERTA\",\n"
                + "  \"autoCheck\": true,\n"
                + "  \"checkIntervalTicks\": 10,\n"
                + "  \"discoveryDurationTicks\": 150,\n"
                + "  \"announceOnReenter\": true,\n"
                + "  \"reenterDurationTicks\": 80,\n"
                + "  \"reenterCooldownSeconds\": 120,\n"
                + "  \"chatFallback\": true,\n"
                + "  \"chatFallbackFormat\": \"&6✦ &e{header}&6: {name}\",\n"
                + "  \"regions\": [\n"
                + "    {\n"
                + "      \"id\": \"syrup\",\n"
                + "      \"world\": \"\",\n"
                + "      \"name\": \"&fSyrup &7- &#4FE3E8East Blue\",\n"
                + "      \"subtitle\": \"&c> &fPVP &cOFF &c<\",\n"
                + "      \"header\": \"\",\n"
                + "      \"commands\": [\n"
                + "        \"lp user {player} permission set essentials.warps.syrup true\"\n"
                + "      ]\n"
                + "    }\n"
                + "  ]\n"
                + "}\n";
        // Escrita no charset correto (sem depender do default da JVM).
        Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
        try {
            w.write(template);
        } finally {
            w.close();
        }
    }
}
