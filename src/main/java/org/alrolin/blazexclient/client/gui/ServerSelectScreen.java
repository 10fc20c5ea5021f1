/*
 * A fixed 3×2 grid of server buttons, centered in the window over a backing texture; clicking a
 * button starts a connection to that entry's address. method_25426 places one button per
 * serverList row. joinServer turns the address string into a server entry and a parsed address.
 * method_25394 draws a backing panel sized to the same grid plus a margin before the widgets.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.alrolin.blazexclient.client.gui.element.serverbtn;

public class ServerSelectScreen extends class_437 {

    private static final class_2960 CONTENT_BG = class_2960.method_60655("feather_remake", "textures/gui/content_bg.png");
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 90;
    private static final int GRID_COLS = 3;
    private static final int GRID_ROWS = 2;
    private static final int PADDING = 15;

    /**
     * Each row holds an address, a label, a normal texture and a hover texture. Rows are read by
     * index row·GRID_COLS + col, so the array needs at least GRID_COLS·GRID_ROWS rows; fewer
     * throws ArrayIndexOutOfBoundsException in method_25426.
     */
    private final Object[][] serverList = {
            {"Play.firemc.fun", "Server 1", "textures/gui/button_1.png", "textures/gui/button_1_hover.png"},
            {"Mc.fakepixel.fun", "Server 2", "textures/gui/button_2.png", "textures/gui/button_2_hover.png"},
            {"msl.applemc.fun", "Server 3", "textures/gui/button_3.png", "textures/gui/button_3_hover.png"},
            {"play.pvplegacy.net", "Server 4", "textures/gui/button_4.png", "textures/gui/button_4_hover.png"},
            {"Play.minetop.fun", "Server 5", "textures/gui/button_5.png", "textures/gui/button_5_hover.png"},
            {"2b2t.org", "Server 6", "textures/gui/button_6.png", "textures/gui/button_6_hover.png"}
    };

    public ServerSelectScreen() {
        super(class_2561.method_43470("Server Select"));
    }

    @Override
    protected void method_25426() {
        // The grid is 3·150 + 2·15 = 480 wide and 2·90 + 15 = 195 high; in an 854×480 window it
        // starts at x 187, y 142.
        int totalGridWidth = GRID_COLS * BUTTON_WIDTH + (GRID_COLS - 1) * PADDING;
        int totalGridHeight = GRID_ROWS * BUTTON_HEIGHT + (GRID_ROWS - 1) * PADDING;
        int startX = (this.field_22789 - totalGridWidth) / 2;
        int startY = (this.field_22790 - totalGridHeight) / 2;

        for (int row = 0; row < GRID_ROWS; row++) {
            for (int col = 0; col < GRID_COLS; col++) {
                int index = row * GRID_COLS + col;
                int x = startX + col * (BUTTON_WIDTH + PADDING);
                int y = startY + row * (BUTTON_HEIGHT + PADDING);

                String ip = (String) serverList[index][0];
                String name = (String) serverList[index][1];
                String defaultTex = (String) serverList[index][2];
                String hoverTex = (String) serverList[index][3];

                // Both texture paths are resolved in the feather_remake namespace, and each
                // button's action captures its own ip.
                this.method_37063(new serverbtn(
                        x, y,
                        BUTTON_WIDTH, BUTTON_HEIGHT,
                        0, 0,
                        class_2561.method_43470(name),
                        btn -> joinServer(ip),
                        class_2960.method_60655("feather_remake", defaultTex),
                        class_2960.method_60655("feather_remake", hoverTex)
                ));
            }
        }
    }

    private void joinServer(String ip) {
        class_310 mc = class_310.method_1551();
        // The same string is both fields of the server entry, and it is parsed into the address
        // passed to method_36877 together with this screen.
        class_642 data = new class_642(ip, ip, class_642.class_8678.field_45611);
        class_639 address = class_639.method_2950(ip);
        class_412.method_36877(this, mc, address, data, false,null);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25420(graphics, mouseX, mouseY, delta);

        // The panel extends 20 pixels past the grid on each side, making it 520×235, and is
        // centered the same way as the buttons.
        int bgWidth = GRID_COLS * BUTTON_WIDTH + (GRID_COLS - 1) * PADDING + 40;
        int bgHeight = GRID_ROWS * BUTTON_HEIGHT + (GRID_ROWS - 1) * PADDING + 40;
        int bgX = (this.field_22789 - bgWidth) / 2;
        int bgY = (this.field_22790 - bgHeight) / 2;

        graphics.method_25290(class_10799.field_56883, CONTENT_BG, bgX, bgY, 0, 0, bgWidth, bgHeight, bgWidth, bgHeight);

        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    /**
     * Draws nothing; the background comes from the super.method_25420 call in method_25394.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {}
}
