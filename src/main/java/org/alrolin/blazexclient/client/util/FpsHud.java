package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

/**
 * Shows the client's current frames per second as "FPS: n", centred in the element.
 */
public class FpsHud extends AbstractHudElement {
    private long rgbCycleTime = 0;

    public FpsHud() {
        super("fps_hud", "FPS Display",
                class_2960.method_60655("feather_remake", "textures/hud/fps.png"),
                1);
        setBaseSize(60, 12);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        if (hasBackground()) {
            drawBackground(context);
        }

        class_310 mc = class_310.method_1551();
        // method_47599 is the count the client keeps of frames drawn in the last whole second.
        String fpsText = "FPS: " + mc.method_47599();

        int textColor = isRgbMode() ? getSmoothRgbColor() : getColor();

        float scale = getScale();
        int alpha = (int) (255 * getTextOpacity());
        int finalColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        int textWidth = mc.field_1772.method_1727(fpsText);
        int scaledX = (int) ((getWidth() / scale - textWidth) / 2);
        int scaledY = (int) (2 * scale);

        context.method_51433(mc.field_1772, fpsText, scaledX, scaledY, finalColor, hasTextShadow());

        context.method_51448().popMatrix();

        if (editingMode) {
            drawEditingOverlay(context);
        }
    }

    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();
        float progress = (currentTime % 4000) / 4000.0f;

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
        progress = Math.max(0, Math.min(1, progress));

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

    /**
     * Draws a translucent fill plus a 1-pixel white outline around the element box.
     */
    private void drawEditingOverlay(class_332 context) {
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        context.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }

    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }
    }

    @Override
    public void onConfigLoaded() {
        System.out.println("FPS HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("FPS HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
