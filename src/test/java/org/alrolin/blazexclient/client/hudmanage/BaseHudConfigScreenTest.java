package org.alrolin.blazexclient.client.hudmanage;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A HUD's config screen, opened by right-clicking the HUD in the editor or from its mod-menu card. */
public class BaseHudConfigScreenTest {
    @TempDir
    Path dir;

    @Test
    void theXSliderMovesTheHudAndDoneSavesAndReturnsToTheEditor() throws Exception {
        // the X slider's middle (value 127 of 255); then scrolled to the bottom, Done
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 30 20 1", "click 213 76",
                "scroll 200 120 -50", "click 330 160", "state", "render");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.HudEditorScreen"), out);
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("fill (127.0,0.0) (327.0,24.0) #7F000000"), out);
        assertTrue(Files.readString(dir.resolve("config/feather_huds/compass_hud.json")).contains("\"x\": 127"));
    }

    @Test
    void aHudSwitchedOnInItsConfigScreenIsDrawnOnTheNextRender() throws Exception {
        // the CPS card's right half opens its config screen; its "Enabled" switch; Esc
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "click 250 226", "type CPS",
                "render", "click 150 45", "render", "click 370 200", "key 256", "render");
        assertFalse(out.substring(0, out.indexOf("> click 370 200")).contains("\"CPS: 0 | 0\""), out);
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("\"CPS: 0 | 0\""), out);
    }

    @Test
    void aClickInTheGapBetweenTwoScrolledSwitchesTogglesNeither() throws Exception {
        // scrolled 20 down, y 195 lies between "Enabled" (now 170-190) and "Visible" (200-220), where
        // "Enabled" lay before the scroll; Esc, and the compass is still drawn
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 30 20 1", "scroll 200 120 -1", "render",
                "click 200 195", "key 256", "render");
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("fill (0.0,0.0) (200.0,24.0) #7F000000"), out);
    }

    @Test
    void anImportThatEnablesTheHudDrawsItOnTheNextRender() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_remake/exports"));
        Files.writeString(dir.resolve("config/feather_remake/exports/cps_hud_export.json"),
                "{\"elementId\":\"cps_hud\",\"version\":1,\"values\":{\"enabled\":true}}");
        // the CPS card's right half opens its config screen; scrolled to the bottom, "Import Settings"; Esc
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "click 250 226", "type CPS",
                "render", "click 150 45", "scroll 200 120 -50", "click 200 110", "key 256", "render");
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("\"CPS: 0 | 0\""), out);
    }
}
