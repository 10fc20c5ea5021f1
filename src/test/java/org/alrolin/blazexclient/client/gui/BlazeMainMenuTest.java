package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_442;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The title menu (J30). Nothing in the mod opens it (ScreenMixin only skips it; the integrity branch never does). */
class BlazeMainMenuTest {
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
    void eachButtonOpensItsScreenAndQuitStopsTheGame() throws Exception {
        Path mod = Files.createDirectories(game.resolve("opener"));
        Files.writeString(mod.resolve("fabric.mod.json"),
                "{\"id\":\"opener\",\"entrypoints\":{\"client\":[\"" + Opener.class.getName() + "\"]}}");
        List<String> commands = new ArrayList<>();
        // singleplayer, multiplayer, options, mod menu, resource packs, Mod Menu, Replay Mod, then quit
        for (String xy : new String[] {"60 80", "60 120", "409 17", "381 17", "353 17", "325 17", "297 17", "60 155"}) {
            commands.addAll(List.of("tick", "click " + xy, "state", "key 256", "key 256"));
        }
        String out = HostRun.runWith(System.getProperty("java.class.path") + File.pathSeparator + mod, game,
                commands.toArray(String[]::new));
        List<String> screens = out.lines().filter(l -> l.startsWith("screen: ")).map(l -> l.substring(8)).toList();
        assertEquals(List.of("net.minecraft.class_526", "net.minecraft.class_500", "net.minecraft.class_429",
                BlazexModScreen.class.getName(), ModrinthDownloaderScreen.class.getName(),
                "com.terraformersmc.modmenu.gui.ModsScreen", "com.replaymod.replay.gui.screen.GuiReplayViewer$1",
                BlazeMainMenu.class.getName()), screens, out);
        assertTrue(out.contains("[modmenu] mods screen opened from BlazeMainMenu"));
        assertTrue(out.contains("[client] stop scheduled"));
    }
}
