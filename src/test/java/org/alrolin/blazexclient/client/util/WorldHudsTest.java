package org.alrolin.blazexclient.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** HUDs drawn in a world by the HUD callback, from the player and world as they are. */
public class WorldHudsTest {
    @TempDir
    Path dir;

    @Test
    void coordinatesAndCompassFollowThePlayer() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_huds"));
        Files.writeString(dir.resolve("config/feather_huds/coordinates_hud.json"),
                "{\"elementId\":\"coordinates_hud\",\"version\":1,\"values\":{\"enabled\":true}}");
        String out = HostRun.run(dir, "join", "tp 12.5 70 -30.5 90 0", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        assertTrue(frame.contains("\"XYZ: 12, 70, -31\""), frame);
        // facing west (yaw 90): W is in the compass's centre, at full opacity
        assertTrue(frame.contains("text (97.0,7.0) #FFFFFFFF flat \"W\""), frame);
    }

    @Test
    void infoHudNamesTheBlockTheCrosshairIsOn() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_huds"));
        Files.writeString(dir.resolve("config/feather_huds/jade_hud.json"),
                "{\"elementId\":\"jade_hud\",\"version\":1,\"values\":{\"enabled\":true,\"x\":100,\"y\":50}}");
        String out = HostRun.run(dir, "join", "tp 0 65 0 0 90", "render", "tp 0 65 0 0 0", "render", "key 74", "tick", "render");
        String down = out.substring(out.indexOf("> tp 0 65 0 0 90"), out.lastIndexOf("> tp"));
        assertTrue(down.contains("\"Grass Block\""), down);
        assertFalse(out.substring(out.lastIndexOf("> tp"), out.lastIndexOf("> key 74")).contains("\"Grass Block\""),
                "looking ahead, at nothing");
        // in the HUD editor (J) the editing overlay covers the HUD's 140x60 box at (100, 50)
        String editor = out.substring(out.lastIndexOf("> render"));
        assertTrue(editor.contains("fill (100.0,50.0) (240.0,110.0) #30FFFFFF"), editor);
        assertTrue(editor.contains("text (105.0,55.0) #FFFFFFFF shadow \"Jade HUD (Editing)\""), editor);
    }

    @Test
    void atScale2TheCompassInfoAndMinimapDrawInTheirBoxes() throws Exception {
        Path huds = Files.createDirectories(dir.resolve("config/feather_huds"));
        Files.writeString(huds.resolve("compass_hud.json"), "{\"elementId\":\"compass_hud\",\"version\":1,\"values\":{\"enabled\":true,\"scale\":2}}");
        Files.writeString(huds.resolve("jade_hud.json"), "{\"elementId\":\"jade_hud\",\"version\":1,\"values\":{\"enabled\":true,\"x\":100,\"y\":100,\"scale\":2}}");
        Files.writeString(huds.resolve("minimap_hud.json"), "{\"elementId\":\"minimap_hud\",\"version\":1,\"values\":{\"enabled\":true,\"x\":200,\"scale\":2}}");
        String out = HostRun.run(dir, "join", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        // facing south (yaw 0): "S", 12 wide at scale 2, centred on 200 in the 400-wide box
        assertTrue(frame.contains("text (194.0,14.0) #FFFFFFFF flat \"S\""), frame);
        // the Info HUD's background and the minimap's each cover their box, 280x120 and 256x256
        assertTrue(frame.contains("fill (100.0,100.0) (380.0,220.0) #7F000000"), frame);
        assertTrue(frame.contains("fill (200.0,0.0) (456.0,256.0) #AA000000"), frame);
    }

    @Test
    void theSpeedHudMeasuresTheMoveOverTicksNotOverTheFramesBetweenThem() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_huds"));
        Files.writeString(dir.resolve("config/feather_huds/speed_hud.json"),
                "{\"elementId\":\"speed_hud\",\"version\":1,\"values\":{\"enabled\":true}}");
        // a block moved between two frames a few milliseconds apart, and no tick between them
        String out = HostRun.run(dir, "join", "render", "tp 0.5 65 1.5", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        assertTrue(frame.contains("\"    Speed: 0.00 BPS\""), frame);
    }

    @Test
    void theServerIpTextLiesOnItsBackground() throws Exception {
        Files.createDirectories(dir.resolve("config/feather_huds"));
        Files.writeString(dir.resolve("config/feather_huds/ip_hud.json"),
                "{\"elementId\":\"ip_hud\",\"version\":1,\"values\":{\"enabled\":true,\"x\":100,\"y\":50}}");
        String out = HostRun.run(dir, "join", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        // the text, 78 wide, 2 in from the background's left, which is its width and 4 more
        assertTrue(frame.contains("fill (100.0,50.0) (182.0,62.0) #7F000000"), frame);
        assertTrue(frame.contains("text (102.0,52.0) #FFFFFFFF shadow \"IP: Singleplayer\""), frame);
    }

    @Test
    void fpsDimensionAndInventoryCardsSwitchOnHudsDrawnFromTheGame() throws Exception {
        // in the mod menu: search each by name, click its card's left half; then Esc twice
        String out = HostRun.run(dir, "join", "key 74", "tick", "click 213 120", "click 250 226",
                "type FPS", "render", "click 80 45", "key 259", "key 259", "key 259",
                "type Dimension", "render", "click 80 45", "key 259", "key 259", "key 259", "key 259", "key 259",
                "key 259", "key 259", "key 259", "key 259",
                "type Inventory", "render", "click 80 45", "key 256", "key 256", "render");
        String frame = out.substring(out.lastIndexOf("> render"));
        // the game's count of frames drawn in the last whole second: at most the three drawn before this one
        assertTrue(frame.matches("(?s).*shadow \"FPS: [0-3]\".*"), frame);
        assertTrue(frame.contains("\"Dimension: Overworld\""), frame);
        // the 36 slots of the player's main inventory
        assertEquals(36, frame.split("#40FFFFFF", -1).length - 1, frame);
    }
}
