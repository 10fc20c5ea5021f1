package org.alrolin.blazexclient.client.freelook;

public class PerspectiveHandler {
    /**
     * Held, not toggled: the mode is on only while freelookKey is down, and toggle runs only on a
     * change of state.
     */
    public static void onClientTick() {
        if (PerspectiveKeybinds.freelookKey.method_1434()) {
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
