package org.alrolin.blazexclient;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The HUD editor, opened with J in a world as a player does. */
public class HudEditorScreenTest {
    @TempDir
    Path dir;

    @Test
    void jOpensTheEditorAndItsCentreButtonOpensTheModMenu() throws Exception {
        String out = HostRun.run(dir, "join", "key 74", "tick", "state", "click 213 120", "state");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.HudEditorScreen"), out);
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.gui.BlazexModScreen"), out);
    }

    @Test
    void theFourButtonsBesideTheCentreOpenCapesHueServersAndScreenshots() throws Exception {
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 133 120", "state", "key 256", "key 74", "tick",
                "click 173 120", "state", "key 256", "key 74", "tick", "click 253 120", "state", "key 256", "key 74",
                "tick", "click 293 120", "state");
        String pkg = "screen: org.alrolin.blazexclient.client.";
        assertTrue(out.contains(pkg + "cosmetics.CapeSelectionScreen\n") && out.contains(pkg + "gui.TintSettingsScreen\n")
                && out.contains(pkg + "gui.ServerSelectScreen\n") && out.contains(pkg + "gui.ScreenPreviewScreen\n"), out);
    }

    @Test
    void aDraggedHudSnapsToTheGridIsSavedRightClickOpensItsConfigAndRResetsIt() throws Exception {
        // The compass (200x24 at 0,0) grabbed at (100,12) and dropped at (147,58) lands on (47,46),
        // which the 20-pixel grid snaps to (40,40).
        String out = HostRun.run(dir, "join", "key 74", "tick", "drag 100 12 147 58", "click 140 50 1", "state");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen"), out);
        // after a restart the saved position (read back by Gson as 40.0) places it; R puts it at (10,10)
        String again = HostRun.run(dir, "join", "render", "key 74", "tick", "click 140 50", "key 82", "render");
        String before = again.substring(again.indexOf("> render"), again.indexOf("> key 74"));
        assertTrue(before.contains("fill (40.0,40.0) (240.0,64.0) #7F000000"), before);
        assertTrue(again.substring(again.lastIndexOf("> render")).contains("fill (10.0,10.0) (210.0,34.0) #7F000000"), again);
    }
}
