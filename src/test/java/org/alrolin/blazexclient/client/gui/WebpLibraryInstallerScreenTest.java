/*
 * Serves a catalogue holding a small jar at a Maven-style path and lets the installer screen
 * download it. It then checks that the jar reached the game's mods folder byte for byte.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The WebP installer (J32): with no WebP reader on the class path, the title menu's resource-pack button shows it. */
class WebpLibraryInstallerScreenTest {
    @TempDir
    Path game;
    /**
     * The catalogue is the served root and is kept apart from the game directory, so only a
     * download can put the jar into mods.
     */
    @TempDir
    Path catalogue;

    @Test
    void downloadsItsJarIntoMods() throws Exception {
        Path jar = catalogue.resolve("maven/com/twelvemonkeys/imageio/imageio-webp/3.12.0/imageio-webp-3.12.0.jar");
        Files.createDirectories(jar.getParent());
        // The content only has to match byte for byte after the download.
        Files.write(jar, new byte[] {'P', 'K', 3, 4, 20, 0});
        String out = HostRun.runServed(catalogue, false, game,
                "tick", "click 353 17", "state", "render", "click 213 170", "await Restart Minecraft");
        assertTrue(out.contains("screen: " + WebpLibraryInstallerScreen.class.getName()), out);
        // The transcript must hold both the missing-decoder message and the success message, so
        // the screen reached the end of its install.
        assertTrue(out.contains(" \"WebP decoding not available.\"") && out.contains(" \"WebP library installed successfully!\""), out);
        assertArrayEquals(Files.readAllBytes(jar), Files.readAllBytes(game.resolve("mods/imageio-webp-3.12.0.jar")));
    }
}
