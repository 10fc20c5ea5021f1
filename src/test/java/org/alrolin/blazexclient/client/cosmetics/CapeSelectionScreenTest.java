package org.alrolin.blazexclient.client.cosmetics;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Capes (J38). Nothing in the mod opens the cape screen. */
class CapeSelectionScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing entry: the cape screen opens when the player joins a world. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.method_1507(new CapeSelectionScreen()));
        }
    }

    @Test
    void pickedCapeAndSwitchAreSavedAndReadOnTheNextStart() throws Exception {
        String classPath = HostRun.withMod(game, Opener.class);
        HostRun.runWith(classPath, game, "join", "click 157 45", "click 318 210");
        String cape = Files.readString(game.resolve("config/feather_remake/cape.json"));
        assertTrue(cape.contains("\"selectedCapeIndex\": 2") && cape.contains("\"capeEnabled\": false"), cape);
        String out = HostRun.runWith(classPath, game, "join", "render");
        assertTrue(out.contains("\"Cape 3\""), out);
    }
}
