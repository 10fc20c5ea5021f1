/*
 * Shows a "Connecting to Server" screen with a bobbing title, pulsing status text with cycling
 * dots, a sweeping progress bar and three link buttons. The tick method advances screenOpenTime
 * and the dot and pulse state, and the render helpers read screenOpenTime each frame to compute
 * sine-based offsets and alphas, so animation speed follows ticks, not frames. Init resets the
 * animation state and lays out the buttons centred below the middle of the screen. Each button
 * checks Shift only when it is clicked: if held, it opens the link editor, otherwise the
 * configured URL.
 */
package org.alrolin.blazexclient.client.gui;

import java.net.URI;

import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.config.LinkConfig;
import org.alrolin.blazexclient.client.gui.element.TexturedButton;

/**
 * Screen with tick-driven animations and three link buttons. Each button opens its configured URL
 * or, while Shift is held, opens LinkEditScreen for that link.
 */
public class ConnectingScreen extends class_437 {
    private static final class_2960 BG_TEXTURE = class_2960.method_60655("minecraft", "textures/gui/card.png");

    /**
     * Each pair is passed to TexturedButton as its normal and hover textures, and both entries of
     * a pair name the same image file.
     */
    private static final class_2960 DISCORD_DEFAULT = class_2960.method_60655("feather_remake", "textures/gui/discord.png");
    private static final class_2960 DISCORD_HOVER = class_2960.method_60655("feather_remake", "textures/gui/discord.png");

    private static final class_2960 YT_DEFAULT = class_2960.method_60655("feather_remake", "textures/gui/youtube.png");
    private static final class_2960 YT_HOVER = class_2960.method_60655("feather_remake", "textures/gui/youtube.png");

    private static final class_2960 MODRINTH_DEFAULT = class_2960.method_60655("feather_remake", "textures/gui/modrinth.png");
    private static final class_2960 MODRINTH_HOVER = class_2960.method_60655("feather_remake", "textures/gui/modrinth.png");

    // Animation variables
    private float screenOpenTime = 0;
    /**
     * Stepped by 0.02 per tick and held between 0.3 and 1.0, so one sweep from bound to bound
     * takes 35 ticks.
     */
    private float pulseAlpha = 0;
    /**
     * Multiplier of +1 or -1 that sets which way pulseAlpha moves on the next tick.
     */
    private float pulseDirection = 1;
    private float buttonHoverAnimation = 0;
    private final float[] buttonRotations = new float[3];
    private final float[] buttonScales = {1.0f, 1.0f, 1.0f};
    /**
     * Number of dots shown after the status text, cycling 0, 1, 2, 3, 0.
     */
    private int connectingDots = 0;
    /**
     * Wall-clock millis of the last dot step; starting at 0 makes the first tick advance the dots
     * at once.
     */
    private long lastDotTime = 0;

    public ConnectingScreen() {
        super(class_2561.method_43470("Connecting"));
    }

    @Override
    public void method_25393() {
        super.method_25393();

        // Update animations
        screenOpenTime++;

        // Pulse value bouncing between 0.3 and 1.0
        pulseAlpha += 0.02f * pulseDirection;
        // Clamping before flipping stops overshoot. After init, pulseAlpha is 0 and the first tick
        // gives 0.02, which hits the lower branch and jumps straight to 0.3 with direction still
        // +1.
        if (pulseAlpha >= 1.0f) {
            pulseAlpha = 1.0f;
            pulseDirection = -1.0f;
        } else if (pulseAlpha <= 0.3f) {
            pulseAlpha = 0.3f;
            pulseDirection = 1.0f;
        }

        // Connecting dots animation
        if (System.currentTimeMillis() - lastDotTime > 500) {
            connectingDots = (connectingDots + 1) % 4;
            lastDotTime = System.currentTimeMillis();
        }

        // Button animations
        for (int i = 0; i < buttonRotations.length; i++) {
            // Each button swings within ±2 on the same sine. The i*20 tick offset times 0.05 puts
            // them 1 radian apart in phase, and this overwrites the random values set in init on
            // the first tick.
            buttonRotations[i] = class_3532.method_15374((screenOpenTime + i * 20) * 0.05f) * 2.0f;
        }
    }

    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Initialize animation values
        screenOpenTime = 0;
        pulseAlpha = 0;
        pulseDirection = 1;
        for (int i = 0; i < buttonRotations.length; i++) {
            // Random start angles in [-5, 5) last only until the first tick recomputes them.
            buttonRotations[i] = (float)(Math.random() * 10 - 5);
        }

        // Layout for the three link buttons
        int btnSize = 50;
        int spacing = 15;
        int totalWidth = (btnSize * 3 + spacing * 2);
        int startX = this.field_22789 / 2 - totalWidth / 2;
        int startY = this.field_22790 / 2 + 40;

