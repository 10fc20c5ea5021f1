/*
 * Checks how waypoints are drawn in the world through HostRun runs on one fresh game directory per
 * test. The first test saves a waypoint with K, switches the Waypoints card on in the mod menu,
 * and checks that beams appear only after that click and again in a second run. The second test
 * edits the saved JSON to add a copy from another server and checks that only the local waypoint
 * is drawn.
 */
package org.alrolin.blazexclient.client.waypoint;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Waypoint beams and labels drawn in the world, switched by the mod menu's Waypoints card. */
public class WaypointRendererTest {
    @TempDir
    Path game;

    @Test
    void theWaypointsCardTurnsBeamAndLabelOnAndItStaysOnAfterARestart() throws Exception {
        // (80, 110) is the left (toggle) half of the Waypoints card.
        String first = HostRun.run(game, "join", "key 75", "tick", "click 300 55", "type 1", "click 200 220", "render",
                "key 74", "tick", "click 213 120", "render", "click 80 110", "render");
        // Output before the card is clicked has no beam, so drawing starts off even when a
        // waypoint is saved.
        int toggle = first.indexOf("> click 80 110");
        assertFalse(first.substring(0, toggle).contains("beacon_beam"), first);
        assertTrue(first.substring(toggle).contains("#FFFF0000 #33FF0000 beacon_beam"), first);
        // A new run on the same directory reads the saved switch and waypoint back, so beam and
        // label appear with no click.
        String second = HostRun.run(game, "join", "render");
        assertTrue(second.contains("beacon_beam") && second.contains("text \"Waypoint1\""), second);
    }

    @Test
    void onlyTheWaypointsOfTheWorldPlayedOnAreDrawn() throws Exception {
        // K's Save keeps "Waypoint" here; the file then gains a copy saved on another server, waypoints on
        HostRun.run(game, "join", "key 75", "tick", "click 200 220");
        Path file = game.resolve(".feather_remake/featherwaypoints.json");
        JsonObject data = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        // The copy keeps every field of the saved waypoint except its name and serverId, so only
        // the server can keep it from being drawn.
        JsonObject elsewhere = data.getAsJsonArray("waypoints").get(0).getAsJsonObject().deepCopy();
        elsewhere.addProperty("name", "Elsewhere");
        elsewhere.addProperty("serverId", "Other:mc.other.net");
        data.getAsJsonArray("waypoints").add(elsewhere);
        // Setting enabled in the file switches drawing on without going through the mod menu.
        data.addProperty("enabled", true);
        Files.writeString(file, data.toString());
        String out = HostRun.run(game, "join", "render");
        assertTrue(out.contains("text \"Waypoint\""), out);
        assertFalse(out.contains("Elsewhere"), out);
    }
}
