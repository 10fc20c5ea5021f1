// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return null;
        }

        public void method_22994(class_1921 layer) {
        }
    }
}