        // Create link buttons; holding the edit key opens the link editor instead
        this.method_37063(new TexturedButton(startX, startY, btnSize, btnSize, 0, 0, class_2561.method_43470("Join our Discord"), b -> {
            // Shift is read when the button is pressed, so holding it at click time decides
            // between editing and opening.
            if (isEditingShortcut()) {
                field_22787.method_1507(new LinkEditScreen(ConnectingScreen.this, LinkEditScreen.LinkTarget.DISCORD));
            } else {
                openLink(LinkConfig.DISCORD);
            }
        }, DISCORD_DEFAULT, DISCORD_HOVER));

        this.method_37063(new TexturedButton(startX + (btnSize + spacing), startY, btnSize, btnSize, 0, 0, class_2561.method_43470("Watch on YouTube"), b -> {
            if (isEditingShortcut()) {
                field_22787.method_1507(new LinkEditScreen(ConnectingScreen.this, LinkEditScreen.LinkTarget.YOUTUBE));
            } else {
                openLink(LinkConfig.YOUTUBE);
            }
        }, YT_DEFAULT, YT_HOVER));

        this.method_37063(new TexturedButton(startX + (btnSize + spacing) * 2, startY, btnSize, btnSize, 0, 0, class_2561.method_43470("Visit on Modrinth"), b -> {
            if (isEditingShortcut()) {
                field_22787.method_1507(new LinkEditScreen(ConnectingScreen.this, LinkEditScreen.LinkTarget.MODRINTH));
            } else {
                openLink(LinkConfig.MODRINTH);
            }
        }, MODRINTH_DEFAULT, MODRINTH_HOVER));
    }

    /**
     * The game's Shift state, polled live. Render uses the same check each frame to show the edit
     * hint.
     */
    private boolean isEditingShortcut() {
        return method_25442();
    }

    /**
     * Parses the string as a URI and passes it to the platform opener. A malformed URL or a failed
     * open is printed and swallowed, so the screen stays up.
     */
    private void openLink(String url) {
        try {
            class_156.method_668().method_673(new URI(url));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        // Calls the inherited background method directly because this class overrides it with an
        // empty body; the background must be drawn first so the text lands on top.
        super.method_25420(graphics, mouseX, mouseY, delta);


        // Draw custom animated title
        renderAnimatedTitle(graphics);

        // Draw connecting status with animated dots
        renderConnectingStatus(graphics);

        // Render social section
        renderPlatformSection(graphics);

        // Editing hint if active
        if (isEditingShortcut()) {
            renderEditHint(graphics);
        }


        // Call super to render the buttons
        super.method_25394(graphics, mouseX, mouseY, delta);
    }

    private void renderAnimatedTitle(class_332 graphics) {
        // Title with floating animation
        float titleYOffset = class_3532.method_15374(screenOpenTime * 0.05f) * 2.0f;
        // The text is drawn 12 px below this, so at rest the title sits 48 px above the screen
        // centre.
        int titleY = this.field_22790 / 2 - 60 + (int) titleYOffset;

        // Glow color (computed but not used for drawing)
        int glowIntensity = (int) (255 * (0.7f + 0.3f * class_3532.method_15374(screenOpenTime * 0.1f)));
        int glowColor = (glowIntensity << 24) | 0xFFFFFF;

        // Title
        graphics.method_25300(this.field_22793,
                "Connecting to Server",
                this.field_22789 / 2,
                titleY + 12, 0xFFCCCCCC);
    }

    private void renderConnectingStatus(class_332 graphics) {
        // Build connecting text with animated dots
        String dots = ".".repeat(connectingDots);
        String statusText = "Establishing connection" + dots;

        // Pulsing color effect
        int statusAlpha = (int) (255 * (0.7f + 0.3f * class_3532.method_15374(screenOpenTime * 0.2f)));
        int statusColor = (statusAlpha << 24) | 0x88FF88;

        // Draw status text
        graphics.method_25300(this.field_22793,
                statusText,
                this.field_22789 / 2,
                this.field_22790 / 2 - 20, statusColor);

        // Loading indicator below the status
        renderProgressBar(graphics);
    }

    private void renderProgressBar(class_332 graphics) {
        int barWidth = 200;
        int barHeight = 4;
        int barX = this.field_22789 / 2 - barWidth / 2;
        int barY = this.field_22790 / 2;

        // Background track
        graphics.method_25294(
                barX, barY,
                barX + barWidth, barY + barHeight,
                0x44FFFFFF
        );

        // Animated progress fill
        float progress = (class_3532.method_15374(screenOpenTime * 0.05f) * 0.5f + 0.5f) * 0.8f;
        int progressWidth = (int) (barWidth * progress);

        // Progress fill color
        int progressColor = 0xFF4466FF;

        // Skips an empty fill and keeps the modulo divisor for the highlight above zero.
        if (progressWidth > 0) {
            graphics.method_25294(
                    barX, barY,
                    barX + progressWidth, barY + barHeight,
                    progressColor
            );

            // Add a moving highlight
            int highlightPos = (int) ((screenOpenTime * 2) % progressWidth);
            graphics.method_25294(
                    barX + highlightPos, barY,
                    barX + Math.min(highlightPos + 20, progressWidth), barY + barHeight,
                    0x66FFFFFF
            );
        }
    }


    private void renderPlatformSection(class_332 graphics) {
        // Section title


        graphics.method_25300(this.field_22793,
                "Community Platforms",
                this.field_22789 / 2,
                this.field_22790 / 2 + 20, 0xFFFFFFFF);

        // Draw decorative line
        int lineWidth = 150;
        // A 150 px, 1 px-high rule centred 32 px below the middle, between the section title (+20)
        // and the button row (+40).
        int lineX = this.field_22789 / 2 - lineWidth / 2;
        int lineY = this.field_22790 / 2 + 32;

        graphics.method_25294(
                lineX, lineY,
                lineX + lineWidth, lineY + 1,
                0x66FFFFFF
        );

    }

    private void renderEditHint(class_332 graphics) {
        // Pulsing hint text
        float hintPulse = 0.5f + 0.5f * class_3532.method_15374(screenOpenTime * 0.3f);
        int hintColor = ((int)(hintPulse * 255) << 24) | 0x88FF88;

        graphics.method_25300(this.field_22793,
                "Editing Mode: Click an icon to edit",
                this.field_22789 / 2,
                this.field_22790 / 2 + 90, hintColor);


    }

    private void renderFloatingParticles(class_332 graphics) {
        // Simple particle effect in background
        for (int i = 0; i < 8; i++) {
            // Sine for x and cosine for y at the same phase put each particle on a 100 by 80 px
            // ellipse around the centre, with the eight particles one radian apart.
            float particleX = this.field_22789 / 2 + class_3532.method_15374(screenOpenTime * 0.1f + i) * 100;
            float particleY = this.field_22790 / 2 + class_3532.method_15362(screenOpenTime * 0.1f + i) * 80;
            // Size varies from 0.5 to 1.5 px, and the corners are truncated to int when drawn.
            float particleSize = 1.0f + class_3532.method_15374(screenOpenTime * 0.2f + i) * 0.5f;

            int alpha = (int) (255 * (0.4f + 0.3f * class_3532.method_15374(screenOpenTime * 0.15f + i)));
            int particleColor = (alpha << 24) | 0xFFFFFF;

            graphics.method_25294(
                    (int) particleX, (int) particleY,
                    (int) (particleX + particleSize), (int) (particleY + particleSize),
                    particleColor
            );
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Replaces whatever screen is current with a fresh instance, so every call starts with reset
     * animations.
     */
    public static void open() {
        class_310.method_1551().method_1507(new ConnectingScreen());
    }

    // Custom textured button class with hover effects
    private class AnimatedTexturedButton extends TexturedButton {
        private final int buttonIndex;
        private float hoverProgress = 0;

        public AnimatedTexturedButton(int x, int y, int width, int height, int u, int v,
                                      class_2561 message, class_4185.class_4241 onPress,
                                      class_2960 texture, class_2960 hoverTexture, int buttonIndex) {
            super(x, y, width, height, u, v, message, onPress, texture, hoverTexture);
            this.buttonIndex = buttonIndex;
        }

        @Override
        public void method_48579(class_332 graphics, int mouseX, int mouseY, float delta) {
            // Update hover animation
            if (this.method_49606()) {
                // Steps by 0.1 on each render call, so it takes ten frames to fully enter or leave
                // the hover state, and the speed depends on frame rate.
                hoverProgress = Math.min(hoverProgress + 0.1f, 1.0f);
            } else {
                hoverProgress = Math.max(hoverProgress - 0.1f, 0.0f);
            }

            // Apply hover scale effect
            float scale = 1.0f + hoverProgress * 0.1f;
            float rotation = buttonRotations[buttonIndex] * (1.0f + hoverProgress * 0.5f);

            // Save current transformation
            graphics.method_51448().pushMatrix();

            // Move to button center
            graphics.method_51448().translate(
                    this.method_46426() + this.method_25368() / 2f,
                    this.method_46427() + this.method_25364() / 2f
            );

            // Apply transformations
            graphics.method_51448().scale(scale, scale);

            // Move back
            graphics.method_51448().translate(
                    -this.method_25368() / 2f,
                    -this.method_25364() / 2f
            );

            // Draw glow behind button when hovered
            if (hoverProgress > 0) {
                // Glow alpha reaches 80 of 255 at full hover and is drawn before the button so it
                // sits behind it.
                int glowAlpha = (int) (hoverProgress * 80);
                graphics.method_25294(
                        0, 0,
                        this.method_25368(), this.method_25364(),
                        (glowAlpha << 24) | 0x4466FF
                );
            }

            // Render the button itself
            super.method_48579(graphics, mouseX, mouseY, delta);

            // Restore transformation
            graphics.method_51448().popMatrix();

            if (this.method_49606() && this.method_25369() != null && !this.method_25369().getString().isEmpty()) {
            }
        }
    }
}
