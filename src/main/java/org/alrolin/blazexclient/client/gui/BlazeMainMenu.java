/*
 * Builds a screen with a stretched background texture, a logo above three stacked textured buttons
 * on the left edge, and a row of five square buttons along the top right. Most buttons hand a new
 * screen to method_1507, and the two that depend on optional mods set an error text instead when
 * the mod is missing. method_25426 caches the logo and player data, decides once whether the
 * seasonal fireworks run, and builds the buttons. Each render frame then draws the logo, advances
 * and draws the fireworks, and fades out any pending error text. The error text and its start time
 * are the state shared between button callbacks and the render pass.
 */
package org.alrolin.blazexclient.client.gui;

import com.mojang.authlib.GameProfile;
import com.replaymod.replay.ReplayModReplay;
import com.replaymod.replay.gui.screen.GuiReplayViewer;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_500;
import net.minecraft.class_526;
import net.minecraft.class_8685;

import org.alrolin.blazexclient.client.font.HollowFontManager;
import org.alrolin.blazexclient.client.gui.element.TexturedButton;

public class BlazeMainMenu extends class_437 {

    // ======================= Fireworks Fields =======================
    private static final long FIREWORK_SPAWN_INTERVAL = 500; // ms
    /**
     * Time of the last spawn attempt, in epoch milliseconds; starting at 0 makes the first frame
     * spawn at once.
     */
    private long lastFireworkSpawn = 0;
    /**
     * Holds both rising rockets and exploded ones whose particles are still alive; an entry is
     * removed only after its last particle dies.
     */
    private final List<Firework> fireworks = new ArrayList<>();
    /**
     * Set only in method_25426, so the window is checked again only when the screen is initialised
     * again.
     */
    private boolean diwaliActive = false;
    /**
     * Written by the mod-menu and replay button callbacks, and cleared by the render pass once
     * ERROR_DISPLAY_DURATION has passed.
     */
    private class_2561 errorMessage = null;
    private long errorDisplayStartTime;
    /**
     * Total time the error text stays visible in milliseconds; the last 1000 of these are a linear
     * fade.
     */
    private static final long ERROR_DISPLAY_DURATION = 3000;

    private class_2960 logoTexture;
    /**
     * Guards cacheTextures so the logo identifier is built only once per screen object.
     */
    private boolean texturesCached = false;
    /**
     * A null value marks the player data as not yet cached, so cachePlayerData does its lookups
     * only on the first call.
     */
    private String cachedPlayerName;
    private class_2960 cachedSkinTexture;
    private long lastFrameTime = System.currentTimeMillis();
    private final Random random = new Random();

    private final class_327 customFont = HollowFontManager.load("hollow_client:myfont");
    private class_2960 backgroundTexture = class_2960.method_60655("feather_remake", "textures/gui/blaze_overlay.png");

    public BlazeMainMenu() {
        super(class_2561.method_43470("BlazeX Client"));
    }

    /**
     * Both method_25426 and the render pass call this, so logoTexture is set before it reaches
     * method_25290, whichever of the two runs first.
     */
    private void cacheTextures() {
        if (!texturesCached) {
            logoTexture = class_2960.method_60655("feather_remake", "textures/gui/logo.png");
            texturesCached = true;
        }
    }

    /**
     * Builds a GameProfile from the name and method_44717 of the same method_1548 object, then
     * keeps the comp_1626 of the skin returned by method_52862.
     */
    private void cachePlayerData() {
        if (cachedPlayerName == null) {
            cachedPlayerName = class_310.method_1551().method_1548().method_1676();

            GameProfile profile = new GameProfile(
                    class_310.method_1551().method_1548().method_44717(),
                    cachedPlayerName
            );

            class_8685 playerSkin = class_310.method_1551().method_1582().method_52862(profile);
            cachedSkinTexture = playerSkin.comp_1626();
        }
    }

    // ======================= Firework Classes ==============================
    private static class Firework {
        /**
         * Screen-space position in pixels; velY is added to y once per frame, and life counts
         * frames left until the rocket bursts.
         */
        float x, y, velY;
        float life;
        int color;
        boolean exploded;
        List<Particle> particles;
        /**
         * A 2-by-6 pixel box below the rocket's top-left corner, recomputed whenever y changes so
         * the draw call needs no arithmetic.
         */
        float trailStartX, trailEndX;
        float trailStartY, trailEndY;

