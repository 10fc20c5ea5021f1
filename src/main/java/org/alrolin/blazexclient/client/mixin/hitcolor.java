/*
 * When HitColorConfig is enabled and the state's field_53460 flag is set, two injections together
 * replace the hurt look. The overlay keeps its progress-based U but takes the not-hurt V, and the
 * model tint becomes HitColorConfig.getColor(). Both check the same condition, so they switch on
 * and off together; otherwise the original methods run unchanged.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_10042;
import net.minecraft.class_4608;
import net.minecraft.class_922;

import org.alrolin.blazexclient.client.config.HitColorConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class hitcolor {

    @Inject(
            method = "getOverlayCoords",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void overrideOverlay(class_10042 state, float whiteOverlayProgress, CallbackInfoReturnable<Integer> cir) {

        if (HitColorConfig.enabled && state.field_53460) {
            // Overlay U-coordinate from whiteOverlayProgress
            int u = class_4608.method_23210(whiteOverlayProgress);

            // Overlay V-coordinate as if not hurt
            int v = class_4608.method_23212(false);
            // Setting the return value cancels the original method, so its own coordinate
            // computation is skipped.
            cir.setReturnValue(class_4608.method_23625(u, v));
        }
    }

    @Inject(method = "getModelTint", at = @At("HEAD"), cancellable = true)
    protected void applyCustomTint(class_10042 state, CallbackInfoReturnable<Integer> cir) {
        if (HitColorConfig.enabled && state.field_53460) {
            // Override with the custom color when hurt
            cir.setReturnValue(HitColorConfig.getColor());
        }
    }
}
