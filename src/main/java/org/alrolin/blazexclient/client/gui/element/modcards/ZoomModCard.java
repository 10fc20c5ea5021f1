/*
 * Card binding the Zoom toggle to ZoomSettings.enabled and saving ZoomSettings on each change; it
 * opens a ZoomCustomizerScreen that receives the current screen, read only when the screen is
 * built.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.gui.ZoomCustomizerScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;
import org.alrolin.blazexclient.client.settings.ZoomSettings;

public class ZoomModCard extends SettingsModCard {
    private static final class_2960 ICON = class_2960.method_60655("feather_remake", "textures/icons/look.png");

    public ZoomModCard(int x, int y) {
        super(x, y, ICON, "Zoom",
                () -> ZoomSettings.enabled,
                value -> { ZoomSettings.enabled = value; ZoomSettings.save(); },
                "pvp",
                () -> new ZoomCustomizerScreen(class_310.method_1551().field_1755));
    }
}
