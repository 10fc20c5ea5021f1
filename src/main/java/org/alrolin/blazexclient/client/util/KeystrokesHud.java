/*
 * Draws a keystrokes panel: W above S, A and D beside S, a wide space bar below them and a row of
 * left and right mouse buttons at the bottom. Each frame, `render` reads the live pressed state of
 * the matching game key binding and passes it to `drawKey`, which fills a rectangle and centers
 * the label. Position comes from `getX()`/`getY()`; the colors and opacity come from the inherited
 * configuration.
 */
package org.alrolin.blazexclient.client.util;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class KeystrokesHud extends AbstractHudElement {
    /**
     * The client instance is looked up once, when the class loads, and reused for the key bindings
     * and the text renderer.
     */
    private static final class_310 mc = class_310.method_1551();

    // Default sizes and positions
    private static final int KEY_SIZE = 20;
    private static final int KEY_SPACING = 2;
    /**
     * 20 * 3 + 2 * 2 = 64, so the space bar spans exactly from the left edge of A to the right
     * edge of D (D starts at 2 * 22 = 44 and ends at 64).
     */
    private static final int SPACEBAR_WIDTH = KEY_SIZE * 3 + KEY_SPACING * 2;
    private static final int SPACEBAR_HEIGHT = KEY_SIZE;
    /**
     * LMB takes 30, the gap 2 and RMB 32 (30 + 2), which adds up to 64 and lines up with the space
     * bar's right edge.
     */
    private static final int MOUSE_BUTTON_WIDTH = 30;

    // Key states
    private final Map<String, Boolean> keyStates = new HashMap<>();

    /**
     * The base size is 64 wide and 4 * 20 + 4 * 2 = 88 tall, which matches the bottom edge of the
     * mouse row computed in render.
     */
    public KeystrokesHud() {
        super(
                "keystrokes_hud",
                "Keystrokes Display",
                class_2960.method_60655("feather_remake", "textures/hud/keystrokes.png"),
                1
        );

        // Default size
        this.setBaseSize(SPACEBAR_WIDTH, KEY_SIZE * 4 + KEY_SPACING * 4);

        // Initialize key states
        keyStates.put("W", false);
        keyStates.put("A", false);
        keyStates.put("S", false);
        keyStates.put("D", false);
        keyStates.put("Space", false);
        keyStates.put("LMB", false);
        keyStates.put("RMB", false);
    }

    @Override
    public void render(class_332 context, boolean isEditing, double mouseX, double mouseY) {
        // A disabled element still draws while the HUD editor is open, so it can be positioned.
        if (!isEnabled() && !isEditing) return;

        // For simplicity, use vanilla key checking
        // W
        drawKey(context, getX() + KEY_SIZE + KEY_SPACING, getY(), KEY_SIZE, KEY_SIZE, "W",
                mc.field_1690.field_1894.method_1434());

        // A
        drawKey(context, getX(), getY() + KEY_SIZE + KEY_SPACING, KEY_SIZE, KEY_SIZE, "A",
                mc.field_1690.field_1913.method_1434());

        // S
        drawKey(context, getX() + KEY_SIZE + KEY_SPACING, getY() + KEY_SIZE + KEY_SPACING, KEY_SIZE, KEY_SIZE, "S",
                mc.field_1690.field_1881.method_1434());

        // D
        drawKey(context, getX() + (KEY_SIZE + KEY_SPACING) * 2, getY() + KEY_SIZE + KEY_SPACING, KEY_SIZE, KEY_SIZE, "D",
                mc.field_1690.field_1849.method_1434());

        // Space
        drawKey(context, getX(), getY() + (KEY_SIZE + KEY_SPACING) * 2 + KEY_SPACING, SPACEBAR_WIDTH, SPACEBAR_HEIGHT, "SPACE",
                mc.field_1690.field_1903.method_1434());

        // Mouse buttons
        int mouseYPos = getY() + (KEY_SIZE + KEY_SPACING) * 2 + KEY_SPACING + SPACEBAR_HEIGHT + KEY_SPACING;
        // Worked example: the space bar sits at 2 * 22 + 2 = 46, so the mouse row starts at 46 +
        // 20 + 2 = 68 and ends at 88.
        drawKey(context, getX(), mouseYPos, MOUSE_BUTTON_WIDTH, KEY_SIZE, "LMB",
                mc.field_1690.field_1886.method_1434());

        drawKey(context, getX() + MOUSE_BUTTON_WIDTH + KEY_SPACING, mouseYPos, MOUSE_BUTTON_WIDTH + 2, KEY_SIZE, "RMB",
                mc.field_1690.field_1904.method_1434());

        // Draw selection border if in edit mode
        if (isEditing) {
            drawEditingOverlay(context);
        }
    }

    /**
     * Fills the box with translucent white, then draws 1-pixel white lines just inside each of its
     * four edges.
     */
    private void drawEditingOverlay(class_332 context) {
        // Draw semi-transparent overlay
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);

        // Draw selection border
        int borderColor = 0xFFFFFFFF; // White border for selected area
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, borderColor); // Top border
        context.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), borderColor); // Bottom border
        context.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), borderColor); // Left border
        context.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), borderColor); // Right border
    }

    private void drawKey(class_332 context, int x, int y, int width, int height, String label, boolean pressed) {
        // Apply background opacity
        int alpha = (int) (255 * backgroundOpacity);
        // Opacity replaces the top byte of the configured color; for example, 0.5 gives (int)
        // 127.5 = 127 (0x7F).
        int bgColorWithAlpha = (backgroundColor & 0x00FFFFFF) | (alpha << 24);

        // Key background color - use backgroundColor when pressed
        int bgColor = pressed ? bgColorWithAlpha : 0x80000000; // Default 0x80000000 (semi-transparent black)

        // A pressed key shows the configured background color; a released key shows fixed
        // half-transparent black.
        context.method_25294(x, y, x + width, y + height, bgColor);
        // The label color cycles with time in RGB mode; otherwise it is the fixed configured
        // color.
        int color = this.isRgbMode() ? this.getSmoothRgbColor() : this.getColor();

        // Calculate center positions for text
        int textWidth = mc.field_1772.method_1727(label);
        // Integer centering: with a key width of 20 and a text width of 7, (20 - 7) / 2 = 6, so
        // the label starts 6 pixels in.
        int textX = x + (width - textWidth) / 2;
        int textY = y + (height - mc.field_1772.field_2000) / 2;

        // Draw text
        context.method_51433(mc.field_1772, label, textX, textY, color, false);
    }

    private int getSmoothRgbColor() {
        long time = System.currentTimeMillis();
        // The hue goes through one full turn every 3000 ms at full saturation and brightness;
        // OR-ing in 0xFF000000 forces opaque alpha.
        float hue = (time % 3000L) / 3000.0F;
        return Color.HSBtoRGB(hue, 1.0F, 1.0F) | 0xFF000000;
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
