/*
 * Checks through HostRun that the cape screen, reached with J and the HUD editor's cosmetics
 * button, writes the picked cape and the switch to cape.json and shows both again after a restart
 * in the same game folder.
 */
package org.alrolin.blazexclient.client.cosmetics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Capes (J38), reached from the HUD editor's cosmetics button. */
class CapeSelectionScreenTest {
    @TempDir
    Path game;

    @Test
    void pickedCapeAndSwitchAreSavedAndReadOnTheNextStart() throws Exception {
        // The switch is clicked twice with a render between them, so the drawing after the first
        // toggle is captured.
        String out = HostRun.run(game, "join", "key 74", "tick", "click 133 120", "click 157 45",
                "click 318 210", "render", "click 318 210");
        // the switch drawn off (the panel's colour) after the first click
        assertTrue(out.contains("fill (298.0,200.0) (338.0,220.0) #FF34C759"), out);
        String cape = Files.readString(game.resolve("config/feather_remake/cape.json"));
        // The index counts from zero, so 2 is the cape shown as "Cape 3" on the next start.
        assertTrue(cape.contains("\"selectedCapeIndex\": 2") && cape.contains("\"capeEnabled\": true"), cape);
        String again = HostRun.run(game, "join", "key 74", "tick", "click 133 120", "render");
        assertTrue(again.contains("\"Cape 3\"") && again.contains("fill (298.0,200.0) (338.0,220.0) #FFFF3B30"), again);
    }
}
