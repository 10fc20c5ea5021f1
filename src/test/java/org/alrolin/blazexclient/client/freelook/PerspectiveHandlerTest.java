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
        int second = out.lastIndexOf("> state");
        assertTrue(out.substring(out.indexOf("> state"), second).contains("perspective: third_person_back"), out);
        assertTrue(out.substring(second).contains("perspective: first_person"), out);
    }
}
