/*
 * Shows a stopwatch in the HUD that counts whole seconds since the last reset, as mm:ss or
 * hh:mm:ss. Elapsed time is worked out from the wall clock at render time rather than counted in
 * tick. pauseTimer therefore freezes the count into a stored value, and resumeTimer moves the
 * start time back by that amount. The timer runs from construction, and render draws the text
 * inside a translated and scaled matrix, adding an outline while editing.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class TimerHud extends AbstractHudElement {
    /**
     * Wall-clock milliseconds from which running time is counted; resumeTimer moves it so that the
     * paused stretch is skipped.
     */
    private long startTime;
    private boolean running = true;
    // elapsed seconds kept while the timer is paused
    private long pausedElapsed = 0;

    public TimerHud() {
        super("timer_hud", "Timer Display",
                class_2960.method_60655("feather_remake", "textures/icons/timer.png"), 1);
        this.setBaseSize(100, 20);
        // Resetting here means a new element starts counting from the moment it is constructed.
        resetTimer();
    }

    @Override
    public void render(class_332 context, boolean isEditing, double mouseX, double mouseY) {
        if (!this.isEnabled()) return;

        if (hasBackground()) {
            drawBackground(context);
        }

        float scale = getScale();
        context.method_51448().pushMatrix();
        context.method_51448().translate(this.getX(), this.getY());
        context.method_51448().scale(scale, scale);

        String timeText = formatTime(getElapsedTime());
        int color = isRgbMode() ? getSmoothRgbColor() : getColor();
        // A text opacity of 1.0 gives alpha 255, which replaces the top byte of the chosen color.
        int alpha = (int)(255 * getTextOpacity());
        int finalColor = (color & 0x00FFFFFF) | (alpha << 24);

        // Drawn at (5,5) in local scaled units, with the glyph placed in front of the time.
        context.method_51433(mc.field_1772, "⏱ " + timeText, 5, 5, finalColor, hasTextShadow());

        context.method_51448().popMatrix();

        if (isEditing) {
            drawEditingOverlay(context);
        }
    }

    /**
     * Integer division truncates, so 1999 ms reads as 1 second. While paused, the frozen count is
     * returned instead.
     */
    private long getElapsedTime() {
        if (!running) return pausedElapsed;
        return (System.currentTimeMillis() - startTime) / 1000;
    }

    /**
     * For example, 3725 s splits into 1 h, 2 min and 5 s and prints "01:02:05"; 125 s has no hours
     * and prints "02:05". Minutes stay below 60 in both forms.
     */
    private String formatTime(long seconds) {
        long hrs = seconds / 3600;
        long mins = (seconds % 3600) / 60;
        long secs = seconds % 60;

        if (hrs > 0) {
            return String.format("%02d:%02d:%02d", hrs, mins, secs);
        }
        return String.format("%02d:%02d", mins, secs);
    }

    /**
     * The running flag is left as it is. Resetting while paused therefore shows 00:00, and the
     * next resume starts counting from zero.
     */
    public void resetTimer() {
        startTime = System.currentTimeMillis();
        pausedElapsed = 0;
    }

    /**
     * A second call keeps the first frozen value, because the capture is skipped once running is
     * false.
     */
    public void pauseTimer() {
        if (running) {
            pausedElapsed = getElapsedTime();
        }
        running = false;
    }

    /**
     * While paused, getElapsedTime returns the frozen seconds, so the new start is that many
     * seconds before now. For example, 90 s frozen puts the start 90000 ms back and the display
     * resumes at 01:30. The sub-second part lost at pause is not restored.
     */
    public void resumeTimer() {
        if (!running) {
            startTime = System.currentTimeMillis() - (getElapsedTime() * 1000);
            running = true;
        }
    }

    /**
     * The color comes from the wall clock alone, modulo 4000 ms, blended across six steps of the
     * table, with the last entry equal to the first so the cycle wraps without a jump.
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
     * Clamps the fraction, blends each channel linearly and forces the alpha to 0xFF; render then
     * replaces that alpha with the text opacity.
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

    @Override
    public void tick() {
        // timer updates automatically
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }

    /**
     * A translucent fill with a 1-pixel opaque white outline, drawn in screen coordinates after
     * the matrix is popped.
     */
    private void drawEditingOverlay(class_332 context) {
        context.method_25294(this.getX(), this.getY(),
                this.getX() + this.getWidth(), this.getY() + this.getHeight(),
                0x30FFFFFF);

        context.method_25294(this.getX(), this.getY(), this.getX() + this.getWidth(), this.getY() + 1, 0xFFFFFFFF);
        context.method_25294(this.getX(), this.getY() + this.getHeight() - 1,
                this.getX() + this.getWidth(), this.getY() + this.getHeight(), 0xFFFFFFFF);
        context.method_25294(this.getX(), this.getY(), this.getX() + 1, this.getY() + this.getHeight(), 0xFFFFFFFF);
        context.method_25294(this.getX() + this.getWidth() - 1, this.getY(),
                this.getX() + this.getWidth(), this.getY() + this.getHeight(), 0xFFFFFFFF);
    }
}
