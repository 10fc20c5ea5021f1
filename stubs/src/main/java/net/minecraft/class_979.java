// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_979<S extends class_10034, M extends class_583<S>> extends class_3887<S, M> {
    public class_979(class_3883<S, M> context, class_5599 loader, class_10197 equipmentRenderer) {
        super(context);
    }

    @Override
    public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, S state, float limbAngle, float limbDistance) {
    }
}
