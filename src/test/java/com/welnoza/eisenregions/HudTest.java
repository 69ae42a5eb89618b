/*
 * Checks the client announcement HUD by running host ticks and reading two things: the "[sound]
 * minecraft:" lines printed and the keys of the loaded-texture map. Before the class starts,
 * client.cfg is written with values outside their ranges. Before each test the pause and GUI flags
 * and ClientConfig are reset, one tick runs with no world, Steve joins as the client's player, and
 * the texture map is cleared. A test reads only what it loads after that point.
 */
package com.welnoza.eisenregions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welnoza.eisenregions.client.ClientConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import net.minecraft.client.Minecraft;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class HudTest extends Harness {

    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * The same live map is used throughout; clearing it before a check means drawn() reports only
     * what was loaded afterwards.
     */
    private static final Map<String, ?> textures = mc.func_110434_K().loaded;

    @BeforeClass
    public static void startHost() throws Exception {
        // This is written before start() so the mod reads it at pre-init. Test 377 then expects
        // escala 9 kept at 3.0 and distanciaDoTopo -3 raised to 0, and test 381 expects the orb at
        // volume 0.30.
        write("client.cfg", "anuncio {\n    S:escala=9\n    I:distanciaDoTopo=-3\n    S:volume=0.5\n}\n");
        start();
    }

    /** A tick without a world clears the HUD; then Steve, the client's player, joins. */
    @Before
    public void steveJoins() throws Exception {
        mc.paused = false;
        mc.field_71474_y.field_74319_N = false;
        ClientConfig.enabled = true;
        ClientConfig.sounds = true;
        // Harness removes everyone after each test, so the first tick runs with no client world,
        // and Steve then becomes the client's player.
        run("tick", "join Steve");
        textures.clear();
    }

    private static List<String> sounds(String out) {
        List<String> sounds = new ArrayList<String>();
        for (String line : out.split("\n")) {
            // "[sound] minecraft:" is 18 characters long, so the substring keeps the sound id and
            // its volume and pitch.
            if (line.startsWith("[sound] minecraft:")) sounds.add(line.substring(18));
        }
        return sounds;
    }

    private static String drawn() {
        // The TreeSet sorts the keys, and the prefix is stripped, giving text such as
        // "[compass.png, glow.png]".
        return new TreeSet<String>(textures.keySet()).toString().replace("eisenregions:textures/gui/", "");
    }

    @Test
    public void clientSettingsAreKeptInRangeAndTakeEffect() throws Exception {
        assertEquals(3.0f, ClientConfig.scale, 0f);
        assertEquals(0, ClientConfig.offsetY);
        String saved = read("client.cfg");
        assertTrue(saved, saved.contains("B:ativado=true") && saved.contains("B:sons=true"));
        assertTrue(run("eisenregions test syrup Steve", "tick").contains("random.orb volume 0.30 pitch 0.500"));
    }

    @Test
    public void discoveryDrawsEveryPartWithItsSounds() throws Exception {
        String out = run("eisenregions test syrup Steve", "tick 20");
        // The full discovery plays seven sounds within 20 ticks: the orb, four rising harp notes,
        // a pling and a level-up.
        assertEquals(Arrays.asList("random.orb volume 0.30 pitch 0.500", "note.harp volume 0.45 pitch 0.749",
                "note.harp volume 0.45 pitch 0.944", "note.harp volume 0.45 pitch 1.122",
                "note.harp volume 0.50 pitch 1.498", "note.pling volume 0.30 pitch 1.498",
                "random.levelup volume 0.17 pitch 1.400"), sounds(out));
        assertEquals("[compass.png, glow.png, needle.png, ornament.png, ribbon.png, sparkle.png]", drawn());
        assertFalse(textures.containsValue(null));
    }

    @Test
    public void reentryDrawsTheTitleOnlyWithATwoNoteChime() throws Exception {
        // "reentrada" sends a reentry: two harp notes and only the ornament and sparkle textures.
        String out = run("eisenregions test syrup Steve reentrada", "tick 20");
        assertEquals(Arrays.asList("note.harp volume 0.30 pitch 1.122", "note.harp volume 0.30 pitch 1.498"), sounds(out));
        assertEquals("[ornament.png, sparkle.png]", drawn());
    }

    @Test
    public void aReentryWaitsBehindADiscoveryUntilItsFadeOut() throws Exception {
        String reentry = "eisenregions test syrup Steve reentrada";
        // A discovery, then 5 ticks, then two reentries. At 149 ticks the first reentry has made
        // no sound; by 152 its two notes have played; in the next 100 ticks the second makes none.
        // A reentry sent 140 ticks into a new discovery sounds its first note on the very next
        // tick.
        run("eisenregions test syrup Steve", "tick 5", reentry, reentry);
        assertFalse(run("tick 144").contains("volume 0.30 pitch 1.122"));
        assertEquals(2, sounds(run("tick 3")).size());
        assertEquals(0, sounds(run("tick 100")).size());
        run("eisenregions test syrup Steve", "tick 140", reentry);
        assertEquals("note.harp volume 0.30 pitch 1.122", sounds(run("tick")).get(0));
    }

    @Test
    public void aPausedGameFreezesAndAHiddenGuiDrawsNothing() throws Exception {
        run("eisenregions test syrup Steve", "tick 2");
        // While paused, 20 ticks play nothing. The next tick plays the first harp note, the one
        // due after the orb, so the clock stood still rather than skipping ahead.
        mc.paused = true;
        assertEquals(0, sounds(run("tick 20")).size());
        mc.paused = false;
        assertEquals(Arrays.asList("note.harp volume 0.45 pitch 0.749"), sounds(run("tick")));
        textures.clear();
        // With field_74319_N set, 20 ticks load no textures.
        mc.field_71474_y.field_74319_N = true;
        run("tick 20");
        assertEquals("[]", drawn());
    }

    @Test
    public void noWorldClearsEverything() throws Exception {
        // Leaving removes the client's world, and one tick then runs without it, so the
        // announcement is gone after the rejoin.
        run("eisenregions test syrup Steve", "tick 2", "leave Steve", "tick", "join Steve");
        textures.clear();
        assertEquals(0, sounds(run("tick 20")).size());
        assertEquals("[]", drawn());
    }

    @Test
    public void switchedOffAnnouncementsAreDroppedAndSilencedOnesStillDrawn() throws Exception {
        // An announcement that arrives while announcements are off is dropped for good: turning
        // them on again brings back neither sound nor drawing. With only sounds off, it is still
        // drawn.
        ClientConfig.enabled = false;
        run("eisenregions test syrup Steve", "tick");
        ClientConfig.enabled = true;
        assertEquals(0, sounds(run("tick 20")).size());
        assertEquals("[]", drawn());
        ClientConfig.sounds = false;
        assertEquals(0, sounds(run("eisenregions test syrup Steve", "tick 20")).size());
        assertTrue(drawn().contains("compass.png"));
    }
}
