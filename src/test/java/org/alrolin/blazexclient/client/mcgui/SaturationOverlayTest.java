/*
 * Joins a world, renders one frame and checks which hunger shanks get yellow 9x1 outline fills.
 */
package org.alrolin.blazexclient.client.mcgui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SaturationOverlayTest {
    @TempDir
    Path dir;

    @Test
    void theHungerRowsSaturatedShanksAreOutlinedInAWorld() throws Exception {
        // a new player's saturation 5 outlines the three rightmost shanks of the row at 304,201
        String out = HostRun.run(dir, "join", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        // The shanks are 8 pixels apart. The fills at x 294, 286 and 278 must be present, and the
        // one at x 270 must be absent, so exactly three shanks are outlined.
        assertTrue(frame.contains("fill (294.0,200.0) (303.0,201.0) #FFFFFF00"), frame);
        assertTrue(frame.contains("fill (286.0,200.0) (295.0,201.0) #FFFFFF00"), frame);
        assertTrue(frame.contains("fill (278.0,200.0) (287.0,201.0) #FFFFFF00"), frame);
        assertFalse(frame.contains("fill (270.0,200.0) (279.0,201.0)"), frame);
    }
}
