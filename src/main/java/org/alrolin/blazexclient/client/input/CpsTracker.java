/*
 * Polls the left and right mouse buttons at the end of each client tick and spots the tick where a
 * button goes from released to pressed. Each accepted press goes to the CPS HUD from
 * HollowHudManager, but only when that HUD exists and is enabled. Static fields keep the previous
 * tick's button states and each button's last recorded click time. initialize must run once to
 * register the tick listener.
 */
package org.alrolin.blazexclient.client.input;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.util.CpsHud;

public class CpsTracker {
    /**
     * The button state seen on the previous poll, so a button held across many ticks counts as one
     * press.
     */
    private static boolean leftButtonPressed = false;
    private static boolean rightButtonPressed = false;
    private static long lastLeftClickTime = 0;
    private static long lastRightClickTime = 0;
    private static final long CLICK_COOLDOWN = 50; // Cooldown in ms to prevent too frequent checks

    public static void initialize() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // No player in the world means no polling, and the stored button states stay as they
            // were.
            if (client.field_1724 == null) {
                return;
            }

            // Poll for mouse clicks each tick
            checkMouseClicks();
        });
    }

    private static void checkMouseClicks() {
        class_310 client = class_310.method_1551();
        if (client.field_1729 == null) {
            return;
        }

        // Check left mouse button
        boolean leftButtonNow = client.field_1690.field_1886.method_1434();
        // Only a released-to-pressed change counts, not a held button.
        if (leftButtonNow && !leftButtonPressed) {
            // Left button was just pressed
            long currentTime = System.currentTimeMillis();
            // Example: a press at 1000 ms is recorded, one at 1030 ms is dropped (30 < 50), and
            // one at 1060 ms is recorded because the stored time is still 1000.
            if (currentTime - lastLeftClickTime >= CLICK_COOLDOWN) {
                recordLeftClick();
                lastLeftClickTime = currentTime;
            }
        }
        // Updated on every tick even when the cooldown drops the press, so the button must be
        // released before it can count again.
        leftButtonPressed = leftButtonNow;

        // Check right mouse button
        boolean rightButtonNow = client.field_1690.field_1904.method_1434();
        if (rightButtonNow && !rightButtonPressed) {
            // Right button was just pressed
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastRightClickTime >= CLICK_COOLDOWN) {
                recordRightClick();
                lastRightClickTime = currentTime;
            }
        }
        rightButtonPressed = rightButtonNow;
    }

    // Public method to manually record left clicks
    public static void recordLeftClick() {
        CpsHud cpsHud = HollowHudManager.getCpsHud();
        if (cpsHud != null && cpsHud.isEnabled()) {
            cpsHud.recordLeftClick();
        }
    }

    // Public method to manually record right clicks
    public static void recordRightClick() {
        CpsHud cpsHud = HollowHudManager.getCpsHud();
        if (cpsHud != null && cpsHud.isEnabled()) {
            cpsHud.recordRightClick();
        }
    }

    /**
     * Records straight away, skipping the edge detection and the cooldown.
     */
    public static void onLeftClick() {
        recordLeftClick();
    }

    public static void onRightClick() {
        recordRightClick();
    }
}
