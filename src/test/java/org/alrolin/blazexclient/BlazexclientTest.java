package org.alrolin.blazexclient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod's start (J1, J2), its configs over a restart (J3) and its crash handling (J4). */
class BlazexclientTest {
    @TempDir
    Path game;

    @Test
    void startPassesTheIntegrityCheckAndRegistersEveryKeyBinding() throws Exception {
        Path zoom = game.resolve("config/config/feather_remake/zoom_settings.json");
        Files.createDirectories(zoom.getParent());
        Files.writeString(zoom, "{\"enabled\":true,\"smoothCamera\":true}");
        String out = HostRun.run(game, "join", "hold 67", "tick", "state", "release 67", "hold 86", "tick", "state",
                "release 86", "key 80", "tick", "key 75", "tick", "state", "key 256", "key 74", "tick", "state");
        assertTrue(out.contains("initialization complete."), out);
        assertTrue(out.contains("smooth camera: true"), "C zooms");
        assertTrue(out.contains("perspective: third_person_back"), "V frees the camera");
        assertTrue(out.contains("[iris] pass motion_blur enabled="), "P toggles motion blur");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.waypoint.WaypointScreen"), "K");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.HudEditorScreen"), "J");
    }

    @Test
    void metadataThatDiffersShowsTheErrorScreenAndRegistersNothing() throws Exception {
        Path mod = Files.createDirectories(game.resolve("tampered"));
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("fabric.mod.json")) {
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
        assertTrue(out.contains("keys: [key.attack, key.use, key.forward, key.left, key.back, key.right, key.jump, key.sneak]"),
                "no key binding of the mod exists");
    }

    @Test
    void configsAreSavedOnStopAndHudConfigsReadOnStart() throws Exception {
        HostRun.run(game);
        Path compass = game.resolve("config/feather_huds/compass_hud.json");
        assertTrue(Files.exists(game.resolve("config/feather_remake/hit_color.json")));
        String shown = HostRun.run(game, "join", "render");
        assertTrue(shown.contains("\"S\""), "the compass is on by default");
        Files.writeString(compass, Files.readString(compass).replaceAll("\"enabled\": true", "\"enabled\": false"));
        String hidden = HostRun.run(game, "join", "render");
        assertFalse(hidden.contains("\"S\""), hidden);
    }

    @Test
    void anUncaughtExceptionShowsTheCrashScreen() throws Exception {
        String out = HostRun.run(game, "throw boom", "tick", "state", "render");
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.gui.CrashScreen"), out);
        assertTrue(out.contains("boom"));
    }
}
