package org.alrolin.blazexclient.client.util;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;

/**
 * Shows the player's main inventory as the inventory screen lays it out: the three storage rows
 * (slots 9 to 35), then the hotbar row (slots 0 to 8) a little below.
 */
public class InventoryHud extends AbstractHudElement {
    private static final int COLUMNS = 9;
    private static final int SLOT_SIZE = 18;
    private static final int PADDING = 3;
    private static final int HOTBAR_GAP = 4;

    public InventoryHud() {
        super("inventory_hud", "Inventory Display",
                class_2960.method_60655("feather_remake", "textures/hud/inventory.png"),
                1);
        // Nine columns and four rows of 18-pixel slots, padded on every side.
        setBaseSize(COLUMNS * SLOT_SIZE + PADDING * 2,
                (class_1661.field_30638 / COLUMNS) * SLOT_SIZE + HOTBAR_GAP + PADDING * 2);
    }

    @Override
    public void render(class_332 graphics, boolean editing, double mouseX, double mouseY) {
        if (!isEnabled()) return;

        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        if (player == null) return;

        drawBackground(graphics);

        float scale = getScale();

        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(getX(), getY());
        graphics.method_51448().scale(scale, scale);

        class_1661 inventory = player.method_31548();
        int slotColor = isRgbMode() ? rgbCycleColor() & 0x40FFFFFF : 0x40FFFFFF;
        for (int slot = 0; slot < class_1661.field_30638; slot++) {
            // Slots 0 to 8 are the hotbar and go in the bottom row; 9 to 35 fill the rows above.
            int row = slot < COLUMNS ? class_1661.field_30638 / COLUMNS - 1 : slot / COLUMNS - 1;
            int sx = PADDING + (slot % COLUMNS) * SLOT_SIZE;
            int sy = PADDING + row * SLOT_SIZE + (slot < COLUMNS ? HOTBAR_GAP : 0);

            graphics.method_25294(sx + 1, sy + 1, sx + SLOT_SIZE - 1, sy + SLOT_SIZE - 1, slotColor);

            class_1799 stack = inventory.method_5438(slot);
            if (!stack.method_7960()) {
                graphics.method_51427(stack, sx + 1, sy + 1);
                // Count and durability bar, as in the inventory screen.
                graphics.method_51431(mc.field_1772, stack, sx + 1, sy + 1);
            }
        }

        graphics.method_51448().popMatrix();

        if (editing) {
            drawEditOutline(graphics);
        }
    }
}
