/*
 * Tests the Modrinth browser against a local web server whose answers come from files in the
 * catalogue folder. project writes a project into that folder, and browser prefixes the clicks
 * that reach the browser from the title menu. Each test then lists, searches, selects, installs or
 * delays projects and checks the dumped frames and the files left in the game folder. Slices of
 * output between command echoes such as "> click 175 55" tie each assertion to one step.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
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
 * The Modrinth browser (J31) on the stand-in web server, reached from the title menu's resource-pack button
 * through the WebP installer (J32), as a player without WebP support reaches it.
 */
class ModrinthDownloaderScreenTest {
    /** Title menu → resource packs → Install WebP Support → Restart Minecraft → the browser, then the commands. */
    static String[] browser(String... then) {
        // The same spot is clicked twice: first Install WebP Support, then, once its text appears,
        // Restart Minecraft.
        return Stream.concat(Stream.of("tick", "click 353 17", "click 213 170", "await Restart Minecraft", "click 213 170"),
                Stream.of(then)).toArray(String[]::new);
    }

    @TempDir
    Path game;
    @TempDir
    Path catalogue;

    /** A catalogue project with one version "TITLE 1.0" holding one file. */
    static void project(Path catalogue, String id, String title, String type, String file) throws Exception {
        // The version folder is "v" plus the id, so sodium's folder is vsodium, the one the cut
        // test writes into.
        Path version = Files.createDirectories(catalogue.resolve("modrinth/" + id + "/v" + id));
        // project.json sits beside the version folder, in modrinth/<id>, and its project_type
        // decides the tab, mod or shader.
        Files.writeString(version.resolveSibling("project.json"), "{\"title\":\"" + title + "\",\"description\":\"About "
                + title + "\",\"author\":\"someone\",\"project_type\":\"" + type + "\"}");
        Files.writeString(version.resolve("version.json"),
                "{\"name\":\"" + title + " 1.0\",\"loaders\":[\"fabric\"],\"game_versions\":[\"1.21.8\"]}");
        Files.writeString(version.resolve(file), title + " bytes");
        // Every call writes the same WebP jar on the catalogue's Maven-style path, and later calls
        // simply overwrite it.
        Path webp = catalogue.resolve("maven/com/twelvemonkeys/imageio/imageio-webp/3.12.0/imageio-webp-3.12.0.jar");
        Files.createDirectories(webp.getParent());
        Files.writeString(webp, "webp jar");
    }

