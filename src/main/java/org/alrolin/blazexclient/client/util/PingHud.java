/*
 * Shows the local player's latency, read from the player list, as a small text HUD element. render
 * draws the background at screen coordinates, then the text inside a translated and scaled matrix,
 * then an outline in edit mode. The text colour is either the configured colour or one cycling
 * over 4000 ms of clock time, with its alpha replaced by the text opacity. drawBackground and
 * drawBorder read the inherited fields directly instead of using getters.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_640;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class PingHud extends AbstractHudElement {
    private long rgbCycleTime = 0;

    public PingHud() {
        super("ping_hud", "Ping Display",
                class_2960.method_60655("feather_remake", "textures/hud/ping.png"),
                1);

        setBaseSize(60, 12);
    }

    @Override
    public void render(class_332 graphics, boolean editing, double mouseX, double mouseY) {
        // A disabled element draws nothing, not even in edit mode.
        if (!isEnabled()) return;

        if (hasBackground()) {
            // The background is drawn before the push, so it uses plain screen coordinates.
            drawBackground(graphics);
        }

        int ping = getCurrentPing();
        String pingText = "Ping: " + ping + "ms";

        int textColor = isRgbMode() ? getSmoothRgbColor() : getColor();

        float scale = getScale();
        // A text opacity of 0.5 gives alpha 127, so 0xFFFFFFFF becomes 0x7FFFFFFF.
        int alpha = (int) (255 * getTextOpacity());
        int finalColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(getX(), getY());
        graphics.method_51448().scale(scale, scale);

        int textWidth = mc.field_1772.method_1727(pingText);
        // Centres the text inside the width over the scale, in local units; width 60 at scale 1
        // with text 50 wide gives x 5.
        int scaledX = (int) ((getWidth() / scale - textWidth) / 2);
        // This offset is in scaled units, so on screen it is 2 × scale. At scale 2 that is 4
        // pixels.
        int scaledY = 2;

        graphics.method_51433(mc.field_1772, pingText, scaledX, scaledY, finalColor, hasTextShadow());

        graphics.method_51448().popMatrix();

        if (editing) {
            drawEditingOverlay(graphics);
        }
    }

    /**
     * Returns 0 when there is no connection or player, or when the list has no entry for the
     * player's id.
     */
    private int getCurrentPing() {
        class_310 mc = class_310.method_1551();
        if (mc.method_1562() == null || mc.field_1724 == null) {
            return 0;
        }

        class_640 playerInfo = mc.method_1562().method_2871(mc.field_1724.method_5667());
        return playerInfo != null ? playerInfo.method_2959() : 0;
    }

    private int getPingBasedColor(int ping) {
        if (ping < 50) return 0xFF33FF33;
        if (ping < 100) return 0xFFFFFF33;
        if (ping < 200) return 0xFFFF9933;
        return 0xFFFF3333;
    }

    /**
     * Steps through six colour segments on the clock alone; progress 0.5 gives segment 3.0, so
     * index 3 (cyan) with blend 0.
     */
    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();
        float progress = (currentTime % 4000) / 4000f;

        int[] colors = {
                0xFFFF0000,
                0xFFFFFF00,
                0xFF00FF00,
                0xFF00FFFF,
                0xFF0000FF,
                0xFFFF00FF,
                0xFFFF0000
        };

        float segment = progress * (colors.length - 1);
        int index1 = (int) Math.floor(segment);
        int index2 = Math.min(index1 + 1, colors.length - 1);
        float blend = segment - index1;

        return interpolateColor(colors[index1], colors[index2], blend);
    }

    private int interpolateColor(int color1, int color2, float progress) {
        // Clamping to 0..1 keeps each channel between the two input values even if the blend
        // drifts out of range.
        progress = Math.max(0f, Math.min(1f, progress));

        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b | 0xFF000000;
    }

    private int hslToRgb(float h, float s, float l) {
        float r, g, b;

        if (s == 0f) {
            r = g = b = l;
        } else {
            float q = l < 0.5f ? l * (1f + s) : l + s - l * s;
            float p = 2f * l - q;
            r = hueToRgb(p, q, h + 1f/3f);
            g = hueToRgb(p, q, h);
            b = hueToRgb(p, q, h - 1f/3f);
        }

        return (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255) | 0xFF000000;
    }

    private float hueToRgb(float p, float q, float t) {
        if (t < 0f) t += 1f;
        if (t > 1f) t -= 1f;
        if (t < 1f/6f) return p + (q - p) * 6f * t;
        if (t < 1f/2f) return q;
        if (t < 2f/3f) return p + (q - p) * (2f/3f - t) * 6f;
        return p;
    }

    private int getSaturatedPerformanceColor(int fps) {
        if (fps < 20) return 0xFFFF3333;
        if (fps < 40) return 0xFFFFFF33;
        return 0xFF33FF33;
    }

    @Override
    protected void drawBackground(class_332 graphics) {
        if (background) {
            // A backgroundOpacity of 0.6 gives alpha 153, which replaces the alpha of
            // backgroundColor.
            int alpha = (int) (255 * backgroundOpacity);
            int argb = (backgroundColor & 0x00FFFFFF) | (alpha << 24);

            graphics.method_25294(x, y, x + width, y + height, argb);

            // The border is drawn only when enabled and at least one unit wide.
            if (border && borderWidth > 0) {
                drawBorder(graphics);
            }
        }
    }

    @Override
    protected void drawBorder(class_332 graphics) {
        // The border reuses backgroundOpacity, so it fades together with the background.
        int alpha = (int) (255 * backgroundOpacity);
        int argb = (borderColor & 0x00FFFFFF) | (alpha << 24);

        // Four strips, top, bottom, left and right, each borderWidth thick; the corners are
        // covered twice.
        graphics.method_25294(x, y, x + width, y + borderWidth, argb);
        graphics.method_25294(x, y + height - borderWidth, x + width, y + height, argb);
        graphics.method_25294(x, y, x + borderWidth, y + height, argb);
        graphics.method_25294(x + width - borderWidth, y, x + width, y + height, argb);
    }

    /**
     * A translucent white fill with a one-unit white outline on the element's screen rectangle,
     * drawn after render's pop, so it is not scaled.
     */
    private void drawEditingOverlay(class_332 graphics) {
        graphics.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);

        graphics.method_25294(getX(), getY(),
                getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        graphics.method_25294(getX(), getY() + getHeight() - 1,
                getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        graphics.method_25294(getX(), getY(),
                getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        graphics.method_25294(getX() + getWidth() - 1, getY(),
                getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }

    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }
    }

    @Override
    public void onConfigLoaded() {
        // Writes the loaded enabled state, RGB mode and position to standard output.
        System.out.println("PING HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() + ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("PING HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
