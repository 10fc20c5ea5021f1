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

/** The Modrinth browser (J31), reached from the title menu's resource-pack button; offline, so no results. */
class ModrinthDownloaderScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing title-screen replacement: the menu is shown where the game shows its title screen. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientTickEvents.END_CLIENT_TICK.register(c -> {
                if (c.field_1755 instanceof class_442) c.method_1507(new BlazeMainMenu());
            });
        }
    }

    @Test
    void opensFromTheMenuFetchesAndSwitchesTabs() throws Exception {
        Path mod = Files.createDirectories(game.resolve("opener"));
        Files.writeString(mod.resolve("fabric.mod.json"),
                "{\"id\":\"opener\",\"entrypoints\":{\"client\":[\"" + Opener.class.getName() + "\"]}}");
        String out = HostRun.runWith(System.getProperty("java.class.path") + File.pathSeparator + mod, game,
                "tick", "click 353 17", "render", "click 280 55", "render");
        String opened = out.substring(out.indexOf("> render"), out.lastIndexOf("> render"));
        String switched = out.substring(out.lastIndexOf("> render"));
        assertTrue(opened.contains("fill (20.0,45.0) (120.0,65.0) #FF0077FF") && opened.contains("\"Loading...\""), out);
        assertTrue(switched.contains("fill (230.0,45.0) (330.0,65.0) #FF0077FF"), switched);
        assertTrue(switched.contains("fill (20.0,45.0) (120.0,65.0) #FF333333"), switched);
    }
}
