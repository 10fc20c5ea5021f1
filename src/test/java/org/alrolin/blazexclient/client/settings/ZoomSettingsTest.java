/*
 * Checks the zoom settings two ways. Turning zoom off from its card must hold through pressing C,
 * the saved file and a restart. A truncated zoom file must not stop tint.json from loading.
 */
package org.alrolin.blazexclient.client.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ZoomSettingsTest {
    @TempDir
    Path dir;

    @Test
    void zoomCardTurnsZoomOffThroughTheCKeyAndARestart() throws Exception {
        // Cinematic Camera on; Zoom card's left half (on by default), Esc twice (search focus, then the
        // menu), C held and released: the camera is not left smooth.
        Path settings = Files.createDirectories(dir.resolve("config/config/feather_remake")).resolve("zoom_settings.json");
        // smoothCamera starts true, so a C press that still worked would leave the camera smooth.
        Files.writeString(settings, "{\"enabled\":true,\"smoothCamera\":true,\"targetZoom\":5.0,\"zoomSpeed\":0.5,"
                + "\"zoomStep\":0.1,\"zoomSensitivity\":5.0}");
        String held = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render", "click 80 77",
                "key 256", "key 256", "hold 67", "tick", "release 67", "tick", "state");
        assertTrue(held.substring(held.lastIndexOf("> state")).contains("smooth camera: false"), held);
        // enabled must be false in the file itself, not just in memory.
        assertFalse(JsonParser.parseString(Files.readString(settings)).getAsJsonObject().get("enabled").getAsBoolean());
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render");
        // After the restart the card draws off.png right before its "Zoom" label, the same pattern
        // the outline card test uses.
        assertTrue(out.matches("(?s).*off\\.png\\ntext \\([^)]*\\) #\\w+ shadow \"Zoom\".*"), out);
    }

    @Test
    void aFileCutShortLeavesTheConfigsAfterItLoaded() throws Exception {
        Path settings = Files.createDirectories(dir.resolve("config/config/feather_remake")).resolve("zoom_settings.json");
        // The JSON stops mid-value, so parsing it fails.
        Files.writeString(settings, "{\"enabled\":true,\"smoothCamera\":");
        Path tint = Files.createDirectories(dir.resolve("config/feather_remake")).resolve("tint.json");
        Files.writeString(tint, "{\"hue\": 0.5, \"darkMode\": false}");
        HostRun.run(dir, "join", "tick");
        // This fails if the run rewrote tint.json with a different hue.
        assertTrue(Files.readString(tint).contains("\"hue\": 0.5"), Files.readString(tint));
    }
}
