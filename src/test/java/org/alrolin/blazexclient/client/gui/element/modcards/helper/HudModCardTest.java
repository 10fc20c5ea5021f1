/*
 * Switches the compass HUD off from its mod-menu card. It then checks that the change is written
 * to compass_hud.json and that a later run with just a join and a render no longer draws the
 * compass.
 */
package org.alrolin.blazexclient.client.gui.element.modcards.helper;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class HudModCardTest {
    @TempDir
    Path dir;

    @Test
    void aHudSwitchedOffFromItsCardStaysOffAfterARestart() throws Exception {
        // the compass is on by default; its card (found by search) switched off
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "click 250 226", "type Compass", "render",
                "click 80 45");
        assertTrue(Files.readString(dir.resolve("config/feather_huds/compass_hud.json")).contains("\"enabled\": false"));
        String out = HostRun.run(dir, "join", "render");
        // Searching only from the last render echo keeps output from the join out of the check.
        assertFalse(out.substring(out.lastIndexOf("> render")).contains("flat \"S\""), out);
    }
}
