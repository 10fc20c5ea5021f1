/*
 * Draws a user-defined pixel crosshair in place of the vanilla one. When the custom crosshair
 * setting is on and the perspective passes method_31034, each true cell of
 * CrosshairSettings.pixelMap is filled as one GUI pixel in CrosshairSettings.color, and vanilla
 * renderCrosshair is cancelled.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5498;
import net.minecraft.class_9779;

import org.alrolin.blazexclient.client.settings.CrosshairSettings;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class CrosshairMixin {
    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void renderCustomCrosshair(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
        if (!CrosshairSettings.customCrosshairEnabled) return;
        
        class_310 mc = class_310.method_1551();
        class_5498 perspective = mc.field_1690.method_31044();
        // In any other perspective the method returns before cancelling, so vanilla draws its
        // crosshair.
        if (!perspective.method_31034()) return;
        
        int centerX = guiGraphics.method_51421() / 2;
        int centerY = guiGraphics.method_51443() / 2;
        
        // Grid is 17x17, centered on crosshair
        int gridSize = CrosshairSettings.GRID_SIZE;
        int pixelSize = 1; // Each grid cell is 1x1 GUI pixel
        // Half the grid is subtracted with integer division so its middle cell lands on the
        // centre: for 17, 17 / 2 is 8, so cells span centerX - 8 to centerX + 8.
        int startX = centerX - (gridSize * pixelSize) / 2;
        int startY = centerY - (gridSize * pixelSize) / 2;
        
        for (int row = 0; row < gridSize; row++) {
            for (int col = 0; col < gridSize; col++) {
                // pixelMap is indexed row first, then column, and must be at least gridSize by
                // gridSize.
                if (CrosshairSettings.pixelMap[row][col]) {
                    int x1 = startX + col * pixelSize;
                    int y1 = startY + row * pixelSize;
                    int x2 = x1 + pixelSize;
                    int y2 = y1 + pixelSize;
                    guiGraphics.method_25294(x1, y1, x2, y2, CrosshairSettings.color);
                }
            }
        }
        
        ci.cancel();
    }
}
