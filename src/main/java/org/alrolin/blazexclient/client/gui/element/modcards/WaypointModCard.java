/*
 * Waypoint card built on the plain ModCard. Its toggle state is read from WaypointSettings.enabled
 * but written through WaypointManager.setEnabled, so the shown state follows whatever that method
 * stores. The click handler tests the toggle area first and the gear area second, and the gear
 * opens a new WaypointScreen with no parent argument.
 */
package org.alrolin.blazexclient.client.gui.element.modcards;

import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.gui.element.modcards.helper.ModCard;
import org.alrolin.blazexclient.client.waypoint.WaypointManager;
import org.alrolin.blazexclient.client.waypoint.WaypointScreen;
import org.alrolin.blazexclient.client.waypoint.WaypointSettings;

public class WaypointModCard extends ModCard {
    public WaypointModCard(int x, int y) {
        super(x, y, class_2960.method_60655("feather_remake", "textures/icons/waypoint.png"),
                "Waypoints",
                () -> WaypointSettings.enabled,
                (value) -> {
                    WaypointManager.setEnabled(value);
                },
                "pvp");
    }

    /**
     * Custom click handler: the toggle is 48x14, inset 6 from the right, and the gear is 16x16,
     * inset 6 from the left; both start 22 above the bottom edge, edges inclusive, and the early
     * return keeps one click from hitting both.
     */
    @Override
    public void method_25348(double mouseX, double mouseY) {

        int toggleWidth = 48;
        int toggleHeight = 14;
        int toggleX = this.method_46426() + this.field_22758 - toggleWidth - 6;
        int toggleY = this.method_46427() + this.field_22759 - 22;
        if (mouseX >= toggleX && mouseX <= toggleX + toggleWidth &&
                mouseY >= toggleY && mouseY <= toggleY + toggleHeight) {
            setEnabled(!isEnabled());
            return;
        }


        int gearX = this.method_46426() + 6;
        int gearY = this.method_46427() + this.field_22759 - 22;
        if (mouseX >= gearX && mouseX <= gearX + 16 &&
                mouseY >= gearY && mouseY <= gearY + 16) {

            class_310.method_1551().method_1507(new WaypointScreen());
        }
    }

    private boolean isEnabled() {
        return getter.get();
    }

    private void setEnabled(boolean value) {
        setter.accept(value);
    }
}
