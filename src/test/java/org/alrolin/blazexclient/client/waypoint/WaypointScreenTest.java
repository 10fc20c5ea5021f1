/*
 * Checks the K form through HostRun runs. A name and x typed into it are saved to
 * featherwaypoints.json. A letter in a number field is refused with an action-bar message while
 * the form stays open. A waypoints file cut off mid-array neither stops start-up nor blocks a
 * later save.
 */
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
        // In a 1920x1080 window: name field, then x; (466, 370) is Save, (479, 395) the list button.
        String out = HostRun.runLarge(game, "join", "key 75", "tick", "click 566 205", "type 1", "click 566 235",
                "type 7", "click 466 370", "key 75", "tick", "click 566 265", "type x", "click 466 370", "state",
                "click 479 395", "render");
        String saved = Files.readString(game.resolve(".feather_remake/featherwaypoints.json"));
        // Typing 1 after the form's starting name and 7 into x saves Waypoint1 in the overworld.
        assertTrue(saved.contains("\"Waypoint1\"") && saved.contains("-65536") && saved.contains("minecraft:overworld"), saved);
        // The second form has x typed into the field below x; Save refuses it with this message
        // instead of saving.
        assertTrue(out.contains("[hud] action bar: Invalid input!"), out);
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.waypoint.WaypointScreen"), out);
        // In the list, x is the typed 7 while y and z keep the values the form filled in.
        assertTrue(out.contains("#FFFF0000 shadow \"Waypoint1 (7, 65, 0)\""), out);
    }

    @Test
    void aWaypointsFileCutShortStillLetsTheGameStartAndKSave() throws Exception {
        Path file = Files.createDirectories(game.resolve(".feather_remake")).resolve("featherwaypoints.json");
        // The file stops inside the waypoints array, so it cannot be parsed as JSON.
        Files.writeString(file, "{\"enabled\": true, \"waypoints\": [");
        String out = HostRun.run(game, "join", "key 75", "tick", "state", "click 200 220");
        assertTrue(out.contains("initialization complete.") && out.contains("screen: " + WaypointScreen.class.getName()), out);
        // Save writes the file again with a waypoint under the form's starting name.
        assertTrue(Files.readString(file).contains("\"Waypoint\""), Files.readString(file));
    }
}
