package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod menu, opened from the HUD editor (J, then its centre button) as a player does. */
public class BlazexModScreenTest {
    @TempDir
    Path dir;

    @Test
    void searchFiltersTheCardsAndTheSidebarClosesTheMenu() throws Exception {
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 350 17", "type fog", "render", "click 22 54", "state");
        String filtered = out.substring(out.lastIndexOf("> render"), out.indexOf("> click 22 54"));
        assertTrue(filtered.contains("\"Fog Customizer\""), filtered);
        assertFalse(filtered.contains("\"Zoom\""), filtered);
        assertTrue(out.contains("screen: none"), out);
    }

    @Test
    void scrollMovesTheRowsAndAClickHitsTheCardWhereItIsDrawn() throws Exception {
        // After five notches down the top row is Speed/Potion/Combo; (305, 35) is on the drawn
        // left half of the Combo Display card, which the click must toggle.
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "scroll 213 120 -5", "tick 20", "render", "click 305 35", "render");
        String scrolled = out.substring(out.indexOf("> tick 20"), out.indexOf("> click 305 35"));
        assertFalse(scrolled.contains("\"Hit Color\""), scrolled);
        String after = out.substring(out.lastIndexOf("> render"));
        assertTrue(after.matches("(?s).*on\\.png( #\\w{8})?\\ntext \\([^)]*\\) #\\w+ shadow \"Combo Display\".*"), after);
    }

    @Test
    void scrolledToTheEndTheLastCardsAreDrawn() throws Exception {
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "scroll 213 120 -50", "tick 40", "render");
        assertTrue(out.substring(out.lastIndexOf("> render")).contains("shadow \"Full Grass\""), out);
    }

    @Test
    void motionBlurCardIsListedAndItAndThePKeyReachIris() throws Exception {
        // P turns motion blur off; the card shares its flag, so its toggle turns it back on.
        String out = HostRun.run(dir, "join", "key 80", "tick", "key 74", "tick", "click 213 120", "render",
                "click 200 140");
        assertTrue(out.substring(0, out.indexOf("> key 74")).contains("[iris] shaders enabled=false"), out);
        assertTrue(out.contains("\"Motion Blur\""), out);
        assertTrue(out.substring(out.indexOf("> click 200 140")).contains("[iris] shaders enabled=true"), out);
    }

    @Test
    void fullGrassCardIsListedAndItsLeftHalfTogglesIt() throws Exception {
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "render",
                "click 250 226", "type grass", "render", "click 80 45", "render");
        String after = out.substring(out.lastIndexOf("> render"));
        assertTrue(after.matches("(?s).*on\\.png( #\\w{8})?\\ntext \\([^)]*\\) #\\w+ shadow \"Full Grass\".*"), after);
    }
}
