/*
 * Registers the freelook key through Fabric, with default V in the "blaze general" category.
 * register must run before PerspectiveHandler.onClientTick reads freelookKey, which is null until
 * then.
 */
package org.alrolin.blazexclient.client.freelook;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.lwjgl.glfw.GLFW;

public class PerspectiveKeybinds {
    public static class_304 freelookKey;

    public static void register() {
        freelookKey = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "Freelook",
                        GLFW.GLFW_KEY_V,
                        "blaze general"
                )
        );
    }
}
