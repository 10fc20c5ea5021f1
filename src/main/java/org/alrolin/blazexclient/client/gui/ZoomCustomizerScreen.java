/*
 * Builds a column with a cycling toggle for ZoomSettings.smoothCamera, three sliders for
 * targetZoom, zoomSpeed and zoomStep, and a Back button to parent. Each control writes its field
 * and calls ZoomSettings.save on every change. The nested Slider maps between the 0..1 position
 * its base class stores and its own min..max range, and reports values through ValueConsumer.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5676;

import org.alrolin.blazexclient.client.settings.ZoomSettings;

public class ZoomCustomizerScreen extends class_437 {
    private final class_437 parent;
    private static final int BUTTON_WIDTH = 180;
    private static final int BUTTON_HEIGHT = 20;
    private static final int VERTICAL_SPACING = 25;

    public ZoomCustomizerScreen(class_437 parent) {
        super(class_2561.method_43470("Zoom Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // Controls start a quarter of the way down field_22790 and step by VERTICAL_SPACING, with
        // a double gap before Back. At field_22790 = 400 they sit at 100, 125, 150 and 175, and
        // Back sits at 225.
        int y = this.field_22790 / 4;

        this.method_37063(class_5676.method_32613(ZoomSettings.smoothCamera)
            .method_32617(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT,
                class_2561.method_43470("Cinematic Camera"), (btn, val) -> {
                    ZoomSettings.smoothCamera = val;
                    ZoomSettings.save();
                }));
        y += VERTICAL_SPACING;

        this.method_37063(new Slider(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT,
            class_2561.method_43470("Zoom Strength"), 0.5, 5.0, ZoomSettings.targetZoom, v -> {
            // This callback runs from Slider.method_25344, so saving happens on each value the
            // slider applies, not only once at the end of a drag.
            ZoomSettings.targetZoom = (float) v;
            ZoomSettings.save();
        }));
        y += VERTICAL_SPACING;

        this.method_37063(new Slider(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT,
            class_2561.method_43470("Zoom Speed"), 0.01, 1.0, ZoomSettings.zoomSpeed, v -> {
            ZoomSettings.zoomSpeed = (float) v;
            ZoomSettings.save();
        }));
        y += VERTICAL_SPACING;

        this.method_37063(new Slider(centerX - BUTTON_WIDTH / 2, y, BUTTON_WIDTH, BUTTON_HEIGHT,
            class_2561.method_43470("Step Sensitivity"), 0.01, 1.0, ZoomSettings.zoomStep, v -> {
            ZoomSettings.zoomStep = (float) v;
            ZoomSettings.save();
        }));
        y += VERTICAL_SPACING * 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), b -> this.field_22787.method_1507(parent))
            .method_46434(centerX - 40, y, 80, BUTTON_HEIGHT).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.renderBackground(graphics);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFFFFF);
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Draws nothing, so method_25394 renders no background of its own before the title.
     */
    private void renderBackground(class_332 graphics) {
    }

    private static class Slider extends class_357 {
        private final class_2561 label;
        private final double min;
        private final double max;
        private final ValueConsumer consumer;

        public Slider(int x, int y, int width, int height, class_2561 label, double min, double max, double current, ValueConsumer consumer) {
        // Converts current to the 0..1 position the base class stores. targetZoom 2.75 in 0.5..5.0
        // gives (2.75 - 0.5) / 4.5 = 0.5, and a current outside min..max gives a position outside
        // 0..1.
        super(x, y, width, height, label, (current - min) / (max - min));
            this.label = label;
            this.min = min;
            this.max = max;
            this.consumer = consumer;
            // Called once here so the label shows the number before the first change. The label
            // argument alone has no value in it.
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            double actual = getValue();
            // Formats to two decimals using the default locale, so 0.5 shows as "Zoom Speed: 0.50"
            // where the decimal mark is a dot.
            method_25355(class_2561.method_43470(label.getString() + ": " + String.format("%.2f", actual)));
        }

        @Override
        protected void method_25344() {
            consumer.accept(getValue());
        }

        private double getValue() {
            // Reverses the constructor's mapping: position 0.25 in 0.01..1.0 gives 0.01 + 0.25 *
            // 0.99 = 0.2575.
            return min + this.field_22753 * (max - min);
        }
    }

    @FunctionalInterface
    private interface ValueConsumer {
        void accept(double value);
    }
}
