// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWDropCallback;

/** Mouse: GLFW cursor, button, scroll and drop callbacks routed as the game does. */
public class class_312 {
    private final class_310 client;
    private double field_1795;
    private double field_1794;
    private int activeButton = -1;

    public class_312(class_310 client) {
        this.client = client;
    }

    public double method_1603() {
        return field_1795;
    }

    public double method_1604() {
        return field_1794;
    }

    public void method_1607(long window) {
        GLFW.glfwSetCursorPosCallback(window, this::onCursorPos);
        GLFW.glfwSetMouseButtonCallback(window, this::onMouseButton);
        GLFW.glfwSetScrollCallback(window, this::onMouseScroll);
        GLFW.glfwSetDropCallback(window, (w, count, names) -> {
            List<Path> paths = new ArrayList<>();
            for (int i = 0; i < count; i++) paths.add(Paths.get(GLFWDropCallback.getName(names, i)));
            onFilesDropped(w, paths);
        });
    }

    private double scaledX(double x) {
        class_1041 window = client.method_22683();
        return x * window.method_4486() / window.method_4480();
    }

    private double scaledY(double y) {
        class_1041 window = client.method_22683();
        return y * window.method_4502() / window.method_4507();
    }

    /**
     * With no screen open, cursor motion here only updates the stored position; the game also
     * turns the player's view with it.
     */
    private void onCursorPos(long window, double x, double y) {
        class_437 screen = client.field_1755;
        if (screen != null) {
            screen.method_16014(scaledX(x), scaledY(y));
            if (activeButton != -1) {
                screen.method_25403(scaledX(x), scaledY(y), activeButton, scaledX(x - field_1795), scaledY(y - field_1794));
            }
        }
        field_1795 = x;
        field_1794 = y;
    }

    private void onMouseButton(long window, int button, int action, int mods) {
        boolean pressed = action == GLFW.GLFW_PRESS;
        if (pressed) {
            activeButton = button;
        } else if (activeButton == button) {
            activeButton = -1;
        }
        class_437 screen = client.field_1755;
        if (screen != null) {
            boolean handled = pressed ? screen.method_25402(scaledX(field_1795), scaledY(field_1794), button)
                    : screen.method_25406(scaledX(field_1795), scaledY(field_1794), button);
            if (handled || pressed) return;
        }
        class_3675.class_306 key = class_3675.class_307.field_1672.method_1447(button);
        class_304.method_1416(key, pressed);
        if (pressed) class_304.method_1420(key);
    }

    /**
     * With no screen open this stub drops the scroll, while the game uses it to change the
     * selected hotbar slot.
     */
    private void onMouseScroll(long window, double horizontal, double vertical) {
        class_437 screen = client.field_1755;
        if (screen != null) screen.method_25401(scaledX(field_1795), scaledY(field_1794), horizontal, vertical);
    }

    private void onFilesDropped(long window, List<Path> paths) {
        if (client.field_1755 != null) client.field_1755.method_29638(paths);
    }
}
