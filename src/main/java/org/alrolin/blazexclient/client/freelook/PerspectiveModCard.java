/*
 * Settings card for PerspectiveMod in the "pvp" group. Its setter ignores the value it gets, flips
 * the mode and then saves FeatherSettings. The click handler checks two fixed regions along the
 * card's bottom edge.
 */
package org.alrolin.blazexclient.client.freelook;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.gui.element.modcards.helper.ModCard;
import org.alrolin.blazexclient.client.settings.FeatherSettings;

public class PerspectiveModCard extends ModCard {
    public PerspectiveModCard(int x, int y) {
        super(x, y,
                class_2960.method_60655("feather_remake", "textures/icons/freelook.png"),
                "Perspective",
                PerspectiveMod::isEnabled,
                value -> {
                    PerspectiveMod.toggle();
                    FeatherSettings.save();
                },
                "pvp"
        );
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        // The toggle box sits 6 px from the right edge and 22 px above the bottom; a card at x 10
        // with width 200 spans x 156 to 204. Because the setter only flips,
        // setEnabled(!isEnabled()) flips the mode exactly once.
        int toggleWidth = 48;
        int toggleHeight = 14;
        int toggleX = method_46426() + field_22758 - toggleWidth - 6;
        int toggleY = method_46427() + field_22759 - 22;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleWidth &&
                mouseY >= toggleY && mouseY <= toggleY + toggleHeight) {
            setEnabled(!isEnabled());
            return;
        }

        // The 16 px gear box at the bottom left closes the current screen by passing null to
        // method_1507.
        int gearX = method_46426() + 6;
        int gearY = method_46427() + field_22759 - 22;
        if (mouseX >= gearX && mouseX <= gearX + 16 &&
                mouseY >= gearY && mouseY <= gearY + 16) {
            class_310.method_1551().method_1507(null);
        }
    }

    private boolean isEnabled() {
        return getter.get().booleanValue();
    }

    private void setEnabled(boolean value) {
        setter.accept(value);
    }
}
