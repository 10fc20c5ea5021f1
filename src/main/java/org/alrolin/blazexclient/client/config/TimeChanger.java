/*
 * Keeps an in-memory time override: getTimeOverride returns the custom time while enabled and the
 * given time otherwise. TimeChangerConfig handles storing these values.
 */
package org.alrolin.blazexclient.client.config;

public class TimeChanger {
    private static boolean enabled = false;
    private static long customTime = 6000; // Default to midday

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setCustomTime(long time) {
        customTime = time;
    }

    public static long getCustomTime() {
        return customTime;
    }

    public static long getTimeOverride(long vanillaTime) {
        return enabled ? customTime : vanillaTime;
    }
}
