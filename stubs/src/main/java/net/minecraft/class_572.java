// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_572<T extends class_10034> extends class_583<T> {
    public class_572(class_630 root) {
        super(root);
    }
}
