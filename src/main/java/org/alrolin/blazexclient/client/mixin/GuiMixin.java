/*
 * Replaces the vanilla crosshair with a plain plus sign when the custom crosshair setting is on
 * and the perspective is class_5498.field_26664; any other perspective leaves vanilla drawing. The
 * plus is red when the current hit result's type is field_1331, otherwise white.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_239;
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
public class GuiMixin {

  @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
  private void onRenderCrosshair(class_332 guiGraphics, class_9779 deltaTracker, CallbackInfo ci) {
    if (!CrosshairSettings.customCrosshairEnabled) {
      return;
    }

    class_5498 perspective = class_310.method_1551().field_1690.method_31044();

    if (perspective != class_5498.field_26664) {
      return;
    }

    ci.cancel();

    class_310 mc = class_310.method_1551();
    int color = 0xFFFFFFFF;

    if (mc.field_1765 != null && mc.field_1765.method_17783() == class_239.class_240.field_1331) {
      color = 0xFFFF0000;
    }

    // The centre comes from the window's scaled size: with width 427, width / 2 is 213, so the
    // one-pixel-tall horizontal bar runs from x 208 to 218, and the vertical bar likewise spans 5
    // either side.
    int width = mc.method_22683().method_4486();
    int height = mc.method_22683().method_4502();

    int size = 5;

    guiGraphics.method_25294(width / 2 - size, height / 2, width / 2 + size, height / 2 + 1, color);

    guiGraphics.method_25294(width / 2, height / 2 - size, width / 2 + 1, height / 2 + size, color);
  }
}
