// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public interface class_3300 {
    java.util.Optional<class_3298> method_14486(class_2960 id);

}
