/*
 * Card binding the Hitbox toggle to EntityHitboxConfig.enabled and supplying a new
 * HitboxSettingsScreen, with no parent argument, whenever one is requested.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;

import org.alrolin.blazexclient.client.config.EntityHitboxConfig;
import org.alrolin.blazexclient.client.gui.HitboxSettingsScreen;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.SettingsModCard;
import org.alrolin.blazexclient.client.settings.FeatherSettings;

public class HitboxModCard extends SettingsModCard {
    public HitboxModCard(int x, int y) {

        super(x, y, class_2960.method_60655("feather_remake", "textures/icons/hitbox.png"),
                "Hitbox",

                () -> EntityHitboxConfig.enabled,
                value -> {
                    EntityHitboxConfig.enabled = value;
                    // Each change triggers two saves, EntityHitboxConfig.save() and then
                    // FeatherSettings.save(), in that order.
                    EntityHitboxConfig.save();
                    FeatherSettings.save();
                },
                "pvp",
                () -> new HitboxSettingsScreen()
        );
    }
}
