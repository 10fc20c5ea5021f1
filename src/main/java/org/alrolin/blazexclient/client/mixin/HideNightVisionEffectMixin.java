/*
 * Filters the result of getActiveEffects on class_1309, dropping any effect whose method_5579 is
 * class_1294.field_5925. The rest is returned as a new list in the original order. Because it runs
 * at return, every caller sees the filtered copy while the collection the method built is not
 * modified.
 */
package org.alrolin.blazexclient.client.mixin;

import java.util.Collection;
import java.util.stream.Collectors;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class HideNightVisionEffectMixin {

  @Inject(method = "getActiveEffects", at = @At("RETURN"), cancellable = true)
  private void hideNightVision(CallbackInfoReturnable<Collection<class_1293>> cir) {
    Collection<class_1293> original = cir.getReturnValue();
    if (original == null) {
      return;
    }

    Collection<class_1293> filtered = original.stream()
        .filter(effect -> effect.method_5579() != class_1294.field_5925)
        .collect(Collectors.toList());

    cir.setReturnValue(filtered);
  }
}
