/* Stand-in of the host (Minecraft Forge) for running EisenRegions here; not part of the mod. */
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A text file of categories ({@code name {} ... {@code }}) holding typed keys, each after its
 * comment: {@code B:} boolean, {@code S:} float, {@code I:} int. A missing key takes its default
 * and marks the file changed; a value out of range is brought into range.
 */
public class Configuration {

    private final File file;
    /** category -> key -> {type, value, comment} */
    private final Map<String, Map<String, String[]>> categories = new LinkedHashMap<String, Map<String, String[]>>();
    private boolean changed;

    /**
     * Unlike Forge's Configuration, whose constructor reads the file at once, this one reads
     * nothing until load() is called.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        if (!file.exists()) return;
        try {
            String category = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.startsWith("#")) {
                    continue;
                } else if (line.endsWith("{")) {
                    category = line.substring(0, line.length() - 1).trim();
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.indexOf(':') == 1 && line.contains("=")) {
                    int eq = line.indexOf('=');
                    category(category).put(line.substring(2, eq).trim(),
                            new String[]{line.substring(0, 1), line.substring(eq + 1).trim(), ""});
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        return Boolean.parseBoolean(get(name, category, "B", String.valueOf(defaultValue), comment));
    }

    public float getFloat(String name, String category, float defaultValue, float min, float max, String comment) {
        return (float) ranged(get(name, category, "S", String.valueOf(defaultValue), comment), defaultValue, min, max);
    }

    public int getInt(String name, String category, int defaultValue, int min, int max, String comment) {
        return (int) ranged(get(name, category, "I", String.valueOf(defaultValue), comment), defaultValue, min, max);
    }

    /** The number, or the default where it is none, brought into min..max. */
    private static double ranged(String text, double defaultValue, double min, double max) {
        double value;
        try {
            value = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(min, Math.min(max, value));
    }

    private String get(String name, String category, String type, String defaultValue, String comment) {
        String[] property = category(category).get(name);
        if (property == null) {
            property = new String[]{type, defaultValue, comment};
            category(category).put(name, property);
            changed = true;
        }
        // The comment is stored as given, whereas Forge's getters append the default, and for
        // numbers the range, to it.
        property[2] = comment;
        return property[1];
    }

    private Map<String, String[]> category(String name) {
        Map<String, String[]> category = categories.get(name);
        if (category == null) {
            category = new LinkedHashMap<String, String[]>();
            categories.put(name, category);
        }
        return category;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void save() {
        List<String> lines = new ArrayList<String>();
        for (Map.Entry<String, Map<String, String[]>> category : categories.entrySet()) {
            lines.add(category.getKey() + " {");
            for (Map.Entry<String, String[]> key : category.getValue().entrySet()) {
                String[] p = key.getValue();
                lines.add("    # " + p[2]);
                lines.add("    " + p[0] + ":" + key.getKey() + "=" + p[1]);
                lines.add("");
            }
            lines.add("}");
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
            changed = false;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
