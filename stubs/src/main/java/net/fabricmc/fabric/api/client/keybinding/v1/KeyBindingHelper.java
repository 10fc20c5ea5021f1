// Stand-in for Fabric API's class; only the members the mod calls.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {}

    /** Host side: the bindings registered so far; the game's options take them in when they are created. */
    public static final java.util.List<class_304> REGISTERED = new java.util.ArrayList<>();

    /** Keeps the binding for the client's options key list, as Fabric API does. */
    public static class_304 registerKeyBinding(class_304 keyBinding) {
        REGISTERED.add(keyBinding);
        return keyBinding;
    }
}
