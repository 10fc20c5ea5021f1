/*
 * Checks that the crosshair card's grid editor, opened through the mod menu, lights a clicked cell
 * on screen and saves it to crosshair.json.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CrosshairSettingsScreenTest {
    @TempDir
    Path dir;

    @Test
    void clickingAGridCellLightsItAndSavesIt() throws Exception {
        // The card's right half opens the 17x17 editor; (117, 24) is the top-left cell, off by default.
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 265 46", "click 117 24", "render");
        // The filled square from (112,19) to (123,30) is the cell around the click at (117, 24).
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("fill (112.0,19.0) (123.0,30.0) #FFFFFFFF"), out);
        // pixelMap is read as rows of booleans, and element [0][0] is that top-left cell.
        assertTrue(JsonParser.parseString(Files.readString(dir.resolve("config/feather_remake/crosshair.json")))
                .getAsJsonObject().getAsJsonArray("pixelMap").get(0).getAsJsonArray().get(0).getAsBoolean());
    }
}
