// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1320 {
    private final double fallback;

    // stand-in: the translation key and default value the game's attribute is made with
    class_1320(String translationKey, double fallback) {
        this.fallback = fallback;
    }

    double fallback() {
        return fallback;
    }
}
