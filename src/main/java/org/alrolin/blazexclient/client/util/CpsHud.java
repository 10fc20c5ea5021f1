/*
 * Counts left and right clicks per second and shows them as "CPS: L | R". Callers report clicks
 * through recordLeftClick and recordRightClick, which append timestamps to one queue per button.
 * These methods skip clicks within 50 ms of the last accepted one and keep at most 100 entries.
 * calculateCps removes entries older than one second and returns what remains, so every read, from
 * render or the public getters, also prunes the queues. tick prunes with a wider two-second
 * window. Rendering follows the coordinates display: background, color choice, text-opacity alpha,
 * and text centred in a scaled matrix.
 */
package org.alrolin.blazexclient.client.util;

import java.util.LinkedList;
import java.util.Queue;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class CpsHud extends AbstractHudElement {

    private long rgbCycleTime = 0;

    /**
     * Millisecond timestamps, appended in call order, so the oldest sits at the head and pruning
     * can stop at the first recent entry.
     */
    private final Queue<Long> leftClicks = new LinkedList<>();
    private final Queue<Long> rightClicks = new LinkedList<>();
    private long lastLeftClickTime = 0;
    private long lastRightClickTime = 0;
    /**
     * Minimum gap between accepted clicks of one button. Within a one-second window this allows
     * roughly 20 counted clicks.
     */
    private static final long CLICK_COOLDOWN = 50;

    public CpsHud() {
        super("cps_hud", "CPS Display",
                class_2960.method_60655("feather_remake", "textures/hud/cps.png"),
                1);
        setBaseSize(60, 20);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        if (hasBackground()) {
            drawBackground(context);
        }

        // Each of these calls also removes expired entries from its queue.
        int leftCps = calculateCps(leftClicks);
        int rightCps = calculateCps(rightClicks);

        String cpsText = String.format("CPS: %d | %d", leftCps, rightCps);

        int textColor;
        if (isRgbMode()) {
            textColor = getSmoothRgbColor();
        } else {
            textColor = getColor();
        }

        float scale = getScale();
        int alpha = (int)(getTextOpacity() * 255);
        int finalColor = (alpha << 24) | (textColor & 0x00FFFFFF);

        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        int textWidth = mc.field_1772.method_1727(cpsText);
        // Centred in unscaled units: the width divided by scale, minus the text width, halved.
        int scaledX = (int)((getWidth() / scale - textWidth) / 2);
        int scaledY = 2;

        context.method_51433(
                mc.field_1772,
                cpsText,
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

    private int calculateCps(Queue<Long> clicks) {
        long currentTime = System.currentTimeMillis();
        long oneSecondAgo = currentTime - 1000;

        // Example: with the time at 5000 and entries 3900, 4100 and 4800, only 3900 is older than
        // 4000, so the result is 2.
        while (!clicks.isEmpty() && clicks.peek() < oneSecondAgo) {
            clicks.poll();
        }

        return clicks.size();
    }

    public void recordLeftClick() {
        long currentTime = System.currentTimeMillis();
        // After construction or resetCps the last time is 0, so the first click always passes this
        // check.
        if (currentTime - lastLeftClickTime < CLICK_COOLDOWN) {
            return;
        }

        leftClicks.offer(currentTime);
        lastLeftClickTime = currentTime;

        // Caps the queue at 100 entries so it stays bounded even when CPS is never read.
        while (leftClicks.size() > 100) {
            leftClicks.poll();
        }
    }

    public void recordRightClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRightClickTime < CLICK_COOLDOWN) {
            return;
        }

        rightClicks.offer(currentTime);
        lastRightClickTime = currentTime;

        while (rightClicks.size() > 100) {
            rightClicks.poll();
        }
    }

    /**
     * Below 5 gives green, 5 to 9 yellow, 10 to 14 orange, and 15 or more red.
     */
    private int getPerformanceBasedColor(int cps) {
        if (cps < 5) return 0xFF33CC33;
        if (cps < 10) return 0xFFFFFF33;
        if (cps < 15) return 0xFFFF9933;
        return 0xFFFF3333;
    }

    /**
     * Red when left leads, blue when right leads, green on a tie.
     */
    private int getButtonBasedColor(int leftCps, int rightCps) {
        if (leftCps > rightCps) return 0xFFFF3333;
        if (rightCps > leftCps) return 0xFF3333FF;
        return 0xFF33CC33;
    }

    /**
     * The same six-stop, 4-second gradient used by the coordinates display.
     */
    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();
        float progress = (currentTime % 4000L) / 4000.0f;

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

        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b | 0xFF000000;
    }

    @Override
    protected void drawBackground(class_332 context) {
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
        // The two-second cut here is looser than the one-second window in calculateCps, so the
        // displayed counts are settled only when they are read.
        cleanOldClicks();
    }

    private void cleanOldClicks() {
        long currentTime = System.currentTimeMillis();
        long twoSecondsAgo = currentTime - 2000;

        while (!leftClicks.isEmpty() && leftClicks.peek() < twoSecondsAgo) {
            leftClicks.poll();
        }
        while (!rightClicks.isEmpty() && rightClicks.peek() < twoSecondsAgo) {
            rightClicks.poll();
        }
    }

    @Override
    public void onConfigLoaded() {
        System.out.println("CPS HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("CPS HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }

    /**
     * Each getter call prunes the queue before counting, so getTotalCps and getMaxCps prune both
     * queues.
     */
    public int getLeftCps() {
        return calculateCps(leftClicks);
    }

    public int getRightCps() {
        return calculateCps(rightClicks);
    }

    public int getMaxCps() {
        return Math.max(getLeftCps(), getRightCps());
    }

    public int getTotalCps() {
        return getLeftCps() + getRightCps();
    }

    /**
     * Clearing the last click times lets the next click of each button pass the cooldown at once.
     */
    public void resetCps() {
        leftClicks.clear();
        rightClicks.clear();
        lastLeftClickTime = 0;
        lastRightClickTime = 0;
    }

    public String getFormattedCps() {
        return String.format("CPS: %d | %d", getLeftCps(), getRightCps());
    }

    /**
     * Strictly greater than: a CPS of 11 or more counts as high, and 16 or more in isCpsVeryHigh.
     */
    public boolean isCpsHigh() {
        return getMaxCps() > 10;
    }

    public boolean isCpsVeryHigh() {
        return getMaxCps() > 15;
    }

    /**
     * Returns the color render would pick, before the text-opacity alpha is applied.
     */
    public int getCurrentRgbColorValue() {
        return isRgbMode() ? getSmoothRgbColor() : getColor();
    }
}
