/*
 * Exposes the fontManager field of class_310 through the getter getFontManager.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_310;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_310.class)
public interface MinecraftAccessor {
    @Accessor("fontManager")
    class_378 getFontManager();
}
