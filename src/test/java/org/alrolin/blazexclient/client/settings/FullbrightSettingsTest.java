/*
 * Covers the Fullbright setting three ways. Its card toggles night vision on and off, as shown in
 * the state output. With Fullbright off, night vision given by another mod's tick listener stays.
 * An empty fullbright.json keeps Fullbright off and does not stop the zoom settings loading after
 * it.
 */
package org.alrolin.blazexclient.client.settings;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FullbrightSettingsTest {
    @TempDir
    Path dir;

    @Test
    void cardGivesNightVisionOnTickAndTakesItAwayAgain() throws Exception {
        // (305, 46) is on the drawn left half of the Fullbright card.
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 305 46", "tick", "state", "render", "click 305 46", "tick", "state");
        // Splitting at the second state echo lets each assertion see only its own state dump.
        int second = out.lastIndexOf("> state");
        assertTrue(out.substring(out.indexOf("> state"), second).contains("night_vision"), out);
        assertFalse(out.substring(second).contains("night_vision"), out);
        // Toggling the card must create fullbright.json. Its contents are not read.
        assertTrue(Files.exists(dir.resolve("config/feather_remake/fullbright.json")));
    }

    /** The player drinks a potion of night vision once in the world (the stand-in host has no potions). */
    public static class NightVisionPotion implements ClientModInitializer {
        /**
         * Set from method_6092's result, so the listener keeps trying each tick until the call
         * returns true and then stops.
         */
        private boolean drunk;

        @Override
        public void onInitializeClient() {
            ClientTickEvents.END_CLIENT_TICK.register(client -> {
                // Does nothing while field_1724 is null.
                if (client.field_1724 == null || drunk) return;
                // The 3600 passed here is the duration the test later expects in the state output.
                drunk = client.field_1724.method_6092(new class_1293(class_1294.field_5925, 3600, 0, false, true));
            });
        }
    }

    @Test
    void withFullbrightOffAPotionsNightVisionStays() throws Exception {
        // The run includes NightVisionPotion as a mod. With Fullbright off, its effect must still
        // be there after the ticks.
        String out = HostRun.runWith(HostRun.withMod(dir, NightVisionPotion.class), dir, "join", "tick 3", "state");
        assertTrue(out.substring(out.lastIndexOf("> state")).contains("night_vision, Duration: 3600"), out);
    }

    @Test
    void anEmptyFileKeepsFullbrightOffAndTheConfigsAfterItLoad() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_remake"));
        // An empty file is written so that parsing finds no content.
        Files.writeString(dir.resolve("config/feather_remake/fullbright.json"), "");
        Path zoom = Files.createDirectories(dir.resolve("config/config/feather_remake")).resolve("zoom_settings.json");
        Files.writeString(zoom, "{\"enabled\":true,\"smoothCamera\":false,\"targetZoom\":3.0,\"zoomSpeed\":0.5,"
                + "\"zoomStep\":0.1,\"zoomSensitivity\":5.0}");
        String out = HostRun.run(dir, "join", "tick", "state");
        assertFalse(out.substring(out.lastIndexOf("> state")).contains("night_vision"), out);
        // The zoom file was written compactly as "targetZoom":3.0, so finding "targetZoom": 3.0
        // with a space shows the client loaded it and saved it again with the value kept.
        assertTrue(Files.readString(zoom).contains("\"targetZoom\": 3.0"), Files.readString(zoom));
    }
}
