/*
 * Scales the field of view returned by getFov toward a zoomed value while ZoomMod reports zooming,
 * easing in and out over successive calls. zoomProgress lives on the renderer instance, so each
 * call moves it a fraction closer to 1 or 0, and the speed of the easing depends on how often
 * getFov runs.
 */
package org.alrolin.blazexclient.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.alrolin.blazexclient.client.settings.ZoomSettings;
import org.alrolin.blazexclient.client.util.ZoomMod;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class ZoomMixin {
    @Shadow
    private class_310 field_4015;

    private float zoomProgress = 0.0F;
    private float lastZoomProgress = 0.0F;

    @ModifyReturnValue(
            method = "getFov(Lnet/minecraft/client/Camera;FZ)F",
            at = @At("RETURN")
    )
    private float applyZoomToFov(float original, class_4184 camera, float partialTicks, boolean useFovSetting) {
        if (!ZoomSettings.enabled || field_4015.field_1724 == null) {
            return original;
        }

        boolean isZooming = ZoomMod.isZooming();

        // Smooth interpolation from zoom to normal and back
        lastZoomProgress = zoomProgress;
        float target = isZooming ? 1.0f : 0.0f;
        float lerpSpeed = ZoomSettings.zoomSpeed * 0.1f;
        // Each call closes a fixed share of the gap: with zoomSpeed 5 the share is 0.5, so
        // progress goes 0, 0.5, 0.75 while zooming.
        zoomProgress += (target - zoomProgress) * lerpSpeed;

        // Clamp to 0-1
        zoomProgress = Math.max(0.0f, Math.min(1.0f, zoomProgress));

        if (zoomProgress <= 0.001f) {
            return original;
        }

        // Interpolate between original FOV and zoomed FOV
        float zoomedFov = original / ZoomSettings.targetZoom;
        // With original 70, targetZoom 4 and progress 0.5, zoomedFov is 17.5 and the result is 70
        // + (17.5 - 70) * 0.5 = 43.75.
        return original + (zoomedFov - original) * zoomProgress;
    }
}
