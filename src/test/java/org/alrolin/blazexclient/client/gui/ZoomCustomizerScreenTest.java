package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Holding C follows "Cinematic Camera", and a scroll while C is held moves the zoom level
 * (ZoomSettings.targetZoom, read by ZoomMixin and saved on stop) by "Step Sensitivity".
 */
public class ZoomCustomizerScreenTest {
    @TempDir
    Path dir;

    @Test
    void holdingCFollowsCinematicCameraAndScrollStepsByTheSavedStep() throws Exception {
        // The Zoom card's right half opens the screen: Cinematic Camera on, Step Sensitivity's
        // middle (0.505), Esc; then C held with a scroll up.
        String out = HostRun.run(dir, "join", "hold 67", "tick", "state", "release 67", "tick",
                "key 74", "tick", "click 213 120", "render", "click 150 77", "click 213 70", "click 213 145",
                "key 256", "hold 67", "tick", "state", "scroll 213 120 1", "release 67", "tick");
        int second = out.lastIndexOf("> state");
        assertTrue(out.substring(out.indexOf("> state"), second).contains("smooth camera: false"), out);
        assertTrue(out.substring(second).contains("smooth camera: true"), out);
        JsonObject saved = JsonParser.parseString(
                Files.readString(dir.resolve("config/config/feather_remake/zoom_settings.json"))).getAsJsonObject();
        float step = saved.get("zoomStep").getAsFloat();
        assertNotEquals(0.1f, step, 1e-3f, saved.toString());
        assertEquals(5.0f + step, saved.get("targetZoom").getAsFloat(), 1e-4f, saved.toString());
    }
}
