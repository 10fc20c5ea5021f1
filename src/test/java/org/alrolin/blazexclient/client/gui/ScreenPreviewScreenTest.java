package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The screenshot gallery (J34). Nothing in the mod opens it. */
class ScreenPreviewScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing entry: the gallery is shown in place of the title menu. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientTickEvents.END_CLIENT_TICK.register(c -> {
                if (c.field_1755 instanceof BlazeMainMenu) c.method_1507(new ScreenPreviewScreen());
            });
        }
    }

    @Test
    void listsTheScreenshotsNewestFirstAndScrolls() throws Exception {
        Path shots = Files.createDirectories(game.resolve("screenshots"));
        String[] names = {"a.png", "b.png", "c.png", "d.png"};
        for (int i = 0; i < names.length; i++) {
            ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_ARGB), "png", shots.resolve(names[i]).toFile());
            Files.setLastModifiedTime(shots.resolve(names[i]), FileTime.fromMillis(1_000_000L * (i + 1)));
        }
        String out = HostRun.runWith(HostRun.withMod(game, Opener.class), game,
                "tick", "render", "scroll 100 100 -1", "render");
        String listed = out.substring(out.indexOf("> render"), out.lastIndexOf("> render"));
        String scrolled = out.substring(out.lastIndexOf("> render"));
        int d = listed.indexOf("\"d.png\""), c = listed.indexOf("\"c.png\""), b = listed.indexOf("\"b.png\"");
        assertTrue(0 <= d && d < c && c < b && b < listed.indexOf("\"a.png\"") && listed.contains("border (11.0,29.0)"), out);
        // 60 px per scroll step, eased by a fifth each frame: the grid moves up 12 px
        assertTrue(scrolled.contains("border (11.0,17.0)"), scrolled);
    }
}