    @Test
    void listsATabsProjectsAndASearchNarrowsThem() throws Exception {
        project(catalogue, "sodium", "Sodium", "mod", "sodium.jar");
        project(catalogue, "lithium", "Lithium", "mod", "lithium.jar");
        project(catalogue, "bsl", "BSL Shaders", "shader", "bsl.zip");
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "png", catalogue.resolve("modrinth/sodium/icon.png").toFile());
        // Awaiting the modicon texture name makes sure the Sodium icon was loaded and drawn before
        // the tab changes.
        String out = HostRun.runServed(catalogue, false, game, browser(
                "await feather_remake:modicon_", "click 175 55", "await \"BSL Shaders\"", "click 70 55", "await \"Lithium\"",
                "click 213 32", "type sod", "render"));
        String mods = out.substring(0, out.indexOf("> click 175 55"));
        String shaders = out.substring(out.indexOf("> click 175 55"), out.indexOf("> click 70 55"));
        // The search box at (213, 32) took "sod", so only Sodium is left in the last frame.
        String search = out.substring(out.lastIndexOf("> render"));
        assertTrue(mods.contains("\"Lithium\"") && mods.contains("\"Sodium\"") && !mods.contains("BSL"), out);
        // The 16x16 icon is drawn into the 40x40 box from (25,130) to (65,170).
        assertTrue(mods.contains("(25.0,130.0) (65.0,170.0) feather_remake:modicon_"), mods);
        assertTrue(shaders.contains("\"BSL Shaders\"") && !shaders.contains("\"Sodium\""), shaders);
        assertTrue(search.contains("\"Sodium\"") && !search.contains("\"Lithium\""), search);
    }

    @Test
    void aProjectsVersionsShowAndInstallWritesItsFile() throws Exception {
        project(catalogue, "sodium", "Sodium", "mod", "sodium-0.6.jar");
        project(catalogue, "bsl", "BSL Shaders", "shader", "bsl-v9.zip");
        // (100, 95) is the first list row, (372, 180) is Install, and (135, 146) is the confirm
        // screen's button that goes ahead.
        String out = HostRun.runServed(catalogue, false, game, browser(
                "await \"Sodium\"", "click 100 95", "await \"Sodium 1.0\"", "click 372 180", "state", "click 135 146",
                "await Successfully installed", "click 175 55", "await \"BSL Shaders\"", "click 100 95",
                "await \"BSL Shaders 1.0\"", "click 372 180", "click 135 146", "await Successfully installed bsl"));
        // The state after Install shows the confirm screen's class.
        assertTrue(out.contains(" \"Sodium 1.0\"") && out.contains("screen: net.minecraft.class_410"), out);
        // back from the confirm screen, the browser is laid out again and keeps the selected project
        String back = out.substring(out.indexOf("> click 135 146"), out.indexOf("> click 175 55"));
        assertTrue(back.contains(" \"Sodium 1.0\""), back);
        assertEquals("Sodium bytes", Files.readString(game.resolve("mods/sodium-0.6.jar")));
        assertEquals("BSL Shaders bytes", Files.readString(game.resolve("shaderpacks/bsl-v9.zip")));
        // The shader zip goes to shaderpacks/ and not to mods/.
        assertFalse(Files.exists(game.resolve("mods/bsl-v9.zip")));
    }

    @Test
    void aTabClickedWhileTheListStillLoadsShowsThatTabsProjects() throws Exception {
        project(catalogue, "sodium", "Sodium", "mod", "sodium.jar");
        project(catalogue, "bsl", "BSL Shaders", "shader", "bsl.zip");
        // The delay file slows sodium's answer, so the click on the shader tab at (175, 55) comes
        // while the mod list is still loading.
        Files.writeString(catalogue.resolve("modrinth/sodium/delay"), "1000");
        String out = HostRun.runServed(catalogue, false, game, browser(
                "wait 300", "click 175 55", "await \"BSL Shaders\"", "wait 1000", "tick", "render"));
        String shaders = out.substring(out.lastIndexOf("> render"));
        // After the late mod answer has arrived and a tick has passed, the shader tab still shows
        // only its own project.
        assertTrue(shaders.contains("\"BSL Shaders\"") && !shaders.contains("\"Sodium\""), out);
    }

    @Test
    void theVersionsShownAreTheLastSelectedProjectsThoughAnEarlierAnswerComesLater() throws Exception {
        project(catalogue, "sodium", "Sodium", "mod", "sodium.jar");
        project(catalogue, "lithium", "Lithium", "mod", "lithium.jar");
        // Lithium is listed first at (100, 95) and Sodium second at (100, 150). Sodium is
        // therefore selected first, and its slow versions answer arrives after Lithium's.
        Files.writeString(catalogue.resolve("modrinth/sodium/delay"), "1000");
        String out = HostRun.runServed(catalogue, false, game, browser(
                "await \"Sodium\"", "click 100 150", "click 100 95", "await \"Lithium 1.0\"", "wait 1000", "tick", "render"));
        String details = out.substring(out.lastIndexOf("> render"));
        assertTrue(details.contains("\"Lithium 1.0\"") && !details.contains("\"Sodium 1.0\""), out);
    }

    @Test
    void aDownloadCutShortLeavesNoFileAndSaysItFailed() throws Exception {
        project(catalogue, "sodium", "Sodium", "mod", "sodium-0.6.jar");
        // The .cut file beside the jar makes the download end early.
        Files.writeString(catalogue.resolve("modrinth/sodium/vsodium/sodium-0.6.jar.cut"), "4");
        String out = HostRun.runServed(catalogue, false, game, browser(
                "await \"Sodium\"", "click 100 95", "await \"Sodium 1.0\"",
                "click 372 180", "click 135 146", "await Download failed"));
        assertTrue(out.contains("Download failed: ") && !out.contains("Successfully installed"), out);
        // No partial jar may stay in mods/ after the failure.
        assertFalse(Files.exists(game.resolve("mods/sodium-0.6.jar")));
    }
}
