// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public final class class_3620 {
    public final int field_16011;

    class_3620(int color) {
        this.field_16011 = color;
    }
}
