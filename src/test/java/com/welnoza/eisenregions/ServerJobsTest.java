/*
 * Checks the mod's server side through console lines: the config files and command written at
 * start, discovery and the commands it runs, reentry and its cooldown, reload, the here, enter,
 * test, reset and info subcommands, saved discoveries, permissions, tab completion and the chat
 * fallback. All tests share one host and one config folder. Each test rewrites regions.json
 * through regions() and uses player names not used by other tests, while Harness removes everyone
 * after each test.
 */
package com.welnoza.eisenregions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisenregions.server.DiscoveryStore;

import cpw.mods.fml.relauncher.Side;

import java.util.Collections;

import net.minecraft.command.CommandBase;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerJobsTest extends Harness {

    private static String template;

    @BeforeClass
    public static void startHost() throws Exception {
        start();
        // The file is read before any test overwrites it, so it holds the default regions.json
        // that start() wrote.
        template = read("regions.json");
    }

    /** Whether the output holds the chat fallback line of that region's announcement to that player. */
    private static boolean shown(String out, String player, String name) {
        // Every announcement that reaches the chat fallback produces this line.
        return out.contains("[" + player + "] ✦ NOVA AREA DESCOBERTA: " + name + "\n");
    }

    @Test
    public void startWritesTheConfigFilesAndRegistersTheCommand() throws Exception {
        assertTrue(template, template.contains("\"id\": \"syrup\""));
        String client = read("client.cfg");
        assertTrue(client, client.contains("anuncio {") && client.contains("B:ativado=true")
                && client.contains("S:escala=1.0") && client.contains("I:distanciaDoTopo=8"));
        // The prefix "e" completes to both command names.
        assertEquals("[eisenregions, eregions]\n", run("complete e"));
        // A new instance with an empty mod list on the server side is accepted.
        assertTrue(new EisenRegionsMod().checkModList(Collections.<String, String>emptyMap(), Side.SERVER));
    }

    @Test
    public void discoveryRunsTheCommandsOfEveryNewRegionAndShowsTheFirst() throws Exception {
        // Region "a" has a command with a leading space and slash and three placeholders, "b" has
        // the name "Bee", and "nether" has the same box in dimension -1.
        regions("{'checkIntervalTicks': 1, 'regions': [" + box("a", ", 'commands': [' /record {player} {uuid} {region}']")
                + ", " + box("b", ", 'name': 'Bee', 'commands': ['record b']") + ", {'id': 'nether', 'commands': "
                + "['record nether'], 'box': {'dim': '-1', 'min': [0, 60, 0], 'max': [10, 70, 10]}}]}");
        // Ann stands in block 5 64 10, and z 10.9 still falls in block 10, the box's edge. Nothing
        // runs during the first 39 ticks.
        String warmUp = run("join Ann 5 64.5 10.9", "tick 39");
        assertFalse(warmUp, warmUp.contains("record"));
        String out = run("tick");
        // On tick 40, "a"'s command has its slash and leading space removed and {player}, {uuid}
        // and {region} filled in.
        assertTrue(out, out.contains("record by Server: Ann " + CommandBase.func_82359_c(null, "Ann").func_110124_au() + " a\n"));
        assertTrue(out.contains("record by Server: b\n"));
        // Ann's dimension is never set, so the region in dimension -1 does not fire.
        assertFalse(out.contains("nether"));
        assertTrue(shown(out, "Ann", "a"));
        // Both "a" and "b" run their commands, but only the first new region, "a", is announced,
        // so "Bee" never appears.
        assertFalse(out.contains("Bee"));
        assertTrue(out.contains("[sound] minecraft:random.orb"));

        // With autoCheck off, 50 ticks bring neither commands nor an announcement for Cid.
        regions("{'autoCheck': false, 'checkIntervalTicks': 1, 'regions': [" + box("c", ", 'commands': ['record c']") + "]}");
        out = run("join Cid 5 64 5", "tick 50");
        assertFalse(out, out.contains("record") || out.contains("[Cid]"));
    }

    @Test
    public void reentryIsAnnouncedOutsideItsCooldownUnlessADiscoveryWins() throws Exception {
        String c = box("c", "");
        regions("{'checkIntervalTicks': 1, 'reenterCooldownSeconds': 0, 'regions': [" + c + "]}");
        assertTrue(shown(run("join Dan 5 64 5", "tick 40"), "Dan", "c"));
        // With a cooldown of 0, stepping out for one tick and back in announces "c" again, and 3
        // more ticks inside repeat nothing.
        assertTrue(shown(run("tp Dan 50 64 50", "tick", "tp Dan 5 64 5", "tick"), "Dan", "c"));
        assertFalse(run("tick 3").contains("[Dan]"));

        regions("{'checkIntervalTicks': 1, 'reenterCooldownSeconds': 0, 'regions': [" + c + ", " + box("d", "") + "]}");
        // Entering "c" and a new "d" together: the discovery of "d" is announced instead of the
        // reentry into "c".
        String out = run("tp Dan 50 64 50", "tick", "tp Dan 5 64 5", "tick");
        assertTrue(shown(out, "Dan", "d"));
        assertFalse(shown(out, "Dan", "c"));
        // Logging out forgets where the player stood: back inside counts as entering.
        assertTrue(shown(run("leave Dan", "join Dan 5 64 5", "tick 40"), "Dan", "c"));

        // A 120-second cooldown hides the reentry, and so does turning announceOnReenter off.
        regions("{'checkIntervalTicks': 1, 'reenterCooldownSeconds': 120, 'regions': [" + c + ", " + box("d", "") + "]}");
        assertFalse(run("tp Dan 50 64 50", "tick", "tp Dan 5 64 5", "tick").contains("[Dan]"));
        regions("{'checkIntervalTicks': 1, 'reenterCooldownSeconds': 0, 'announceOnReenter': false, 'regions': [" + c + "]}");
        assertFalse(run("tp Dan 50 64 50", "tick", "tp Dan 5 64 5", "tick").contains("[Dan]"));
    }

    @Test
    public void reloadCountsTheRegionsAndKeepsThePreviousOnesOnBrokenJsonAsListShows() throws Exception {
        String out = regions("{'regions': [" + box("e", ", 'name': '&aEast', 'commands': ['record e']") + ", {'id': 'f'}]}");
        assertTrue(out, out.contains("EisenRegions: 2 regioes carregadas.\n"));
        // The JSON is cut off, so the reload fails and the two regions from the previous load stay
        // in force.
        out = regions("{'regions': [");
        assertTrue(out, out.contains("Erro no regions.json (config anterior mantida): JsonSyntaxException"));
        out = run("eisenregions list");
        // list shows "e" by its name without the "&a" code and marks its box; "f" has no name and
        // shows its id.
        assertTrue(out, out.contains(" e -> East (1 cmds, box)\n f -> f (0 cmds)\n"));
    }

    @Test
    public void hereTellsTheRegionsAtThePlayersBlock() throws Exception {
        regions("{'regions': [" + box("g", "") + ", " + box("h", "") + "]}");
        // Block 10 70 0 is the box's max corner, so edges count as inside. Gus then discovers "g"
        // through enter, but not "h".
        run("join Gus 10.5 70.9 0", "op Gus", "eisenregions enter Gus g");
        String out = run("as Gus eisenregions here");
        assertTrue(out, out.contains("[Gus]  g (descoberta)\n[Gus]  h (nao descoberta)\n"));
        out = run("tp Gus 11 64 5", "as Gus eisenregions here");
        assertTrue(out, out.contains("[Gus] Voce nao esta em nenhuma regiao configurada."));
        // From the console, "here" has no player to use.
        assertTrue(run("eisenregions here").contains("You must specify a player"));
    }

    @Test
    public void enterAnnouncesAsIfThePlayerEntered() throws Exception {
        String i = box("i", ", 'commands': ['record {region}']");
        regions("{'reenterCooldownSeconds': 0, 'regions': [" + i + "]}");
        run("join Ivy");
        String out = run("eisenregions enter Ivy i");
        assertTrue(out, out.contains("record by Server: i\n") && out.contains("Ivy / i: descoberta"));
        // The player and region names match regardless of case, and a reentry runs no commands.
        out = run("eisenregions enter ivy I");
        assertTrue(out, out.contains("Ivy / i: reentrada") && !out.contains("record"));
        regions("{'reenterCooldownSeconds': 120, 'regions': [" + i + "]}");
        assertTrue(run("eisenregions enter Ivy i").contains("Ivy / i: ja descoberta (reentrada em cooldown)"));
        regions("{'announceOnReenter': false, 'regions': [" + i + "]}");
        assertTrue(run("eisenregions enter Ivy i").contains("Ivy / i: ja descoberta (reentrada desligada)"));
        assertTrue(run("eisenregions enter Ivy nowhere").contains("Regiao nao configurada no regions.json: nowhere"));
        assertTrue(run("eisenregions enter Ivy").contains("/eisenregions enter <jogador> <regiao>"));
    }

    @Test
    public void testSendsTheAnnouncementOnly() throws Exception {
        regions("{'regions': [" + box("j", ", 'commands': ['record j']") + "]}");
        // "J" finds region "j". test shows the announcement but runs no command and records no
        // discovery.
        String out = run("join Jo", "eisenregions test J Jo reentrada");
        assertTrue(out, out.contains("Anuncio de teste enviado (sem executar comandos).") && shown(out, "Jo", "j"));
        assertFalse(out.contains("record"));
        assertTrue(run("eisenregions info Jo").contains("Jo descobriu 0: "));
        assertTrue(run("eisenregions test nowhere").contains("Regiao nao configurada: nowhere"));
    }

    @Test
    public void resetForgetsOneOrAllAndInfoListsWhatIsLeft() throws Exception {
        regions("{'regions': [" + box("k", "") + ", " + box("l", "") + ", " + box("m", "") + "]}");
        run("join Kim", "eisenregions enter Kim k", "eisenregions enter Kim l", "eisenregions enter Kim m");
        assertTrue(run("eisenregions info Kim").contains("Kim descobriu 3: k, l, m"));
        // reset matches "L" regardless of case; a second reset of the same region removes 0.
        assertTrue(run("eisenregions reset Kim L").contains("1 descoberta(s) removida(s) de Kim."));
        assertTrue(run("eisenregions reset Kim L").contains("0 descoberta(s)"));
        assertTrue(run("eisenregions info Kim").contains("Kim descobriu 2: k, m"));
        assertTrue(run("eisenregions reset Kim").contains("2 descoberta(s) removida(s) de Kim."));
        assertTrue(run("eisenregions info Kim").contains("Kim descobriu 0: "));
    }

    @Test
    public void discoveriesAreReadBackAfterARestart() throws Exception {
        regions("{'regions': [" + box("n", "") + ", " + box("o", "") + "]}");
        run("join Ned", "eisenregions enter Ned n", "eisenregions enter Ned o", "eisenregions reset Ned o");
        // init reads discovered.json again, so Ned keeps "n", the one discovery left after the
        // reset.
        DiscoveryStore.init(config);
        assertTrue(run("eisenregions info Ned").contains("Ned descobriu 1: n"));
        // After the broken file is read, Ned has no discoveries, and a later enter leaves the file
        // exactly as written.
        write("discovered.json", "{");
        DiscoveryStore.init(config);
        assertTrue(run("eisenregions info Ned").contains("Ned descobriu 0: "));
        run("eisenregions enter Ned o");
        assertEquals("{", read("discovered.json"));
    }

    @Test
    public void helpAndPermission() throws Exception {
        // Both "eregions" alone and an unknown subcommand print the help lines.
        assertTrue(run("eregions").contains(" reset <jogador> [regiao] - esquece descobertas"));
        assertTrue(run("eisenregions what").contains(" info <jogador> - lista descobertas"));
        run("join Nat");
        // Nat is refused until he is op; after that the alias "eregions" lists the regions too.
        assertTrue(run("as Nat eisenregions list").contains("[Nat] You do not have permission"));
        assertTrue(run("op Nat", "as Nat eregions list").contains("[Nat] Regioes configuradas"));
    }

    @Test
    public void tabCompletionFollowsTheUsage() throws Exception {
        regions("{'regions': [" + box("alpha", "") + ", " + box("beta", "") + "]}");
        run("join Olga");
        // "RE" completes regardless of case. Each position then offers what the usage expects:
        // region ids, then player names, then "reentrada".
        assertEquals("[reload, reset]\n", run("complete eisenregions RE"));
        assertEquals("[alpha]\n", run("complete eisenregions test a"));
        assertEquals("[Olga]\n", run("complete eisenregions test alpha ol"));
        assertEquals("[reentrada]\n", run("complete eisenregions test alpha Olga r"));
        assertEquals("[Olga]\n", run("complete eisenregions info Ol"));
        assertEquals("[alpha, beta]\n", run("complete eisenregions enter Olga "));
        // list takes no more words, so completion returns null.
        assertEquals("null\n", run("complete eisenregions list x"));
    }

    @Test
    public void chatFallbackFillsTheFormatWithColours() throws Exception {
        String p = box("p", ", 'name': '&fPort', 'header': 'PORTO'");
        // Per the assert below, the "&6" and "&f" codes disappear from the chat line, while
        // "&#123456" leaves its six digits before the name.
        regions("{'chatFallbackFormat': '&6{header} &#123456{name}!', 'regions': [" + p + "]}");
        assertTrue(run("join Pia", "eisenregions test p Pia").contains("[Pia] PORTO 123456Port!\n"));
        regions("{'chatFallback': false, 'regions': [" + p + "]}");
        assertFalse(run("eisenregions test p Pia").contains("[Pia]"));
    }
}
