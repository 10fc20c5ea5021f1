// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import java.util.function.BooleanSupplier;

/** StickyKeyBinding: with its toggle option on, each press flips it and a release or reset leaves it as it is. */
public class class_4666 extends class_304 {
    private final BooleanSupplier toggleGetter;

    public class_4666(String translationKey, int code, String category, BooleanSupplier toggleGetter) {
        super(translationKey, code, category);
        this.toggleGetter = toggleGetter;
    }

    @Override
    public void method_23481(boolean pressed) {
        if (toggleGetter.getAsBoolean()) {
            if (pressed) super.method_23481(!method_1434());
        } else {
            super.method_23481(pressed);
        }
    }
}
