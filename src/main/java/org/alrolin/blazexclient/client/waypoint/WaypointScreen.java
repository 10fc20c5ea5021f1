/*
 * A form for creating a waypoint, with text boxes for name, x, y, z and a hex colour and Save,
 * Waypoint List and Cancel buttons drawn by the nested SodiumButton. The boxes are placed in
 * method_25426, while their labels and the dimming gradient are drawn in method_25394 before the
 * widgets. Save parses the boxes into a Waypoint tagged with the current dimension and the server
 * id, hands it to WaypointManager and closes the screen. Bad input keeps the screen open and shows
 * a message. Waypoint List opens WaypointListScreen with this instance as parent, so Back returns
 * here.
 */
package org.alrolin.blazexclient.client.waypoint;

import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class WaypointScreen extends class_437 {
    /**
     * These are null only before the first method_25426 call; after that they carry the typed text
     * into each rebuild.
     */
    private class_342 nameField;
    private class_342 xField;
    private class_342 yField;
    private class_342 zField;
    private class_342 colorField;

    public WaypointScreen() {
        super(class_2561.method_43470("New Waypoint"));
    }

    /**
     * Paints its own look: a dark grey fill that gets lighter under the mouse, a one-pixel white
     * line along the top while hovered, and the label centred 6 pixels down.
     */
    public static class SodiumButton extends class_4185 {
        public SodiumButton(int x, int y, int w, int h, class_2561 msg, class_4185.class_4241 press) {
            super(x, y, w, h, msg, press, field_40754);
        }
        /**
         * The font is read once per button, when the button is created.
         */
        class_327 mcfont = class_310.method_1551().field_1772;

        @Override
        public void method_48579(class_332 gfx, int mouseX, int mouseY, float delta) {
            // The bounds are inclusive on both ends, so an 80-wide button at x 100 counts as
            // hovered for mouseX 100 through 180.
            boolean hovered = mouseX >= this.method_46426() && mouseX <= this.method_46426() + this.method_25368() &&
                              mouseY >= this.method_46427() && mouseY <= this.method_46427() + this.method_25364();
            int bg = hovered ? 0xFF444444 : 0xFF2B2B2B;
            gfx.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + this.method_25364(), bg);
            if(hovered) {
                gfx.method_25294(this.method_46426(), this.method_46427(), this.method_46426() + this.method_25368(), this.method_46427() + 1, 0xFFFFFFFF);
            }
            gfx.method_25300(this.mcfont, this.method_25369().getString(), this.method_46426() + this.method_25368()/2, this.method_46427() + 6, 0xFFFFFFFF);
        }
    }

    @Override
    protected void method_25426() {
        int panelWidth = 250;
        // The panel is 250 wide and centred: on a 400-wide screen px = 75, so the boxes start at x
        // 155.
        int px = (this.field_22789 - panelWidth) / 2;
        int py = this.field_22790 / 2 - 110;
        int fieldWidth = 150;
        int fieldHeight = 20;
        int fieldX = px + 80;
        // Uses field_1724.method_24515() when field_1724 is set, otherwise class_2338.field_10980.
        class_2338 pos = class_310.method_1551().field_1724 != null ? class_310.method_1551().field_1724.method_24515() : class_2338.field_10980;
        // Shown again (back from the list), the form keeps what was typed.
        this.nameField = addField(nameField != null ? nameField.method_1882() : "Waypoint", fieldX, py + 40, fieldWidth);
        this.xField = addField(xField != null ? xField.method_1882() : String.valueOf(pos.method_10263()), fieldX, py + 70, fieldWidth);
        this.yField = addField(yField != null ? yField.method_1882() : String.valueOf(pos.method_10264()), fieldX, py + 100, fieldWidth);
        this.zField = addField(zField != null ? zField.method_1882() : String.valueOf(pos.method_10260()), fieldX, py + 130, fieldWidth);
        // The default has six hex digits; saveWaypoint ORs in 0xFF000000, so it is stored as
        // opaque 0xFFFF0000.
        this.colorField = addField(colorField != null ? colorField.method_1882() : "FF0000", fieldX, py + 160, fieldWidth);
        this.method_37063(new SodiumButton(this.field_22789 / 2 - 40, py + 200, 80, 20, class_2561.method_43470("Save"), btn -> saveWaypoint()));
        this.method_37063(new SodiumButton(this.field_22789 / 2 - 60, py + 230, 120, 20, class_2561.method_43470("Waypoint List"), btn -> class_310.method_1551().method_1507(new WaypointListScreen(this))));
        // Cancel passes null to method_1507, the same call saveWaypoint makes after a successful
        // save.
        this.method_37063(new SodiumButton(this.field_22789 / 2 - 40, py + 260, 80, 20, class_2561.method_43470("Cancel"), btn -> class_310.method_1551().method_1507(null)));
    }

    /**
     * Left empty; method_25394 paints its own gradient over the whole screen instead.
     */
    @Override
    public void method_25420(class_332 gfx, int mouseX, int mouseY, float delta) {
        
    }

    private class_342 addField(String defaultValue, int x, int y, int w) {
        // Every box is 20 tall with an empty message, white text and grey as the second colour,
        // and is registered through method_37063 like the buttons.
        class_342 box = new class_342(this.field_22793, x, y, w, 20, class_2561.method_43470(""));
        box.method_1852(defaultValue);
        box.method_1858(false);
        box.method_1868(0xFFFFFFFF);
        box.method_1860(0xFFAAAAAA);
        this.method_37063(box);
        return box;
    }

    private void saveWaypoint() {
        try {
            String name = nameField.method_1882();
            // parseInt rejects blanks, decimals and out-of-range values with
            // NumberFormatException, which the catch below turns into the message.
            int x = Integer.parseInt(xField.method_1882());
            int y = Integer.parseInt(yField.method_1882());
            int z = Integer.parseInt(zField.method_1882());
            // Parsed as base 16 with the top byte forced to FF, so "00FF00" becomes 0xFF00FF00; an
            // eight-digit value whose first digit is 8 or more exceeds int range and lands in the
            // catch, and any alpha typed is replaced.
            int color = Integer.parseInt(colorField.method_1882(), 16) | 0xff000000;
            // A null field_1687 throws here and ends up in the same catch as bad input.
            String dimension = class_310.method_1551().field_1687.method_27983().method_29177().toString();
            // The id WaypointUtils gives the world or server played on, as the renderer compares it.
            String server = WaypointUtils.getCurrentServerId();
            Waypoint wp = new Waypoint(name, new class_2338(x, y, z), color, dimension, server);
            WaypointManager.addWaypoint(wp);
            // The screen closes only after the waypoint is stored; on any failure the form stays
            // open with its values.
            class_310.method_1551().method_1507(null);
        } catch (Exception e) {
            if(class_310.method_1551().field_1724 != null) {
                // The message goes through field_1724.method_7353 with true; when field_1724 is
                // null the failure shows nothing.
                class_310.method_1551().field_1724.method_7353(class_2561.method_43470("Invalid input!"), true);
            }
        }
    }

    @Override
    public void method_25394(class_332 gfx, int mouseX, int mouseY, float delta) {
        super.method_57734(gfx);
        // The gradient runs between 0xAA000000 and 0xDD000000 and is drawn before the labels and
        // widgets, so they appear on top.
        gfx.method_25296(0, 0, this.field_22789, this.field_22790, 0xAA000000, 0xDD000000);
        int panelWidth = 250;
        int px = (this.field_22789 - panelWidth) / 2;
        // This base is height/2 - 120, while method_25426 places the boxes from height/2 - 110, so
        // each label sits 10 pixels above the top of its box.
        int py = this.field_22790 / 2 - 120;
        gfx.method_25300(this.field_22793, "Create Waypoint", this.field_22789 / 2, py + 10, 0xFFFFFFFF);
        gfx.method_25303(this.field_22793, "Name:", px + 20, py + 40, 0xFFAAAAAA);
        gfx.method_25303(this.field_22793, "X:", px + 20, py + 70, 0xFFAAAAAA);
        gfx.method_25303(this.field_22793, "Y:", px + 20, py + 100, 0xFFAAAAAA);
        gfx.method_25303(this.field_22793, "Z:", px + 20, py + 130, 0xFFAAAAAA);
        gfx.method_25303(this.field_22793, "Color HEX:", px + 20, py + 160, 0xFFAAAAAA);
        // Called last so the boxes and buttons are drawn over the labels and the dimming.
        super.method_25394(gfx, mouseX, mouseY, delta);
    }
}
