/*
 * A settings card for the hit color feature. Its lambdas read and write HitColorConfig.enabled,
 * and each write is saved through FeatherSettings.save. Its supplier builds a new HitColorScreen
 * on every call that SettingsModCard makes.
 */
package org.alrolin.blazexclient.client.gui.element;

import net.minecraft.class_2960;

import org.alrolin.blazexclient.client.config.HitColorConfig;
import org.alrolin.blazexclient.client.gui.HitColorScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;
import org.alrolin.blazexclient.client.settings.FeatherSettings;

public class HitColorModCard extends SettingsModCard {
    public HitColorModCard(int x, int y) {
        super(x, y,
                class_2960.method_60655("feather_remake", "textures/icons/hit.png"),
                "Hit Color",
                () -> HitColorConfig.enabled,
                value -> {
                    HitColorConfig.enabled = value;
                    FeatherSettings.save();
                },
                "pvp",
                () -> new HitColorScreen());
    }
}
