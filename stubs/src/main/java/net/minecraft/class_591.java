// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_591 extends class_572<class_10055> {
    public class_591(class_630 root, boolean thinArms) {
        super(root);
    }
}
