/*
 * Runs a 1920x1080 game through HostRun to check the waypoint list. Two waypoints, A and B, are
 * saved through the K form; a third form gets Z typed before its list button opens the list. The
 * first row is deleted, Back and New are followed, and the saved file and printed output carry the
 * checks.
 */
package org.alrolin.blazexclient.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The waypoint list, opened from the new-waypoint form (K). */
public class WaypointListScreenTest {
    @TempDir
    Path game;

    @Test
    void deleteRemovesThatWaypointBackReturnsToTheFormAndNewOpensAFreshOne() throws Exception {
        // In a 1920x1080 window: (479, 395) is the form's list button; (570, 50) the first row's Delete,
        // (480, 520) Back, (480, 490) New.
        String out = HostRun.runLarge(game, "join",
                "key 75", "tick", "click 566 205", "type A", "click 466 370",
                "key 75", "tick", "click 566 205", "type B", "click 466 370",
                "key 75", "tick", "click 566 205", "type Z", "click 479 395", "click 570 50", "click 480 520", "render",
                "click 479 395", "click 480 490", "state");
        // The deleted first row is WaypointA, the first one saved, so the file keeps B but no
        // longer A.
        String saved = Files.readString(game.resolve(".feather_remake/featherwaypoints.json"));
        assertTrue(!saved.contains("WaypointA") && saved.contains("WaypointB"), saved);
        // Back draws the form again with its typed name, WaypointZ, still in the name field.
        assertTrue(out.contains("shadow \"WaypointZ\""), out);
        // The state line printed after New names the form class, so New leaves the list for the
        // form.
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.waypoint.WaypointScreen"), out);
    }
}
