/*
 * Estimates ticks per second from the time between consecutive calls of the injected server method
 * and hands each estimate to TpsManager.update.
 */
package org.alrolin.blazexclient.client.mixin;

import java.util.function.BooleanSupplier;

import net.minecraft.server.MinecraftServer;

import org.alrolin.blazexclient.client.server.TpsManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MinecraftServer.class)
public abstract class MinecraftServerMixin {
    private long lastTickTime = -1L;

    @Inject(method = "method_3748", at = @At("HEAD"), remap = false)
    private void beforeTick(BooleanSupplier shouldKeepTicking, CallbackInfo ci) {
        // The first call only stores a timestamp, since there is nothing earlier to measure from.
        if (lastTickTime < 0L) {
            lastTickTime = System.nanoTime();
            return;
        }

        long now = System.nanoTime();
        double mspt = (now - lastTickTime) * 1.0e-6;
        // For example, 62.5 ms between calls gives 1000 / 62.5 = 16; anything under 50 ms is
        // capped at 20.
        double tps = Math.min(1000.0 / mspt, 20.0);

        TpsManager.update(tps);

        lastTickTime = now;
    }
}
