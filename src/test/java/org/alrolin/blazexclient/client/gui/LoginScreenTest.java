/*
 * Checks the local account switcher: a valid added name is stored in local_accounts.json and
 * becomes the session on login. An invalid name is refused, and Remove Selected drops the selected
 * row.
 */
package org.alrolin.blazexclient.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.alrolin.blazexclient.HostRun;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The local account switcher (mod menu sidebar, its last button). */
public class LoginScreenTest {
    @TempDir
    Path game;

    @Test
    void anAddedNameIsSavedAndLoggingInWithItMakesItTheSession() throws Exception {
        String out = HostRun.run(game, "join", "key 74", "tick", "click 213 120", "click 22 189",
                "type Alex_2", "click 200 235", "click 200 205", "state");
        assertTrue(out.contains("session: Alex_2"), out);
        // The file is a JSON array in insertion order, with the existing "Player" first and the
        // new name after it.
        assertEquals("[\"Player\",\"Alex_2\"]", Files.readString(game.resolve("config/feather_remake/local_accounts.json")));
    }

    @Test
    void anInvalidNameIsNotAddedAndTheSelectedNameIsRemoved() throws Exception {
        Path accounts = Files.createDirectories(game.resolve("config/feather_remake")).resolve("local_accounts.json");
        // Three accounts are seeded so the removal can be seen to take out the middle one.
        Files.writeString(accounts, "[\"Player\",\"Alex_2\",\"Steve\"]");
        // In a 1920x1080 window: accounts in the sidebar, Add Account, the Alex_2 row, Remove Selected.
        HostRun.runLarge(game, "join", "key 74", "tick", "click 480 270", "click 289 339", "type x!", "click 480 450",
                "click 480 121", "click 480 478");
        // "x!" is absent, and only Alex_2 is gone.
        assertEquals("[\"Player\",\"Steve\"]", Files.readString(accounts));
    }
}
