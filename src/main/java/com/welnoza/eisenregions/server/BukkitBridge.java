/*
 * Finds Bukkit and WorldGuard at runtime through reflection and caches the resolved methods in
 * static fields, so server code can test region membership and run console commands without
 * compile-time dependencies. init runs once, lazily, from status, hasWorldGuard, worldOf and
 * dispatchConsole. regionManager, contains and regionIds do not call init and work only after one
 * of those methods has run. The usual path is worldOf for a player's world, regionManager for that
 * world, then contains or regionIds. Lookup errors are logged once per kind, and reset lets init
 * run again.
 */
package com.welnoza.eisenregions.server;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ponte tolerante ao HIBRIDO (Forge + Bukkit/WorldGuard).
 *
 * Tudo e alcancado por reflexao, com ClassLoaders alternativos e selecao em
 * runtime entre WorldGuard 5/6 ({@code WGBukkit}) e WorldGuard 7
 * ({@code WorldGuard.getInstance().getPlatform()}). Em Forge puro (sem Bukkit)
 * so as areas {@code box} funcionam.
 */
public final class BukkitBridge {

    private static final Logger LOG = LogManager.getLogger("EisenRegions");

    /**
     * Set at the start of init, so a failed attempt is not retried until reset.
     */
    private static boolean initDone = false;
    private static boolean bukkit = false;     // ha servidor Bukkit
    private static boolean worldGuard = false; // ha WorldGuard

    /**
     * Readable outcome of the last init, returned by status().
     */
    private static String status = "nao inicializado";

    /**
     * The Bukkit server object that the server-level methods below are invoked on.
     */
    private static Object bukkitServer;
    private static Method dispatchCommand;
    private static Method getConsoleSender;
    private static Method getPlayer;          // UUID -> Player
    private static Method entityGetWorld;     // Entity -> World
    private static Method worldGetName;       // World -> String

    /**
     * Only one WorldGuard path gets filled: this field for WorldGuard 5/6, or the wg7 fields for
     * WorldGuard 7.
     */
    private static Method wgBukkitGetRegionManager;
    private static Object wg7Container;
    private static Method wg7ContainerGet;
    private static Method wg7AdaptWorld;
    /**
     * RegionManager methods, looked up once and used with either WorldGuard version.
     */
    private static Method getRegion;
    private static Method getRegions;
    /**
     * After a successful init, exactly one point test is set: regionContains for int coordinates,
     * or regionContainsVec with blockVectorAt or vectorCtor to build its argument.
     */
    private static Method regionContains;
    private static Method regionContainsVec;
    private static Constructor<?> vectorCtor;
    private static Method blockVectorAt;

    /**
     * Keys already logged by logOnce. This set is guarded by its own lock, not by the class lock.
     */
    private static final Set<String> loggedErrors = new HashSet<String>();

