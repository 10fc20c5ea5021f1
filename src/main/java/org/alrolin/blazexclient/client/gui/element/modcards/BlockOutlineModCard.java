/*
 * Card for block outlines whose toggle reads and writes BlockOutlineConfig.enabled and saves that
 * config on every change; its screen supplier builds an OutlineColorScreen, passing in the screen
 * current at that moment, only when the screen is requested, and it passes the "pvp" string.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.config.BlockOutlineConfig;
import org.alrolin.blazexclient.client.gui.OutlineColorScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;

public class BlockOutlineModCard extends SettingsModCard {
    private static final class_2960 ICON = class_2960.method_60655("feather_remake", "textures/icons/out.png");

    public BlockOutlineModCard(int x, int y) {
        super(x, y, ICON, "Block Outline",
                () -> BlockOutlineConfig.enabled,
                value -> {
                    BlockOutlineConfig.enabled = value;
                    BlockOutlineConfig.save();
                },
                "pvp",
                () -> new OutlineColorScreen(class_310.method_1551().field_1755));
    }
}
