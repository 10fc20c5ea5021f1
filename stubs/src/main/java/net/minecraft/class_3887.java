// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_3887<S extends class_10017, M extends class_583<? super S>> {
}
