package org.alrolin.blazexclient.client.cosmetics.skins;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Skins (J39), reached from the cape screen: a dropped PNG applied, kept in skin_selections.json (offline);
 * search, download and apply on the stand-in web server.
 */
class SkinSelectionScreenTest {
    @TempDir
    Path game;
    @TempDir
    Path catalogue;

    /** J, the HUD editor's cosmetics button, the cape screen's skins button, then the commands. */
    static String[] skins(String... then) {
        return Stream.concat(Stream.of("join", "key 74", "tick", "click 400 270", "click 350 289"), Stream.of(then))
                .toArray(String[]::new);
    }

    /** A player of the stand-in skin services, with a 64x64 skin; returns the skin file. */
    Path player(String name, String uuid) throws Exception {
        Path png = Files.createDirectories(catalogue.resolve("players")).resolve(name + ".png");
        Files.writeString(png.resolveSibling(name + ".json"), "{\"id\":\"" + uuid + "\"}");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
        return png;
    }

    @Test
    void aSearchListsTheServersPlayers() throws Exception {
        player("Notch", "069a79f444e94726a5befca90e38aaf5");
        player("Notorious", "11111111111111111111111111111111");
        player("Jeb_", "853c80ef3c3749fdaa49938b674adae6");
        String out = HostRun.runServed(catalogue, true, game, skins("click 230 158", "type not", "click 315 158",
                "await Found 2 players", "render"));
        String found = out.substring(out.lastIndexOf("> render"));
        assertTrue(found.contains(" \"Notch\"") && found.contains(" \"Notorious\"") && !found.contains("Jeb_"), found);
    }

    @Test
    void aDownloadedSkinIsSavedAndApplied() throws Exception {
        Path skin = player("Dream", "ec70bcaf702f4bb8b48d276fa52a780c");
        // Popular Skins lists Dream first; the mouse on it (a zero scroll moves it) for a frame, a click downloads;
        // then the mouse on Apply for a frame and a click applies
        String out = HostRun.runServed(catalogue, true, game, skins("click 260 194", "await Loaded popular skins",
                "scroll 690 122 0", "render", "click 690 122", "await Dream's skin ready", "scroll 250 230 0", "render",
                "click 250 230", "render"));
        assertTrue(out.substring(out.lastIndexOf("> render")).contains(" Skin applied successfully!\""), out);
        assertArrayEquals(Files.readAllBytes(skin),
                Files.readAllBytes(game.resolve("config/feather_remake/skins/downloaded/dream.png")));
        String saved = Files.readString(game.resolve("config/feather_remake/skins/skin_selections.json"));
        assertTrue(saved.contains(": \"feather_remake:skins/downloaded/dream.png\""), saved);
    }

    @Test
    void aNameTheServerDoesNotKnowEndsInTheScreensFailure() throws Exception {
        player("Dream", "ec70bcaf702f4bb8b48d276fa52a780c");
        // a search for it finds nobody; Technoblade, second of the popular skins, is not on the server
        String out = HostRun.runServed(catalogue, true, game, skins("click 230 158", "type zed", "click 315 158",
                "await No players found", "click 260 194", "await Loaded popular skins", "scroll 690 150 0", "render",
                "click 690 150", "await Download failed"));
        assertTrue(out.contains(" \"No players found\"") && out.contains(" Download failed\""), out);
        assertFalse(Files.exists(game.resolve("config/feather_remake/skins/downloaded/technoblade.png")));
    }

    @Test
    void aSelectionsFileCutShortLeavesTheStartWhole() throws Exception {
        Path file = Files.createDirectories(game.resolve("config/feather_remake/skins")).resolve("skin_selections.json");
        Files.writeString(file, "{\"enabled\": true, \"skinSelections\": {");
        String out = HostRun.runLarge(game, skins("state"));
        assertTrue(out.contains("initialization complete.") && out.contains("screen: " + SkinSelectionScreen.class.getName()), out);
    }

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
