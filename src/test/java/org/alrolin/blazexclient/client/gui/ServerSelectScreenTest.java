package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The featured servers (J35). Nothing in the mod opens the screen. */
class ServerSelectScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing entry: the screen is shown in place of the title menu. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientTickEvents.END_CLIENT_TICK.register(c -> {
                if (c.field_1755 instanceof BlazeMainMenu) c.method_1507(new ServerSelectScreen());
            });
        }
    }

    @Test
    void eachButtonConnectsToItsOwnServer() throws Exception {
        String out = HostRun.runWith(HostRun.withMod(game, Opener.class), game,
                "tick", "click 50 60", "click 350 170");
        assertTrue(out.contains("> click 50 60\n[connect] Play.firemc.fun:25565\n") && out.contains("> click 350 170\n[connect] 2b2t.org:25565\n"), out);
    }
}
