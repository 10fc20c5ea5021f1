/*
 * Each test starts the mod in a separate JVM through HostRun, sends it typed commands, and checks
 * the text the process printed. Key numbers are GLFW key codes: 67 is C, 86 is V, 80 is P, 75 is
 * K, 74 is J and 256 is Escape.
 */
package org.alrolin.blazexclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's start (J1, J2), its configs over a restart (J3) and its crash handling (J4). */
class BlazexclientTest {
    /**
     * JUnit makes a fresh directory for each test, so settings never pass from one test to
     * another; runs within the same test share it.
     */
    @TempDir
    Path game;

    @Test
    void startPassesTheIntegrityCheckAndRegistersEveryKeyBinding() throws Exception {
        Path zoom = game.resolve("config/config/feather_remake/zoom_settings.json");
        Files.createDirectories(zoom.getParent());
        // Zoom is enabled with its smooth camera before the start, so holding C shows "smooth
        // camera: true".
        Files.writeString(zoom, "{\"enabled\":true,\"smoothCamera\":true}");
        // Escape closes the waypoint screen that K opened, so that J can then open the HUD editor.
        String out = HostRun.run(game, "join", "hold 67", "tick", "state", "release 67", "hold 86", "tick", "state",
                "release 86", "key 80", "tick", "key 75", "tick", "state", "key 256", "key 74", "tick", "state");
        assertTrue(out.contains("initialization complete."), out);
        assertTrue(out.contains("smooth camera: true"), "C zooms");
        assertTrue(out.contains("perspective: third_person_back"), "V frees the camera");
        assertTrue(out.contains("[iris] shaders enabled="), "P toggles motion blur");
        // the bundled motion-blur pack is copied to shaderpacks/, chosen in Iris's config and loaded
        assertTrue(Files.exists(game.resolve("shaderpacks/feather_motion_blur.zip")));
        assertTrue(Files.readString(game.resolve("config/iris.properties")).contains("shaderPack=feather_motion_blur.zip"));
        assertTrue(out.contains("[iris] loaded shader pack feather_motion_blur.zip"), out);
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.waypoint.WaypointScreen"), "K");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.HudEditorScreen"), "J");
    }

    /** The player's cinematic camera, turned on with the game's own key (which the stand-in host lacks). */
    public static class CinematicCamera implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            // Turns the game's smooth camera on once the client has started, before any command
            // runs.
            ClientLifecycleEvents.CLIENT_STARTED.register(client -> client.field_1690.field_1914 = true);
        }
    }

    @Test
    void zoomLeavesTheGamesSmoothCameraAsItFoundIt() throws Exception {
        String out = HostRun.runWith(HostRun.withMod(game, CinematicCamera.class), game,
                "join", "tick", "hold 67", "tick", "release 67", "tick 2", "state");
        // Only the output from the last state onward counts, so the value shown while zooming
        // cannot satisfy the check.
        assertTrue(out.substring(out.lastIndexOf("> state")).contains("smooth camera: true"), out);
    }

    @Test
    void metadataThatDiffersShowsTheErrorScreenAndRegistersNothing() throws Exception {
        Path mod = Files.createDirectories(game.resolve("tampered"));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fabric.mod.json")) {
            // Only the version string differs from the real metadata; this copy goes on the class
            // path ahead of the test classes.
            Files.writeString(mod.resolve("fabric.mod.json"),
                    new String(in.readAllBytes()).replace("\"10.0\"", "\"10.0.0\""));
        }
        String out = HostRun.runWith(mod + File.pathSeparator + System.getProperty("java.class.path"), game,
                "tick", "render", "state", "join", "key 74", "tick", "state");
        assertTrue(out.contains("Your blazeX client mod has been tampered with!"), out);
        assertFalse(out.contains("Tampered author"), "the author is the expected one");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.gui.TitleScreenError"));
        assertFalse(out.contains("initialization complete."));
        assertFalse(out.contains("HudEditorScreen"), "J opens nothing");
        // The eight default game bindings appear alone when the mod registered none of its own.
        assertTrue(out.contains("keys: [key.attack, key.use, key.forward, key.left, key.back, key.right, key.jump, key.sneak]"),
                "no key binding of the mod exists");
    }

    @Test
    void configsAreSavedOnStopAndHudConfigsReadOnStart() throws Exception {
        // A run with no commands starts and quits, which writes the configs and creates the HUD
        // files.
        HostRun.run(game);
        Path compass = game.resolve("config/feather_huds/compass_hud.json");
        assertTrue(Files.exists(game.resolve("config/feather_remake/hit_color.json")));
        String shown = HostRun.run(game, "join", "render");
        // The compass draws "S" as its text while it is enabled.
        assertTrue(shown.contains("\"S\""), "the compass is on by default");
        // Setting enabled to false in the saved compass file and starting again must hide it.
        Files.writeString(compass, Files.readString(compass).replaceAll("\"enabled\": true", "\"enabled\": false"));
        String hidden = HostRun.run(game, "join", "render");
        assertFalse(hidden.contains("\"S\""), hidden);
    }

    @Test
    void anUncaughtExceptionShowsTheCrashScreen() throws Exception {
        // The host throws an exception carrying the message boom, and the crash screen must appear
        // and show that message.
        String out = HostRun.run(game, "throw boom", "tick", "state", "render");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.gui.CrashScreen"), out);
        assertTrue(out.contains("boom"));
    }
}
