package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * Shows a spinning badge for a fixed number of ticks, then runs the callback.
 */
public class LoadingScreen extends class_437 {
    private static final class_2960 BACKGROUND = class_2960.method_60655("feather_remake", "textures/gui/bg.png");
    private static final class_2960 SPINNER = class_2960.method_60655("feather_remake", "textures/gui/badge.png");

    private final Runnable onFinish;
    private final int durationTicks;
    private int tick = 0;
    private float rotation = 0f;

    public LoadingScreen(Runnable onFinish) {
        // The default is 40 ticks, about two seconds at the game's 20 ticks per second.
        this(onFinish, 40);
    }

    public LoadingScreen(Runnable onFinish, int durationTicks) {
        super(class_2561.method_43471("screen.feather_remake.loading"));
        this.onFinish = onFinish;
        this.durationTicks = durationTicks;
    }

    @Override
    public void method_25393() {
        tick++;
        // 5 degrees per tick is 100 degrees per second. Wrapping keeps the angle within 0–360.
        rotation += 5.0f;
        if (rotation >= 360.0f) rotation -= 360.0f;

        // This runs on every tick from durationTicks onward, so onFinish should leave this screen
        // or tolerate repeated calls.
        if (tick >= durationTicks) {
            onFinish.run();
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float partialTicks) {
        // The solid fill comes first so any transparent parts of the texture show dark.
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xFF101010);

        context.method_25290(class_10799.field_56883, BACKGROUND, 0, 0, 0f, 0f, this.field_22789, this.field_22790, this.field_22789, this.field_22790);

        int size = 64;
        context.method_51448().pushMatrix();
        context.method_51448().translate(this.field_22789 / 2f, this.field_22790 / 2f);
        // Interpolate between ticks so the spinner turns smoothly
        float smoothRotation = rotation + 5.0f * partialTicks;
        context.method_51448().rotate(class_3532.method_62995(smoothRotation));
        // Shifting by half the size after the rotation makes the badge spin about its centre.
        context.method_51448().translate(-size / 2f, -size / 2f);
        context.method_25290(class_10799.field_56883, SPINNER, 0, 0, 0f, 0f, size, size, size, size);
        context.method_51448().popMatrix();

        String text = "client Corrupted!";
        int textWidth = this.field_22793.method_1727(text);
        context.method_51433(this.field_22793, text, (this.field_22789 - textWidth) / 2, this.field_22790 / 2 + size, 0xFFFFFFFF, false);

        super.method_25394(context, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
