// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_304 {
    private static final java.util.Map<String, class_304> KEYS_BY_ID = new java.util.HashMap<>();
    private static final java.util.Map<class_3675.class_306, class_304> KEY_TO_BINDINGS = new java.util.HashMap<>();
    private final String translationKey;
    private final class_3675.class_306 defaultKey;
    private final String category;
    /**
     * Set once in the constructor and never changed in this stub, which cannot rebind a key; the
     * game can rebind it and then rebuild the key-to-binding map.
     */
    private class_3675.class_306 boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this(translationKey, class_3675.class_307.field_1668, code, category);
    }

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = type.method_1447(code);
        this.defaultKey = this.boundKey;
        this.category = category;
        synchronized (KEYS_BY_ID) {
            KEYS_BY_ID.put(translationKey, this);
            KEY_TO_BINDINGS.put(boundKey, this);
        }
    }

    /** A key went down: the binding on that key counts one press. */
    public static void method_1420(class_3675.class_306 key) {
        class_304 binding;
        synchronized (KEYS_BY_ID) {
            binding = KEY_TO_BINDINGS.get(key);
        }
        if (binding != null) ++binding.timesPressed;
    }

    public static void method_1416(class_3675.class_306 key, boolean pressed) {
        class_304 binding;
        synchronized (KEYS_BY_ID) {
            binding = KEY_TO_BINDINGS.get(key);
        }
        if (binding != null) binding.method_23481(pressed);
    }

    public static void method_1437() {
        synchronized (KEYS_BY_ID) {
            for (class_304 binding : KEYS_BY_ID.values()) {
                binding.timesPressed = 0;
                binding.method_23481(false);
            }
        }
    }

    public boolean method_1434() {
        return pressed;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        --timesPressed;
        return true;
    }

    public String method_1431() {
        return translationKey;
    }

    public String method_1423() {
        return category;
    }

    public class_3675.class_306 method_1429() {
        return defaultKey;
    }

}
