/*
 * Drives the client through HostRun command scripts to check that the block outline card and its
 * colour screen keep their state. One test toggles the card, then does a second run on the same
 * directory and reads the card's drawn icon. The other test changes the render mode and the red
 * slider, then reads the saved properties file.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Block outline: its card and OutlineColorScreen, saved in the outline properties. */
public class OutlineColorScreenTest {
    /**
     * Both runs in a test share this fresh directory, so the second run loads whatever config the
     * first one wrote.
     */
    @TempDir
    Path dir;

    @Test
    void cardToggleSurvivesARestart() throws Exception {
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render", "click 310 77");
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render");
        // The reloaded card must draw off.png right before its "Block Outline" label.
        assertTrue(out.matches("(?s).*off\\.png\\ntext \\([^)]*\\) #\\w+ shadow \"Block Outline\".*"), out);
    }

    @Test
    void renderModeAndRedSliderAreSavedOnDone() throws Exception {
        // The card's right half opens the screen: Render Mode cycles to Full Block, Red slider's
        // middle (127), Done.
        HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 390 77", "click 213 100", "click 213 130", "click 213 210");
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(dir.resolve("config/feather_remake/feather_remake_outline.properties"))) {
            saved.load(in);
        }
        assertEquals("FULL_BLOCK", saved.getProperty("renderMode"), saved.toString());
        // Comparing the whole colour string checks every channel at once.
        assertEquals("ff7fff00", saved.getProperty("outlineColor"), saved.toString());
    }
}
