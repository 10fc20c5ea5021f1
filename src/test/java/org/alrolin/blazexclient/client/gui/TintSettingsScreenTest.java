package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Button hue and logo (J36): the hue screen, reached from the HUD editor's fc button, and the logo picker it opens. */
class TintSettingsScreenTest {
    @TempDir
    Path game;

    @Test
    void hueAndLogoAreSavedAndSurviveARestart() throws Exception {
        // hue slider, Done (back to the editor), the hue screen again, Select Logo, the third logo
        String out = HostRun.run(game, "join", "key 74", "tick", "click 173 120", "click 163 70", "click 213 130",
                "state", "click 173 120", "click 213 100", "render", "click 213 140", "state");
        assertTrue(out.contains("> state\nscreen: org.alrolin.blazexclient.HudEditorScreen\n")
                && out.contains("> state\nscreen: none\n"), out);
        String again = HostRun.run(game, "join", "key 74", "tick", "click 173 120", "render");
        assertTrue(again.contains("\"Adjust Button Hue\"") && again.contains("hueshift:textures/gui/color.png_0_239"), again);
        String tint = Files.readString(game.resolve("config/feather_remake/tint.json"));
        assertTrue(tint.contains("\"hue\": 0.239"), tint);
        String logo = Files.readString(game.resolve("config/feather_remake/feather_remake.json"));
        assertTrue(logo.contains("\"logoIndex\": 2"), logo);
    }

    @Test
    void theHueTextureIsMadeWhereTheSystemWritesDecimalCommas() throws Exception {
        // German settings write 0.239 as 0,239; the hue slider's texture still gets its own id
        String out = HostRun.runInLocale("de", "DE", game, "join", "key 74", "tick", "click 173 120", "click 163 70", "render");
        assertTrue(out.contains("hueshift:textures/gui/color.png_0_239"), out);
    }
}
