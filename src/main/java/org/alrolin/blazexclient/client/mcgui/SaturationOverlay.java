package org.alrolin.blazexclient.client.mcgui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1702;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

import org.alrolin.blazexclient.client.mixin.FoodDataAccessor;

/**
 * Draws saturation outlines, an exhaustion bar and a hover tooltip on the hunger row. It keeps
 * flash state between frames, so one instance should be reused.
 */
@Environment(EnvType.CLIENT)
public class SaturationOverlay extends class_329 {

    // Saturation overlay textures
    private static final class_2960 SATURATION_OVERLAY_SPRITE = class_2960.method_60656("hud/saturation_overlay");
    private static final class_2960 SATURATION_VANILLA_SPRITE = class_2960.method_60656("hud/saturation_vanilla");

    // Colors for saturation outline
    private static final int SATURATION_OUTLINE_COLOR = 0xFFFFFF00; // Yellow
    private static final int SATURATION_FILL_COLOR = 0x80FFFF00;    // Semi-transparent yellow

    // Exhaustion bar colors
    private static final int EXHAUSTION_COLOR = 0xFFFF0000; // Red

    private final class_310 client;


    private float lastSaturation = 0.0f;

    private float saturationFlash = 0.0f;

    public SaturationOverlay(class_310 minecraft) {
        super(minecraft);
        this.client = minecraft;
    }

    public void renderSaturationOverlay(class_332 guiGraphics, class_9779 deltaTracker) {
        // Nothing is drawn while client.field_1724 is null or client.field_1690.field_1842 is set.
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        // Get food data
        class_1702 foodData = client.field_1724.method_7344();

        float saturation = foodData.method_7589();
        int foodLevel = foodData.method_7586();

        // Screen positioning (matching hunger bar)
        int screenWidth = guiGraphics.method_51421();
        int screenHeight = guiGraphics.method_51443();
        // The row's right edge sits 91 px right of screen centre, and its top sits 39 px above the
        // bottom.
        int right = screenWidth / 2 + 91;
        int top = screenHeight - 39;

        // Render saturation outline around hunger shanks
        renderSaturationOutline(guiGraphics, saturation, foodLevel, right, top, deltaTracker.method_60637(false));

        // Render exhaustion overlay
        renderExhaustionOverlay(guiGraphics, foodData, right, top);


        // Render tooltip with saturation/exhaustion values on hover
        renderSaturationTooltip(guiGraphics, foodData, right, top, deltaTracker);
    }

    private void renderSaturationOutline(class_332 guiGraphics, float saturation, int foodLevel, int right, int top, float deltaTick) {
        // Calculate how many shanks should be outlined based on saturation
        int saturatedShanks = Math.min(20, (int) Math.ceil(saturation / 2.0f));

        // Detect saturation change for flash effect
        if (saturation != lastSaturation) {
            saturationFlash = 1.0f; // Start flash
            lastSaturation = saturation;
        }

        // Decay flash effect
        saturationFlash = class_3532.method_16439(0.3f * deltaTick, saturationFlash, 0.0f);

        // Draw saturation outline for each saturated shank
        for (int i = 0; i < 10; i++) {
            // Shanks run right to left, 8 px apart. Shank 0 starts at right - 9.
            int x = right - i * 8 - 9; // Position of each shank
            int y = top;

            // Shank i is outlined while i is below saturatedShanks, so a count of 3 outlines
            // shanks 0 to 2.
            if (i < saturatedShanks) {
                // Calculate alpha for flash effect
                float alpha = 0.7f + (saturationFlash * 0.3f); // Base alpha + flash
                int color = withAlpha(SATURATION_OUTLINE_COLOR, alpha);

                // Draw outline around the shank
                drawSaturationOutline(guiGraphics, x, y, color);

                // Draw translucent fill for saturated area
                if (i * 2 + 1 <= foodLevel) {
                    drawSaturationFill(guiGraphics, x, y, withAlpha(SATURATION_FILL_COLOR, alpha * 0.5f));
                }
            }
        }
    }

