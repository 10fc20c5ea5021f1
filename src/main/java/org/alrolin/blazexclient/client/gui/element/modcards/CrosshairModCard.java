/*
 * Card binding the Custom Crosshair toggle to CrosshairSettings.customCrosshairEnabled and
 * supplying a CrosshairSettingsScreen, created with no parent argument each time it is requested.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;

import org.alrolin.blazexclient.client.gui.CrosshairSettingsScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;
import org.alrolin.blazexclient.client.settings.CrosshairSettings;
import org.alrolin.blazexclient.client.settings.FeatherSettings;

public class CrosshairModCard extends SettingsModCard {
    public CrosshairModCard(int x, int y) {

        super(x, y, class_2960.method_60655("feather_remake", "textures/icons/crosshair.png"),
                "Custom Crosshair",
                () -> CrosshairSettings.customCrosshairEnabled,
                value -> {
                    CrosshairSettings.customCrosshairEnabled = value;
                    // The flag lives in CrosshairSettings, but the save call made here is
                    // FeatherSettings.save().
                    FeatherSettings.save();
                },
                "pvp",
                () -> new CrosshairSettingsScreen()
        );
    }
}
