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
        // (213, 245) is the form's list button, below the 240-high GUI of the host's window;
        // (300, 45) the first row's Delete, (213, 215) Back, (213, 185) New.
        String out = HostRun.run(game, "join",
                "key 75", "tick", "click 300 55", "type A", "click 200 220",
                "key 75", "tick", "click 300 55", "type B", "click 200 220",
                "key 75", "tick", "click 300 55", "type Z", "click 213 245", "click 300 45", "click 213 215", "render",
                "click 213 245", "click 213 185", "state");
        String saved = Files.readString(game.resolve(".feather_remake/featherwaypoints.json"));
        assertTrue(!saved.contains("WaypointA") && saved.contains("WaypointB"), saved);
        assertTrue(out.contains("shadow \"WaypointZ\""), out);
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.waypoint.WaypointScreen"), out);
    }
}
