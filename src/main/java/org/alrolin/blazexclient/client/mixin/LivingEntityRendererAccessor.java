/*
 * Exposes class_922's addLayer method as callAddLayer, so other code can add a layer and read its
 * boolean result.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_3887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_922.class)
public interface LivingEntityRendererAccessor {
    @Invoker
    <T extends class_3887<?, ?>> boolean callAddLayer(T layer);
}
