// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/** Keyboard: GLFW key and character callbacks routed as the game does. */
public class class_309 {
    private final class_310 client;
    /** Keys held down on the window, as GLFW's own key state would answer for them. */
    static final java.util.Set<Integer> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public class_309(class_310 client) {
        this.client = client;
    }

    public void method_1472(long window) {
        GLFW.glfwSetKeyCallback(window, this::onKey);
        GLFW.glfwSetCharModsCallback(window, this::onChar);
    }

    private void onKey(long window, int key, int scancode, int action, int modifiers) {
        if (action == GLFW.GLFW_RELEASE) down.remove(key); else down.add(key);
        class_437 screen = client.field_1755;
        if (screen != null) {
            boolean handled = action == GLFW.GLFW_RELEASE ? screen.method_16803(key, scancode, modifiers)
                    : screen.method_25404(key, scancode, modifiers);
            if (handled) return;
        }
        class_3675.class_306 inputKey = class_3675.method_15985(key, scancode);
        if (action == GLFW.GLFW_RELEASE) {
            class_304.method_1416(inputKey, false);
        } else if (client.field_1755 == null) {
            class_304.method_1416(inputKey, true);
            class_304.method_1420(inputKey);
        }
    }

    private void onChar(long window, int codePoint, int modifiers) {
        class_437 screen = client.field_1755;
        if (screen == null) return;
        for (char c : Character.toChars(codePoint)) screen.method_25400(c, modifiers);
    }
}
