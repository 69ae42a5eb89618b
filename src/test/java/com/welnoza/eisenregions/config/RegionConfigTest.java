/*
 * Tests RegionConfig against a temporary folder: each test calls init on the folder root, where
 * the config lives as eisenregions/regions.json, then checks the loaded data through get and byId.
 * The cases are a first run that writes a template, id cleanup with duplicates, a failed reload,
 * and Box containment.
 */
package com.welnoza.eisenregions.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RegionConfigTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Creates the eisenregions folder first, because Files.write fails when the parent directory
     * is missing.
     */
    private void write(String json) throws Exception {
        File file = new File(dir.getRoot(), "eisenregions/regions.json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void firstRunWritesTheTemplateAndReadsItBack() {
        RegionConfig.init(dir.getRoot());
        assertTrue(new File(dir.getRoot(), "eisenregions/regions.json").isFile());
        RegionConfig.RegionDef syrup = RegionConfig.byId("SYRUP");
        assertEquals("&fSyrup &7- &#4FE3E8East Blue", syrup.name);
        assertEquals(1, syrup.commands.size());
        assertEquals("&6✦ &e{header}&6: {name}", RegionConfig.get().chatFallbackFormat);
    }

    @Test
    public void idsAreNormalisedBlankOnesDroppedAndALaterDuplicateWinsInTheFirstPlace() throws Exception {
        // " Syrup " and "syrup" both become "syrup", so the later name lands in slot 0. The blank
        // id is dropped, leaving 2 regions, and the interval of -5 comes back as 1.
        write("{\"checkIntervalTicks\": -5, \"regions\": [{\"id\": \" Syrup \", \"name\": \"first\"},"
                + " {\"id\": \"  \"}, {\"id\": \"loguetown\"}, {\"id\": \"syrup\", \"name\": \"second\"}]}");
        RegionConfig.init(dir.getRoot());
        RegionConfig.Data data = RegionConfig.get();
        assertEquals(2, data.regions.size());
        assertEquals("syrup", data.regions.get(0).id);
        assertEquals("second", data.regions.get(0).name);
        // A region given no name takes its id as its name.
        assertEquals("loguetown", data.regions.get(1).name);
        assertEquals(1, data.checkIntervalTicks);
    }

    @Test
    public void brokenJsonGivesTheErrorAndKeepsThePreviousRegions() throws Exception {
        write("{\"regions\": [{\"id\": \"syrup\"}]}");
        RegionConfig.init(dir.getRoot());
        // Truncated JSON makes load return the error text instead of throwing, and the regions
        // loaded before stay in place.
        write("{\"regions\": [");
        String error = RegionConfig.load();
        assertTrue(error, error.startsWith("JsonSyntaxException: java.io.EOFException"));
        assertEquals("syrup", RegionConfig.get().regions.get(0).id);
        assertNull(RegionConfig.byId("loguetown"));
    }

    @Test
    public void boxTakesCornersInEitherOrderWithEdgesInside() {
        // The corners are swapped on x and z, and the box is expected to span x 0..10, y 0..64 and
        // z -5..5 with the edges counted as inside.
        RegionConfig.Box box = new RegionConfig.Box();
        box.min = new int[]{10, 0, 5};
        box.max = new int[]{0, 64, -5};
        assertTrue(box.contains(3, 64, 0));
        assertTrue(box.contains(0, 0, -5));
        assertTrue(box.contains(10, 32, 5));
        assertFalse(box.contains(11, 32, 0));
        assertFalse(box.contains(5, -1, 0));
        assertFalse(box.contains(5, 32, 6));
    }
}
