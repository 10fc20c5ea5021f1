/*
 * Shows the player's block coordinates as one centred line of text. render draws the background,
 * stops if there is no player, and formats the position. It then picks a color, either the
 * configured one or a six-stop gradient that loops every 4 seconds, and applies the text opacity
 * as alpha. Finally it draws the text inside a matrix that is translated to the element and
 * scaled, then adds the editing overlay when requested. tick advances a cycle counter in RGB mode,
 * and the config hooks print status to standard output.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class CoordinatesHud extends AbstractHudElement {

    /**
     * Advanced by 50 on each tick while RGB mode is on.
     */
    private long rgbCycleTime = 0;

    public CoordinatesHud() {
        super("coordinates_hud", "Coordinates Display",
                class_2960.method_60655("feather_remake", "textures/hud/coordinates.png"),
                1);
        setBaseSize(100, 12);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        // The background is drawn before the player check, so the box still shows when there is no
        // player.
        if (hasBackground()) {
            drawBackground(context);
        }

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;

        if (player == null) return;

        // The three integer components are formatted with %d, so the text shows whole block
        // coordinates.
        class_2338 pos = player.method_24515();
        String coordText = String.format("XYZ: %d, %d, %d",
                pos.method_10263(), pos.method_10264(), pos.method_10260());

        int textColor;
        if (isRgbMode()) {
            textColor = getSmoothRgbColor();
        } else {
            textColor = getColor();
        }

        float scale = getScale();
        // Text opacity is taken as a fraction; for example, 0.8 gives alpha 204, which replaces
        // the top byte of the chosen color.
        int alpha = (int)(getTextOpacity() * 255);
        int finalColor = (alpha << 24) | (textColor & 0x00FFFFFF);

        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        int textWidth = mc.field_1772.method_1727(coordText);
        // The element width is divided by scale to get unscaled units. Example: width 100, scale 2
        // and text width 40 give (50 - 40) / 2 = 5.
        int scaledX = (int)((getWidth() / scale - textWidth) / 2);
        // This offset is applied inside the scaled matrix, so on screen it is 2 * scale pixels.
        int scaledY = 2;

        context.method_51433(
                mc.field_1772,
                coordText,
                scaledX,
                scaledY,
                finalColor,
                hasTextShadow()
        );

        context.method_51448().popMatrix();

        if (editingMode) {
            drawEditingOverlay(context);
        }
    }

    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();
        // Position within a 4000 ms loop, in [0, 1).
        float progress = (currentTime % 4000L) / 4000.0f;

        // Seven stops in which the last repeats the first, so the end of one loop blends back into
        // its start with no jump.
        int[] colors = {
                0xFFFF0000,
                0xFFFFFF00,
                0xFF00FF00,
                0xFF00FFFF,
                0xFF0000FF,
                0xFFFF00FF,
                0xFFFF0000
        };

        // segment falls in [0, 6). Example: progress 0.25 gives segment 1.5, which blends yellow
        // and green at 0.5 to produce r = 127, g = 255, b = 0.
        float segment = progress * (colors.length - 1);
        int index1 = (int) Math.floor(segment);
        // The Math.min keeps index2 inside the array if segment rounds up to exactly 6.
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

        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        // Alpha is forced opaque here; render later replaces it with the text opacity.
        return (r << 16) | (g << 8) | b | 0xFF000000;
    }

    /**
     * Picks a color from the current dimension's identifier path. "nether" is tested before "end",
     * any other path gets green, and the configured color is used when no world is loaded.
     */
    private int getDimensionBasedColor() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return getColor();

        class_2960 dimension = mc.field_1687.method_27983().method_29177();

        if (dimension.method_12832().contains("nether")) {
            return 0xFFFF3300;
        } else if (dimension.method_12832().contains("end")) {
            return 0xFF9933CC;
        } else {
            return 0xFF33CC33;
        }
    }

    @Override
    protected void drawBackground(class_332 context) {
        // The background flag is checked again here, in addition to render's hasBackground check.
        if (background) {
            int alpha = (int)(255 * backgroundOpacity);
            int argb = (alpha << 24) | (backgroundColor & 0x00FFFFFF);

            context.method_25294(x, y, x + width, y + height, argb);

            if (border && borderWidth > 0) {
                drawBorder(context);
            }
        }
    }

    @Override
    protected void drawBorder(class_332 context) {
        int alpha = (int)(255 * backgroundOpacity);
        int argb = (alpha << 24) | (borderColor & 0x00FFFFFF);

        context.method_25294(x, y, x + width, y + borderWidth, argb);
        context.method_25294(x, y + height - borderWidth, x + width, y + height, argb);
        context.method_25294(x, y, x + borderWidth, y + height, argb);
        context.method_25294(x + width - borderWidth, y, x + width, y + height, argb);
    }

    /**
     * A translucent white wash plus a one-pixel opaque white outline on all four edges.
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
        // Prints the loaded state to standard output, including the enabled flag, RGB flag and
        // position.
        System.out.println("Coordinates HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("Coordinates HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
