package org.alrolin.blazexclient.client.util;

import net.minecraft.class_2960;

import org.alrolin.blazexclient.client.gui.element.modcards.helper.ModCard;
import org.alrolin.blazexclient.client.settings.FullbrightSettings;

/**
 * Card for FullbrightSettings. setEnabled writes fullbright.json at once, and the client tick
 * gives or removes the night vision.
 */
public class FullbrightModCard extends ModCard {
    public FullbrightModCard(int x, int y) {
        super(x, y,
                class_2960.method_60655("feather_remake", "textures/icons/fullbright.png"),
                "Fullbright",
                FullbrightSettings::isEnabled,
                FullbrightSettings::setEnabled,
                "pvp");
    }
}
