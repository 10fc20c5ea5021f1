/*
 * Shows the local wall-clock time as "Time: HH:mm:ss", scaled around the element's position, in
 * either the configured color or a 4-second rainbow, with the configured text opacity. The
 * background fill is sized from the same text width, so the two stay in step as the string
 * changes. `drawBackground` and `drawBorder` override the inherited versions, and the config load
 * and save hooks print the current state to standard output.
 */
package org.alrolin.blazexclient.client.util;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class LocalTimeHud extends AbstractHudElement {
    private DateTimeFormatter timeFormatter;
    private long rgbCycleTime = 0;

    public LocalTimeHud() {
        super(
                "local_time_hud",
                "Local Time Display",
                class_2960.method_60655("feather_remake", "textures/icons/clock.png"),
                1
        );

        this.setBaseSize(70, 12);
        // A 24-hour pattern with seconds; the formatter is built once and reused by
        // `getCurrentTime` for both the drawn text and the background width.
        this.timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss");
    }

    @Override
    public void render(class_332 context, boolean isEditing, double mouseX, double mouseY) {
        // Unlike the keystrokes panel, a disabled clock skips even the editing overlay.
        if (!isEnabled()) return;

        // Draw background if enabled
        if (hasBackground()) {
            drawBackground(context);
        }

        String timeText = "Time: " + getCurrentTime();

        // Get color based on RGB mode or regular color
        int color;
        if (isRgbMode()) {
            color = getSmoothRgbColor();
        } else {
            color = getColor();
        }

        float scale = getScale();

        // Apply opacity to text color
        int alpha = (int) (255 * getTextOpacity());
        // The text opacity replaces the color's alpha byte; for example, 0.25 gives 63.
        int colorWithAlpha = (color & 0x00FFFFFF) | (alpha << 24);

        // Apply matrix transformations
        context.method_51448().pushMatrix();

        // Move to HUD position
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        // Draw time text
        class_310 client = class_310.method_1551();
        int textWidth = client.field_1772.method_1727(timeText);
        // Centering happens after scaling, so the width is divided by the scale. For example, a
        // width of 140 at scale 2 is 70 units, and text 60 wide gives centerX = 5.
        int centerX = (int) ((getWidth() / scale - textWidth) / 2.0F);
        // 2 units, which the matrix draws 2 * scale px down.
        int centerY = 2;

        context.method_51433(client.field_1772, timeText, centerX, centerY,
                colorWithAlpha, hasTextShadow());

        // The matrix is popped before the overlay so that the overlay uses unscaled screen
        // coordinates.
        context.method_51448().popMatrix();

        // Draw edit indicator overlay if in editing mode
        if (isEditing) {
            drawEditingOverlay(context);
        }
    }

    private String getCurrentTime() {
        // Reads the clock in the system's default time zone on every call, so each frame shows the
        // current second.
        return LocalTime.now().format(timeFormatter);
    }

    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();
        // 4 seconds for full RGB cycle
        float progress = (currentTime % 4000L) / 4000.0F;

        // Smooth RGB cycle using multiple color transitions
        int[] colors = {
                0xFFFF0000, // Red
                0xFFFFFF00, // Yellow
                0xFF00FF00, // Green
                0xFF00FFFF, // Cyan
                0xFF0000FF, // Blue
                0xFFFF00FF, // Magenta
                0xFFFF0000  // Red (loop back)
        };

        // With six segments over the cycle, a progress of 0.6 gives segment 3.6: index1 = 3
        // (cyan), index2 = 4 (blue) and blend 0.6. Progress stays below 1, so index1 is at most 5.
        float segment = progress * (colors.length - 1);
        int index1 = (int) Math.floor(segment);
        int index2 = Math.min(index1 + 1, colors.length - 1);
        float blend = segment - index1;

        return interpolateColor(colors[index1], colors[index2], blend);
    }

    private int interpolateColor(int color1, int color2, float progress) {
        // Clamps the factor to 0..1 so that each channel stays within its endpoints.
        progress = Math.max(0, Math.min(1, progress));

        // Only RGB is extracted; the result is always forced fully opaque.
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        // Truncating casts: going from 255 to 0 at 0.5 gives (int) 127.5 = 127.
        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);

        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void drawBackground(class_332 context) {
        if (!background) return;

        // Calculate actual background size based on scale
        class_310 client = class_310.method_1551();
        String text = "Time: " + getCurrentTime();
        int textWidth = client.field_1772.method_1727(text);
        // The width follows the scaled text plus 4 pixels of padding; for example, text 80 wide at
        // scale 1.5 gives 124. The height uses the unscaled height field.
        int scaledWidth = (int) (textWidth * getScale()) + 4;
        int scaledHeight = height;

        // Apply background opacity
        int alpha = (int) (255 * backgroundOpacity);
        int bgColorWithAlpha = (backgroundColor & 0x00FFFFFF) | (alpha << 24);

        // Draw background rectangle
        context.method_25294(x, y, x + scaledWidth, y + scaledHeight, bgColorWithAlpha);

        // Draw border if enabled
        if (border && borderWidth > 0) {
            drawBorder(context);
        }
    }

    @Override
    protected void drawBorder(class_332 context) {
        // Apply background opacity to border as well
        int alpha = (int) (255 * backgroundOpacity);
        // The border shares the background opacity but keeps its own RGB.
        int borderColorWithAlpha = (borderColor & 0x00FFFFFF) | (alpha << 24);

        // Draw border lines (top, bottom, left, right)
        context.method_25294(x, y, x + width, y + borderWidth, borderColorWithAlpha); // Top
        // These lines follow the width and height fields, so the border can differ in size from
        // the text-sized fill.
        context.method_25294(x, y + height - borderWidth, x + width, y + height, borderColorWithAlpha); // Bottom
        context.method_25294(x, y, x + borderWidth, y + height, borderColorWithAlpha); // Left
        context.method_25294(x + width - borderWidth, y, x + width, y + height, borderColorWithAlpha); // Right
    }

    // Editing overlay
    private void drawEditingOverlay(class_332 context) {
        // Draw semi-transparent overlay
        context.method_25294(getX(), getY(),
                getX() + getWidth(), getY() + getHeight(),
                0x30FFFFFF); // Light white overlay

        // Draw border
        int borderColor = 0xFFFFFFFF;
        // 1-pixel white lines just inside the edges of the box.
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, borderColor); // Top
        context.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), borderColor); // Bottom
        context.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), borderColor); // Left
        context.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), borderColor); // Right
    }

    @Override
    public void tick() {
        // Update RGB cycle time if in RGB mode
        if (isRgbMode()) {
            // Adds 50 per tick while RGB mode is on; the drawn color comes from the wall clock in
            // `getSmoothRgbColor`.
            rgbCycleTime += 50; // Approximately 50ms per tick
        }
    }

    @Override
    public void onConfigLoaded() {
        // Prints the loaded state to standard output.
        System.out.println("Local Time HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() + ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("Local Time HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
