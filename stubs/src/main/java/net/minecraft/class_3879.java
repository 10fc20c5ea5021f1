// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_3879 {
    public class_3879(class_630 root, java.util.function.Function<class_2960, class_1921> layerFactory) {
    }

    public final void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
    }
}
