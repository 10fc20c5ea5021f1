/*
 * Card binding the Fog Customizer toggle to FogSettings.enabled and calling FeatherSettings.save()
 * after each change. Its gear supplier builds a FogSettingsScreen with the current screen passed
 * in. The supplier runs only when the screen is requested, so that parent is read then and not
 * when the card is created.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.gui.FogSettingsScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;
import org.alrolin.blazexclient.client.settings.FeatherSettings;
import org.alrolin.blazexclient.client.settings.FogSettings;

public class FogModCard extends SettingsModCard {
    public FogModCard(int x, int y) {

        super(x, y, class_2960.method_60655("feather_remake", "textures/icons/fog.png"),
                "Fog Customizer",
                () -> FogSettings.enabled,
                value -> {
                    FogSettings.enabled = value;
                    FeatherSettings.save();
                },

                "pvp",
                () -> new FogSettingsScreen(class_310.method_1551().field_1755)
        );
    }
}
