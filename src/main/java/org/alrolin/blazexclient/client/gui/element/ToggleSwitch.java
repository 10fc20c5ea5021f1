/*
 * Draws a labelled on/off switch and keeps its boolean state; a click flips that state and passes
 * the new value to the callback. Each render eases a knob toward the current state. It then draws
 * a red or grey track, brighter under the mouse, with a white knob and the label on the left.
 */
package org.alrolin.blazexclient.client.gui.element;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class ToggleSwitch extends class_339 {
    private boolean enabled;
    private final Consumer<Boolean> onToggle;
    private final String label;
    /**
     * Knob position from 0 (left, off) to 1 (right, on); only rendering moves it.
     */
    private float animationProgress = 0.0f;
    private static final float ANIMATION_SPEED = 0.2f;

    public ToggleSwitch(int x, int y, int width, int height, String label, boolean initialValue, Consumer<Boolean> onToggle) {
        super(x, y, width, height, class_2561.method_43470(label));
        this.label = label;
        this.enabled = initialValue;
        this.onToggle = onToggle;
        // Starts at rest so the first frame shows no slide.
        this.animationProgress = initialValue ? 1.0f : 0.0f;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        int switchWidth = 40;
        int switchHeight = this.field_22759 - 4;
        int switchX = this.method_46426() + this.field_22758 - switchWidth - 4;
        int switchY = this.method_46427() + 2;

        float target = this.enabled ? 1.0f : 0.0f;
        // Moves a fifth of the remaining gap per frame: from 0 toward 1 it goes 0.2, 0.36, 0.488,
        // approaching the target without reaching it exactly; the pace follows the frame rate
        // since delta is not used.
        this.animationProgress += (target - this.animationProgress) * ANIMATION_SPEED;

        boolean hovered = this.method_25405(mouseX, mouseY);
        int bgBaseColor = this.enabled ? 0xFFFF0000 : 0xFF666666;
        int bgColor = hovered ? lighten(bgBaseColor, 0.2f) : bgBaseColor;

        graphics.method_25294(switchX, switchY, switchX + switchWidth, switchY + switchHeight, bgColor);

        int knobSize = switchHeight - 4;
        // With height 20 the track is 16 high, the knob 12, and its travel 40 - 12 - 4 = 24
        // pixels.
        int knobX = switchX + 2 + (int)((switchWidth - knobSize - 4) * animationProgress);
        int knobY = switchY + 2;
        graphics.method_25294(knobX, knobY, knobX + knobSize, knobY + knobSize, 0xFFFFFFFF);

        class_327 font = class_310.method_1551().field_1772;
        graphics.method_51433(font, label, this.method_46426() + 5, this.method_46427() + (this.field_22759 - 8) / 2, 0xFFFFFFFF, false);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {

        this.enabled = !this.enabled;
        onToggle.accept(this.enabled);
    }

    @Override
    protected void method_47399(class_6382 output) {

    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Moves each colour channel the given fraction toward 255 and keeps alpha; 0x66 (102) at 0.2
     * becomes 102 + 30 = 132.
     */
    private int lighten(int color, float factor) {
        int a = (color >> 24) & 0xFF;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        r += (int)((255 - r) * factor);
        g += (int)((255 - g) * factor);
        b += (int)((255 - b) * factor);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
