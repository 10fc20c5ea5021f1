package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

/**
 * Shows the dimension the player is in as "Dimension: name", centred in the element.
 */
public class DimensionHud extends AbstractHudElement {
    private long rgbCycleTime = 0;

    public DimensionHud() {
        super("dimension_hud", "Dimension Display",
                class_2960.method_60655("feather_remake", "textures/hud/dimension.png"),
                1);
        setBaseSize(110, 12);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        // The background is drawn before the world check, so it still appears outside a world,
        // but without text.
        if (hasBackground()) {
            drawBackground(context);
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        String dimensionText = "Dimension: " + getDimensionName(mc);

        int textColor = isRgbMode() ? getSmoothRgbColor() : getColor();

        float scale = getScale();
        int alpha = (int) (255 * getTextOpacity());
        int finalColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        int textWidth = mc.field_1772.method_1727(dimensionText);
        int scaledX = (int) ((getWidth() / scale - textWidth) / 2);
        int scaledY = (int) (2 * scale);

        context.method_51433(mc.field_1772, dimensionText, scaledX, scaledY, finalColor, hasTextShadow());

        context.method_51448().popMatrix();

        if (editingMode) {
            drawEditingOverlay(context);
        }
    }

    /**
     * The path of the world's dimension id with each word capitalised, so "the_nether" shows as
     * "The Nether".
     */
    private String getDimensionName(class_310 mc) {
        class_2960 dimension = mc.field_1687.method_27983().method_29177();

        StringBuilder name = new StringBuilder();
        for (String word : dimension.method_12832().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.length() > 0 ? name.toString() : "Unknown";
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
        System.out.println("Dimension HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("Dimension HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
