package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod list button of the mod menu's sidebar: Mod Menu's list, or the error screen when it cannot open. */
public class ErrorScreenTest {
    @TempDir
    Path game;

    @Test
    void theModListButtonOpensModMenusList() throws Exception {
        String out = HostRun.run(game, "join", "key 74", "tick", "click 213 120", "click 22 144", "state");
        assertTrue(out.contains("[modmenu] mods screen opened from BlazexModScreen"), out);
        assertTrue(out.contains("screen: com.terraformersmc.modmenu.gui.ModsScreen"), out);
    }

    @Test
    void aModMenuThatCannotBeLoadedShowsTheErrorScreen() throws Exception {
        Path broken = Files.createDirectories(game.resolve("broken/com/terraformersmc/modmenu/gui"));
        Files.write(broken.resolve("ModsScreen.class"), new byte[] {0});
        String out = HostRun.runWith(game.resolve("broken") + File.pathSeparator + System.getProperty("java.class.path"),
                game, "join", "key 74", "tick", "click 213 120", "click 22 144", "state", "render", "key 256", "state");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.gui.ErrorScreen"), out);
        assertTrue(out.contains("\"Mods screen is not available.\""), out);
        // Esc goes back to the mod menu the error screen was opened from.
        assertTrue(out.substring(out.lastIndexOf("> state")).contains("screen: org.alrolin.blazexclient.client.gui.BlazexModScreen"), out);
    }
}
