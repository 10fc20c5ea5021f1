// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_3218 extends class_1937 {
    // stand-in: the game's takes the server and the level's settings; none runs here
    private class_3218(class_5321<class_1937> registryKey) {
        super(registryKey);
    }
}
