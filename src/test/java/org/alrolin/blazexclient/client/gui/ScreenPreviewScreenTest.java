package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import javax.imageio.ImageIO;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The screenshot gallery (J34), reached from the HUD editor's display button. */
class ScreenPreviewScreenTest {
    @TempDir
    Path game;

    @Test
    void listsTheScreenshotsNewestFirstAndOpensOne() throws Exception {
        Path shots = Files.createDirectories(game.resolve("screenshots"));
        String[] names = {"a.png", "b.png"};
        for (int i = 0; i < names.length; i++) {
            ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_ARGB), "png", shots.resolve(names[i]).toFile());
            Files.setLastModifiedTime(shots.resolve(names[i]), FileTime.fromMillis(1_000_000L * (i + 1)));
        }
        String out = HostRun.run(game, "join", "key 74", "tick", "click 293 120", "render", "click 90 75", "render");
        String listed = out.substring(out.indexOf("> render"), out.lastIndexOf("> render"));
        String opened = out.substring(out.lastIndexOf("> render"));
        int b = listed.indexOf("\"b.png\""), a = listed.indexOf("\"a.png\"");
        assertTrue(0 <= b && b < a && listed.contains("border (11.0,29.0)"), out);
        // the first (newest) shown over the whole screen
        assertTrue(opened.contains("texture (0.0,0.0) (426.0,240.0) screenshotgallery:screenshot/b.png_"), opened);
        // thumbnail and full view each show the whole 16x9 image scaled, not a cut of the drawn size
        assertFalse(out.matches("(?s).*screenshotgallery:\\S+ from .*"), out);
    }

    @Test
    void theWheelScrollsAGalleryTallerThanTheScreen() throws Exception {
        Path shots = Files.createDirectories(game.resolve("screenshots"));
        for (String name : new String[] {"a.png", "b.png", "c.png", "d.png", "e.png", "f.png"}) {
            ImageIO.write(new BufferedImage(16, 9, BufferedImage.TYPE_INT_ARGB), "png", shots.resolve(name).toFile());
        }
        // three rows of two; a notch down moves the rows up, a fifth of the way each frame
        String out = HostRun.run(game, "join", "key 74", "tick", "click 293 120", "scroll 200 120 -1", "render");
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("border (11.0,17.0)"), out);
    }
}
