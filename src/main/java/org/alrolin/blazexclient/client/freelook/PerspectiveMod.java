package org.alrolin.blazexclient.client.freelook;

/**
 * Free look on/off. PerspectiveHandler follows the V key with it, and Perspectivecamera switches
 * the camera when it changes.
 */
public class PerspectiveMod {
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void toggle() {
        enabled = !enabled;
    }
}
