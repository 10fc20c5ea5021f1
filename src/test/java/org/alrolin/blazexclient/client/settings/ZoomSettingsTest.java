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
        // Zoom card's left half (on by default), Esc twice (search focus, then the menu), C pressed.
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render", "click 80 77",
                "key 256", "key 256", "hold 67", "tick", "release 67", "tick");
        assertFalse(JsonParser.parseString(Files.readString(dir.resolve("config/config/feather_remake/zoom_settings.json")))
                .getAsJsonObject().get("enabled").getAsBoolean());
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render");
        assertTrue(out.matches("(?s).*off\\.png\\ntext \\([^)]*\\) #\\w+ shadow \"Zoom\".*"), out);
    }
}
