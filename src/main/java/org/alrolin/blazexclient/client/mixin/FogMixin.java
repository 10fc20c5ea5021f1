package org.alrolin.blazexclient.client.mixin;

import org.alrolin.blazexclient.client.settings.FogSettings;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The game's FogRenderer (class_758): while FogSettings is enabled, the fog colour it computes each
 * frame (for the fog and the sky behind it) is the saved colour, opaque.
 */
@Mixin(targets = "net.minecraft.class_758")
public class FogMixin {
    @Inject(method = "computeFogColor", at = @At("RETURN"), cancellable = true)
    private void applyFogColor(CallbackInfoReturnable<Vector4f> cir) {
        if (FogSettings.enabled) {
            cir.setReturnValue(new Vector4f(FogSettings.fogColor.getRed() / 255f, FogSettings.fogColor.getGreen() / 255f,
                    FogSettings.fogColor.getBlue() / 255f, 1f));
        }
    }
}
