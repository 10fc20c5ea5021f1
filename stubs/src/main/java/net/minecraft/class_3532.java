// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float method_62995(float degrees) {
        return degrees * ((float) Math.PI / 180.0f);
    }


    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /**
     * Exact Math.sin here, while the game reads a precomputed table, so its results can differ
     * slightly (the same holds for cos below).
     */
    public static float method_15374(float value) {
        return (float) Math.sin(value);
    }

    public static float method_15362(float value) {
        return (float) Math.cos(value);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_22450(float value) {
        return value - (float) Math.floor(value);
    }
}
