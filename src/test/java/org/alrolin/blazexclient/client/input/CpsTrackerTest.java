/*
 * Enables the CPS HUD through its config file before joining, then clicks three times in the world
 * with ticks in between. It checks that the rendered text shows a nonzero left count and a zero
 * right count.
 */
package org.alrolin.blazexclient.client.input;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CpsTrackerTest {
    @TempDir
    Path dir;

    @Test
    void leftClicksInTheWorldAreCountedByTheCpsHud() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_huds"));
        Files.writeString(dir.resolve("config/feather_huds/cps_hud.json"),
                "{\"elementId\":\"cps_hud\",\"version\":1,\"values\":{\"enabled\":true}}");
        String out = HostRun.run(dir, "join", "click 200 120", "tick", "tick", "click 200 120", "tick", "tick",
                "click 200 120", "tick", "tick", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        // The pattern [1-9]\d* rejects 0 but accepts any positive count, so the test does not
        // depend on exactly how clicks are counted over ticks.
        assertTrue(frame.matches("(?s).*\"CPS: [1-9]\\d* \\| 0\".*"), frame);
    }
}
