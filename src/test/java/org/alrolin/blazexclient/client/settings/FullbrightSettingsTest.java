package org.alrolin.blazexclient.client.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FullbrightSettingsTest {
    @TempDir
    Path dir;

    @Test
    void cardGivesNightVisionOnTickAndTakesItAwayAgain() throws Exception {
        // (305, 46) is on the drawn left half of the Fullbright card.
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 305 46", "tick", "state", "render", "click 305 46", "tick", "state");
        int second = out.lastIndexOf("> state");
        assertTrue(out.substring(out.indexOf("> state"), second).contains("night_vision"), out);
        assertFalse(out.substring(second).contains("night_vision"), out);
        assertTrue(Files.exists(dir.resolve("config/feather_remake/fullbright.json")));
    }
}
