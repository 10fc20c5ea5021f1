/*
 * A slider over the values 0 to 255 that draws a track, a square knob, a label to its left and a
 * percentage to its right. The base class holds the position in field_22753 as a fraction, and the
 * constructor converts the initial byte value into it. method_25346 rewrites the message, and
 * method_25344 reports the byte value to onValueChanged. method_25348 and method_25357 mark the
 * start and end of a press, which isDragging exposes.
 */
package org.alrolin.blazexclient.client.gui.element;

import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_357;

public class SliderButton extends class_357 {

    private final String label;
    private final IntConsumer onValueChanged;
    private boolean dragging = false;

    public SliderButton(int x, int y, int width, int height, String label, int initialValue, IntConsumer onValueChanged) {
        // The initial value is divided by 255, so 0 to 255 maps onto 0 to 1; 128 starts at about
        // 0.502.
        super(x, y, width, height, class_2561.method_43470(label + ": " + initialValue), initialValue / 255.0);
        this.label = label;
        this.onValueChanged = onValueChanged;
    }

    @Override
    public void method_48579(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        int sliderX = this.method_46426();
        int sliderY = this.method_46427();
        int sliderWidth = this.method_25368();
        int sliderHeight = this.method_25364();

        int lineY = sliderY + sliderHeight / 2;

        guiGraphics.method_25294(sliderX, lineY - 2, sliderX + sliderWidth, lineY + 2, 0xFF444444);

        int knobSize = 8;
        // The knob travels the width minus 8, so at 0 it is flush left and at 1 its right edge
        // meets the end of the track; a width of 100 at 0.5 puts it at x + 46.
        int knobX = (int)(sliderX + (field_22753 * (sliderWidth - knobSize)));
        int knobY = lineY - knobSize / 2;
        guiGraphics.method_25294(knobX, knobY, knobX + knobSize, knobY + knobSize, 0xFFFF0000);

        class_327 font = class_310.method_1551().field_1772;
        String labelText = this.label;
        int labelWidth = font.method_1727(labelText);
        // The label is right-aligned 8 pixels left of the slider, and both texts are centered
        // vertically for 8-pixel-tall text.
        guiGraphics.method_51433(font, labelText, sliderX - 8 - labelWidth, sliderY + (sliderHeight - 8) / 2, 0xFFFFFFFF, false);

        // The percentage and the byte value truncate separately: 0.5 shows 50% but reports 127.
        int percent = (int)(field_22753 * 100);
        String percentText = percent + "%";
        guiGraphics.method_51433(font, percentText, sliderX + sliderWidth + 8, sliderY + (sliderHeight - 8) / 2, 0xFFFFFFFF, false);
    }

    @Override
    protected void method_25346() {
        // The cast truncates, so only a fraction of exactly 1 yields 255.
        int value = (int)(this.field_22753 * 255);
        this.method_25355(class_2561.method_43470(label + ": " + value));
    }

    @Override
    protected void method_25344() {
        int value = (int)(this.field_22753 * 255);
        onValueChanged.accept(value);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        super.method_25348(mouseX, mouseY);
        // Set after the base handling runs; it stays true from the press until method_25357.
        dragging = true;
    }

    @Override
    public void method_25357(double mouseX, double mouseY) {
        super.method_25357(mouseX, mouseY);
        dragging = false;
    }

    public boolean isDragging() {
        return dragging;
    }
}
