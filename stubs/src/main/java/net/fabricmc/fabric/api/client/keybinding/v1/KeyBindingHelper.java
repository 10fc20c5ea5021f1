// Stand-in for Fabric API's class; only the members the mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** Adds the binding to the client's options key list, as Fabric API does. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        class_315 options = class_310.method_1551().field_1690;
        class_304[] keys = java.util.Arrays.copyOf(options.field_1839, options.field_1839.length + 1);
        keys[keys.length - 1] = keyBinding;
        options.field_1839 = keys;
        return keyBinding;
    }
}
