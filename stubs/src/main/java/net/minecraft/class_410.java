// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
// The game's confirm screen: title, message, and Yes / No buttons that give the callback true / false.
package net.minecraft;

public class class_410 extends class_437 {
    private final it.unimi.dsi.fastutil.booleans.BooleanConsumer callback;
    private final class_2561 message;

    public class_410(it.unimi.dsi.fastutil.booleans.BooleanConsumer callback, class_2561 title, class_2561 message) {
        super(title);
        this.callback = callback;
        this.message = message;
    }

    @Override
    protected void method_25426() {
        int y = Math.min(field_22790 / 6 + 96, field_22790 - 24);
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.yes"), b -> callback.accept(true))
                .method_46434(field_22789 / 2 - 155, y, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.no"), b -> callback.accept(false))
                .method_46434(field_22789 / 2 + 5, y, 150, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFFFF);
        context.method_27534(field_22793, message, field_22789 / 2, 90, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
