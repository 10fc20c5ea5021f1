/*
 * Lists every stored waypoint with its coordinates in its own colour, one row per entry, each with
 * a Delete button, plus New and Back buttons. method_25426 builds the buttons from
 * WaypointManager.getWaypoints(), and method_25394 redraws the text rows from that same list each
 * frame with the same row formula. Delete removes the entry through WaypointManager, which also
 * saves, and then opens a fresh copy of this screen with the same parent, so the rows and buttons
 * are rebuilt to match.
 */
package org.alrolin.blazexclient.client.waypoint;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class WaypointListScreen extends class_437 {
    /**
     * Back returns to this screen, and the rebuilt list after a delete is handed it again.
     */
    private final class_437 parent;

    public WaypointListScreen(class_437 parent) {
        super(class_2561.method_43470("Waypoints"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int startY = 40;
        List<Waypoint> waypoints = WaypointManager.getWaypoints();
        // Row i sits at 40 + 25·i, e.g. the third waypoint (i = 2) at y 90; method_25394 draws its
        // text at that y plus 6.
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint wp = waypoints.get(i);
            int y = startY + i * 25;
            // The lambda captures the Waypoint object itself; Waypoint does not override equals,
            // so removal matches this exact instance.
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Delete"), btn -> {
                WaypointManager.removeWaypoint(wp);
                class_310.method_1551().method_1507(new WaypointListScreen(parent));
            }).method_46434(centerX + 60, y, 60, 20).method_46431());
        }
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Back"), btn -> class_310.method_1551().method_1507(parent))
                .method_46434(centerX - 40, this.field_22790 - 30, 80, 20).method_46431());
        // New opens a fresh WaypointScreen, which is given no reference back to this list.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("New"), btn -> class_310.method_1551().method_1507(new WaypointScreen()))
                .method_46434(centerX - 40, this.field_22790 - 60, 80, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        List<Waypoint> waypoints = WaypointManager.getWaypoints();
        graphics.method_25300(this.field_22793, "Waypoints", this.field_22789 / 2, 15, 0xFFFFFFFF);
        int startY = 40;
        for (int i = 0; i < waypoints.size(); i++) {
            Waypoint wp = waypoints.get(i);
            int y = startY + i * 25;
            // Text starts 100 left of centre in the waypoint's own ARGB colour, e.g. "Home (10,
            // 64, -5)".
            graphics.method_25303(this.field_22793,
                wp.getName() + " (" + wp.getPos().method_10263() + ", " + wp.getPos().method_10264() + ", " + wp.getPos().method_10260() + ")",
                this.field_22789 / 2 - 100, y + 6, wp.getColor());
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Ничего не рендерим!
    }
}
