/*
 * Checks that two buttons on the featured-server screen each log a connect to a different host and
 * port.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The featured servers (J35), reached from the HUD editor's server button. */
class ServerSelectScreenTest {
    @TempDir
    Path game;

    @Test
    void eachButtonConnectsToItsOwnServer() throws Exception {
        String out = HostRun.run(game, "join", "key 74", "tick", "click 253 120", "click 50 60", "click 350 170");
        // Each "[connect]" line must come directly after its own click's echo, which ties each
        // server to the button that was pressed.
        assertTrue(out.contains("> click 50 60\n[connect] Play.firemc.fun:25565\n") && out.contains("> click 350 170\n[connect] 2b2t.org:25565\n"), out);
    }
}
