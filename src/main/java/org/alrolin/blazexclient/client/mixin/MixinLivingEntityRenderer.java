/*
 * Draws a small badge texture beside a player's name tag, right after the first text draw in
 * renderNameTag. Names in RED_BADGE_PLAYERS get the owner texture, and the local player's own tag
 * otherwise gets the white badge. Every other tag gets nothing. The badge is a 10-unit textured
 * quad placed left of the name, drawn between a push and a pop of the pose stack.
 */
package org.alrolin.blazexclient.client.mixin;

import java.util.Set;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_746;
import net.minecraft.class_897;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The local check looks up the entity by the state's field_53528 in the client's field_1687 and
 * compares it with field_1724, staying false when either is null; the red list is checked first,
 * so it wins even for the local player. Placement example: a name 40 units wide gives xOffset =
 * -20 - 11 = -31 and yOffset = 4.5 + 4.5 = 9, and from there the quad spans 0 to 10 in x and 0 to
 * -10 in y, with texture v 1 at y 0.
 */
@Mixin(class_897.class)public abstract class MixinLivingEntityRenderer<T extends class_1297, S extends class_10017> { private static final class_2960 BADGE_WHITE = class_2960.method_60655("feather_remake", "textures/gui/badge.png"); private static final class_2960 BADGE_RED = class_2960.method_60655("feather_remake", "textures/gui/owner.png"); private static final Set<String> RED_BADGE_PLAYERS = Set.of( "SampleOwner" ); @Inject( method = "renderNameTag", at = @At( value = "INVOKE", target = "Lnet/minecraft/client/gui/Font;drawInBatch(Lnet/minecraft/network/chat/Component;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/gui/Font$DisplayMode;II)V", ordinal = 0, shift = At.Shift.AFTER ) ) private void renderBadge(S entityRenderState, class_2561 component, class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) { if (!(entityRenderState instanceof class_10055 playerState)) { return; } class_310 mc = class_310.method_1551(); class_327 font = mc.field_1772; class_2960 badgeTexture = null; boolean isLocal = false; class_746 localPlayer = mc.field_1724; if (localPlayer != null && mc.field_1687 != null) { class_1297 entity = mc.field_1687.method_8469(playerState.field_53528); isLocal = (entity == localPlayer); } if (RED_BADGE_PLAYERS.contains(playerState.field_53529)) { badgeTexture = BADGE_RED; } else if (isLocal) { badgeTexture = BADGE_WHITE; } if (badgeTexture == null) { return; } int nameWidth = font.method_27525(component); float xOffset = -(nameWidth / 2f) - 11f; poseStack.method_22903(); float yOffset = (9f / 2f) - (-4.5f); poseStack.method_46416(xOffset, yOffset, 0f); float size = 10f; class_4588 vc = buffers.getBuffer( class_1921.method_23028(badgeTexture) ); Matrix4f matrix = poseStack.method_23760().method_23761(); vc.method_22918(matrix, 0f, 0f, 0f) .method_1336(255, 255, 255, 255) .method_22913(0f, 1f) .method_60803(packedLight) .method_22914(0f, 0f, -1f); vc.method_22918(matrix, size, 0f, 0f) .method_1336(255, 255, 255, 255) .method_22913(1f, 1f) .method_60803(packedLight) .method_22914(0f, 0f, -1f); vc.method_22918(matrix, size, -size, 0f) .method_1336(255, 255, 255, 255) .method_22913(1f, 0f) .method_60803(packedLight) .method_22914(0f, 0f, -1f); vc.method_22918(matrix, 0f, -size, 0f) .method_1336(255, 255, 255, 255) .method_22913(0f, 0f) .method_60803(packedLight) .method_22914(0f, 0f, -1f); poseStack.method_22909(); } }
