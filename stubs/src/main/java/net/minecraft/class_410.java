// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_410 extends class_437 {
    public class_410(it.unimi.dsi.fastutil.booleans.BooleanConsumer callback, class_2561 title, class_2561 message) {
        super(title);
    }
}
