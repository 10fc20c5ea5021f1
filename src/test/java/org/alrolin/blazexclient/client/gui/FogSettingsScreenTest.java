/*
 * Checks that the fog screen, opened from its card's right half, saves its switch and its Red
 * slider to fog.json when Done is clicked.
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

public class FogSettingsScreenTest {
    @TempDir
    Path dir;

    @Test
    void toggleAndRedSliderAreSavedOnDone() throws Exception {
        // The card's right half opens the screen: Fog Enabled switch, Red slider's middle (127), Done.
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 265 77", "click 213 70", "click 213 100", "click 213 210");
        // The file is read after HostRun returns, so only what Done wrote to disk is checked.
        JsonObject saved = JsonParser.parseString(
                Files.readString(dir.resolve("config/feather_remake/fog.json"))).getAsJsonObject();
        assertTrue(saved.get("enabled").getAsBoolean(), saved.toString());
        // Red is nested under fogColor, unlike the flat green field of the hit colour file.
        assertEquals(127, saved.getAsJsonObject("fogColor").get("r").getAsInt(), saved.toString());
    }
}
