package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The links page (mod menu sidebar): a link button opens its configured link; with Shift held it opens the
 * link editor instead, whose fields are drawn and take a URL longer than 32 characters.
 */
public class ConnectingScreenTest {
    @TempDir
    Path game;

    private static final String[] TO_THE_YOUTUBE_EDITOR = {"join", "key 74", "tick", "click 213 120",
            "click 22 99", "hold 340", "click 213 185", "release 340", "click 340 100", "type /x-a-longer-channel-name",
            "render", "click 100 126"};

    @Test
    void theEditorSavesTheLinkBehindThePasswordAndTheButtonThenOpensIt() throws Exception {
        String editor = HostRun.run(game, concat(TO_THE_YOUTUBE_EDITOR, "type featheredit", "click 150 160"));
        assertTrue(editor.contains("\"https://video.example/channel/x-a-longer-channel-name\""), editor);
        // the editor's heading and its password field (its hint, one star a letter) are drawn
        assertTrue(editor.contains("\"Edit link (hidden editor)\"") && editor.contains("\"***********\""), editor);
        String out = HostRun.run(game, "join", "key 74", "tick", "click 213 120", "click 22 99", "click 213 185");
        assertTrue(out.contains("[Util] open URL https://video.example/channel/x-a-longer-channel-name"), out);
    }

    @Test
    void aWrongPasswordSavesNothingAndKeepsTheEditorOpen() throws Exception {
        String out = HostRun.run(game, concat(TO_THE_YOUTUBE_EDITOR, "type letmein", "click 150 160", "state"));
        assertTrue(out.contains("[chat] Wrong password"), out);
        assertTrue(out.contains("screen: org.alrolin.blazexclient.client.gui.LinkEditScreen"), out);
        assertFalse(Files.readString(game.resolve("config/config/feather_remake/feather-remake-links.properties"))
                .contains("channel/x"));
    }

    private static String[] concat(String[] first, String... more) {
        String[] all = java.util.Arrays.copyOf(first, first.length + more.length);
        System.arraycopy(more, 0, all, first.length, more.length);
        return all;
    }
}
