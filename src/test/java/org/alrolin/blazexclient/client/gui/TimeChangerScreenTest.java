/*
 * Turns the time changer on from its screen, picks night and presses Done. It then parses the
 * timechanger.json that Done wrote and checks both saved values.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class TimeChangerScreenTest {
    @TempDir
    Path dir;

    @Test
    void enabledAndNightAreSavedOnDone() throws Exception {
        // The card's right half opens the screen: Enabled, Set Night (18000), Done.
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 265 109", "click 213 70", "click 213 130", "click 213 170");
        JsonObject saved = JsonParser.parseString(
                Files.readString(dir.resolve("config/feather_remake/timechanger.json"))).getAsJsonObject();
        assertTrue(saved.get("enabled").getAsBoolean(), saved.toString());
        // If the customTime key were missing, getAsLong would throw here rather than fail the
        // assertion.
        assertEquals(18000L, saved.get("customTime").getAsLong(), saved.toString());
    }
}
