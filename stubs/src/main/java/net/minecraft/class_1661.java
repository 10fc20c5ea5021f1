// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    public static final int field_30638 = 36;

    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(field_30638, class_1799.field_8037));

    class_1661() {
    }

    // main slots (0-8 hotbar, 9-35 the rest); the stand-in holds no other slots
    public class_1799 method_5438(int slot) {
        return slot >= 0 && slot < main.size() ? main.get(slot) : class_1799.field_8037;
    }
}
