package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class PotionHudMixin {

    /**
     * Cancelling at HEAD skips the whole method on every call; no setting or condition brings the
     * vanilla icons back.
     */
    @Inject(method = "renderEffects", at = @At("HEAD"), cancellable = true)
    private void cancelVanillaPotionEffects(
            class_332 graphics,
            class_9779 deltaTracker,
            CallbackInfo ci
    ) {
        // This completely stops Minecraft from rendering
        // ANY potion or beacon effect icons in the HUD.
        ci.cancel();
    }
}