    private BukkitBridge() {}

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        // The mod's own loader is tried first, then the context and system loaders. Null loaders
        // are skipped, and classes are not initialised here.
        ClassLoader[] loaders = {
                BukkitBridge.class.getClassLoader(),
                Thread.currentThread().getContextClassLoader(),
                ClassLoader.getSystemClassLoader()
        };
        for (ClassLoader cl : loaders) {
            if (cl == null) continue;
            try { return Class.forName(name, false, cl); }
            catch (ClassNotFoundException ignored) {}
        }
        // Thrown only when every loader fails, which init treats as a pure Forge server.
        throw new ClassNotFoundException(name);
    }

    public static synchronized void init() {
        if (initDone) return;
        initDone = true;
        try {
            Class<?> bukkitCls = findClass("org.bukkit.Bukkit");
            Class<?> senderCls = findClass("org.bukkit.command.CommandSender");
            Class<?> serverCls = findClass("org.bukkit.Server");
            Class<?> worldCls = findClass("org.bukkit.World");

            // A null server means the Bukkit class is present but no server is running, so every
            // flag stays false.
            bukkitServer = bukkitCls.getMethod("getServer").invoke(null);
            if (bukkitServer == null) {
                status = "Bukkit presente mas sem servidor";
                return;
            }
            dispatchCommand = serverCls.getMethod("dispatchCommand", senderCls, String.class);
            getConsoleSender = serverCls.getMethod("getConsoleSender");
            getPlayer = serverCls.getMethod("getPlayer", UUID.class);
            entityGetWorld = findClass("org.bukkit.entity.Entity").getMethod("getWorld");
            worldGetName = worldCls.getMethod("getName");
            // Set before the WorldGuard lookup, so console commands and world lookups keep working
            // even if WorldGuard is missing or fails to resolve.
            bukkit = true;

            Object pluginManager = serverCls.getMethod("getPluginManager").invoke(bukkitServer);
            // Looks the plugin up by name; a null result means WorldGuard is not loaded.
            Object wg = findClass("org.bukkit.plugin.PluginManager")
                    .getMethod("getPlugin", String.class).invoke(pluginManager, "WorldGuard");
            if (wg == null) {
                status = "Bukkit OK, WorldGuard NAO encontrado (so regioes 'box' funcionam)";
                LOG.warn("EisenRegions: {}", status);
                return;
            }

            // WorldGuard classes are loaded through the plugin's own class loader rather than
            // through findClass.
            ClassLoader wgLoader = wg.getClass().getClassLoader();
            String flavor;
            try {
                // WorldGuard 5/6: com.sk89q.worldguard.bukkit.WGBukkit
                Class<?> wgBukkit = Class.forName("com.sk89q.worldguard.bukkit.WGBukkit", true, wgLoader);
                wgBukkitGetRegionManager = wgBukkit.getMethod("getRegionManager", worldCls);
                flavor = "WorldGuard 5/6";
            } catch (ClassNotFoundException nf) {
                // WorldGuard 7: sem WGBukkit -> via WorldGuard.getInstance().getPlatform()
                Class<?> wgCls = Class.forName("com.sk89q.worldguard.WorldGuard", true, wgLoader);
                Object inst = wgCls.getMethod("getInstance").invoke(null);
                Object platform = wgCls.getMethod("getPlatform").invoke(inst);
                Class<?> platformCls = Class.forName(
                        "com.sk89q.worldguard.internal.platform.WorldGuardPlatform", true, wgLoader);
                // The region container is fetched once and reused for every world lookup.
                wg7Container = platformCls.getMethod("getRegionContainer").invoke(platform);
                Class<?> weWorld = Class.forName("com.sk89q.worldedit.world.World", true, wgLoader);
                wg7ContainerGet = Class.forName(
                        "com.sk89q.worldguard.protection.regions.RegionContainer", true, wgLoader)
                        .getMethod("get", weWorld);
                wg7AdaptWorld = Class.forName("com.sk89q.worldedit.bukkit.BukkitAdapter", true, wgLoader)
                        .getMethod("adapt", worldCls);
                flavor = "WorldGuard 7";
            }

            Class<?> rmCls = Class.forName(
                    "com.sk89q.worldguard.protection.managers.RegionManager", true, wgLoader);
            getRegion = rmCls.getMethod("getRegion", String.class);
            getRegions = rmCls.getMethod("getRegions");

            // ProtectedRegion.contains(...): (int,int,int) | (BlockVector3) | (Vector)
            Class<?> prCls = Class.forName(
                    "com.sk89q.worldguard.protection.regions.ProtectedRegion", true, wgLoader);
            try {
                // Tries the int overload first, then BlockVector3, then the Vector class, and uses
                // whichever this WorldGuard provides.
                regionContains = prCls.getMethod("contains", int.class, int.class, int.class);
            } catch (NoSuchMethodException nsm) {
                try {
                    Class<?> bv3 = Class.forName(
                            "com.sk89q.worldedit.math.BlockVector3", true, wgLoader);
                    blockVectorAt = bv3.getMethod("at", int.class, int.class, int.class);
                    regionContainsVec = prCls.getMethod("contains", bv3);
                } catch (ClassNotFoundException cnf) {
                    Class<?> vec = Class.forName("com.sk89q.worldedit.Vector", true, wgLoader);
                    vectorCtor = vec.getConstructor(int.class, int.class, int.class);
                    regionContainsVec = prCls.getMethod("contains", vec);
                }
            }

            // Set only after every method above has resolved; contains and regionIds depend on
            // these cached methods.
            worldGuard = true;
            status = "Bukkit OK, " + flavor + " OK";
            LOG.info("EisenRegions: {}", status);

        } catch (ClassNotFoundException e) {
            status = "sem Bukkit (Forge puro) -- so regioes 'box' funcionam";
            LOG.info("EisenRegions: {}", status);
        } catch (Throwable t) {
            // Any other failure keeps the flags already set. For example, bukkit stays true if
            // only the WorldGuard part failed.
            status = "erro ao ligar com Bukkit/WorldGuard: " + t;
            LOG.error("EisenRegions: " + status, t);
        }
    }

    /** Rebusca os componentes Bukkit/WorldGuard na proxima chamada. */
    public static synchronized void reset() {
        // Clearing initDone makes the next call to status, hasWorldGuard, worldOf or
        // dispatchConsole resolve everything again.
        initDone = false;
        bukkit = false;
        worldGuard = false;
        wgBukkitGetRegionManager = null;
        wg7Container = null;
        regionContains = null;
        regionContainsVec = null;
        // Also forgets logged errors, so problems after a reset are reported again.
        synchronized (loggedErrors) { loggedErrors.clear(); }
    }

    public static String status() { init(); return status; }

    public static boolean hasWorldGuard() { init(); return worldGuard; }

    /** Mundo Bukkit do jogador online, ou null se nao houver Bukkit. */
    public static Object worldOf(UUID player) {
        init();
        if (!bukkit) return null;
        try {
            // getPlayer returns null for a player who is not online, and this method then returns
            // null.
            Object p = getPlayer.invoke(bukkitServer, player);
            return p == null ? null : entityGetWorld.invoke(p);
        } catch (Throwable t) { logOnce("worldOf", t); return null; }
    }

    public static String worldName(Object world) {
        // Returns empty text for a null world or for any reflection failure.
        try { return world == null ? "" : (String) worldGetName.invoke(world); }
        catch (Throwable t) { return ""; }
    }

    /* ---------- WorldGuard ---------- */

    public static Object regionManager(Object world) {
        // Does not call init, so it returns null until init has found WorldGuard.
        if (!worldGuard || world == null) return null;
        try {
            if (wgBukkitGetRegionManager != null) {
                // WorldGuard 5/6: a static lookup by Bukkit world.
                return wgBukkitGetRegionManager.invoke(null, world);
            }
            // WorldGuard 7: adapts the Bukkit world to a WorldEdit world, then asks the cached
            // container.
            return wg7ContainerGet.invoke(wg7Container, wg7AdaptWorld.invoke(null, world));
        } catch (Throwable t) { logOnce("regionManager", t); return null; }
    }

    /**
     * @return TRUE/FALSE se a regiao existe e o ponto esta dentro; null se a
     *         regiao nao existe ou deu erro.
     */
    public static Boolean contains(Object regionManager, String id, int x, int y, int z) {
        // Three results: TRUE or FALSE for an existing region, and null when there is no manager,
        // no region with that id, or an error.
        if (regionManager == null) return null;
        try {
            Object region = getRegion.invoke(regionManager, id);
            if (region == null) return null;
            if (regionContains != null) {
                return (Boolean) regionContains.invoke(region, x, y, z);
            }
            // Builds the argument with whichever factory init found: BlockVector3.at or the Vector
            // constructor.
            Object vec = blockVectorAt != null
                    ? blockVectorAt.invoke(null, x, y, z)
                    : vectorCtor.newInstance(x, y, z);
            return (Boolean) regionContainsVec.invoke(region, vec);
        } catch (Throwable t) { logOnce("contains", t); return null; }
    }

    /** IDs das regioes do gerenciador. */
    public static Collection<String> regionIds(Object regionManager) {
        if (regionManager == null) return Collections.emptyList();
        try {
            // getRegions returns a map keyed by region id, and its keys are copied into a new
            // list.
            return new ArrayList<String>(((Map<String, ?>) getRegions.invoke(regionManager)).keySet());
        } catch (Throwable t) { logOnce("getRegions", t); return Collections.emptyList(); }
    }

    /*
     * So o primeiro erro de cada tipo sai no log, para nao repetir a cada
     * verificacao. invoke() embrulha tudo em InvocationTargetException, entao
     * a causa real e desembrulhada.
     */
    private static void logOnce(String where, Throwable t) {
        // Example: a NullPointerException thrown inside contains arrives wrapped, so the key
        // becomes "contains:java.lang.NullPointerException".
        Throwable cause = (t instanceof InvocationTargetException && t.getCause() != null)
                ? t.getCause() : t;
        // The key includes the exception's message, so the same exception type with a different
        // message is logged again.
        String key = where + ":" + cause;
        synchronized (loggedErrors) {
            // add returns false for a key already seen, so repeats are dropped. The log call
            // itself runs outside the lock.
            if (!loggedErrors.add(key)) return;
        }
        LOG.error("EisenRegions: erro no WorldGuard (" + where + ")", cause);
    }

    /* ---------- Console (comandos da regiao) ---------- */

    /** Executa um comando como o CONSOLE do servidor. @return false se nao houver Bukkit. */
    public static boolean dispatchConsole(String command) {
        init();
        // Returns false only when Bukkit is absent.
        if (!bukkit) return false;
        try {
            dispatchCommand.invoke(bukkitServer, getConsoleSender.invoke(bukkitServer), command);
        } catch (Throwable t) {
            // A failing command is logged but still counts as dispatched, because the method
            // returns true.
            LOG.warn("EisenRegions: falha ao executar '" + command + "' pelo Bukkit", t);
        }
        return true;
    }
}
