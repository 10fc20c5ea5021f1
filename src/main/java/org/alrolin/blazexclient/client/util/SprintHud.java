/*
 * Draws a small HUD box that shows whether the player is sprinting, able to sprint, or blocked, as
 * a word with a thin animated bar under it. Each render reads the player's state, updates the
 * sprint start and toggle timestamps, and then draws the background, the text and the bar inside a
 * translated and scaled matrix. When the layout is being edited, an outline is drawn last. Colors
 * come either from the configured color or from a clock-driven hue cycle, which tick pushes
 * further ahead while RGB mode is on.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class SprintHud extends AbstractHudElement {
    /**
     * Extra milliseconds added to the hue-cycle clock. tick adds 50 per tick in RGB mode, so the
     * colors run ahead of wall time.
     */
    private long rgbCycleTime = 0;
    /**
     * Sprint state seen on the previous render, used to detect the frame where sprinting starts or
     * stops.
     */
    private boolean wasSprinting = false;
    /**
     * Wall-clock milliseconds when sprinting last began; the progress bar's wave is measured from
     * this point.
     */
    private long sprintStartTime = 0;
    /**
     * Wall-clock milliseconds of the last start or stop of sprinting; the exhaustion bar fills
     * over 3000 ms from it. Because it starts at 0, that bar shows full until the first toggle.
     */
    private long lastSprintToggleTime = 0;

    public SprintHud() {
        super("sprint_hud", "Sprint Display",
                class_2960.method_60655("feather_remake", "textures/hud/sprint.png"), 1);
        // A 60 by 12 base size fits the text row at y 2 and the 2-pixel bar at y 10 to 12, which
        // spans x 2 to 58.
        setBaseSize(60, 12);
    }

    @Override
    public void render(class_332 context, boolean isEditing, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        // The background is drawn before the player check and outside the scaled matrix, so the
        // box still appears when there is no player.
        if (hasBackground()) {
            drawBackground(context);
        }

        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;

        // Without a player nothing more is drawn, and the sprint timestamps keep their old values.
        if (player == null) return;

        boolean isSprinting = player.method_5624();
        boolean canSprint = canPlayerSprint(player);

        // This must run every frame before drawing, because both bars read the timestamps it sets
        // when the state changes.
        updateSprintState(isSprinting);

        float scale = getScale();

        // Push and pop must pair. Between them, (0,0) is the element's corner and one unit covers
        // scale pixels.
        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale);

        drawSprintStatus(context, isSprinting, canSprint);

        context.method_51448().popMatrix();

        // The overlay is drawn after the pop, in screen coordinates, so it covers the full box
        // size.
        if (isEditing) {
            drawEditingOverlay(context);
        }
    }

    /**
     * Works as an edge detector against the previous frame. A false-to-true change stamps both the
     * start time and the toggle time; true-to-false stamps only the toggle time; no change leaves
     * both alone.
     */
    private void updateSprintState(boolean isSprinting) {
        long currentTime = System.currentTimeMillis();

        if (isSprinting && !wasSprinting) {
            sprintStartTime = currentTime;
            lastSprintToggleTime = currentTime;
        } else if (!isSprinting && wasSprinting) {
            lastSprintToggleTime = currentTime;
        }

        wasSprinting = isSprinting;
    }

    private void drawSprintStatus(class_332 context, boolean isSprinting, boolean canSprint) {
        int textX = 2;
        int textY = 2;

        int textColor = isRgbMode() ? getSmoothRgbColor() : getColor();

        // An opacity of 0.5 gives alpha 127, which replaces the top byte of the chosen color, so
        // the configured color's own alpha is dropped.
        int alpha = (int)(255 * getTextOpacity());
        textColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        String sprintText = getSprintText(isSprinting, canSprint);

        context.method_51433(mc.field_1772, sprintText, textX, textY, textColor, hasTextShadow());

        drawVisualIndicator(context, isSprinting, canSprint);
    }

    /**
     * Sprinting is checked first, so a sprinting player reads "sprinting" even when
     * canPlayerSprint would return false.
     */
    private String getSprintText(boolean isSprinting, boolean canSprint) {
        if (isSprinting) return "sprinting";
        if (canSprint) return "ready";
        return "disabled";
    }

    private int getStatusColor(boolean isSprinting, boolean canSprint) {
        if (isSprinting) {
            return getSprintingColor();
        }

        if (canSprint) {
            return 0xFFFFFF33;
        } else {
            return 0xFFFF3333;
        }
    }

    private int getSprintingColor() {
        long sprintDuration = System.currentTimeMillis() - sprintStartTime;
        float pulseSpeed = Math.min(1.0f, sprintDuration / 10000.0f);
        float pulse = (float)(Math.sin(System.currentTimeMillis() * 0.01f * (1 + pulseSpeed)) * 0.3f + 0.7f);

        int r = (int)(255 * 0.2f * pulse);
        int g = (int)(255 * pulse);
        int b = (int)(255 * 0.2f * pulse);

        return (r << 16) | (g << 8) | b | 0xFF000000;
    }

    /**
     * The bar is drawn only while sprinting or when sprinting is blocked. In the "ready" state the
     * strip under the text stays empty.
     */
    private void drawVisualIndicator(class_332 context, boolean isSprinting, boolean canSprint) {
        int indicatorX = 2;
        int indicatorY = 10;
        int indicatorWidth = 56;
        int indicatorHeight = 2;

        if (isSprinting) {
            drawSprintingProgressBar(context, indicatorX, indicatorY, indicatorWidth, indicatorHeight);
        } else if (!canSprint) {
            drawExhaustionIndicator(context, indicatorX, indicatorY, indicatorWidth, indicatorHeight);
        }
    }

    /**
     * The width follows a sine of the time since sprinting began, not any real progress. At 0 ms
     * the bar is half of 56, which is 28 px, and it completes one wave about every 6.28 s. The
     * rest of the width gets a translucent white track.
     */
    private void drawSprintingProgressBar(class_332 context, int x, int y, int width, int height) {
        long sprintDuration = System.currentTimeMillis() - sprintStartTime;

        float progress = (float)(Math.sin(sprintDuration * 0.001f) * 0.5 + 0.5);
        int barWidth = (int)(width * progress);

        int barColor = getProgressBarColor(progress);

        context.method_25294(x, y, x + barWidth, y + height, barColor);
        context.method_25294(x + barWidth, y, x + width, y + height, 0x66FFFFFF);
    }

    /**
     * The bar fills from the left as time passes since the last sprint toggle. At 1500 ms recovery
     * is 0.5 and the bar is 28 px; from 3000 ms on it stays full. The rest of the width is a
     * translucent red track.
     */
    private void drawExhaustionIndicator(class_332 context, int x, int y, int width, int height) {
        if (class_310.method_1551().field_1724 == null) return;

        long timeSinceStop = System.currentTimeMillis() - lastSprintToggleTime;
        float recovery = Math.min(1.0f, timeSinceStop / 3000.0f);
        int recoveryWidth = (int)(width * recovery);

        int recoveryColor = getRecoveryColor(recovery);

        context.method_25294(x, y, x + recoveryWidth, y + height, recoveryColor);
        context.method_25294(x + recoveryWidth, y, x + width, y + height, 0x66FF3333);
    }

    /**
     * Outside RGB mode the color shifts with progress, from (51, 255, 51) at 0 to (255, 127, 0) at
     * 1. RGB mode ignores progress and uses the hue cycle shifted by 2000 ms, half a cycle.
     */
    private int getProgressBarColor(float progress) {
        if (isRgbMode()) {
            return getSmoothRgbColorWithOffset(2000);
        } else {
            int r = (int)(51.0f + 204.0f * progress);
            int g = (int)(255 * (1.0f - progress * 0.5f));
            int b = (int)(255 * 0.2f * (1.0f - progress));
            return (r << 16) | (g << 8) | b | 0xFF000000;
        }
    }

    /**
     * Red stays at 255 while green and blue rise with recovery, from (255, 51, 0) at 0 to (255,
     * 255, 51) at 1. RGB mode uses the hue cycle shifted by 1000 ms, a quarter cycle.
     */
    private int getRecoveryColor(float recovery) {
        if (isRgbMode()) {
            return getSmoothRgbColorWithOffset(1000);
        } else {
            int r = 255;
            int g = (int)(51.0f + 204.0f * recovery);
            int b = (int)(255 * 0.2f * recovery);
            return (r << 16) | (g << 8) | b | 0xFF000000;
        }
    }

    /**
     * Returns true only when method_7344().method_7586() is above 6 and every one of the four
     * boolean checks on the player is false. Any single one of them blocks the "ready" state.
     */
    private boolean canPlayerSprint(class_1657 player) {
        return !player.method_5681() &&
                !player.method_18276() &&
                player.method_7344().method_7586() > 6 &&
                !player.method_5799() &&
                !player.method_5765();
    }

    private int getSmoothRgbColor() {
        return getSmoothRgbColorWithOffset(0);
    }

    /**
     * Takes the clock plus the offset plus rgbCycleTime, modulo 4000 ms, and maps it across the
     * six gaps of the color table. For example, 1000 gives progress 0.25 and segment 1.5, so
     * entries 1 and 2 are mixed half and half. The last entry repeats the first, so the cycle
     * wraps without a jump.
     */
    private int getSmoothRgbColorWithOffset(long offset) {
        long currentTime = System.currentTimeMillis() + offset + rgbCycleTime;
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
     * Blends each channel linearly after clamping the fraction to 0..1; halfway between 0 and 255
     * gives 127. The alpha is forced to 0xFF, and drawSprintStatus then replaces it with the text
     * opacity.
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

    /**
     * Uses the raw position and size fields in screen coordinates and fills the box with
     * backgroundColor at backgroundOpacity. The border is added only when it is enabled and at
     * least 1 pixel wide.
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
     * Draws four strips, each borderWidth thick, along the top, bottom, left and right, using the
     * background's opacity. The side strips span the full height, so each corner is covered by two
     * strips.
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
     * A translucent white fill (alpha 0x30) with a 1-pixel opaque white outline marks the element
     * while the layout is edited.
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
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }

    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }
    }

    @Override
    public void onConfigLoaded() {
        System.out.println("Sprint HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("Sprint HUD config saved - RGB: " + isRgbMode());
    }
}
