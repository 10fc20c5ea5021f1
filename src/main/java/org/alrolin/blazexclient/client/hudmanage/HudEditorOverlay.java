/*
 * Draws the editing frame for one HUD element's box and hit-tests clicks on it. renderEditing
 * paints a translucent background, an outline, a name label above the box and three square handles
 * just outside its corners. handleClick tests the same three squares and calls the matching
 * callback. Both methods place the squares from HANDLE_SIZE and the same offsets, so the caller
 * must pass identical x, y, width and height to each for the drawn handles and the clickable areas
 * to line up.
 */
package org.alrolin.blazexclient.client.hudmanage;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class HudEditorOverlay {
    private static final class_2960 HANDLE_DISABLE =
            class_2960.method_60655(
                    "feather_remake",
                    "textures/gui/handles/remove.png");
    private static final class_2960 HANDLE_CONFIG =
            class_2960.method_60655(
                    "feather_remake",
                    "textures/gui/handles/settings.png");
    private static final class_2960 HANDLE_RESIZE =
            class_2960.method_60655(
                    "feather_remake",
                    "textures/gui/handles/cursor.png");
    /**
     * Handle side length in pixels, used by both drawing and hit-testing.
     */
    private static final int HANDLE_SIZE = 12;
    private static void drawHandle(
            class_332 graphics,
            class_2960 texture,
            int hx,
            int hy,
            int size,
            double mouseX,
            double mouseY) {
        // Inclusive on all four edges, the same test as inBox, so the highlighted handle is
        // exactly the one a click hits.
        boolean hovered = mouseX >= hx &&
                mouseX <= hx + size &&
                mouseY >= hy &&
                mouseY <= hy + size;
        int bgColor =
                hovered ?
                        0x6600FFFF :
                        0x66000000;
        graphics.method_25294(hx, hy, hx + size, hy + size, bgColor);
        graphics.method_25290(
                class_10799.field_56883,
                texture,
                hx,
                hy,
                0.0F,
                0.0F,
                size,
                size,
                size,
                size);
    }
    public static void renderEditing(class_332 graphics,
                                     class_327 font,
                                     int x, int y,
                                     int width, int height,
                                     double mouseX, double mouseY,
                                     String hudName) {
        // Also inclusive, so the corner point shared with the resize handle highlights both the
        // box and that handle.
        boolean hovered =
                mouseX >= x && mouseX <= x + width && mouseY >= y &&
                        mouseY <= y + height;

        int bgColor = hovered ? 0x6600FFFF : 0x66000000;
        graphics.method_25294(x, y, x + width, y + height, bgColor);

        int outlineColor = hovered ? 0xFF00FFFF : 0xFF888888;
        graphics.method_49601(x, y, width, height, outlineColor);

        // The label background spans 3 pixels beyond the text on each side, in the band from y-12
        // to y-2. For x=10, width=100 and nameWidth=40, it spans 37 to 83 and the text starts at
        // 40. Integer division can shift odd widths by a pixel, and a name wider than the box
        // reaches into the handle columns.
        int nameWidth = font.method_1727(hudName);
        graphics.method_25294(
                x + (width - nameWidth) / 2 - 3,
                y - 12,
                x + (width + nameWidth) / 2 + 3,
                y - 2,
                0x88000000);
        graphics.method_51433(
                font,
                hudName,
                x + width / 2 - nameWidth / 2,
                y - 10,
                0xFFFFFFFF,
                false);

        // The handles handleClick answers: disable top left, config top right, resize bottom right.
        drawHandle(graphics, HANDLE_DISABLE, x - HANDLE_SIZE, y - HANDLE_SIZE, HANDLE_SIZE, mouseX, mouseY);
        drawHandle(graphics, HANDLE_CONFIG, x + width, y - HANDLE_SIZE, HANDLE_SIZE, mouseX, mouseY);
        drawHandle(graphics, HANDLE_RESIZE, x + width, y + height, HANDLE_SIZE, mouseX, mouseY);
    }
    /**
     * Only button 0 is handled. Checks run disable, config, resize, and the first match wins,
     * which matters only when the squares touch, such as at width 0. Returns true when a callback
     * ran, so the caller knows the click was consumed.
     */
    public static boolean handleClick(
            double mouseX,
            double mouseY,
            int button,
            int x,
            int y,
            int width,
            int height,
            HudEditorCallbacks callbacks) {
        if (button != 0)
            return false;
        int size = HANDLE_SIZE;

        // Проверка кнопки отключения (левый верхний угол)
        if (inBox(mouseX, mouseY, x - size, y - size, size)) {
            callbacks.onDisable();
            return true;
        }

        // Проверка кнопки настроек (правый верхний угол)
        if (inBox(mouseX, mouseY, x + width, y - size, size)) {
            callbacks.onOpenConfig();
            return true;
        }

        // Проверка ресайза (правый нижний угол)
        if (inBox(mouseX, mouseY, x + width, y + height, size)) {
            callbacks.onResizeStart();
            return true;
        }

        return false;
    }

    private static boolean inBox(double mouseX, double mouseY,
                                 int hx, int hy, int size) {
        return mouseX >= hx && mouseX <= hx + size &&
                mouseY >= hy && mouseY <= hy + size;
    }

    /**
     * One callback per handle. handleClick calls at most one per click.
     */
    public interface HudEditorCallbacks {
        void onDisable();

        void onOpenConfig();

        void onResizeStart();
    }
}
