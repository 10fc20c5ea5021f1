package org.alrolin.blazexclient.client.mixin;

import org.alrolin.blazexclient.client.config.TimeChanger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The client world's data (class_638$class_5271): its time of day, which the client world and its
 * sky read, is TimeChanger's override while that is enabled.
 */
@Mixin(targets = "net.minecraft.class_638$class_5271")
public class TimeChangerMixin {
    @Inject(method = "getDayTime", at = @At("RETURN"), cancellable = true)
    private void overrideDayTime(CallbackInfoReturnable<Long> cir) {
        cir.setReturnValue(TimeChanger.getTimeOverride(cir.getReturnValueJ()));
    }
}
