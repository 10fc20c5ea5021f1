// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public enum class_1304 {
    field_6166,
    field_6172,
    field_6174,
    field_6169;
}
