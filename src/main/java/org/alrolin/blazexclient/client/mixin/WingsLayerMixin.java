/*
 * Replaces the texture returned by getPlayerElytraTexture with the player's cape from CapeManager
 * when one is registered for that player's UUID. It runs at the head of the static method and sets
 * a return value only on a hit; otherwise the original method runs and picks its usual texture.
 */
package org.alrolin.blazexclient.client.mixin;

import java.util.UUID;

import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_979;

import org.alrolin.blazexclient.client.cosmetics.CapeManager;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_979.class)
public class WingsLayerMixin {

    @Inject(method = "getPlayerElytraTexture", at = @At("HEAD"), cancellable = true)
    private static void forceCapeTexture(class_10034 state, CallbackInfoReturnable<class_2960> cir) {

        // Make sure it's a player rendering
        if (state instanceof class_10055 playerState) {

            // fetch the entity from the world using the stored ID
            class_1297 entity = class_310.method_1551().field_1687.method_8469(playerState.field_53528);
            if (entity instanceof class_742 clientPlayer) {
                UUID uuid = clientPlayer.method_5667();
                class_2960 capeTex = CapeManager.getCape(uuid);
                // A null cape means none is registered, so the call is not cancelled and the
                // original lookup proceeds.
                if (capeTex != null) {
                    cir.setReturnValue(capeTex);
                }
            }
        }
    }
}
