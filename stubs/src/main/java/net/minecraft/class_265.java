// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_265 {
    // null for the empty shape
    private final class_238 box;

    class_265(class_238 box) {
        this.box = box;
    }

    public class_238 method_1107() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }
}
