// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1702 {
    private int field_7756 = 20;
    private float field_7753 = 5.0F;
    private float field_7752;

    public int method_7586() {
        return field_7756;
    }

    public float method_7589() {
        return field_7753;
    }
}
