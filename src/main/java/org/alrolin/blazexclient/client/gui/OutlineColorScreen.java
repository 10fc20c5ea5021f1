/*
 * Lets the player edit the block outline settings on working copies and writes them back only when
 * Done is pressed. The constructor copies BlockOutlineConfig into fields: the enabled flag, the
 * render mode, and the color split into red, green and blue. Each widget built in method_25426
 * writes into those fields through a callback, and method_25394 redraws a preview square from them
 * every frame. Only the Done handler clamps the channels, writes all three settings to
 * BlockOutlineConfig, calls save and passes parent to method_1507, so any other way of leaving
 * writes nothing to the config.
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
import net.minecraft.class_5676;
import net.minecraft.class_6382;

import org.alrolin.blazexclient.client.config.BlockOutlineConfig;
import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;

public class OutlineColorScreen extends class_437 {

    /**
     * Handed to method_1507 once Done has stored the settings.
     */
    private final class_437 parent;

    /**
     * Working copies taken from the config when the object is built; the widget callbacks
     * overwrite them, and the config stays as it was until Done.
     */
    private boolean enabled = BlockOutlineConfig.enabled;
    private BlockOutlineConfig.RenderMode renderMode = BlockOutlineConfig.renderMode;
    private Color outlineColor = new Color(BlockOutlineConfig.getOutlineColorRGB());

    /**
     * One int per channel because each slider reports a single channel; they start from
     * outlineColor and stay in 0..255, since the sliders clamp what they report.
     */
    private int red, green, blue;

    public OutlineColorScreen(class_437 parent) {
        super(class_2561.method_43470("Block Outline Settings"));
        this.parent = parent;
        this.red   = outlineColor.getRed();
        this.green = outlineColor.getGreen();
        this.blue  = outlineColor.getBlue();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        this.method_37063(new ToggleSwitch(
                centerX - 75, 60, 150, 20,
                "Outline Enabled",
                enabled,
                val -> enabled = val
        ));

        // Cycling button over every RenderMode value, starting at the working copy; each choice
        // goes back into renderMode, which the preview switch reads on the next frame.
        class_5676<BlockOutlineConfig.RenderMode> modeButton =
                class_5676.<BlockOutlineConfig.RenderMode>method_32606(mode -> class_2561.method_43470(mode.getDisplayName()))
                        .method_32624(BlockOutlineConfig.RenderMode.values())
                        .method_32619(renderMode)
                        .method_32617(centerX - 75, 90, 150, 20, class_2561.method_43470("Render Mode"), (button, mode) -> renderMode = mode);

        this.method_37063(modeButton);

        // The three sliders sit 30 pixels apart; each callback updates one channel, so the preview
        // and the hex text follow a drag as it happens.
        this.method_37063(new ColorSlider(centerX - 75, 120, "Red", red, val -> red = val));
        this.method_37063(new ColorSlider(centerX - 75, 150, "Green", green, val -> green = val));
        this.method_37063(new ColorSlider(centerX - 75, 180, "Blue", blue, val -> blue = val));

        this.method_37063(class_4185.method_46430(
                        class_2561.method_43470("Done"),
                        b -> {
                            // A second guard: the sliders already keep the channels in 0..255, but
                            // the Color constructor throws IllegalArgumentException for anything
                            // outside that range.
                            outlineColor = new Color(
                                    class_3532.method_15340(red, 0, 255),
                                    class_3532.method_15340(green, 0, 255),
                                    class_3532.method_15340(blue, 0, 255)
                            );

                            BlockOutlineConfig.enabled = enabled;
                            BlockOutlineConfig.setOutlineColor(outlineColor.getRGB());
                            BlockOutlineConfig.renderMode = renderMode;
                            // save runs after all three fields are assigned, so the stored copy
                            // holds the whole edit; the parent is shown last.
                            BlockOutlineConfig.save();
                            this.field_22787.method_1507(parent);
                        }
                ).method_46433(centerX - 75, this.field_22790 - 40)
                .method_46437(150, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_57734(graphics);

        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 30, 0xFFFFFFFF);

        int previewSize = 50;
        int previewX = this.field_22789 / 2 - previewSize / 2;
        int previewY = 210;

        // Built from the live channels and not from outlineColor, which changes only on Done.
        Color previewColor = new Color(red, green, blue);

        switch (renderMode) {
            case OUTLINE:
                // A black 50-pixel square with the color drawn one pixel in from each edge, so a
                // 1-pixel black frame surrounds the fill.
                graphics.method_25294(previewX, previewY,
                        previewX + previewSize,
                        previewY + previewSize,
                        0xFF000000);

                // The OR forces alpha to 0xFF; a Color built from three ints already has alpha
                // 255, so the result is the same.
                graphics.method_25294(previewX + 1, previewY + 1,
                        previewX + previewSize - 1,
                        previewY + previewSize - 1,
                        0xFF000000 | previewColor.getRGB());
                break;

            case FULL_BLOCK:
                graphics.method_25294(previewX, previewY,
                        previewX + previewSize,
                        previewY + previewSize,
                        0xFF000000 | previewColor.getRGB());
                break;

            case ANIMATED_SHADING:
                graphics.method_25294(previewX, previewY,
                        previewX + previewSize,
                        previewY + previewSize,
                        0xFF000000 | previewColor.getRGB());
                // Every third column gets a one-pixel white stripe whose alpha follows a sine of
                // time and column, giving a moving shimmer. Alpha = 128 + 127·sin stays in 1..255;
                // when the sine is 0 it is 128, so the stripe color is 0x80FFFFFF.
                for (int i = 0; i < previewSize; i += 3) {
                    int alpha = (int)(128 + 127 * Math.sin(System.currentTimeMillis() / 500.0 + i * 0.2));
                    int shadeColor = (alpha << 24) | 0xFFFFFF;
                    if (i < previewSize) {
                        graphics.method_25294(previewX + i, previewY,
                                previewX + i + 1,
                                previewY + previewSize,
                                shadeColor);
                    }
                }
                break;
        }

        // The description goes 20 pixels below the square and the hex code 5 pixels below it, so
        // the two lines do not overlap.
        String modeDescription = renderMode.getDescription();
        graphics.method_25300(this.field_22793, modeDescription,
                this.field_22789 / 2, previewY + previewSize + 20, 0xFFCCCCCC);

        // For example red 255, green 128, blue 0 prints #FF8000.
        graphics.method_25300(this.field_22793,
                String.format("#%02X%02X%02X", red, green, blue),
                this.field_22789 / 2, previewY + previewSize + 5, 0xFFFFFFFF);

        // Called last, so whatever it draws lands over the preview and text.
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Draws nothing; this screen's background comes from the method_57734 call at the top of
     * method_25394.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {}

    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * A 150×20 slider for one channel in 0..255: a grey track between 40-pixel margins, a 6-pixel
     * knob, the label on the left and a percentage on the right. A click jumps the value to the
     * mouse and starts a drag, drag events keep updating it until release, and every update is
     * reported to onChanged.
     */
    private static class ColorSlider extends class_339 {

        private final String label;
        private int value;
        private final IntConsumer onChanged;
        /**
         * Set by a click and cleared on release, so drag events move the value only after a click
         * on this slider.
         */
        private boolean dragging = false;

        public ColorSlider(int x, int y, String label, int initial, IntConsumer onChanged) {
            super(x, y, 150, 20, class_2561.method_43470(""));
            this.label = label;
            // The starting value is clamped, so the first drawing never puts the knob outside the
            // track.
            this.value = class_3532.method_15340(initial, 0, 255);
            this.onChanged = onChanged;
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // The track runs from 40 pixels after the left edge to 40 before the right, leaving 70
            // pixels at width 150.
            int barX1 = this.method_46426() + 40;
            int barX2 = this.method_46426() + this.field_22758 - 40;
            int barY = this.method_46427() + this.field_22759 / 2;

            graphics.method_25294(barX1, barY - 2, barX2, barY + 2, 0xFF888888);

            float progress = value / 255.0f;
            // Knob travel is the track length minus the knob's 6 pixels, so at 255 its right edge
            // meets barX2. Value 128 on a 70-pixel track gives progress 0.502 and an offset of
            // (int)(0.502·64) = 32.
            int knobX = barX1 + (int)(progress * (barX2 - barX1 - 6));
            graphics.method_25294(knobX, barY - 6, knobX + 6, barY + 6, 0xFFFFFFFF);

            graphics.method_51433(class_310.method_1551().field_1772, label, this.method_46426(), this.method_46427() + 6, 0xFFFFFFFF, false);

            // Truncated, so 128 shows as 50% and 255 as 100%.
            String percent = (int)(progress * 100) + "%";
            graphics.method_51433(class_310.method_1551().field_1772, percent,
                    this.method_46426() + this.field_22758 - class_310.method_1551().field_1772.method_1727(percent), this.method_46427() + 6, 0xFFFFFFFF, false);
        }

        @Override
        public void method_25348(double mouseX, double mouseY) {
            dragging = true;
            updateValue(mouseX);
        }

        @Override
        public void method_25357(double mouseX, double mouseY) {
            dragging = false;
        }

        @Override
        public void method_25349(double mouseX, double mouseY, double dragX, double dragY) {
            if (dragging) {
                updateValue(mouseX);
            }
        }

        @Override
        protected void method_47399(class_6382 output) {}

        private void updateValue(double mouseX) {
            int barX1 = this.method_46426() + 40;
            int barX2 = this.method_46426() + this.field_22758 - 40;
            // Maps the mouse x onto the full track length and clamps to 0..1, so positions beyond
            // either end pin the value to 0 or 255. The result is truncated: 35 pixels into a
            // 70-pixel track gives 0.5, which becomes 127.
            float progress = (float)((mouseX - barX1) / (barX2 - barX1));
            progress = class_3532.method_15363(progress, 0.0f, 1.0f);
            value = (int)(progress * 255);
            onChanged.accept(value);
        }
    }
}
