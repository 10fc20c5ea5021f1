/*
 * Draws a top-down square map of the area around the local player as a HUD element. render sets up
 * a translated and scaled matrix, then paints an optional backdrop, a terrain grid, nearby living
 * entities and a centre marker in that order, so each layer draws over the one before. Each
 * terrain cell takes its colour from getBlockColor, which checks fluids first, then specific
 * blocks, then biome tints passed through enhanceColor. Each drawing method derives the map size
 * in local units as getWidth over getScale. rgbTime, advanced by tick, shifts the phase of the
 * cycling marker colour.
 */
package org.alrolin.blazexclient.client.util;

import java.awt.Color;
import java.util.List;

import net.minecraft.class_1163;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3610;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class MinimapHud extends AbstractHudElement {
    private static final class_310 mc = class_310.method_1551();
    private static final int DEFAULT_MAP_SIZE = 128;
    /**
     * Half-width of the mapped area in blocks, so the grid covers 64 by 64 columns and entities
     * further away than this horizontally are skipped.
     */
    private static final int VIEW_RADIUS = 32;
    private static final int PLAYER_SIZE = 4;
    private static final int ENTITY_DOT_SIZE = 2;
    /**
     * Grows by 40 per tick while RGB mode is on and is added to the clock time, so the colour
     * cycle runs ahead of real time.
     */
    private long rgbTime = 0;

    public MinimapHud() {
        super("minimap_hud", "Minimap", class_2960.method_60655("feather_remake", "textures/hud/minimap.png"), 1);
        setBaseSize(DEFAULT_MAP_SIZE, DEFAULT_MAP_SIZE);
    }

    @Override
    public void render(class_332 graphics, boolean editing, double mouseX, double mouseY) {
        // No matrix has been pushed yet, so the disabled notice is drawn at plain screen
        // coordinates.
        if (!isEnabled()) {
            if (editing) {
                graphics.method_25303(mc.field_1772, "[Minimap Disabled]", getX() + 10, getY() + 10, 0xFFFF0000);
            }
            return;
        }

        class_746 localPlayer = mc.field_1724;
        class_638 localLevel = mc.field_1687;
        // This returns before the push, so no pop is needed on this path.
        if (localPlayer == null || localLevel == null) return;

        // Translate comes before scale, so getX and getY stay unscaled screen positions, and
        // everything below draws from a local 0,0 in unscaled units (the size over the scale).
        float scale = getScale();
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(getX(), getY());
        graphics.method_51448().scale(scale, scale);

        if (hasBackground()) {
            drawMapBackground(graphics, 0xAA000000);
        }

        drawTerrain(graphics, localPlayer, localLevel);
        drawEntities(graphics, localPlayer, localLevel);
        drawPlayerMarker(graphics, localPlayer);

        if (editing) {
            graphics.method_25303(mc.field_1772, "Minimap (Preview)", 6, 6, 0xFFFFFFFF);
            graphics.method_25303(mc.field_1772, "Drag to move", 6, 18, 0xFFAAAAAA);
        }

        // This pop must pair with the push above, and no return sits between them.
        graphics.method_51448().popMatrix();
    }

    private void drawTerrain(class_332 graphics, class_1657 player, class_1937 level) {
        class_2338 playerPos = player.method_24515();
        // With the base size 128 at scale 1, mapSize is 128 and pixelPerBlock is 128 / 64 = 2, so
        // each block is a 2×2 cell and dx = -32 lands at x 0.
        int mapSize = (int) (getWidth() / getScale());
        double pixelPerBlock = (double) mapSize / (VIEW_RADIUS * 2);
        int centerX = mapSize / 2;
        int centerY = mapSize / 2;

        // The bounds run from -32 to 31, giving exactly 64 cells with the player's own column at
        // offset 0, drawn at the centre.
        for (int dx = -VIEW_RADIUS; dx < VIEW_RADIUS; dx++) {
            for (int dz = -VIEW_RADIUS; dz < VIEW_RADIUS; dz++) {
                class_2338 pos = playerPos.method_10069(dx, 0, dz);
                int topY = level.method_8624(class_2902.class_2903.field_13202, pos.method_10263(), pos.method_10260());
                // topY - 1 takes the block just below the height the heightmap returns, which is
                // the block whose colour is shown.
                class_2338 topPos = new class_2338(pos.method_10263(), topY - 1, pos.method_10260());
                int color = getBlockColor(level, topPos);
                if (color != 0) {
                    int px = (int) (centerX + dx * pixelPerBlock);
                    int py = (int) (centerY + dz * pixelPerBlock);
                    // The cell size is truncated, so at mapSize 100 the ratio is 1.5625 and cells
                    // are 1 unit wide while their origins step by 1.5625.
                    graphics.method_25294(px, py, px + (int) pixelPerBlock, py + (int) pixelPerBlock, color);
                }
            }
        }
    }

    /**
     * Returns an opaque colour for one cell, and fluids are checked before the block state, so a
     * position holding a fluid takes the water or lava colour.
     */
    private int getBlockColor(class_1937 level, class_2338 pos) {
        class_3610 fluid = level.method_8316(pos);
        if (!fluid.method_15769()) {
            // Lava is recognised by the fluid's string form containing "lava"; every other fluid
            // takes the biome water tint.
            if (fluid.method_15772().toString().toLowerCase().contains("lava")) return 0xFFE55C33;
            int waterColor = getBiomeWaterColor(level, pos);
            // The biome helpers return 24-bit RGB, so full alpha is OR'd in here.
            return 0xFF000000 | waterColor;
        }
        class_2680 state = level.method_8320(pos);
        class_2248 block = state.method_26204();
        if (block == class_2246.field_10219 || block == class_2246.field_10214 || block == class_2246.field_10479) {
            return 0xFF000000 | getBiomeGrassColor(level, pos);
        }
        // Either test is enough: the 0x1E6918 value on field_16011, or a block name containing
        // "leaves".
        if (block.method_26403().field_16011 == 0x1E6918 || block.method_9518().getString().toLowerCase().contains("leaves")) {
            return 0xFF000000 | getBiomeFoliageColor(level, pos);
        }
        if (block == class_2246.field_10566 || block == class_2246.field_10253) return 0xFF7E5C3C;
        if (block == class_2246.field_10102 || block == class_2246.field_9979) return 0xFFF0E1A0;
        if (block == class_2246.field_10491 || block == class_2246.field_10477) return 0xFFFFFFFF;
        if (block == class_2246.field_10340 || block == class_2246.field_10445) return 0xFF808080;
        if (block == class_2246.field_10515) return 0xFFAA3030;
        if (block == class_2246.field_10295) return 0xFF9EE7FF;
        // Any other non-air block is drawn grey; air falls back to the grass tint
        if (!state.method_26215()) return 0xFF777777;
        return 0xFF000000 | getBiomeGrassColor(level, pos);
    }

    /**
     * Tries the client tint, then the biome's value at this x and z, then a fixed green, with -1
     * meaning no result at each step; the result is brightened by 15% with saturation up 5%.
     */
    private int getBiomeGrassColor(class_1937 level, class_2338 pos) {
        int color = -1;
        if (level instanceof class_638 clientLevel) color = class_1163.method_4962(clientLevel, pos);
        if (color == -1) {
            class_1959 biome = level.method_23753(pos).comp_349();
            color = biome.method_8711(pos.method_10263(), pos.method_10260());
        }
        if (color == -1) color = 0x6BBE44;
        return enhanceColor(color, 1.15f, 1.05f);
    }

    /**
     * Same fallback order as the grass tint, using the biome's method_8698 and a fixed 0x4FA14A,
     * then brightness up 10%.
     */
    private int getBiomeFoliageColor(class_1937 level, class_2338 pos) {
        int color = -1;
        if (level instanceof class_638 clientLevel) color = class_1163.method_4966(clientLevel, pos);
        if (color == -1) {
            class_1959 biome = level.method_23753(pos).comp_349();
            color = biome.method_8698();
        }
        if (color == -1) color = 0x4FA14A;
        return enhanceColor(color, 1.10f, 1.05f);
    }

    /**
     * Same fallback order again, using the biome's method_8687 and a fixed 0x3B67E0, with a milder
     * 5% brightness and 2% saturation boost.
     */
    private int getBiomeWaterColor(class_1937 level, class_2338 pos) {
        int color = -1;
        if (level instanceof class_638 clientLevel) color = class_1163.method_4961(clientLevel, pos);
        if (color == -1) {
            class_1959 biome = level.method_23753(pos).comp_349();
            color = biome.method_8687();
        }
        if (color == -1) color = 0x3B67E0;
        return enhanceColor(color, 1.05f, 1.02f);
    }

    /**
     * Works in HSB, so hue is kept while saturation and brightness are multiplied and capped at 1.
     * For 0x808080 at brightness 1.15, 0.502 becomes about 0.577, giving 0x939393. Alpha is
     * dropped so callers add their own.
     */
    private int enhanceColor(int color, float brightness, float saturation) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        float[] hsb = Color.RGBtoHSB(r, g, b, null);
        hsb[1] = Math.min(1.0f, hsb[1] * saturation);
        hsb[2] = Math.min(1.0f, hsb[2] * brightness);
        int rgb = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
        return rgb & 0x00FFFFFF;
    }

    private void drawEntities(class_332 graphics, class_1657 player, class_1937 level) {
        List<class_1297> nearby = level.method_8333(player, player.method_5829().method_1014(VIEW_RADIUS), e -> e instanceof class_1309 && e.method_5805() && e != player);
        int mapSize = (int) (getWidth() / getScale());
        double pixelPerBlock = (double) mapSize / (VIEW_RADIUS * 2);
        int centerX = mapSize / 2;
        int centerY = mapSize / 2;
        for (class_1297 e : nearby) {
            double dx = e.method_23317() - player.method_23317();
            double dz = e.method_23321() - player.method_23321();
            // Only horizontal distance counts, so dots fill a circle of radius 32 inside the
            // square map whatever the height difference.
            if (Math.sqrt(dx * dx + dz * dz) > VIEW_RADIUS) continue;
            // Exact coordinates are used, so dots move smoothly; an entity 10 blocks east at 2
            // units per block sits at x 84 on a 128-wide map.
            int ex = (int) (centerX + dx * pixelPerBlock);
            int ez = (int) (centerY + dz * pixelPerBlock);
            int color = e instanceof class_1588 ? 0xFFFF4040 : 0xFF00FFFF;
            drawDot(graphics, ex, ez, ENTITY_DOT_SIZE, color);
        }
    }

    private void drawPlayerMarker(class_332 graphics, class_1657 player) {
        // Width and height are centred separately, so the marker stays central even when terrain
        // and entities, which centre on the width alone, do not.
        int cx = (int) (getWidth() / getScale()) / 2;
        int cy = (int) (getHeight() / getScale()) / 2;
        int color = isRgbMode() ? getSmoothRgbColorWithOffset(0) : 0xFF00FF00;
        drawDot(graphics, cx, cy, PLAYER_SIZE, color);
    }

    private void drawDot(class_332 graphics, int x, int y, int size, int color) {
        // Integer halving makes size 4 span x-2 to x+2 and size 2 span x-1 to x+1, so an odd size
        // loses a unit.
        graphics.method_25294(x - size / 2, y - size / 2, x + size / 2, y + size / 2, color);
    }

    private void drawMapBackground(class_332 graphics, int color) {
        // Covers local 0,0 to the size over the scale, the same area the terrain grid uses under
        // render's matrix.
        graphics.method_25294(0, 0, (int) (getWidth() / getScale()), (int) (getHeight() / getScale()), color);
    }

    /**
     * Cycles red, yellow, green, cyan, blue, magenta and back to red every 4000 ms. Progress 0.25
     * gives 1.5 over six segments, so idx is 1 and blend 0.5, halfway from yellow to green at
     * 0xFF7FFF00.
     */
    private int getSmoothRgbColorWithOffset(long offset) {
        long time = System.currentTimeMillis() + offset + this.rgbTime;
        float progress = (time % 4000L) / 4000.0f;
        int[] colors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFF0000};
        int idx = (int) (progress * (colors.length - 1));
        int c1 = colors[idx];
        // progress stays below 1, so idx is at most 5; the min keeps idx + 1 inside the array
        // anyway.
        int c2 = colors[Math.min(idx + 1, colors.length - 1)];
        float blend = (progress * (colors.length - 1)) % 1.0f;
        return interpolateColor(c1, c2, blend);
    }

    /**
     * A linear blend per channel, truncated toward zero; the input alphas are ignored and the
     * result is always opaque.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);

        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbTime += 40;
        }
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