    private void drawSaturationOutline(class_332 guiGraphics, int x, int y, int color) {
        // Draw 1-pixel border around the shank sprite (9x9 pixels)
        guiGraphics.method_25294(x - 1, y - 1, x + 8, y, color); // Top
        guiGraphics.method_25294(x - 1, y + 8, x + 8, y + 9, color); // Bottom
        guiGraphics.method_25294(x - 1, y, x, y + 8, color); // Left
        guiGraphics.method_25294(x + 8, y, x + 9, y + 8, color); // Right
    }

    private void drawSaturationFill(class_332 guiGraphics, int x, int y, int color) {
        // Draw translucent fill over the shank
        guiGraphics.method_25294(x, y, x + 8, y + 8, color);
    }

    private void renderExhaustionOverlay(class_332 guiGraphics, class_1702 foodData, int right, int top) {
        // Read exhaustion through the accessor mixin
        float exhaustion = getExhaustionLevel(foodData);
        float maxExhaustion = 4.0f; // Typical max exhaustion before hunger loss

        if (exhaustion > 0) {
            // Calculate exhaustion bar dimensions
            // Over the hunger row, which is 81 px wide: the bar grows leftwards from its right edge.
            int exhaustionWidth = (int) ((exhaustion / maxExhaustion) * 81);
            int exhaustionX = right - exhaustionWidth;
            int exhaustionY = top - 1;

            // Draw small red bar to show exhaustion
            guiGraphics.method_25294(exhaustionX, exhaustionY,
                    right, exhaustionY + 1,
                    EXHAUSTION_COLOR);
        }
    }

    private void renderSaturationTooltip(class_332 guiGraphics, class_1702 foodData, int right, int top, class_9779 deltaTracker) {
        // Simple tooltip showing saturation and exhaustion values
        double mouseX = client.field_1729.method_1603();
        double mouseY = client.field_1729.method_1604();

        // Check if mouse is hovering over hunger bar area
        int hungerBarLeft = right - 90;
        int hungerBarRight = right;
        int hungerBarTop = top;
        int hungerBarBottom = top + 9;

        // Convert mouse coordinates to match the coordinate system
        double scaledX = mouseX * client.method_22683().method_4486() / client.method_22683().method_4480();
        double scaledY = mouseY * client.method_22683().method_4502() / client.method_22683().method_4507();

        if (scaledX >= hungerBarLeft && scaledX <= hungerBarRight &&
                scaledY >= hungerBarTop && scaledY <= hungerBarBottom) {

            float saturation = foodData.method_7589();
            float exhaustion = getExhaustionLevel(foodData);

            String tooltip = String.format("Saturation: %.1f\nExhaustion: %.1f",
                    saturation, exhaustion);

            // Simple tooltip rendering
            int textWidth = client.field_1772.method_1727(tooltip);
            // The tooltip is centred on the cursor and placed 30 px above it.
            int tooltipX = (int) scaledX - textWidth / 2;
            int tooltipY = (int) scaledY - 30;

            // Draw background
            guiGraphics.method_25294(tooltipX - 2, tooltipY - 2,
                    tooltipX + textWidth + 2, tooltipY + 20,
                    0x80000000);

            // Draw text lines
            String[] lines = tooltip.split("\n");
            // Each line is drawn separately, 10 px below the previous one.
            for (int i = 0; i < lines.length; i++) {
                guiGraphics.method_51433(client.field_1772, lines[i],
                        tooltipX, tooltipY + i * 10, 0xFFFFFFFF, false);
            }
        }
    }

    // Helper method to apply alpha to a color
    private int withAlpha(int color, float alpha) {
        // Maps alpha 0–1 onto 0–255 in the top byte; 0.7 gives 178.
        int a = (int) (alpha * 255) << 24;
        return a | (color & 0x00FFFFFF);
    }

    private float getExhaustionLevel(class_1702 foodData) {
        // The cast only works if the FoodDataAccessor mixin is applied to class_1702. Otherwise it
        // throws ClassCastException.
        return ((FoodDataAccessor) foodData).getExhaustionLevel();
    }
}
