/*
 * Card for Time Changer that hands its state straight to TimeChanger.isEnabled and
 * TimeChanger.setEnabled, leaving any saving to those methods. It builds a TimeChangerScreen with
 * the current screen passed in, and it passes "new" where most of the other cards pass "pvp".
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.config.TimeChanger;
import org.alrolin.blazexclient.client.gui.TimeChangerScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;

public class TimeChangerModCard extends SettingsModCard {
    public TimeChangerModCard(int x, int y) {
        super(x, y,
                class_2960.method_60655("feather_remake", "textures/icons/time.png"),
                "Time Changer",
                TimeChanger::isEnabled,
                TimeChanger::setEnabled,
                "new",
                () -> new TimeChangerScreen(class_310.method_1551().field_1755));
    }
}
