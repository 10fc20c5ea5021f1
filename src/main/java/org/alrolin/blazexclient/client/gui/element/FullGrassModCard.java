/*
 * A mod card for a single on/off feature stored in FeatureToggles.FULL_GRASS_ENABLED and persisted
 * through FogSettings.save. It hands ModCard a getter and a setter lambda, and it handles clicks
 * itself. A click in the toggle area flips the flag, and a click on the gear area shows a message
 * saying there are no settings. When the flag changes through setEnabled and field_1687 is
 * non-null, method_3279 is called on field_1769. The static shouldRenderGrassOverlay reads the
 * same flag.
 */
package org.alrolin.blazexclient.client.gui.element;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.config.FeatureToggles;
import org.alrolin.blazexclient.client.gui.element.modcards.helper.ModCard;
import org.alrolin.blazexclient.client.settings.FogSettings;

public class FullGrassModCard extends ModCard {
    public FullGrassModCard(int x, int y) {
        super(x, y,
                class_2960.method_60655("feather_remake", "textures/icons/grass.png"),
                "Full Grass",
                () -> FeatureToggles.FULL_GRASS_ENABLED,
                value -> {
                    // Writes and saves the toggle, then calls method_3279 on field_1769 whenever
                    // field_1687 is non-null, even if the value did not change.
                    FeatureToggles.FULL_GRASS_ENABLED = value;
                    FogSettings.save();
                    class_310 mc = class_310.method_1551();
                    if (mc.field_1687 != null) {
                        mc.field_1769.method_3279();
                    }
                },
                "new");
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // Hit areas are measured from the card's bottom corners: the toggle is 48 by 14 with its
        // right edge 6 pixels in, the gear is 16 square and 6 pixels from the left, and both start
        // 22 pixels above the bottom; all bounds are inclusive.
        int toggleWidth = 48, toggleHeight = 14;
        int toggleX = method_46426() + this.field_22758 - toggleWidth - 6;
        int toggleY = method_46427() + this.field_22759 - 22;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleWidth &&
                mouseY >= toggleY && mouseY <= toggleY + toggleHeight) {
            setEnabled(!isEnabled());
            // Returning here keeps a click on the toggle from also reaching the gear check.
            return;
        }

        int gearX = method_46426() + 6, gearY = method_46427() + this.field_22759 - 22, gearSize = 16;
        if (mouseX >= gearX && mouseX <= gearX + gearSize &&
                mouseY >= gearY && mouseY <= gearY + gearSize) {
            // Expects field_1724 to be non-null when the gear is clicked.
            class_310.method_1551().field_1724.method_7353(class_2561.method_43470("No settings for Full Grass"), true);
        }
    }

    private boolean isEnabled() {
        // Reads through the getter handed to ModCard, which returns the same static flag.
        return this.getter.get();
    }

    private void setEnabled(boolean value) {
        boolean wasEnabled = FeatureToggles.FULL_GRASS_ENABLED;
        FeatureToggles.FULL_GRASS_ENABLED = value;
        FogSettings.save();

        // Unlike the setter lambda passed to ModCard, this path calls method_3279 only when the
        // value actually changes; both paths save on every call.
        if (wasEnabled != value) {
            class_310 mc = class_310.method_1551();
            if (mc.field_1687 != null) {
                mc.field_1769.method_3279();
            }
        }
    }

    /**
     * pos is not consulted. Returns true only while the toggle is on and the state matches
     * class_2246.field_10219 (grass block).
     */
    public static boolean shouldRenderGrassOverlay(class_2680 state, class_2338 pos) {
        return FeatureToggles.FULL_GRASS_ENABLED && state.method_27852(class_2246.field_10219);
    }
}
