package org.alrolin.blazexclient.client.hudmanage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The compass HUD's file manager (editor, right-click the compass, "File Manager..."). On the 427x240
 * GUI its list starts above the screen: the newest file's row is out of reach, the second spans
 * y -3 to 15.
 */
public class HudFileManagerScreenTest {
    @TempDir
    Path dir;

    @Test
    void exportUnderANameImportRenameAndDelete() throws Exception {
        Path exports = Files.createDirectories(dir.resolve("config/feather_remake/exports"));
        Path old = exports.resolve("compass_hud_old.json");
        Files.writeString(old, "{\"elementId\":\"compass_hud\",\"version\":1,"
                + "\"values\":{\"enabled\":true,\"background\":true,\"x\":60,\"y\":80}}");
        Files.setLastModifiedTime(old, FileTime.fromMillis(0));
        List<String> c = new ArrayList<>(List.of("join", "key 74", "tick", "click 30 20 1", "scroll 200 120 -30",
                "click 200 125", "click 300 5", "key 269"));
        c.addAll(Collections.nCopies(40, "key 259"));
        // export as "mine"; select "old" (second row), import it (back to the config screen)
        c.addAll(List.of("type mine", "click 280 45", "click 100 8", "click 390 45",
                // again the file manager: "old" renamed "best", then deleted
                "click 200 125", "click 100 8", "click 300 5", "key 269", "key 259", "key 259", "key 259",
                "type best", "click 280 75", "render", "click 100 8", "click 390 75", "key 256", "render"));
        String out = HostRun.run(dir, c.toArray(String[]::new));
        assertTrue(out.substring(out.indexOf("> click 280 75")).contains("flat \"best\""), out);
        try (var files = Files.list(exports)) {
            assertEquals(List.of("compass_hud_mine.json"), files.map(f -> f.getFileName().toString()).toList());
        }
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("fill (60.0,80.0) (260.0,104.0) #7F000000"), out);
    }
}
