package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_442;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The featured servers (J35). Nothing in the mod opens the screen. */
class ServerSelectScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing entry: the screen is shown where the game shows its title screen. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientTickEvents.END_CLIENT_TICK.register(c -> {
                if (c.field_1755 instanceof class_442) c.method_1507(new ServerSelectScreen());
            });
        }
    }

    @Test
    void eachButtonConnectsToItsOwnServer() throws Exception {
        Path mod = Files.createDirectories(game.resolve("opener"));
        Files.writeString(mod.resolve("fabric.mod.json"),
                "{\"id\":\"opener\",\"entrypoints\":{\"client\":[\"" + Opener.class.getName() + "\"]}}");
        String out = HostRun.runWith(System.getProperty("java.class.path") + File.pathSeparator + mod, game,
                "tick", "click 50 60", "click 350 170");
        assertTrue(out.contains("> click 50 60\n[connect] Play.firemc.fun:25565\n") && out.contains("> click 350 170\n[connect] 2b2t.org:25565\n"), out);
    }
}
