package org.alrolin.blazexclient.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The new-waypoint form (K): name, x/y/z and colour typed into its fields. */
public class WaypointScreenTest {
    @TempDir
    Path game;

    @Test
    void kMakesAWaypointInTheFileAndBadInputIsRefused() throws Exception {
        // Name field, then x; (200, 220) is Save, (213, 245) the list button.
        String out = HostRun.run(game, "join", "key 75", "tick", "click 300 55", "type 1", "click 300 85", "type 7",
                "click 200 220", "key 75", "tick", "click 300 115", "type x", "click 200 220", "state",
                "click 213 245", "render");
        String saved = Files.readString(game.resolve(".feather_remake/featherwaypoints.json"));
        assertTrue(saved.contains("\"Waypoint1\"") && saved.contains("-65536") && saved.contains("minecraft:overworld"), saved);
        assertTrue(out.contains("[hud] action bar: Invalid input!"), out);
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.waypoint.WaypointScreen"), out);
        assertTrue(out.contains("#FFFF0000 shadow \"Waypoint1 (7, 65, 0)\""), out);
    }
}
