/*
 * Checks that the hit colour card's left half turns the feature on. It also checks that the screen
 * opened by the right half saves the Green slider to hit_color.json on Done.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HitColorScreenTest {
    @TempDir
    Path dir;

    @Test
    void cardTurnsHitColourOnAndTheGreenSliderIsSaved() throws Exception {
        // Card left half on, right half opens the screen; the Green slider's middle is 127; Done saves.
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 80 46", "click 150 46", "click 213 110", "click 213 190");
        // Both values are read back from the file, so they show what was written to disk, not the
        // state held in memory.
        JsonObject saved = JsonParser.parseString(
                Files.readString(dir.resolve("config/feather_remake/hit_color.json"))).getAsJsonObject();
        assertTrue(saved.get("enabled").getAsBoolean(), saved.toString());
        assertEquals(127, saved.get("green").getAsInt(), saved.toString());
    }
}
