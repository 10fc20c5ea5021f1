// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_583<S> extends class_3879 {
    protected class_583(class_630 root) {
        this(root, class_1921::method_23578);
    }

    protected class_583(class_630 root, java.util.function.Function<class_2960, class_1921> layerFactory) {
        super(root, layerFactory);
    }
}
