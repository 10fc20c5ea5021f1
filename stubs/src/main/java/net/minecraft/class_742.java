// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

    protected class_640 method_3123() {
        class_634 handler = class_310.method_1551().method_1562();
        return handler == null ? null : handler.method_2871(method_5667());
    }
}
