// Stand-in for Mod Menu's mod list screen; only the members the mod calls.
package com.terraformersmc.modmenu.gui;

import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ModsScreen extends class_437 {
    /** The screen the list was opened from, as last asked. */
    public static class_437 lastParent;

    public ModsScreen(class_437 previousScreen) {
        super(class_2561.method_43470("Mods"));
        lastParent = previousScreen;
        System.out.println("[modmenu] mods screen opened from " + (previousScreen == null ? "null" : previousScreen.getClass().getSimpleName()));
    }
}
