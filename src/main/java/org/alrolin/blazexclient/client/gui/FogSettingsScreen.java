/*
 * Edits fog on and off and the fog RGB colour through a toggle and three sliders that change only
 * local copies. Nothing reaches FogSettings until Done: Done clamps the components, builds a
 * Color, writes the static fields, saves, and returns to the parent. Each frame shows a preview
 * square and the hex code built from the local components. ColorSlider maps the mouse x across its
 * inner track to a value from 0 to 255 and passes each change to an IntConsumer that updates this
 * screen's field.
 */
package org.alrolin.blazexclient.client.gui;

import java.awt.Color;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;
import org.alrolin.blazexclient.client.settings.FogSettings;

public class FogSettingsScreen extends class_437 {
    private final class_437 parent;
    private boolean enabled;
    private Color fogColor;
    private int red, green, blue;

    public FogSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Fog Settings"));
        this.parent = parent;
        // Copies the current settings into local fields so Escape or closing without Done leaves
        // FogSettings unchanged; FogSettings.fogColor must be non-null here.
        this.enabled = FogSettings.enabled;
        this.fogColor = FogSettings.fogColor;
        this.red = fogColor.getRed();
        this.green = fogColor.getGreen();
        this.blue = fogColor.getBlue();
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {}


     @Override
protected void method_25426() {
    int centerX = field_22789 / 2;

    // Minimalist toggle
    this.method_37063(new ToggleSwitch(centerX - 75, 60, 150, 20, "Fog Enabled", enabled, val -> enabled = val));

    // Color sliders
    this.method_37063(new ColorSlider(centerX - 75, 90, "Red", red, val -> red = val));
    this.method_37063(new ColorSlider(centerX - 75, 120, "Green", green, val -> green = val));
    this.method_37063(new ColorSlider(centerX - 75, 150, "Blue", blue, val -> blue = val));

    // Done button
    this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> {
        // The sliders already yield 0..255; the clamp keeps the Color constructor, which rejects
        // values outside that range, from failing if a field is set some other way.
        this.fogColor = new Color(
                class_3532.method_15340(red, 0, 255),
                class_3532.method_15340(green, 0, 255),
                class_3532.method_15340(blue, 0, 255)
        );

        // Update the static fields in the FogSettings class
        FogSettings.enabled = this.enabled;
        // FogSettings gets the values before save() so the saved data holds the new ones.
        FogSettings.fogColor = this.fogColor;
        FogSettings.save(); // Save settings after updating

        this.field_22787.method_1507(parent);
    }).method_46433(centerX - 75, field_22790 - 40).method_46437(150, 20).method_46431());
}


   @Override
public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
    // Darken the background
    super.method_57734(graphics);

    // Title
    graphics.method_27534(this.field_22793, this.field_22785, field_22789 / 2, 30, 0xFFFFFFFF);

    // Color Preview Square
    int previewSize = 50;
    int previewX = field_22789 / 2 - previewSize / 2;
    int previewY = 170;
    graphics.method_25294(
            previewX,
            previewY,
            previewX + previewSize,
            previewY + previewSize,
            0xFF000000 | new Color(red, green, blue).getRGB()
    );

    // HEX text
    graphics.method_25300(
            this.field_22793,
            String.format("#%02X%02X%02X", red, green, blue),
            field_22789 / 2,
            previewY + previewSize + 5,
            0xFFFFFFFF
    );

    // Draw the widgets on top
    super.method_25394(graphics, mouseX, mouseY, delta);

}

    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * A fixed 150 by 20 slider with an empty message; the label and percentage are drawn by hand.
     */
    private static class ColorSlider extends class_339 {
        private final String label;
        private final IntConsumer onChanged;
        private int value;
        private boolean dragging = false;

        public ColorSlider(int x, int y, String label, int initial, IntConsumer onChanged) {
            super(x, y, 150, 20, class_2561.method_43470(""));
            this.label = label;
            // The start value is clamped so the knob and percentage stay in range even if the
            // stored colour is not.
            this.value = class_3532.method_15340(initial, 0, 255);
            this.onChanged = onChanged;
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            int barX1 = this.method_46426() + 40;
            // The track is inset 40 px on both sides, leaving 150 - 80 = 70 px between barX1 and
            // barX2.
            int barX2 = this.method_46426() + this.field_22758 - 40;
            int barY = this.method_46427() + this.field_22759 / 2;

            // Draw simple track
            graphics.method_25294(barX1, barY - 2, barX2, barY + 2, 0xFF888888);

            // Draw knob
            float progress = value / 255f;
            // The knob is 6 px wide and travels over the track minus its own width, 64 px. Value
            // 255 puts its right edge on barX2, and value 128 puts it about 32 px in.
            int knobX = barX1 + (int) (progress * (barX2 - barX1 - 6));
            graphics.method_25294(knobX, barY - 6, knobX + 6, barY + 6, 0xFFFFFFFF);

            // Draw label and percentage
            graphics.method_51433(class_310.method_1551().field_1772, label, this.method_46426(), this.method_46427() + 6, 0xFFFFFFFF, false);
            // Truncated percentage of 255. For example, 128 gives (int)50.19 = 50%.
            String percent = (int) (progress * 100) + "%";
            graphics.method_51433(class_310.method_1551().field_1772, percent,
                    this.method_46426() + this.field_22758 - class_310.method_1551().field_1772.method_1727(percent),
                    this.method_46427() + 6, 0xFFFFFFFF, false);
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            // A press starts dragging and jumps the value to the click point. Release clears the
            // flag, so later drag events are ignored.
            this.dragging = true;
            updateValue(mouseX);
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            this.dragging = false;
        }

        @Override
        public void method_25349(double mouseX, double mouseY, double dragX, double dragY) {
            if (this.dragging) {
                updateValue(mouseX);
            }
        }

        @Override
        protected void method_47399(class_6382 narrationElementOutput) {}

        private void updateValue(double mouseX) {
            int barX1 = this.method_46426() + 40;
            int barX2 = this.method_46426() + this.field_22758 - 40;
            // Position across the 70 px track, clamped so clicks on the label or percentage areas
            // give 0 or 255. For example, barX1 + 35 gives 0.5 and then a value of (int)127.5 =
            // 127.
            float progress = (float) ((mouseX - barX1) / (barX2 - barX1));
            progress = class_3532.method_15363(progress, 0f, 1f);
            this.value = (int) (progress * 255);
            // Fires on every press and drag step, updating the screen's red, green or blue field
            // at once so the preview follows the drag.
            onChanged.accept(this.value);
        }
    }
}
