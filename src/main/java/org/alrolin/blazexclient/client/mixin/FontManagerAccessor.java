/*
 * Invoker that lets other code call getFontSetCached on class_378, returning the class_377 for a
 * given font location.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.class_2960;
import net.minecraft.class_377;
import net.minecraft.class_378;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_378.class)
public interface FontManagerAccessor {
    @Invoker("getFontSetCached")
    class_377 invokeGetFontSetCached(class_2960 location);
}
