// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_1921 {
    public static class_1921 method_23594() {
        return null;
    }

    public static class_1921 method_49042() {
        return null;
    }

    public static class_1921 method_23028(class_2960 texture) {
        return null;
    }

    public static class_1921 method_23578(class_2960 texture) {
        return null;
    }

    public static class_1921 method_23592(class_2960 texture, boolean translucent) {
        return named("beacon_beam " + texture + (translucent ? " translucent" : ""));
    }

    /** A layer known by the name the host prints for what is drawn into it. */
    static class_1921 named(String name) {
        return new class_1921() {
            @Override
            public String toString() {
                return name;
            }
        };
    }

}
