/*
 * Draws a custom loading screen over the game's overlay, after its render method finishes each
 * frame. The background is stretched over the whole screen, and the 128-pixel logo is centered 15
 * pixels above the middle. A 32-pixel dot spins one full turn per second, 40 pixels below the
 * logo. Each pushMatrix is paired with popMatrix, so the translations and the rotation stay local.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_425;

import org.alrolin.blazexclient.client.font.HollowFontManager;
import org.joml.Matrix3x2fStack;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Placement on a 480 by 270 screen: logoY is 120, so the logo's top-left is translated to (176,
 * 56); the dot's center sits at (240, 120 + 64 + 40 = 224), and drawing it from -16, -16 makes it
 * rotate about its own center.
 */
@Mixin(class_425.class) public abstract class LoadingOverlayMixin { @Unique private static final class_2960 LOGO = class_2960.method_60655("feather_remake", "textures/gui/logo.png"); @Unique private static final class_2960 BACKGROUND = class_2960.method_60655("feather_remake", "textures/gui/loading.png"); @Unique private static final class_2960 DOT = class_2960.method_60655("feather_remake", "textures/gui/dot.png"); @Unique private final class_327 customFont = HollowFontManager.load("hollow_client:myfont"); @Inject(method = "render", at = @At("TAIL")) private void renderCustomOverlay(class_332 graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) { int width = graphics.method_51421(); int height = graphics.method_51443(); graphics.method_25290(class_10799.field_56883, BACKGROUND, 0, 0, 0.0F, 0.0F, width, height, width, height); long now = System.currentTimeMillis(); int logoSize = 128; float logoX = width / 2.0F; float logoY = (height / 2.0F) - 15.0F; Matrix3x2fStack pose = graphics.method_51448(); pose.pushMatrix(); pose.translate(logoX - logoSize / 2.0F, logoY - logoSize / 2.0F); graphics.method_25290(class_10799.field_56883, LOGO, 0, 0, 0.0F, 0.0F, logoSize, logoSize, logoSize, logoSize); pose.popMatrix(); int dotSize = 32; float centerX = width / 2.0F; float centerY = logoY + logoSize / 2.0F + 40.0F; float rotation = ((now % 1000L) / 1000.0F) * (float)(2 * Math.PI); pose.pushMatrix(); pose.translate(centerX, centerY); pose.rotate(rotation); graphics.method_25290(class_10799.field_56883, DOT, -dotSize / 2, -dotSize / 2, 0.0F, 0.0F, dotSize, dotSize, dotSize, dotSize); pose.popMatrix(); } }
