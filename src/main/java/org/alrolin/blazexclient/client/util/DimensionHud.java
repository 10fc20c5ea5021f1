package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;

/**
 * Shows the dimension the player is in as "Dimension: name", centred in the element.
 */
public class DimensionHud extends AbstractHudElement {
    public DimensionHud() {
        super("dimension_hud", "Dimension Display",
                class_2960.method_60655("feather_remake", "textures/hud/dimension.png"),
                1);
        setBaseSize(110, 12);
    }

    @Override
    public void render(class_332 context, boolean editingMode, double mouseX, double mouseY) {
        if (!isEnabled()) return;
        drawBackground(context);
        class_310 mc = class_310.method_1551();
        if (mc.field_1724 != null && mc.field_1687 != null) {
            drawCenteredLine(context, "Dimension: " + getDimensionName(mc));
        }
        if (editingMode) drawEditOutline(context);
    }

    /**
     * The path of the world's dimension id with each word capitalised, so "the_nether" shows as
     * "The Nether".
     */
    private String getDimensionName(class_310 mc) {
        class_2960 dimension = mc.field_1687.method_27983().method_29177();

        StringBuilder name = new StringBuilder();
        for (String word : dimension.method_12832().split("_")) {
            if (word.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.length() > 0 ? name.toString() : "Unknown";
    }
}
