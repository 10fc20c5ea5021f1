/*
 * Draws a vertical column of four equipment slots of the current player, each with its item, its
 * count overlay, a thin wear bar and a percentage coloured by how worn the item is. render fills
 * the background first, then pushes a matrix translated to the element's position and scaled by
 * getScale, so every slot coordinate in renderArmorVertical is in unscaled local units. The matrix
 * is popped before the editing overlay, which is drawn in screen units. Colours come from three
 * fixed thresholds or, in RGB mode, from a hue that loops every three seconds.
 */
package org.alrolin.blazexclient.client.util;

import java.awt.Color;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class ArmorHud extends AbstractHudElement {
    /**
     * Side of an item icon in local units; it is also the full length of the wear bar.
     */
    private static final int SLOT_SIZE = 16;
    /**
     * Left margin and gap between rows; with SLOT_SIZE it gives a row pitch of 21 units.
     */
    private static final int PADDING = 5;

    /**
     * Fetched once when the class loads and shared by every instance; render returns early while
     * its field_1724 is null.
     */
    private static final class_310 mc = class_310.method_1551();

    public ArmorHud() {
        super("armor_hud", "Armor Display",
                class_2960.method_60655("feather_remake", "textures/hud/armor.png"),
                1);
        // Four rows at a 21-unit pitch end at 5 + 3 * 21 + 16 = 84, inside the 90-unit height
        // before scaling.
        setBaseSize(100, 90);
    }

    @Override
    public void render(class_332 graphics, boolean editing, double mouseX, double mouseY) {
        // Nothing, not even the background, is drawn while disabled or with no player.
        if (!isEnabled() || mc.field_1724 == null) return;
        class_746 player = mc.field_1724;

        // رسم پس‌زمینه
        if (hasBackground()) {
            drawBackground(graphics);
        }

        float scale = getScale();

        // The push must be matched by the pop below, or the translate and scale would carry into
        // everything drawn after this element.
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(getX(), getY());
        graphics.method_51448().scale(scale, scale);

        // نمایش آیکون‌های زره به صورت عمودی
        renderArmorVertical(graphics, player);

        graphics.method_51448().popMatrix();

        // Drawn after the pop, so the overlay covers the box in screen coordinates.
        if (editing) {
            drawEditingOverlay(graphics);
        }
    }

    private void renderArmorVertical(class_332 graphics, class_1657 player) {
        // The order of this array fixes the top-to-bottom order of the rows, with index i on row
        // i.
        class_1304[] armorSlots = {
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };

        for (int i = 0; i < armorSlots.length; i++) {
            class_1799 item = player.method_6118(armorSlots[i]);

            // Example: row 2 starts at y = 2 * 21 = 42, so its icon sits at y = 47.
            int y = i * (SLOT_SIZE + PADDING);
            int iconX = PADDING;
            int iconY = y + PADDING;

            if (!item.method_7960()) {
                // رندر آیتم
                graphics.method_51427(item, iconX, iconY);

                // رندر تعداد
                graphics.method_51431(mc.field_1772, item, iconX, iconY);

                // رندر نوار دوام و ظرفیت
                renderDurabilityBar(graphics, item, iconX, iconY);

                // نمایش درصد دوام سمت راست
                // An item that takes no damage (a carved pumpkin, a head) counts as whole.
                float durabilityRatio = item.method_7936() > 0 ? 1.0f - (float)item.method_7919() / item.method_7936() : 1.0f;
                // Example: method_7919 of 25 against method_7936 of 100 gives a ratio of 0.75,
                // which is drawn green as 75%.
                int color = getDurabilityColor(durabilityRatio);

                // %.0f rounds to a whole percent and %% prints the sign, so a ratio of 0.756 shows
                // as 76%.
                String durabilityText = String.format("%.0f%%", durabilityRatio * 100);

                graphics.method_51433(mc.field_1772, durabilityText,
                        iconX + SLOT_SIZE + 6,
                        iconY + 4,
                        color, true);
            } else {
                // An empty slot shows a grey dash without shadow, two units further right than a
                // percentage would be.
                graphics.method_51433(mc.field_1772, "-",
                        iconX + SLOT_SIZE + 8,
                        iconY + 4,
                        0xFF888888, false);
            }
        }
    }

    /**
     * RGB mode overrides the thresholds entirely; otherwise a ratio above 0.7 is green, above 0.3
     * is yellow, and 0.3 or less is red.
     */
    private int getDurabilityColor(float ratio) {
        if (isRgbMode()) {
            return getSmoothRgbColor();
        }
        // رنگ‌بندی بر اساس درصد دوام
        if (ratio > 0.7f) return 0xFF00FF00;
        if (ratio > 0.3f) return 0xFFFFFF00;
        return 0xFFFF0000;
    }

    private void renderDurabilityBar(class_332 graphics, class_1799 item, int x, int y) {
        // Only stacks for which method_7986 is true get a bar.
        if (!item.method_7986()) return;

        float durability = 1.0f - (float)item.method_7919() / item.method_7936();
        // The width truncates toward zero: a ratio of 0.5 fills 8 of 16 units, and a ratio of 0.05
        // fills nothing.
        int width = (int)(SLOT_SIZE * durability);
        int color = getDurabilityColor(durability);

        // A strip one unit tall, from SLOT_SIZE - 2 to SLOT_SIZE - 1 below the icon top.
        graphics.method_25294(x, y + SLOT_SIZE - 2, x + width, y + SLOT_SIZE - 1, color);
    }

    private int getSmoothRgbColor() {
        long time = System.currentTimeMillis();
        // The position within a 3000 ms window becomes a hue in [0, 1); for example, 1500 ms into
        // a cycle gives a hue of 0.5.
        float hue = (time % 3000) / 3000f;
        int rgb = Color.HSBtoRGB(hue, 1.0f, 1.0f);
        // Forces the top byte to full opacity, whatever HSBtoRGB put there.
        return (rgb & 0x00FFFFFF) | 0xFF000000;
    }

    @Override
    protected void drawBackground(final class_332 graphics) {
        // Background opacity, taken as a value in [0, 1], becomes the alpha byte (0.5 gives 127),
        // and the colour's own alpha is dropped.
        final int alpha = (int) (255 * this.backgroundOpacity);
        final int argb = (this.backgroundColor & 0x00FFFFFF) | (alpha << 24);
        // Uses the raw position and size fields because render calls this before it pushes the
        // scaled matrix.
        graphics.method_25294(this.x, this.y, this.x + this.width, this.y + this.height, argb);
    }

    private void drawEditingOverlay(class_332 graphics) {
        // A low-alpha white wash over the element bounds marks the element while editing.
        graphics.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);
        graphics.method_51433(mc.field_1772, "[ ARMOR HUD ]",
                getX() + 5, getY() + 5, 0xFFFFFFFF, true);
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
