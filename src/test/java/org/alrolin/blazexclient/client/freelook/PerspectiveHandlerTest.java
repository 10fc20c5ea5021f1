/*
 * Checks through HostRun that holding V gives the third-person back view only while it is held. It
 * also checks that the free-look card, found by a search in the mod menu, keeps that view over
 * later ticks.
 */
package org.alrolin.blazexclient.client.freelook;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class PerspectiveHandlerTest {
    @TempDir
    Path dir;

    @Test
    void holdingVShowsThirdPersonUntilReleased() throws Exception {
        String out = HostRun.run(dir, "join", "hold 86", "tick", "state", "release 86", "tick", "state");
        // The first dump lies between the first "> state" and the last one, so each assertion
        // reads only its own state.
        int second = out.lastIndexOf("> state");
        assertTrue(out.substring(out.indexOf("> state"), second).contains("perspective: third_person_back"), out);
        assertTrue(out.substring(second).contains("perspective: first_person"), out);
    }

    @Test
    void theCardKeepsFreeLookOnOverTicks() throws Exception {
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render", "click 250 226",
                "type persp", "render", "click 80 45", "tick 5", "state");
        assertTrue(out.substring(out.lastIndexOf("> state")).contains("perspective: third_person_back"), out);
    }
}
