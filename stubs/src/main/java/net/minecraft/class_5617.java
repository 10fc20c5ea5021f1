// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public interface class_5617<T extends class_1297> {
    class class_5618 {
        public class_5599 method_32170() {
            return null;
        }
    }
}
