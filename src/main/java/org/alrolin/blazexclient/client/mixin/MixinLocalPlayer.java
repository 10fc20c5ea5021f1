package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.util.ComboHud;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applied to class_1309 despite the name; the instance check below narrows it to class_746.
 */
@Mixin(class_1309.class)
public class MixinLocalPlayer {
    /**
     * Runs after setLastHurtMob, so hits that return from doHurtTarget before that call are never
     * counted.
     */
    @Inject(
            method = "doHurtTarget",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/LivingEntity;setLastHurtMob(Lnet/minecraft/world/entity/Entity;)V", shift = At.Shift.AFTER)
    )

    private void onAttack(class_3218 serverLevel, class_1297 entity, CallbackInfoReturnable<Boolean> cir) {
        // Non-living targets are ignored.
        if (!(entity instanceof class_1309 livingTarget)) return;
        // Any living entity can be the attacker here, so only a local player is passed on
        if (!((Object) this instanceof class_746 player)) return;
        ComboHud comboHud = HollowHudManager.COMBO_HUD;
        // Attacks are skipped while the HUD is absent or disabled.
        if (comboHud != null && comboHud.isEnabled()) {
            comboHud.registerAttack(player, livingTarget);
        }
    }
}
