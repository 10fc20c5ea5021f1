/*
 * A textured button whose textures are recolored every frame by a hue offset that eases toward a
 * target instead of jumping to it. Hue values are kept in [0, 1) and wrap around, so the easing
 * takes the shorter way around the color circle. Each frame, method_48579 advances the current hue
 * and pushes it into two HueShiftedImage instances. It then updates the inherited hoverProgress
 * and draws from the shifted textures. The inherited applyHueShift is disabled, so the base class
 * never swaps the textures it holds.
 */
package org.alrolin.blazexclient.client.gui.element;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class DynamicHueButton extends TexturedButton {

    private float targetHueShift;
    private float currentHueShift;
    private final float hueTransitionSpeed;
    private final HueShiftedImage hueShiftedDefault;
    private final HueShiftedImage hueShiftedHover;

    public DynamicHueButton(int x, int y, int width, int height, int u, int v, class_2561 message, class_4185.class_4241 onPress, class_2960 defaultTexture, class_2960 hoverTexture, float initialHueShift, float hueTransitionSpeed) {
        super(x, y, width, height, u, v, message, onPress, defaultTexture, hoverTexture);
        // The double modulo maps any finite input, negatives included, into [0, 1): -0.25 % 1 is
        // -0.25, plus 1 gives 0.75, and 0.75 % 1 stays 0.75.
        this.targetHueShift = (initialHueShift % 1.0f + 1.0f) % 1.0f;
        this.currentHueShift = this.targetHueShift;
        this.hueTransitionSpeed = hueTransitionSpeed;
        this.hueShiftedDefault = new HueShiftedImage(defaultTexture, currentHueShift);
        this.hueShiftedHover = new HueShiftedImage(hoverTexture, currentHueShift);
    }

    public void setTargetHueShift(float hueShift) {
        this.targetHueShift = (hueShift % 1.0f + 1.0f) % 1.0f;
    }

    public float getCurrentHueShift() {
        return currentHueShift;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
        float hueDiff = targetHueShift - currentHueShift;
        // Easing stops once the current hue is within 0.001 of the target, so it settles instead
        // of creeping forever.
        if (Math.abs(hueDiff) > 0.001f) {
            float step = hueTransitionSpeed * delta;
            // Picks the shorter direction: with target 0.9 and current 0.1 the difference 0.8
            // becomes -0.2, so the hue moves down through 0 rather than up by 0.8.
            if (hueDiff > 0.5f) {
                hueDiff -= 1.0f;
            } else if (hueDiff < -0.5f) {
                hueDiff += 1.0f;
            }

            // Moves the fraction hueTransitionSpeed * delta of the remaining distance, so motion
            // slows as it nears the target.
            currentHueShift += hueDiff * step;

            // A step downward past 0 can go negative, so the result is wrapped back into [0, 1).
            currentHueShift = (currentHueShift % 1.0f + 1.0f) % 1.0f;
        }

        // Both images get the same hue, so the default and hover layers always match in color;
        // each new three-decimal hue makes getShiftedTexture build and cache one more texture.
        hueShiftedDefault.setHue(currentHueShift);
        hueShiftedHover.setHue(currentHueShift);

        boolean hovered = method_25367();
        float speed = 0.25f;
        float target = hovered ? 1.0f : 0.0f;
        // Each frame closes a quarter of the gap to 1 when hovered or to 0 when not: starting from
        // 0 it reads 0.25, 0.4375, 0.578, and the clamps below snap it to the end once within
        // 0.001.
        hoverProgress += (target - hoverProgress) * speed;
        if (hoverProgress < 0.001f) hoverProgress = 0.0f;
        if (hoverProgress > 0.999f) hoverProgress = 1.0f;

        // With a scale of 1, drawW and drawH equal the button size, and the centered drawX and
        // drawY come out equal to the button's own position.
        float scale = 1.0f;
        int centerX = method_46426() + this.field_22758 / 2;
        int centerY = method_46427() + this.field_22759 / 2;
        int drawW = (int) (this.field_22758 * scale);
        int drawH = (int) (this.field_22759 * scale);
        int drawX = centerX - drawW / 2;
        int drawY = centerY - drawH / 2;

        // Draw default texture with hue shift
        graphics.method_25290(class_10799.field_56883, hueShiftedDefault.getShiftedTexture(), drawX, drawY, u, v, drawW, drawH, texWidth, texHeight);

        // Draw hover texture with hue shift
        if (hoverProgress > 0.0f) {
            int alpha = (int) (hoverProgress * 255F) << 24;
            int color = (alpha | (0xFFFFFF));
            graphics.method_25290(class_10799.field_56883, hueShiftedHover.getShiftedTexture(), drawX, drawY, u, v, drawW, drawH, texWidth, texHeight);
        }
    }

    /**
     * Kept empty so the base version cannot replace defaultTexture and hoverTexture; this class
     * draws from its HueShiftedImage fields, which were built from the textures given at
     * construction.
     */
    @Override
    public void applyHueShift(float hueShift) {
        // No-op for dynamic button
    }

    /**
     * Sets both values at once, so the next frame starts with nothing to ease; the value is stored
     * as given, without the wrap the constructor and setTargetHueShift apply.
     */
    public void setInstantHue(float hue) {
        this.currentHueShift = hue;
        this.targetHueShift = hue;
    }
}
