/*
 * Lets the user set a colour with three sliders that write straight into the static fields of
 * HitColorConfig, and shows the packed result in a square beside them. Nothing is written to disk
 * until Done calls HitColorConfig.save, which happens before method_1507 is called with null.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.config.HitColorConfig;
import org.alrolin.blazexclient.client.gui.element.SliderButton;

public class HitColorScreen extends class_437 {
    public HitColorScreen() {
        super(class_2561.method_43470("Hit Color Settings"));
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Each callback assigns on every change, so the preview drawn in method_25394 follows the
        // slider at once, while HitColorConfig holds the new values in memory only until save is
        // called.
        this.method_37063(new SliderButton(centerX - 60, centerY - 50, 120, 20, "Red", HitColorConfig.red, value -> HitColorConfig.red = value));
        this.method_37063(new SliderButton(centerX - 60, centerY - 20, 120, 20, "Green", HitColorConfig.green, value -> HitColorConfig.green = value));
        this.method_37063(new SliderButton(centerX - 60, centerY + 10, 120, 20, "Blue", HitColorConfig.blue, value -> HitColorConfig.blue = value));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> {
            HitColorConfig.save();
            this.field_22787.method_1507(null);
        }).method_46434(centerX - 40, centerY + 60, 80, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.renderBackground(context);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25300(this.field_22793, "Hit Color Settings", this.field_22789 / 2, this.field_22790 / 2 - 100, 0xFFFFFFFF);

        int previewX = this.field_22789 / 2 + 80;
        int previewY = this.field_22790 / 2 - 30;
        // Alpha is forced to 0xFF and, with each channel in 0–255, the three fill separate bytes:
        // red 255, green 128, blue 0 gives 0xFFFF8000.
        int color = (0xFF000000) | (HitColorConfig.red << 16) | (HitColorConfig.green << 8) | HitColorConfig.blue;
        // The preview is a 40×40 square whose corner is 80 px right of and 30 px above the centre,
        // with its label 12 px above it.
        context.method_25294(previewX, previewY, previewX + 40, previewY + 40, color);
        context.method_25303(this.field_22793, "Preview", previewX, previewY - 12, 0xFFFFFFFF);
    }

    // No background is drawn.
    private void renderBackground(class_332 context) {
    }
}
