// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    // The game keeps a stack of entries; each transform changes the top one.
    private final Deque<class_4665> stack = new ArrayDeque<>(java.util.List.of(new class_4665(new Matrix4f())));

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().field_21327.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.getLast().field_21327.scale(x, y, z);
    }

    public void method_22907(Quaternionf quaternion) {
        stack.getLast().field_21327.rotate(quaternion);
    }

    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(stack.getLast().field_21327)));
    }

    public void method_22909() {
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        final Matrix4f field_21327;

        class_4665(Matrix4f positionMatrix) {
            this.field_21327 = positionMatrix;
        }

        public Matrix4f method_23761() {
            return field_21327;
        }
    }
}
