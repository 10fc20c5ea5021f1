/*
 * Checks that the hitbox card and its settings screen save to entity_hitbox.properties. It also
 * checks that a colour which is no number falls back on load without losing the other keys.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HitboxSettingsScreenTest {
    @TempDir
    Path dir;

    @Test
    void cardAndScreenChangesAreSaved() throws Exception {
        // Card left half on, right half opens the screen; Green slider's middle (127), Filled switch.
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 80 140", "click 150 140", "click 213 120", "click 213 190");
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve("config/feather_remake/entity_hitbox.properties"))) {
            saved.load(in);
        }
        assertEquals("true", saved.getProperty("enabled"), saved.toString());
        // The colour is stored as hex ARGB text, and the slider's 127 appears as the 7F green byte
        // in 0xFFFF7F00.
        assertEquals("0xFFFF7F00", saved.getProperty("color"), saved.toString());
        assertEquals("true", saved.getProperty("filled"), saved.toString());
    }

    @Test
    void aColourThatIsNoNumberLeavesTheOtherSettingsLoaded() throws Exception {
        Path file = Files.createDirectories(dir.resolve("config/feather_remake")).resolve("entity_hitbox.properties");
        // "red" cannot be parsed as a number, while enabled, filled and includePlayer hold valid
        // values.
        Files.writeString(file, "enabled=true\ncolor=red\nfilled=true\nincludePlayer=true\n");
        // Joining and one tick are enough for the file to be loaded and written back.
        HostRun.run(dir, "join", "tick");
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(file)) {
            saved.load(in);
        }
        // The colour is rewritten as 0xFFFF0000, while filled and includePlayer keep the values
        // that were read.
        assertEquals("0xFFFF0000", saved.getProperty("color"), saved.toString());
        assertEquals("true", saved.getProperty("filled"), saved.toString());
        assertEquals("true", saved.getProperty("includePlayer"), saved.toString());
    }
}
