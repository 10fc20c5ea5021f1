// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27559 = null;
    public static final class_5601 field_52980 = null;
}
