package org.alrolin.blazexclient.client.cosmetics.skins;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Skins (J39), offline: a dropped PNG applied, kept in skin_selections.json. Nothing in the mod opens the screen. */
class SkinSelectionScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing entry: the skin screen opens when the player joins a world. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> client.method_1507(new SkinSelectionScreen(null)));
        }
    }

    @Test
    void droppedPngIsAppliedSavedAndSelectedOnTheNextStart() throws Exception {
        Path png = game.resolve("my skin.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", png.toFile());
        Path text = Files.writeString(game.resolve("notes.txt"), "not a skin");
        String classPath = HostRun.withMod(game, Opener.class);
        String out = HostRun.runWith(classPath, game, "join", "drop " + text, "render", "drop " + png, "click 0 225", "render");
        assertTrue(out.substring(0, out.lastIndexOf("> render")).contains("\"Please drop a PNG file.\""), out);
        assertTrue(out.substring(out.lastIndexOf("> render")).contains(" Skin applied successfully!\""), out);
        String saved = Files.readString(game.resolve("config/feather_remake/skins/skin_selections.json"));
        assertTrue(saved.contains(": \"feather_remake:skins/custom/custom_"), saved);
        assertTrue(HostRun.runWith(classPath, game, "join", "render").contains("\"Custom Skin\""));
    }
}
