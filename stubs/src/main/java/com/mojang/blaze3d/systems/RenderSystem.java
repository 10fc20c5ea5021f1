// Stand-in for the game's class (Minecraft 1.21.6-1.21.8); only the members the mod calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    public static void enableScissorForRenderTypeDraws(int x, int y, int width, int height) {
    }

    public static void disableScissorForRenderTypeDraws() {
    }
}
