package org.alrolin.blazexclient.client.input;

import java.lang.reflect.Field;

import net.minecraft.class_310;

import org.alrolin.blazexclient.client.settings.ZoomSettings;
import org.alrolin.blazexclient.client.util.ZoomMod;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWScrollCallback;

public class ZoomScrollHandler {

    public static float currentZoom = 1.0f;
    private static GLFWScrollCallback oldScrollCallback;

    /**
     * The window comes from the current GLFW context, so this must run on the thread that holds
     * the game window's context.
     */
    public static void init() {
        long window = GLFW.glfwGetCurrentContext();

        // Install our scroll callback, keeping the previous one so scrolling can be forwarded to it
        oldScrollCallback = GLFW.glfwSetScrollCallback(window, new GLFWScrollCallback() {
            @Override
            public void invoke(long w, double xOffset, double yOffset) {
                // Cancel vanilla scrolling ONLY while zooming
                if (!ZoomMod.isZooming() && oldScrollCallback != null) {
                    oldScrollCallback.invoke(w, xOffset, yOffset);
                }

                if (ZoomMod.isZooming()) {
                    float zoomStep = ZoomSettings.zoomStep;
                    // Each event moves the target by zoomStep whatever its magnitude. A yOffset of 0
                    // zooms out. The target stays within [1, 10].
                    ZoomSettings.targetZoom += (yOffset > 0) ? zoomStep : -zoomStep;
                    ZoomSettings.targetZoom = Math.max(1.0f, Math.min(10.0f, ZoomSettings.targetZoom)); // Clamp zoom
                }
            }
        });
    }

    public static void tick() {
        class_310 client = class_310.method_1551();

        if (ZoomMod.isZooming()) {
            float lerpSpeed = ZoomSettings.zoomSpeed; // Use configurable zoom speed
            // Eases toward the target. With speed 0.5, going from 1 to 5 gives 3, then 4, then
            // 4.5. Speeds in (0, 1] converge without overshoot.
            ZoomSettings.currentZoom += (ZoomSettings.targetZoom - ZoomSettings.currentZoom) * lerpSpeed;
        } else {
            // Smoothly return to normal (zoom = 1.0)
            ZoomSettings.currentZoom += (1.0f - ZoomSettings.currentZoom) * ZoomSettings.zoomSpeed;
        }

        try {
            // The field is found by the name "fov". Any failure prints a trace on every tick and
            // leaves the FOV unchanged.
            Field fovField = client.field_1690.getClass().getDeclaredField("fov");
            fovField.setAccessible(true);

            float fovScale = 1f / ZoomSettings.currentZoom;
            // FOV is 70 divided by zoom: zoom 4 gives 17.5, and zoom 1 restores 70.
            fovField.setFloat(client.field_1690, 70.0f * fovScale); // Base FOV 70
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
