/*
 * Displays the value from TpsManager.getTps as "TPS: x.x", centred in a small HUD box. tick pulls
 * that value into lastTps, and render reads only the stored copy, so the text changes at most once
 * per tick rather than once per frame. When field_1687 is null the display shows 20.0 instead. The
 * background is drawn in screen coordinates, the text inside a scaled matrix, and the editing
 * outline after the matrix is popped.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;
import org.alrolin.blazexclient.client.server.TpsManager;

public class TpsHud extends AbstractHudElement {
    private long rgbCycleTime = 0;
    /**
     * Starts at 20.0, so frames drawn before the first tick still show a number.
     */
    private double lastTps = 20.0;

    public TpsHud() {
        super("tps_hud", "TPS Display",
                class_2960.method_60655("feather_remake", "textures/hud/tps.png"), 1);
        this.setBaseSize(60, 12);
    }

    @Override
    public void render(class_332 context, boolean isEditing, double mouseX, double mouseY) {
        if (!this.isEnabled()) return;

        if (hasBackground()) {
            drawBackground(context);
        }

        double tps = getCurrentTps();
        // Rounds to one decimal; for example, 19.96 prints "TPS: 20.0".
        String tpsText = String.format("TPS: %.1f", tps);
        int textColor = isRgbMode() ? getSmoothRgbColor() : getColor();
        float scale = getScale();
        int alpha = (int)(255 * getTextOpacity());
        int finalColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        // Centring divides the box width by scale to get local units, then offsets by half the
        // leftover space. With width 60, scale 1 and a 40 px text, x is 10. Text wider than the
        // box gets a negative offset and overhangs the left edge.
        int textWidth = this.mc.field_1772.method_1727(tpsText);
        int scaledX = (int)((getWidth() / scale - textWidth) / 2);
        int scaledY = 2;

        context.method_51433(this.mc.field_1772, tpsText, scaledX, scaledY, finalColor, hasTextShadow());
        context.method_51448().popMatrix();

        if (isEditing) {
            drawEditingOverlay(context);
        }
    }

    /**
     * Returns 20.0 when field_1687 is null. Otherwise it returns the last stored value.
     */
    private double getCurrentTps() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return 20.0;

        return lastTps;
    }

    /**
     * Public, so other code can set the value, but tick overwrites it with TpsManager's value on
     * every tick.
     */
    public void updateTps(double tps) {
        this.lastTps = tps;
    }

    private int getTpsBasedColor(double tps) {
        if (tps >= 19.0) {
            return 0xFF33FF33;
        } else if (tps >= 15.0) {
            return 0xFFFFFF33;
        } else if (tps >= 10.0) {
            return 0xFFFF9933;
        } else {
            return 0xFFFF3333;
        }
    }

    /**
     * The hue comes from the wall clock alone, modulo 4000 ms, blended between neighbouring table
     * entries; the repeated first entry at the end lets it wrap smoothly.
     */
    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();
        float progress = (currentTime % 4000) / 4000.0f;

        int[] colors = {
                0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
                0xFF0000FF, 0xFFFF00FF, 0xFFFF0000
        };

        float segment = progress * (colors.length - 1);
        int index1 = (int)Math.floor(segment);
        int index2 = Math.min(index1 + 1, colors.length - 1);
        float blend = segment - index1;

        return interpolateColor(colors[index1], colors[index2], blend);
    }

    /**
     * Clamps the fraction to 0..1, blends each channel linearly and returns full alpha, which
     * render then replaces with the text opacity.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        progress = Math.max(0.0f, Math.min(1.0f, progress));

        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }

    private int hslToRgb(float h, float s, float l) {
        float r, g, b;

        if (s == 0) {
            r = g = b = l;
        } else {
            float q = l < 0.5f ? l * (1 + s) : l + s - l * s;
            float p = 2 * l - q;
            r = hueToRgb(p, q, h + 1.0f/3.0f);
            g = hueToRgb(p, q, h);
            b = hueToRgb(p, q, h - 1.0f/3.0f);
        }

        return ((int)(r * 255) << 16) | ((int)(g * 255) << 8) | ((int)(b * 255)) | 0xFF000000;
    }

    private float hueToRgb(float p, float q, float t) {
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        if (t < 1.0f/6.0f) return p + (q - p) * 6 * t;
        if (t < 1.0f/2.0f) return q;
        if (t < 2.0f/3.0f) return p + (q - p) * (2.0f/3.0f - t) * 6;
        return p;
    }

    private int getSaturatedPerformanceColor(int fps) {
        if (fps < 20) {
            return 0xFFFF3333;
        } else if (fps < 40) {
            return 0xFFFFFF33;
        }
        return 0xFF33FF33;
    }

    /**
     * Fills the raw position and size in screen coordinates at backgroundOpacity, adding the
     * border only when it is enabled and at least 1 pixel wide.
     */
    @Override
    protected void drawBackground(class_332 context) {
        if (!this.background) return;

        int alpha = (int)(255 * this.backgroundOpacity);
        int argb = (alpha << 24) | (this.backgroundColor & 0xFFFFFF);

        context.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, argb);

        if (this.border && this.borderWidth > 0) {
            drawBorder(context);
        }
    }

    /**
     * Four strips of borderWidth along each edge, sharing the background's opacity; each corner is
     * covered by two strips.
     */
    @Override
    protected void drawBorder(class_332 context) {
        int alpha = (int)(255 * this.backgroundOpacity);
        int borderArgb = (alpha << 24) | (this.borderColor & 0xFFFFFF);

        context.method_25294(this.x, this.y,
                this.x + this.width, this.y + this.borderWidth,
                borderArgb);

        context.method_25294(this.x, this.y + this.height - this.borderWidth,
                this.x + this.width, this.y + this.height,
                borderArgb);

        context.method_25294(this.x, this.y,
                this.x + this.borderWidth, this.y + this.height,
                borderArgb);

        context.method_25294(this.x + this.width - this.borderWidth, this.y,
                this.x + this.width, this.y + this.height,
                borderArgb);
    }

    /**
     * Marks the element while editing: a translucent fill with a 1-pixel opaque white frame.
     */
    private void drawEditingOverlay(class_332 context) {
        context.method_25294(getX(), getY(),
                getX() + getWidth(), getY() + getHeight(),
                0x30FFFFFF);

        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        context.method_25294(getX(), getY() + getHeight() - 1,
                getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX() + getWidth() - 1, getY(),
                getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }

    @Override
    public void tick() {
        // This is the only regular refresh of the stored value, so the display lags TpsManager by
        // up to one tick.
        updateTps(TpsManager.getTps());
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }
    }

    @Override
    public void onConfigLoaded() {
        System.out.println("TPS HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("TPS HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
