// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import java.util.List;
import java.util.Optional;

/** ParentElement: routes input to its children as the game does. */
public interface class_4069 extends class_364 {
    List<? extends class_364> method_25396();

    default Optional<class_364> method_19355(double mouseX, double mouseY) {
        for (class_364 child : method_25396()) {
            if (child.method_25405(mouseX, mouseY)) return Optional.of(child);
        }
        return Optional.empty();
    }

    @Override
    default boolean method_25402(double mouseX, double mouseY, int button) {
        Optional<class_364> hovered = method_19355(mouseX, mouseY);
        if (hovered.isEmpty()) return false;
        class_364 child = hovered.get();
        if (child.method_25402(mouseX, mouseY, button)) {
            method_25395(child);
            if (button == 0) method_25398(true);
        }
        return true;
    }

    @Override
    default boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && method_25397()) {
            method_25398(false);
            if (method_25399() != null) return method_25399().method_25406(mouseX, mouseY, button);
        }
        return false;
    }

    @Override
    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return method_25399() != null && method_25397() && button == 0
                && method_25399().method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return method_19355(mouseX, mouseY)
                .filter(child -> child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)).isPresent();
    }

    @Override
    default boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return method_25399() != null && method_25399().method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean method_25400(char chr, int modifiers) {
        return method_25399() != null && method_25399().method_25400(chr, modifiers);
    }

    boolean method_25397();

    void method_25398(boolean dragging);

    class_364 method_25399();

    void method_25395(class_364 focused);

    @Override
    default void method_25365(boolean focused) {
        if (!focused) method_25395(null);
    }

    @Override
    default boolean method_25370() {
        return method_25399() != null;
    }
}