        /**
         * The trail box is filled here as well, so a new rocket can be drawn before its first
         * move.
         */
        Firework(float x, float y, float velY, float life, int color, boolean exploded) {
            this.x = x;
            this.y = y;
            this.velY = velY;
            this.life = life;
            this.color = color;
            this.exploded = exploded;
            updateTrailCoordinates();
        }

        private void updateTrailCoordinates() {
            trailStartX = x;
            trailEndX = x + 2;
            trailStartY = y;
            trailEndY = y + 6;
        }

        /**
         * Only y changes; a rocket rises straight up, so the trail's x bounds stay as set in the
         * constructor.
         */
        void updatePosition(float newY) {
            this.y = newY;
            updateTrailCoordinates();
        }
    }

    /**
     * One spark of a burst: vx and vy are pixels per frame, and life counts down frames and also
     * drives the fade.
     */
    private static class Particle {
        float x, y, vx, vy;
        float life;
        int color;
        float endX, endY;

        Particle(float x, float y, float vx, float vy, float life, int color) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.life = life;
            this.color = color;
            updateBounds();
        }

        void updatePosition(float newX, float newY) {
            this.x = newX;
            this.y = newY;
            updateBounds();
        }

        /**
         * Keeps a fixed 2-by-2 pixel box at the current position, which is the rectangle drawn
         * each frame.
         */
        private void updateBounds() {
            this.endX = x + 2;
            this.endY = y + 2;
        }
    }

    // ======================= Fireworks Methods ==================================
    private void renderFireworks(class_332 graphics, float delta) {
        // When the fireworks are off, no rockets spawn and no existing ones are advanced.
        if (!diwaliActive) return;

        // Spawn new fireworks
        long currentTime = System.currentTimeMillis();
        // Spawns at most one rocket per interval. Once the list holds 8 entries, whether rising or
        // bursting, the attempt is skipped but the timer still resets.
        if (currentTime - lastFireworkSpawn > FIREWORK_SPAWN_INTERVAL) {
            lastFireworkSpawn = currentTime;
            if (fireworks.size() < 8) {
                // Rockets start 20 pixels below the bottom edge at a random column. They rise 3 to
                // 5 pixels per frame for a fuse of 50 to 80 frames. For example, velY -4 with fuse
                // 60 bursts about 240 pixels above the start.
                float x = random.nextInt(field_22789);
                float y = field_22790 + 20;
                float velY = -3.0f - random.nextFloat() * 2.0f;
                float fuse = 50 + random.nextFloat() * 30;
                int color = 0xFFFF50;
                fireworks.add(new Firework(x, y, velY, fuse, color, false));
            }
        }

        // Update and draw fireworks
        Iterator<Firework> it = fireworks.iterator();
        while (it.hasNext()) {
            Firework f = it.next();
            // A rocket moves, burns one fuse frame and draws its trail. When the fuse hits zero,
            // it is replaced by a ring of particles that later frames move instead.
            if (!f.exploded) {
                // Move rocket
                f.updatePosition(f.y + f.velY);
                f.life -= 1;

                // Draw trail using cached coordinates
                graphics.method_25294((int)f.trailStartX, (int)f.trailStartY,
                        (int)f.trailEndX, (int)f.trailEndY,
                        0xAAFFFF50);

                if (f.life <= 0) {
                    f.exploded = true;
                    f.particles = new ArrayList<>();
                    // Between 40 and 69 particles are spread at equal angles around the burst
                    // point, each with its own random speed of 1.5 to 3.5 pixels per frame. With
                    // 40 particles, particle i sits at i times 9 degrees.
                    int particleCount = 40 + random.nextInt(30);
                    for (int i = 0; i < particleCount; i++) {
                        double angle = 2 * Math.PI * i / particleCount;
                        float speed = 1.5f + random.nextFloat() * 2.0f;
                        float vx = (float)(Math.cos(angle) * speed);
                        float vy = (float)(Math.sin(angle) * speed);
                        f.particles.add(new Particle(f.x, f.y, vx, vy, 50 + random.nextInt(30), f.color));
                    }
                }
            } else {
                Iterator<Particle> pit = f.particles.iterator();
                while (pit.hasNext()) {
                    Particle p = pit.next();
                    float newX = p.x + p.vx;
                    float newY = p.y + p.vy;
                    p.updatePosition(newX, newY);
                    // Gravity is added after the move, so a particle's first step uses its launch
                    // velocity unchanged.
                    p.vy += 0.05f; // gravity
                    p.life -= 1;
                    // Opacity falls with remaining life over a scale of 80 frames. At life 40,
                    // alpha is 0.5, which gives 127 in the top byte of the colour, while the low
                    // 24 bits keep the burst colour.
                    float alpha = p.life / 80f;
                    int alphaColor = ((int) (alpha * 255) << 24) | (p.color & 0x00FFFFFF);
                    graphics.method_25294((int)p.x, (int)p.y,
                            (int)p.endX, (int)p.endY,
                            alphaColor);
                    if (p.life <= 0) pit.remove();
                }
                // A burst's entry leaves the list only after all its particles have timed out,
                // which frees a slot under the cap of 8.
                if (f.particles.isEmpty()) it.remove();
            }
        }
    }

    /**
     * Checks today's local date against a fixed month-and-day window, inclusive at both ends, so
     * the window recurs every year.
     */
    private boolean shouldDiwaliBeActive() {
        LocalDate now = LocalDate.now();
        return now.getMonthValue() == 10 && now.getDayOfMonth() >= 18 && now.getDayOfMonth() <= 23;
    }

    // ===================== Menu Initialization ===========================

    @Override
    protected void method_25426() {
        cacheTextures();
        diwaliActive = shouldDiwaliBeActive();
        cachePlayerData();

        // LEFT SIDE BUTTONS
        int btnWidth = 137;
        int btnHeight = 35;
        int leftX = 0;
        // The first left button sits 50 pixels above the vertical centre. A step of 33 for
        // 35-pixel-high buttons makes neighbours overlap by 2 pixels; at a height of 480 the
        // buttons start at y 190, 223 and 256.
        int leftYStart = field_22790 / 2 - 50;
        int ySpacing = btnHeight - 2;  // this reduces gap between buttons

        // Singleplayer
        method_37063(new TexturedButton(
                leftX,
                leftYStart,
                btnWidth,
                btnHeight,
                0,
                0,
                class_2561.method_43473(),
                btn -> class_310.method_1551().method_1507(new class_526(this)),
                class_2960.method_60655("feather_remake", "textures/all_buttons/singleplayer.png"),
                class_2960.method_60655("feather_remake", "textures/all_buttons/singleplayer1.png")
        ));

        // Multiplayer
        method_37063(new TexturedButton(
                leftX,
                leftYStart + ySpacing,
                btnWidth,
                btnHeight,
                0,
                0,
                class_2561.method_43473(),
                btn -> class_310.method_1551().method_1507(new class_500(this)),
                class_2960.method_60655("feather_remake", "textures/all_buttons/multiplayer.png"),
                class_2960.method_60655("feather_remake", "textures/all_buttons/multiplayer1.png")
        ));

        // Quit
        method_37063(new TexturedButton(
                leftX,
                leftYStart + ySpacing * 2,
                btnWidth,
                btnHeight,
                0,
                0,
                class_2561.method_43473(),
                btn -> class_310.method_1551().method_1592(),
                class_2960.method_60655("feather_remake", "textures/all_buttons/q.png"),
                class_2960.method_60655("feather_remake", "textures/all_buttons/q1.png")
        ));


        // TOP-RIGHT BUTTONS
        int squareSize = 25;
        int spacingRight = 5;
        int gapBetween = 3;
        // The rightmost square leaves a 5-pixel margin, and each button further left shifts by 28
        // pixels. At a width of 854, x runs 824, 796, 768, 740 and 712.
        int rightX = field_22789 - squareSize - spacingRight;

        // Settings (farthest right)
        method_37063(new TexturedButton(
                rightX,
                spacingRight,
                squareSize,
                squareSize,
                0,
                0,
                class_2561.method_43473(),
                btn -> class_310.method_1551().method_1507(new class_429(this, class_310.method_1551().field_1690)),
                class_2960.method_60655("feather_remake", "textures/gui/settings.png"),
                class_2960.method_60655("feather_remake", "textures/gui/settings.png")
        ));

        // Mod Button
        method_37063(new TexturedButton(
                rightX - (squareSize + gapBetween),
                spacingRight,
                squareSize,
                squareSize,
                0,
                0,
                class_2561.method_43473(),
                btn -> class_310.method_1551().method_1507(new BlazexModScreen()),
                class_2960.method_60655("feather_remake", "textures/gui/mod.png"),
                class_2960.method_60655("feather_remake", "textures/gui/mod.png")
        ));

        // Resource Packs Button
        method_37063(new TexturedButton(
                rightX - (squareSize + gapBetween) * 2,
                spacingRight,
                squareSize,
                squareSize,
                0,
                0,
                class_2561.method_43473(),
                btn -> class_310.method_1551().method_1507(new WebpLibraryInstallerScreen(new ModrinthDownloaderScreen())),
                class_2960.method_60655("feather_remake", "textures/gui/resourcepack.png"),
                class_2960.method_60655("feather_remake", "textures/gui/resourcepack.png")
        ));

        // Modmenu Button
        method_37063(new TexturedButton(
                rightX - (squareSize + gapBetween) * 3,
                spacingRight,
                squareSize,
                squareSize,
                0,
                0,
                class_2561.method_43473(),
                btn -> {
                    // The mod is looked up on each click, so no check is needed at build time.
                    if (FabricLoader.getInstance().isModLoaded("modmenu")) {
                        class_310.method_1551().method_1507(new ModsScreen(this));
                    } else {
                        // This sets only the text and its start time; the render pass shows it and
                        // later clears it.
                        errorMessage = class_2561.method_43470("Mod Menu is not installed!");
                        errorDisplayStartTime = System.currentTimeMillis();
                    }
                },
                class_2960.method_60655("feather_remake", "textures/gui/modmenu.png"),
                class_2960.method_60655("feather_remake", "textures/gui/modmenu.png")
        ));

        // Replay Mod Button
        boolean hasReplayMod = FabricLoader.getInstance().isModLoaded("replaymod");

        // Unlike the mod-menu button, this callback uses hasReplayMod, which is fixed when the
        // buttons are built.
        method_37063(new TexturedButton(
                rightX - (squareSize + gapBetween) * 4,
                spacingRight,
                squareSize,
                squareSize,
                0,
                0,
                class_2561.method_43473(),
                btn -> {
                    if (hasReplayMod) {
                        // Open ReplayMod viewer if installed
                        class_310.method_1551().method_1507(
                                new GuiReplayViewer(ReplayModReplay.instance).toMinecraft()
                        );
                    } else {
                        // Show error if not installed
                        errorMessage = class_2561.method_43470("Replay Mod is not installed!");
                        // Resetting the start time on each click restarts the full 3-second
                        // display.
                        errorDisplayStartTime = System.currentTimeMillis();
                    }
                },
                class_2960.method_60655("feather_remake", "textures/gui/replay.png"),
                class_2960.method_60655("feather_remake", "textures/gui/replay.png")
        ));


    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The superclass pass runs first, and the logo, fireworks and error text follow it in that
        // order.
        super.method_25394(graphics, mouseX, mouseY, delta);
        cacheTextures();

        // Draw logo above left buttons
        int leftYStart = field_22790 / 2 - 50;
        int logoSize = 80;
        int logoPadding = 0; // space between logo and first button
        int logoX = 2; // align left
        // Uses the same leftYStart formula as method_25426, so the logo's bottom edge meets the
        // first left button's top. At a height of 480 that puts the logo at y 110.
        int logoY = leftYStart - logoSize - logoPadding;

        graphics.method_25290(
                class_10799.field_56883,
                logoTexture,
                logoX,
                logoY,
                0,
                0,
                logoSize,
                logoSize,
                logoSize,
                logoSize
        );

        renderFireworks(graphics, delta);

        // Render error message if active
        if (errorMessage != null) {
            // Alpha stays at 1 for the first 2000 ms, then drops linearly to 0. At 2500 ms, (3000
            // - 2500) / 1000 gives 0.5, so the top byte is 127 over the red colour 0xFF5555.
            long timeSinceError = System.currentTimeMillis() - errorDisplayStartTime;
            if (timeSinceError < ERROR_DISPLAY_DURATION) {
                float alpha = Math.min(1.0f, (ERROR_DISPLAY_DURATION - timeSinceError) / 1000f);
                int color = ((int) (alpha * 255) << 24) | 0xFF5555; // Red with fading
                graphics.method_27534(
                        class_310.method_1551().field_1772,
                        errorMessage,
                        field_22789 / 2,
                        field_22790 / 4,
                        color
                );
            } else {
                // Clearing the text once it expires stops the time check from running on later
                // frames.
                errorMessage = null;
            }
        }

    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
        // The whole texture is stretched over the screen's current width and height, with the
        // texture size given as those same values.
        graphics.method_25290(
                class_10799.field_56883,
                backgroundTexture,
                0, 0, 0, 0,
                field_22789,
                field_22790,
                field_22789,
                field_22790
        );
    }

    @Override
    public boolean method_25422() {
        return false;
    }
}
