package org.alrolin.blazexclient.client.cosmetics.skins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Skins (J39), offline, reached from the cape screen: a dropped PNG applied, kept in skin_selections.json. */
class SkinSelectionScreenTest {
    @TempDir
    Path game;

    @Test
    void droppedPngIsAppliedSavedAndSelectedOnTheNextStart() throws Exception {
        Path png = game.resolve("my skin.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
        Path text = Files.writeString(game.resolve("notes.txt"), "not a skin");
        // J, the HUD editor's cosmetics button, the cape screen's skins button; Apply, then Back, in a large window
        String out = HostRun.runLarge(game, "join", "key 74", "tick", "click 400 270", "click 350 289", "drop " + text,
                "render", "drop " + png, "click 250 230", "render", "click 250 495", "state");
        String applied = out.substring(out.lastIndexOf("> render"));
        assertTrue(out.substring(0, out.lastIndexOf("> render")).contains("\"Please drop a PNG file.\""), out);
        assertTrue(applied.contains(" Skin applied successfully!\""), out);
        // "← Back" returns to the cape screen
        assertTrue(applied.contains("screen: org.alrolin.blazexclient.client.cosmetics.CapeSelectionScreen"), applied);
        String saved = Files.readString(game.resolve("config/feather_remake/skins/skin_selections.json"));
        assertTrue(saved.contains(": \"feather_remake:skins/custom/custom_"), saved);
        // after a restart still selected; then Reset to Default and Apply Default save the game's default skin
        String again = HostRun.runLarge(game, "join", "key 74", "tick", "click 400 270", "click 350 289", "render",
                "click 250 266", "click 250 230");
        assertTrue(again.contains("\"Custom Skin\""), again);
        saved = Files.readString(game.resolve("config/feather_remake/skins/skin_selections.json"));
        assertTrue(saved.contains(": \"minecraft:textures/entity/player/wide/steve.png\""), saved);
    }
}
