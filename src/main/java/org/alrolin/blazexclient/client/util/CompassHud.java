/*
 * Draws a horizontal compass strip: each frame it reads the player's yaw, places the eight
 * direction labels at positions proportional to their angular offset from the facing direction,
 * fades them toward the edges and marks the middle with a red bar. render draws the background in
 * screen pixels first. It then pushes a matrix that is translated to the element and scaled, so
 * drawCompass works in unscaled units, and pops it before drawing the editing overlay. Label color
 * is either the configured color or a hue that cycles over time.
 */
package org.alrolin.blazexclient.client.util;

import java.awt.Color;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class CompassHud extends AbstractHudElement {

    private static final class_310 mc = class_310.method_1551();

    private static final class_2960 ICON = class_2960.method_60655("feather_remake", "textures/hud/compass.png");

    /**
     * Index i stands for i * 45 degrees measured clockwise from north, so the order of the array
     * fixes each label's angle.
     */
    private static final String[] DIRECTIONS = {"N","NE","E","SE","S","SW","W","NW"};

    public CompassHud() {
        super("compass_hud", "Compass Display", ICON, 1);
        setBaseSize(200,24);
        setBackground(true);
        setEnabled(true);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {

        if (!isEnabled()) return;

        class_746 player = mc.field_1724;
        if (player == null) return;

        // The background is drawn before the matrix push, so it covers the full scaled width and
        // height in screen pixels.
        if (hasBackground()) drawBackground(context);

        float scale = getScale();
        // Every push must be matched by the pop below; there is no early return between them.
        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        drawCompass(context, player);

        context.method_51448().popMatrix();

        if (editingMode) drawEditingOverlay(context);
    }

    private void drawCompass(class_332 context, class_1657 player) {

        // Yaw is brought into [0, 360) so the offset formula below always has a non-negative left
        // operand. The game's yaw 0 faces south, so 180 is added to measure it from north.
        float yaw = normalize(player.method_36454() + 180);

        // Drawn inside the scaled matrix, so in unscaled units.
        int width = (int) (getWidth() / getScale());
        int height = (int) (getHeight() / getScale());
        int centerX = width / 2;

        int baseColor = isRgbMode() ? getSmoothRgbColor() : getColor();

        for (int i = 0; i < DIRECTIONS.length; i++) {

            float dirAngle = i * 45f;
            // Wraps the signed gap into [-180, 180). With yaw in [0, 360) and dirAngle in [0,
            // 315], the left operand of % stays positive. Example: yaw 350 and N at 0 give (0 -
            // 350 + 540) % 360 - 180 = 10, so N sits 10 degrees right of centre.
            float diff = ((dirAngle - yaw + 540) % 360) - 180;

            if (Math.abs(diff) > 120) continue;

            // The full width stands for 180 degrees. Example: width 200 and diff 10 give 100 + 10
            // * 1.11 = 111.
            int screenX = (int)(centerX + diff * (width / 180f));

            // A diff of 120 maps to centre ± two thirds of the width, which is past either edge,
            // so labels between about 90 and 120 degrees away are dropped here.
            if (screenX < 0 || screenX > width) continue;

            String text = DIRECTIONS[i];
            int textWidth = mc.field_1772.method_1727(text);

            // Opacity falls linearly from 1 at the centre to 0 at 120 degrees. For example, diff
            // 60 gives 0.5, which becomes alpha 127.
            float fade = 1f - (Math.abs(diff) / 120f);
            fade = Math.max(0f, Math.min(1f, fade));

            int alpha = (int)(fade * 255);
            // Keeps the base RGB and replaces only its alpha byte with the fade alpha.
            int color = (baseColor & 0x00FFFFFF) | (alpha << 24);

            context.method_51433(
                    mc.field_1772,
                    text,
                    screenX - textWidth / 2,
                    (height - 9) / 2,
                    color,
                    false
            );
        }

        // Center mark
        context.method_25294(centerX - 1, 2, centerX + 1, height - 2, 0xFFFF0000);
    }

    /**
     * Java's % keeps the sign of the dividend, so 360 is added before a second %. Example: -90
     * becomes 270 and 450 becomes 90.
     */
    private float normalize(float angle) {
        return ((angle % 360) + 360) % 360;
    }

    /**
     * The hue completes one full cycle every 3000 ms; at 1500 ms into a cycle the hue is 0.5. The
     * OR forces full alpha.
     */
    private int getSmoothRgbColor() {
        float hue = (System.currentTimeMillis() % 3000L) / 3000f;
        int rgb = Color.HSBtoRGB(hue, 1f, 1f);
        return rgb | 0xFF000000;
    }

    @Override
    protected void drawBackground(class_332 context) {

        // backgroundOpacity is taken as a fraction from 0 to 1; for example, 0.5 gives alpha 127.
        int alpha = (int)(255 * backgroundOpacity);
        int argb = (backgroundColor & 0x00FFFFFF) | (alpha << 24);

        context.method_25294(
                getX(),
                getY(),
                getX() + getWidth(),
                getY() + getHeight(),
                argb
        );

        if (border && borderWidth > 0) {
            drawBorder(context);
        }
    }

    @Override
    protected void drawBorder(class_332 context) {

        int alpha = (int)(255 * backgroundOpacity);
        int argb = (borderColor & 0x00FFFFFF) | (alpha << 24);

        // Four strips, top, bottom, left and right, each borderWidth thick. The corners are
        // painted twice. The border alpha comes from backgroundOpacity.
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + borderWidth, argb);
        context.method_25294(getX(), getY() + getHeight() - borderWidth, getX() + getWidth(), getY() + getHeight(), argb);
        context.method_25294(getX(), getY(), getX() + borderWidth, getY() + getHeight(), argb);
        context.method_25294(getX() + getWidth() - borderWidth, getY(), getX() + getWidth(), getY() + getHeight(), argb);
    }

    /**
     * Drawn in screen coordinates after the pop, so the translucent white wash and the label
     * ignore the scale.
     */
    private void drawEditingOverlay(class_332 context) {

        context.method_25294(
                getX(),
                getY(),
                getX() + getWidth(),
                getY() + getHeight(),
                0x30FFFFFF
        );

        context.method_51433(
                mc.field_1772,
                "[ COMPASS HUD ]",
                getX() + 5,
                getY() + 5,
                0xFFFFFFFF,
                true
        );
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }

    @Override
    public void tick() {}

    @Override
    public void onConfigLoaded() {}

    @Override
    public void onConfigSaved() {}
}
