/*
 * Holds the zoom state as static fields shared across the program: an on/off flag and a level kept
 * between 4 and 100. Scrolling changes the level in 0.5 steps, but only while zooming is on, and
 * turning zoom off resets the level to 100.
 */
package org.alrolin.blazexclient.client.util;

public class ZoomMod {
    private static boolean zooming = false;
    private static float currentZoom = 100.0F;
    private static final float MIN_ZOOM = 4.0F;
    private static final float MAX_ZOOM = 100.0F;
    private static final float ZOOM_STEP = 0.5F;

    public static boolean isZooming() {
        return zooming;
    }

    public static float getCurrentZoom() {
        return currentZoom;
    }

    public static void setZooming(boolean zooming) {
        ZoomMod.zooming = zooming;
        if (!zooming) {
            currentZoom = MAX_ZOOM;
        }
    }

    /**
     * Positive offsets lower the level; starting from 100, 192 upward notches reach the floor of
     * 4.
     */
    public static void scrollZoom(double yOffset) {
        if (!zooming) return;

        if (yOffset > 0) {
            currentZoom = Math.max(MIN_ZOOM, currentZoom - ZOOM_STEP);
        } else if (yOffset < 0) {
            currentZoom = Math.min(MAX_ZOOM, currentZoom + ZOOM_STEP);
        }

        System.out.println("Zoom level: " + currentZoom);
    }
}
