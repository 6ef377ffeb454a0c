/*
 * Runs the whole mod end to end through KnotClient.main, giving each test its own temporary game
 * directory. The test then checks the "x y ARGB text" lines printed while tooltips are drawn, plus
 * the files the run leaves behind: config/prowess.json and screenshots. A test calls writeConfig
 * first when a config must exist before start. Its launch call then names the items to hover,
 * after any client options such as --equip or --advanced. Standard output is the only channel
 * observed, so the printed lines are matched by substring.
 */
package com.syvano.prowess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test per job, each started as the README starts the mod: the stand-in launcher finds
 * fabric.mod.json, applies the mixins and calls ProwessClient, and the stand-in client prints the
 * text it draws as "x y ARGB text".
 */
class ProwessLaunchTest {
    /**
     * JUnit gives every test method a new, empty directory here, so a config written in one test
     * never reaches another. A test that calls launch before writeConfig therefore starts with no
     * config file.
     */
    @TempDir
    Path gameDir;

    /**
     * Redirects System.out to memory for one launch and returns everything printed. The finally
     * block restores the console stream even when main throws, so later tests still print
     * normally. --gameDir and its value go first, and KnotClient.main removes both, so only the
     * caller's arguments reach the client.
     */
    private String launch(String... args) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            KnotClient.main(Stream.concat(Stream.of("--gameDir", gameDir.toString()), Stream.of(args))
                    .toArray(String[]::new));
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /**
     * Files.writeString does not create parent folders, hence createDirectories first. Writing
     * before a launch lets the mod find this text instead of a missing file.
     */
    private void writeConfig(String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/prowess.json"), json);
    }

    @Test
    void firstStartWritesDefaultsAndMalformedFileFallsBackToThem() throws Exception {
        // No config exists yet, so this launch is expected to create one; reading it back checks
        // the four flags by name.
        launch("stick");
        var written = JsonParser.parseString(Files.readString(gameDir.resolve("config/prowess.json"))).getAsJsonObject();
        assertEquals(List.of(true, true, true, false), List.of(written.get("enabled").getAsBoolean(),
                written.get("showIcons").getAsBoolean(), written.get("showComparisonColors").getAsBoolean(),
                written.get("compactMode").getAsBoolean()));

        // A truncated JSON object. The launch must still draw the Prowess panel, and the broken
        // file must be left exactly as written rather than replaced with defaults.
        writeConfig("{\"enabled\": ");
        assertTrue(launch("shears").contains("Prowess"));
        assertEquals("{\"enabled\": ", Files.readString(gameDir.resolve("config/prowess.json")));
    }

    @Test
    void statSheetReplacesAttributeLinesAndComparesWithEquippedItem() throws Exception {
        // The iron sword after --equip is the comparison base. Relative to it, the diamond sword
        // shows +7.0 damage with [+1.0] in FF76D977 and an unchanged speed of [0.0]. The pickaxe
        // with Efficiency 5 shows [+26] mining efficiency.
        String output = launch("--equip", "iron_sword", "diamond_sword", "diamond_pickaxe+efficiency:5");
        // The stat sheet takes the place of the vanilla attribute block, so its header must not
        // appear.
        assertFalse(output.contains("When in Main Hand:"));
        assertTrue(output.contains("FFE6E1D8 Attack Damage"));
        assertTrue(output.contains("FF76D977 [+1.0]"));
        assertTrue(output.contains("FFFFE2A3 +7.0"));
        assertTrue(output.contains("FFFFE2A3 [0.0]"));
        assertTrue(output.contains("FFFFE2A3 1.6"));
        assertTrue(output.contains("1561/1561"));
        assertTrue(output.contains("FFE6E1D8 Mining Efficiency"));
        assertTrue(output.contains("FF76D977 [+26]"));

        // Hovering an item identical to the equipped one gives no bracketed delta anywhere.
        assertFalse(launch("--equip", "diamond_sword", "diamond_sword").contains("["));
        assertTrue(Files.exists(gameDir.resolve("screenshots/1-diamond_sword.png")));
    }

    @Test
    void elytraGetsFlightTableAndDurability() throws Exception {
        // The @ suffix sets damage taken, which the durability line confirms: 432 - 100 = 332
        // left.
        String output = launch("elytra@100");
        assertTrue(output.contains("On fly"));
        assertTrue(output.contains("Firework 1"));
        // These rows match ElytraFlightStats.rows(): 1.275 s prints as 1.3s and 2.275 s as 2.3s,
        // at 43 and 77 blocks.
        assertTrue(output.contains("~43m | 1.3s | 34b/s"));
        assertTrue(output.contains("~77m | 2.3s | 34b/s"));
        assertTrue(output.contains("332/432"));
    }

    @Test
    void damageableItemGetsDurabilityPanelInsteadOfVanillaLine() throws Exception {
        // shears@200 leaves 238 - 200 = 38. With --advanced the vanilla tooltip carries a
        // "Durability: x / y" line (see the disabled case below), and the panel must take its
        // place.
        String output = launch("--advanced", "shears@200", "stick");
        assertTrue(output.contains("FFFF9B4A 38/238"));
        assertFalse(output.contains("Durability: 38 / 238"));
        // A stick has neither stats nor durability, so its tooltip is only its name in white at 8,
        // 8, and it is printed last.
        assertTrue(output.endsWith("== stick\n   8    8 FFFFFFFF Stick\n"));
    }

    @Test
    void displaySettingsChangeThePanels() throws Exception {
        writeConfig("{\"enabled\": false, \"showIcons\": true, \"showComparisonColors\": true, \"compactMode\": false}");
        String vanilla = launch("--advanced", "diamond_sword@10");
        assertTrue(vanilla.contains("When in Main Hand:"));
        assertTrue(vanilla.contains("Durability: 1551 / 1561"));
        assertFalse(vanilla.contains("Prowess"));

        // With colours off, the delta [+1.0] is drawn in FFFFE2A3, the colour used for equal
        // values in the earlier test, instead of FF76D977.
        writeConfig("{\"enabled\": true, \"showIcons\": false, \"showComparisonColors\": false, \"compactMode\": true}");
        String plain = launch("--equip", "iron_sword", "diamond_sword");
        // Compact padding (4) and no icon column: the label starts 4 px right of the tooltip's x.
        assertTrue(plain.contains("  12   34 FFE6E1D8 Attack Damage"));
        assertTrue(plain.contains("FFFFE2A3 [+1.0]"));
    }
}
