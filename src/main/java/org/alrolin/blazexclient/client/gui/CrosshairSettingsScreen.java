/*
 * Edits a 17 by 17 on/off pixel grid held in CrosshairSettings.pixelMap. Render draws each cell in
 * CrosshairSettings.color when set and dark grey otherwise, and a click on a cell flips it and
 * saves at once. A toggle below the grid writes customCrosshairEnabled, and Done saves and closes.
 * Render and the click handler each recompute the same layout from the screen size, so any change
 * to one must be made in the other.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;
import org.alrolin.blazexclient.client.settings.CrosshairSettings;

public class CrosshairSettingsScreen extends class_437 {
    /**
     * Used both as the number of cells per side and as the cell pitch before scaling: the pitch is
     * 17*0.7 = 11.9 px and the grid is (int)(17*17*0.7) = 202 px.
     */
    private static final int PIXEL_SIZE = 17;
    private static final float SCALE = 0.7f;

    private ToggleSwitch toggleSwitch;

    public CrosshairSettingsScreen() {
        super(class_2561.method_43470("Crosshair Settings"));
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        int gridSize = PIXEL_SIZE;
        int gridHeight = (int) (gridSize * PIXEL_SIZE * SCALE);
        // Centres the 202 px grid vertically. The toggle goes 10 px below it and Done 40 px below
        // it.
        int gridY = field_22790 / 2 - gridHeight / 2;


        // The callback writes the static flag immediately; it is saved when Done is pressed or
        // when a cell is clicked.
        toggleSwitch = new ToggleSwitch(
                centerX - 60, gridY + gridHeight + 10,
                120, 20,
                "Crosshair",
                CrosshairSettings.customCrosshairEnabled,
                val -> CrosshairSettings.customCrosshairEnabled = val
        );
        this.method_37063(toggleSwitch);


        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> {
            CrosshairSettings.save();
            field_22787.method_1507(null);
        }).method_46434(centerX - 50, gridY + gridHeight + 40, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        this.renderBackground(graphics);
        super.method_25394(graphics, mouseX, mouseY, delta);

        graphics.method_25300(this.field_22793, "Crosshair Designer", this.field_22789 / 2, 20, 0xFFFFFFFF);

        int gridSize = PIXEL_SIZE;
        // Horizontal centring: with width 400, startX = (400 - 202)/2 = 99.
        int startX = (this.field_22789 - (int) (gridSize * PIXEL_SIZE * SCALE)) / 2;
        int startY = this.field_22790 / 2 - (int) (gridSize * PIXEL_SIZE * SCALE) / 2;

        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                // Each cell is 11 px square at a truncated 11.9 px pitch. For example, x = 1 gives
                // 11 and x = 2 gives (int)23.8 = 23, so the gaps vary between 0 and 1 px.
                int px = startX + (int) (x * PIXEL_SIZE * SCALE);
                int py = startY + (int) (y * PIXEL_SIZE * SCALE);
                int pRight = px + 11;
                int pBottom = py + 11;

                // Indexed row first, so pixelMap must have at least 17 rows of 17 entries.
                int color = CrosshairSettings.pixelMap[y][x] ?
                        CrosshairSettings.color : 0xFF444444;
                graphics.method_25294(px, py, pRight, pBottom, color);
            }
        }
    }

    private void renderBackground(class_332 graphics) {
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int gridSize = PIXEL_SIZE;
        int startX = (this.field_22789 - (int) (gridSize * PIXEL_SIZE * SCALE)) / 2;
        int startY = this.field_22790 / 2 - (int) (gridSize * PIXEL_SIZE * SCALE) / 2;

        for (int y = 0; y < gridSize; y++) {
            for (int x = 0; x < gridSize; x++) {
                int px = startX + (int) (x * PIXEL_SIZE * SCALE);
                int py = startY + (int) (y * PIXEL_SIZE * SCALE);
                int pRight = px + 11;
                int pBottom = py + 11;

                // Bounds are inclusive and cells 0 and 1 share edge 11, so a click exactly there
                // hits the first cell the loop reaches. The handler returns at the first match, so
                // one click never flips two cells.
                if (mouseX >= px && mouseX <= pRight && mouseY >= py && mouseY <= pBottom) {
                    CrosshairSettings.pixelMap[y][x] = !CrosshairSettings.pixelMap[y][x];
                    CrosshairSettings.save();
                    return true;
                }
            }
        }


        // Clicks outside the grid fall through to the widgets, such as the toggle and Done.
        return super.method_25402(mouseX, mouseY, button);
    }


    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Every release is forwarded to the toggle whatever its position, so the switch always
        // sees the end of a press.
        toggleSwitch.method_25357(mouseX, mouseY);
        return super.method_25406(mouseX, mouseY, button);
    }}
