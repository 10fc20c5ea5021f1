package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Modrinth browser (J31), reached from the title menu's resource-pack button; offline, so no results. */
class ModrinthDownloaderScreenTest {
    @TempDir
    Path game;

    @Test
    void opensFromTheMenuFetchesAndSwitchesTabs() throws Exception {
        String out = HostRun.run(game,
                "tick", "click 353 17", "render", "click 280 55", "render");
        String opened = out.substring(out.indexOf("> render"), out.lastIndexOf("> render"));
        String switched = out.substring(out.lastIndexOf("> render"));
        assertTrue(opened.contains("fill (20.0,45.0) (120.0,65.0) #FF0077FF") && opened.contains("\"Loading...\""), out);
        assertTrue(switched.contains("fill (230.0,45.0) (330.0,65.0) #FF0077FF"), switched);
        assertTrue(switched.contains("fill (20.0,45.0) (120.0,65.0) #FF333333"), switched);
    }
}
