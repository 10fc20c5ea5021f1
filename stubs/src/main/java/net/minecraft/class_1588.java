// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_1588 extends class_1309 {
    // stand-in: the game's takes the entity type (its dimensions and max health)
    protected class_1588(class_1937 world, float width, float height, float maxHealth) {
        super(world, width, height, maxHealth);
    }
}
