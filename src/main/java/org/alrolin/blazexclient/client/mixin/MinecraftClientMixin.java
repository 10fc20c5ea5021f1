/*
 * Targets Main but adds no members or injections, so it changes nothing.
 */
package org.alrolin.blazexclient.client.mixin;

import net.minecraft.client.main.Main;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Main.class) public abstract class MinecraftClientMixin { }
