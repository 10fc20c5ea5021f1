/*
 * Measures the player's horizontal speed in blocks per second and shows it as one line of text.
 * tick calls updateSpeed on every tick. updateSpeed compares the position with the previous sample
 * over wall-clock time, stores the result in a 20-slot ring buffer and sets currentSpeed to the
 * mean of the non-zero samples. render only reads currentSpeed, which is the state it shares with
 * tick. It formats the value, colors it by speed band or with a rainbow cycle, and centers it in
 * the element. The background width comes from fixed sample strings, so it stays the same as the
 * number changes.
 */
package org.alrolin.blazexclient.client.util;

import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class SpeedHud extends AbstractHudElement {
    private long rgbCycleTime = 0;
    /**
     * Position of the previous sample; the starting value is replaced by the first real sample
     * before any distance is taken, because lastTime starts at 0.
     */
    private class_243 lastPos = class_243.field_1353;
    /**
     * 0 means there is no baseline yet; updateSpeed then records a sample and returns without
     * computing a speed.
     */
    private long lastTime = 0;
    /**
     * The value render displays; it is only written by updateSpeed.
     */
    private double currentSpeed = 0.0;
    private double averageSpeed = 0.0;
    /**
     * Filled in rotation by historyIndex, overwriting the oldest sample. It is never cleared, so
     * samples from before a period without a player still count afterward.
     */
    private final double[] speedHistory = new double[20]; // Store last 20 measurements
    /**
     * Next slot to write, always in the range 0–19.
     */
    private int historyIndex = 0;
    
    public SpeedHud() {
        super(
                "speed_hud",
                "Speed Display", 
                class_2960.method_60655("feather_remake", "textures/icons/run.png"),
                1
        );
        
        // Set HUD properties
        setBaseSize(70, 12);
    }
    
    @Override
    public void render(class_332 context, boolean isInConfigScreen, double mouseX, double mouseY) {
        // Speed tracking continues in tick even while the element is disabled.
        if (!isEnabled()) return;
        
        if (hasBackground()) {
            drawBackground(context);
        }
        
        // Format speed with two decimal places
        String speedText = String.format("    Speed: %.2f BPS", currentSpeed);
        
        // Calculate color - use RGB if enabled
        int textColor;
        // In RGB mode the speed bands below are not used.
        if (isRgbMode()) {
            textColor = getSmoothRgbColor();
        } else {
            // Speed-based color
            textColor = getSpeedBasedColor(currentSpeed);
        }
        
        // Apply scale and text opacity
        float scale = getScale();
        // Text opacity replaces the color's alpha; for example, 1.0 gives 255.
        int textAlpha = (int) (255 * getTextOpacity());
        int alphaColor = (textColor & 0x00FFFFFF) | (textAlpha << 24);
        
        // Translation comes before scaling, so the local coordinates below are multiplied by
        // scale.
        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);
        
        class_310 mc = class_310.method_1551();
        int textWidth = mc.field_1772.method_1727(speedText);
        // The width is converted to local units before centering: width 140 at scale 2 is 70, so a
        // 60-unit text starts at 5. Text wider than the box gives a negative start, left of x.
        int centerX = (int) ((getWidth() / scale - textWidth) / 2);
        int textY = 2;
        
        // The final argument follows the element's text-shadow setting.
        context.method_51433(mc.field_1772, speedText, centerX, textY, alphaColor, hasTextShadow());
        
        context.method_51448().popMatrix();
        
        // Drawn after popMatrix, so the overlay uses unscaled screen coordinates.
        if (isInConfigScreen) {
            drawEditingOverlay(context);
        }
    }
    
    /**
     * Takes one speed sample against the stored baseline and refreshes the displayed average; it
     * relies on tick calling it at a steady rate.
     */
    private void updateSpeed() {
        class_310 mc = class_310.method_1551();
        class_746 player = mc.field_1724;
        
        // The baseline is dropped while there is no player, so the first call after joining starts anew.
        if (player == null) {
            // Clearing lastTime forces the next call with a player to set a new baseline instead
            // of measuring the distance from an old position.
            currentSpeed = 0.0;
            lastTime = 0;
            return;
        }
        
        class_243 currentPos = player.method_19538();
        // Wall-clock milliseconds, so the result is per real second even if ticks run late.
        long currentTime = System.currentTimeMillis();
        
        // The first sample after a reset only sets the baseline.
        if (lastTime == 0) {
            lastPos = currentPos;
            lastTime = currentTime;
            return;
        }
        
        long timeDiff = currentTime - lastTime;
        // When no time has passed, the sample is skipped and the baseline is kept, which avoids
        // dividing by zero.
        if (timeDiff > 0) {
            // Calculate horizontal distance in blocks
            double distance = Math.sqrt(
                Math.pow(currentPos.field_1352 - lastPos.field_1352, 2) + 
                Math.pow(currentPos.field_1350 - lastPos.field_1350, 2)
            );
            
            // Convert to blocks per second
            double instantSpeed = (distance / timeDiff) * 1000.0;
            
            // Store in history
            speedHistory[historyIndex] = instantSpeed;
            // Wraps from 19 back to 0.
            historyIndex = (historyIndex + 1) % speedHistory.length;
            
            // Calculate average
            double sum = 0;
            int count = 0;
            // Zero samples are left out of the average, both unfilled slots and ticks without
            // movement. The shown value only drops to 0 once all 20 slots hold 0.
            for (double speed : speedHistory) {
                if (speed > 0) {
                    sum += speed;
                    count++;
                }
            }
            // All-zero history gives 0 instead of dividing by zero.
            averageSpeed = count > 0 ? sum / count : 0;
            
            // The smoothed average is shown, not the instant value: samples of 4.0 and 6.0 with 18
            // zeros display as 5.0.
            currentSpeed = averageSpeed;
            // The baseline moves forward only after a valid sample, so the next distance is
            // measured from here.
            lastPos = currentPos;
            lastTime = currentTime;
        }
    }
    
    /**
     * The bands use strict "less than", so exactly 3.0 is yellow and 4.32 gives 0xFFFFFF33. Below
     * 0.1 the element's own color is kept.
     */
    private int getSpeedBasedColor(double speed) {
        if (speed < 0.1) return getColor(); // Stationary - use base color
        if (speed < 3.0) return 0xFF33FF33; // Walking - green
        if (speed < 6.0) return 0xFFFFFF33; // Sprinting - yellow  
        if (speed < 10.0) return 0xFFFF9933; // Riding/Mounted - orange
        return 0xFFFF3333; // Flying/High speed - red
    }
    
    private String getSpeedDetailText(double speed) {
        if (speed < 0.1) return "Stationary";
        if (speed < 3.0) return "Walking";
        if (speed < 6.0) return "Sprinting";
        if (speed < 10.0) return "Riding";
        return "Flying";
    }
    
    /**
     * Same cycle as the other elements: six segments between seven stops every 4000 ms. At 1000
     * ms, yellow and green are blended half and half.
     */
    private int getSmoothRgbColor() {
        // Smooth rainbow transition for better RGB effect
        long currentTime = System.currentTimeMillis();

        float progress = (currentTime % 4000) / 4000.0f;
        
        int[] rainbowColors = {
            0xFFFF0000, // Red
            0xFFFFFF00, // Yellow
            0xFF00FF00, // Green
            0xFF00FFFF, // Cyan
            0xFF0000FF, // Blue
            0xFFFF00FF, // Magenta
            0xFFFF0000  // Back to red for smooth loop
        };
        
        float segment = progress * (rainbowColors.length - 1);
        int index1 = (int) Math.floor(segment);
        // progress stays below 1, so index1 is at most 5; the repeated red stop makes the wrap at
        // 4000 ms continuous.
        int index2 = Math.min(index1 + 1, rainbowColors.length - 1);
        float subProgress = segment - index1;
        
        // Smooth color interpolation
        return interpolateColor(rainbowColors[index1], rainbowColors[index2], subProgress);
    }
    
    /**
     * Blends each channel in a straight line with truncation (255 to 0 at 0.5 gives 127) and
     * always returns an opaque color.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        progress = Math.max(0, Math.min(1, progress)); // Clamp progress
        
        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;
        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;
        
        int r = (int) (r1 + (r2 - r1) * progress);
        int g = (int) (g1 + (g2 - g1) * progress);
        int b = (int) (b1 + (b2 - b1) * progress);
        
        return (r << 16) | (g << 8) | b | 0xFF000000;
    }
    
    /**
     * The box width is the wider of two fixed strings × scale + 4, so it stays the same as the
     * number changes; the height is the stored height.
     */
    @Override
    protected void drawBackground(class_332 context) {
        // Only draw background if enabled
        if (!background) return;
        
        // Calculate text width for dynamic background sizing
        class_310 mc = class_310.method_1551();
        int maxTextWidth = Math.max(
            mc.field_1772.method_1727("Speed: 12.34 BPS"), 
            mc.field_1772.method_1727("Flying")
        );
        int scaledWidth = (int) (maxTextWidth * getScale()) + 4;
        
        // Use current width/height instead of base size
        int scaledHeight = height;
        
        int alpha = (int) (255 * backgroundOpacity);
        // Opacity is taken as a 0–1 fraction and replaces the stored color's alpha.
        int bgColor = (backgroundColor & 0x00FFFFFF) | (alpha << 24);
        context.method_25294(x, y, x + scaledWidth, y + scaledHeight, bgColor);
        
        // The border is drawn only when its flag is set and its width is positive.
        if (border && borderWidth > 0) {
            drawBorder(context);
        }
    }
    
    /**
     * Four strips of borderWidth drawn inside the stored width and height, using the background's
     * opacity.
     */
    @Override
    protected void drawBorder(class_332 context) {
        int alpha = (int) (255 * backgroundOpacity);
        int borderColorWithAlpha = (borderColor & 0x00FFFFFF) | (alpha << 24);
        
        context.method_25294(x, y, x + width, y + borderWidth, borderColorWithAlpha);
        context.method_25294(x, y + height - borderWidth, x + width, y + height, borderColorWithAlpha);
        context.method_25294(x, y, x + borderWidth, y + height, borderColorWithAlpha);
        context.method_25294(x + width - borderWidth, y, x + width, y + height, borderColorWithAlpha);
    }
    
    /**
     * Config-screen marker: a faint white fill and a 1-unit opaque white outline around the
     * element's bounds.
     */
    private void drawEditingOverlay(class_332 context) {
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        context.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        context.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }
    
    @Override
    public void tick() {
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }
        // Update speed calculation once a tick, as often as the player moves
        updateSpeed();
    }
    
    @Override
    public void onConfigLoaded() {
        // Writes the loaded state to standard output.
        System.out.println("Speed HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() + ", Position: (" + getX() + ", " + getY() + ")");
    }
    
    @Override
    public void onConfigSaved() {
        // Writes to standard output after a save.
        System.out.println("Speed HUD config saved - RGB: " + isRgbMode());
    }
    
    @Override
    public class_437 getConfigScreen(class_437 parent) {
        // Opens a fresh config screen bound to this element, returning to parent when it closes.
        return new BaseHudConfigScreen(parent, this);
    }
}
