package org.alrolin.blazexclient.client.freelook;

public class PerspectiveHandler {
    private static boolean wasDown = false;

    /**
     * Held, not toggled: pressing freelookKey turns the mode on and releasing it turns it off; between
     * changes of the key's state the mode is left as it is (the card may have set it).
     */
    public static void onClientTick() {
        boolean down = PerspectiveKeybinds.freelookKey.method_1434();
        if (down == wasDown) return;
        wasDown = down;
        if (down) {
            if (!PerspectiveMod.isEnabled()) {
                PerspectiveMod.toggle();
            }
        } else {
            if (PerspectiveMod.isEnabled()) {
                PerspectiveMod.toggle();
            }
        }
    }
}
