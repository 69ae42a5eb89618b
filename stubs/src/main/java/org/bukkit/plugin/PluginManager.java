/* Stand-in of the host (Bukkit, on a hybrid Forge server) for running EisenRegions here; not part of the mod. */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {

    private final Map<String, Object> plugins = new HashMap<String, Object>();

    /** The enabled plugin of that name, or null. */
    public Object getPlugin(String name) {
        return plugins.get(name);
    }

    public void addPlugin(String name, Object plugin) {
        plugins.put(name, plugin);
    }
}
