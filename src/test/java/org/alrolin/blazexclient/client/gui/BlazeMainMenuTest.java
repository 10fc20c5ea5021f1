/*
 * Walks the title menu headlessly: each button is clicked after a tick and the opened screen's
 * class is dumped with state. Two Escape presses then return to the menu before the next button,
 * and the last button, quit, schedules a stop.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The title menu (J30). */
class BlazeMainMenuTest {
    @TempDir
    Path game;

    @Test
    void eachButtonOpensItsScreenAndQuitStopsTheGame() throws Exception {
        List<String> commands = new ArrayList<>();
        // singleplayer, multiplayer, options, mod menu, resource packs, Mod Menu, Replay Mod, then quit
        for (String xy : new String[] {"60 80", "60 120", "409 17", "381 17", "353 17", "325 17", "297 17", "60 155"}) {
            commands.addAll(List.of("tick", "click " + xy, "state", "key 256", "key 256"));
        }
        String out = HostRun.run(game,
                commands.toArray(String[]::new));
        // Keeps only the class names after "screen: ", in order, so the list lines up with the
        // clicked positions one by one.
        List<String> screens = out.lines().filter(l -> l.startsWith("screen: ")).map(l -> l.substring(8)).toList();
        // The last entry is the title menu itself, because quit schedules a stop instead of
        // opening a screen.
        assertEquals(List.of("net.minecraft.class_526", "net.minecraft.class_500", "net.minecraft.class_429",
                BlazexModScreen.class.getName(), WebpLibraryInstallerScreen.class.getName(),
                "com.terraformersmc.modmenu.gui.ModsScreen", "com.replaymod.replay.gui.screen.GuiReplayViewer$1",
                BlazeMainMenu.class.getName()), screens, out);
        // Mod Menu logs which screen it was opened from.
        assertTrue(out.contains("[modmenu] mods screen opened from BlazeMainMenu"));
        assertTrue(out.contains("[client] stop scheduled"));
    }
}
