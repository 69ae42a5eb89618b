/*
 * Checks the mod's WorldGuard path on a hybrid server. The start runs without Bukkit; the Bukkit
 * server with WorldGuard is installed afterwards, and the three outputs are stored in static
 * fields for the first test. The other tests define WorldGuard cuboids with "rg define" and expect
 * the region check, the commands and the "here" report to follow them.
 */
package com.welnoza.eisenregions;

import static org.junit.Assert.assertTrue;

import example.ExampleHost;

import org.junit.BeforeClass;
import org.junit.Test;

public class HybridTest extends Harness {

    private static String beforeBukkit, beforeReload, afterReload;

    /** The Bukkit server with WorldGuard comes after the start here, to see the status follow it. */
    @BeforeClass
    public static void startHost() throws Exception {
        start();
        // These three runs happen in order: before Bukkit exists, after it is installed but before
        // a reload, and after the reload.
        beforeBukkit = run("eisenregions list");
        ExampleHost.installBukkit();
        beforeReload = run("eisenregions list");
        afterReload = run("eisenregions reload");
    }

    @Test
    public void theStatusIsLookedUpAgainOnReload() {
        assertTrue(beforeBukkit, beforeBukkit.contains("(Bukkit presente mas sem servidor)"));
        assertTrue(beforeReload, beforeReload.contains("(Bukkit presente mas sem servidor)"));
        assertTrue(afterReload, afterReload.contains("regioes carregadas.\nBukkit OK, WorldGuard 5/6 OK\n"));
    }

    @Test
    public void aWorldGuardRegionIsDiscoveredWithItsCommandsThroughTheBukkitConsole() throws Exception {
        // The JSON id "Syrup" has no box, and the WorldGuard region is named "SYRUP"; the two
        // still match despite the case, and the region is announced as "syrup".
        regions("{'checkIntervalTicks': 1, 'regions': [{'id': 'Syrup', 'commands': ['record {player}']}]}");
        // Ann stands at 95 64 95, inside the cuboid 90..100 × 60..70 × 90..100, and 40 ticks pass.
        String out = run("rg define world SYRUP 100 60 100 90 70 90", "join Ann 95 64 95", "tick 40");
        // The command is sent through the Bukkit console, and the record command sees "Server" as
        // its sender.
        assertTrue(out, out.contains("[Bukkit] console: record Ann\nrecord by Server: Ann\n"));
        assertTrue(out.contains("[Ann] ✦ NOVA AREA DESCOBERTA: syrup\n"));
        out = run("op Ann", "as Ann eisenregions here");
        assertTrue(out, out.contains("[Ann] Mundo Bukkit: world | RegionManager: ok | pos 95 64 95\n"));
        assertTrue(out.contains("[Ann]  syrup: voce esta dentro\n[Ann]  syrup (descoberta)\n"));
    }

    @Test
    public void worldGuardDecidesBeforeTheBoxWithinTheRegionsWorld() throws Exception {
        // All four regions share one box, and Bo at 5 64 5 is inside it. "out" has a WorldGuard
        // region elsewhere and is not discovered. "nowg" has no WorldGuard region and is
        // discovered by its box. "nether" is set to DIM-1 and is not discovered, though "here"
        // calls it inside. "home" is set to WORLD and is discovered.
        regions("{'checkIntervalTicks': 1, 'regions': [" + box("out", "") + ", " + box("nowg", "") + ", "
                + box("nether", ", 'world': 'DIM-1'") + ", " + box("home", ", 'world': 'WORLD'") + "]}");
        run("rg define world out 50 60 50 60 70 60", "rg define world nether 0 0 0 20 100 20",
                "rg define world home 0 0 0 20 100 20", "join Bo 5 64 5", "tick 40");
        assertTrue(run("eisenregions info Bo").contains("Bo descobriu 2: nowg, home\n"));
        String out = run("op Bo", "as Bo eisenregions here");
        assertTrue(out, out.contains("[Bo]  out: fora\n[Bo]  nowg: nao existe no WorldGuard deste mundo\n"
                + "[Bo]  nether: voce esta dentro (world=DIM-1)\n"));
    }
}
