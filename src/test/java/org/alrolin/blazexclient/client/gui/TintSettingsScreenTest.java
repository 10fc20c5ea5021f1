package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Button hue and logo (J36): the hue screen and the logo picker it opens. Nothing in the mod opens the hue screen. */
class TintSettingsScreenTest {
    @TempDir
    Path game;

    /** Stands in for the missing entry: the hue screen is shown in place of the title menu. */
    public static class Opener implements ClientModInitializer {
        @Override
        public void onInitializeClient() {
            ClientTickEvents.END_CLIENT_TICK.register(c -> {
                if (c.field_1755 instanceof BlazeMainMenu) c.method_1507(new TintSettingsScreen(null));
            });
        }
    }

    @Test
    void hueAndLogoAreSavedToTheirConfigs() throws Exception {
        String out = HostRun.runWith(HostRun.withMod(game, Opener.class), game,
                "tick", "click 163 70", "click 150 160", "tick", "click 213 100", "render", "click 213 140", "state");
        assertTrue(out.contains("screen: net.minecraft.class_442"), out);
        String tint = Files.readString(game.resolve("config/feather_remake/tint.json"));
        assertTrue(tint.contains("\"hue\": 0.239"), tint);
        String logo = Files.readString(game.resolve("config/feather_remake/feather_remake.json"));
        assertTrue(logo.contains("\"logoIndex\": 2"), logo);
    }
}
