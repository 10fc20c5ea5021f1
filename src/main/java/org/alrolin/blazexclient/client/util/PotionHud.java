/*
 * Draws a list of the player's active status effects, each shown as a name with its level, a
 * remaining-time line and a colored bar, and resizes itself to fit them. render paints the
 * background only when effects exist, then calls drawPotionEffects inside a translate-and-scale
 * matrix, so entry coordinates are local units multiplied by getScale(). drawPotionEffects sorts
 * the effects, lays them out ENTRY_HEIGHT apart and sets the base height to the content on every
 * frame. drawSmoothDurationBar eases each bar toward its target width. The two maps keyed by
 * effect entry carry each bar's last drawn fraction and time from one frame to the next, and tick
 * removes keys that match no active effect.
 */
package org.alrolin.blazexclient.client.util;

import java.awt.Color;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

public class PotionHud extends AbstractHudElement {
    /**
     * Fetched once when the class loads and shared by all instances; fields such as field_1724 are
     * read again on each use, so they follow the current state.
     */
    private static final class_310 mc = class_310.method_1551();
    private static final class_2960 ICON = class_2960.method_60655("feather_remake", "textures/hud/potion.png");
    
    // HUD dimensions and layout constants
    private static final int ICON_SIZE = 18;
    /**
     * Vertical step per effect: the name is drawn at y + 2, the duration at y + 12 and the bar at
     * y + 21.
     */
    private static final int ENTRY_HEIGHT = 22;
    private static final int PADDING = 4;
    private static final int BAR_HEIGHT = 2;
    private static final int BAR_MARGIN_TOP = 1;
    
    /**
     * Bar fraction (0 to 1) drawn for each effect on the previous frame. It is written together
     * with lastUpdateTime in drawSmoothDurationBar, cleared when no effects remain, and pruned in
     * tick.
     */
    private final Map<class_6880<class_1291>, Float> previousProgress = new HashMap<>();
    /**
     * Wall-clock milliseconds of the frame that stored the matching previousProgress value;
     * calculateSmoothProgress uses the gap to decide how far the bar may move.
     */
    private final Map<class_6880<class_1291>, Long> lastUpdateTime = new HashMap<>();
    
    // Maximum duration for progress bar calculation (in ticks)
    private static final int MAX_DURATION = 2400; // 2 minutes
    
    public PotionHud() {
        super("potion_hud", "Potion Effects", ICON, 1);
        
        // Set HUD properties
        setBaseSize(160, 80);
        // Background starts on; render still skips it while the effect list is empty.
        setBackground(true);
        setEnabled(true);
    }
    
    @Override
    public void render(class_332 context, boolean isInConfigScreen, double mouseX, double mouseY) {
        // A disabled element draws nothing, including the config overlay.
        if (!isEnabled()) return;

        class_746 player = mc.field_1724;
        if (player == null) return;

        Collection<class_1293> activeEffects = player.method_6026();
        // Checking for an empty list here keeps an empty box from being painted at the element's
        // last size.
        if (!activeEffects.isEmpty() && hasBackground()) {
            drawBackground(context);
        }

        // The background above and the overlay below use screen coordinates; only the entries are
        // drawn under this scale.
        float scale = getScale();

        context.method_51448().pushMatrix();
        context.method_51448().translate(getX(), getY());
        context.method_51448().scale(scale, scale);

        drawPotionEffects(context, player);

        // Must pair with the push above, or later draws would inherit this translation and scale.
        context.method_51448().popMatrix();

        // The overlay appears only while there are entries, matching isHovered, which ignores
        // clicks on an empty list.
        if (isInConfigScreen && !activeEffects.isEmpty()) {
            drawEditingOverlay(context);
        }
    }
    
    private void drawPotionEffects(class_332 context, class_1657 player) {
        Collection<class_1293> activeEffects = player.method_6026();
        
        // With nothing to show, tracking resets, so the next effect starts without animation. The box
        // keeps its size (applyScale skips a base height of 0); isHovered leaves it out of clicks.
        if (activeEffects.isEmpty()) {
            // Auto-size when no effects
            this.setBaseSize(this.getWidth(), 0);
            // Clear progress tracking when no effects
            previousProgress.clear();
            lastUpdateTime.clear();
            return;
        }
        
        // The key has only two values: 0 for effects whose type returns true from method_5573, 1
        // for all others, so the first group is listed before the second.
        var sortedEffects = activeEffects.stream()
            .sorted(Comparator.comparing(effect -> effect.method_5579().comp_349().method_5573() ? 0 : 1))
            .collect(Collectors.toList());
        
        int y = PADDING;
        for (class_1293 effect : sortedEffects) {
            // Skipped effects do not advance y, so they leave no gap and do not count toward the
            // height.
            if (!effect.method_5592()) continue;
            
            class_6880<class_1291> effectEntry = effect.method_5579();
            
            // Draw effect info
            String effectName = effectEntry.comp_349().method_5560().getString();
            // Amplifier 0 shows the bare name; amplifier 1 appends " 2", amplifier 2 appends " 3".
            int amplifier = effect.method_5578();
            if (amplifier > 0) {
                effectName += " " + (amplifier + 1);
            }
            
            // Use RGB color for effect name if RGB mode is enabled
            int textColor = isRgbMode() ? getSmoothRgbColor() : 0xFFFFFFFF; // White
            
            // Text starts at x = 4 + 18 + 8 = 30 local units, leaving an ICON_SIZE-wide column
            // plus margins on the left.
            context.method_51433(mc.field_1772, effectName, 
                PADDING + ICON_SIZE + 8, y + 2, textColor, false);
            
            // Draw duration text
            String durationText = formatDuration(effect.method_5584());
            context.method_51433(mc.field_1772, durationText, 
                PADDING + ICON_SIZE + 8, y + 12, 0xFFAAAAAA, false); // Light gray
            
            // Draw smooth animated duration bar
            drawSmoothDurationBar(context, effect, y);
            
            // For example, three shown entries end with y = 4 + 3 × 22 = 70, which gives a base
            // height of 74.
            y += ENTRY_HEIGHT;
        }
        
        // Auto-size to fit content
        this.setBaseSize(this.getWidth(), y + PADDING);
    }
    
    /**
     * Draws one bar under an entry and updates that effect's tracking. With the default width of
     * 160, the bar spans 152 units from x = 4.
     */
    private void drawSmoothDurationBar(class_332 context, class_1293 effect, int y) {
        int barWidth = getWidth() - (PADDING * 2);
        int barX = PADDING;
        // y + 22 - 2 - 1 + 2 = y + 21, with the bar 2 units tall.
        int barY = y + ENTRY_HEIGHT - BAR_HEIGHT - BAR_MARGIN_TOP + 2;
        
        class_6880<class_1291> effectEntry = effect.method_5579();
        long currentTime = System.currentTimeMillis();
        
        // Handle infinite duration effects
        int duration = effect.method_5584();
        // On this path the stored fraction becomes 1.0, so if the same effect later has a finite
        // duration, its bar eases down from full.
        if (duration == -1) {
            // Infinite duration - full bar with special color
            context.method_25294(barX, barY, barX + barWidth, barY + BAR_HEIGHT, 0xFFFF00FF); // Magenta for infinite
            previousProgress.put(effectEntry, 1.0f);
            lastUpdateTime.put(effectEntry, currentTime);
        } else {
            // Calculate target progress
            float targetProgress = Math.min(1.0f, duration / (float) MAX_DURATION);
            
            // Get or initialize previous progress
            float previousProgressValue = previousProgress.getOrDefault(effectEntry, targetProgress);
            // An effect seen for the first time defaults to its target and the current time, so
            // its first bar is drawn at full size with no animation.
            long lastUpdate = lastUpdateTime.getOrDefault(effectEntry, currentTime);
            
            // Calculate smooth progress
            float smoothProgress = calculateSmoothProgress(previousProgressValue, targetProgress, 
                                                         lastUpdate, currentTime);
            
            // Draw progress bar
            int progressWidth = (int) (barWidth * smoothProgress);
            if (progressWidth > 0) {
                // Color based on effect type
                int barColor = getEffectColor(effectEntry);
                context.method_25294(barX, barY, barX + progressWidth, barY + BAR_HEIGHT, barColor);
            }
            
            // Update tracking
            previousProgress.put(effectEntry, smoothProgress);
            lastUpdateTime.put(effectEntry, currentTime);
        }
    }
    
    /**
     * Moves previous toward target by 2.0 per elapsed second, never past the target. For example,
     * previous 1.0, target 0.5 and a 100 ms gap give 0.8; after 250 ms in total the bar reaches
     * 0.5.
     */
    private float calculateSmoothProgress(float previous, float target, long lastUpdate, long currentTime) {
        if (previous == target) return target;
        
        float timeDelta = (currentTime - lastUpdate) / 1000.0f; // Seconds
        float smoothingSpeed = 2.0f; // Adjust this for faster/slower response
        
        if (previous < target) {
            // Increasing - smooth upward
            return Math.min(target, previous + (timeDelta * smoothingSpeed));
        } else {
            // Decreasing - smooth downward
            return Math.max(target, previous - (timeDelta * smoothingSpeed));
        }
    }
    
    /**
     * Builds an opaque color from the hash of the entry's registry key, or from 0 if method_40230
     * yields none, so the same key gives the same color.
     */
    private int getEffectColor(class_6880<class_1291> effectEntry) {
        // Generate a consistent color based on effect registry hash
        int hash = effectEntry.method_40230().map(k -> k.method_29177().hashCode()).orElse(0);
        
        // Create a pleasant color palette
        int r = (hash >> 16) & 0xFF;
        int g = (hash >> 8) & 0xFF; 
        int b = hash & 0xFF;
        
        // Ensure the color isn't too dark
        int max = Math.max(r, Math.max(g, b));
        // A hash whose low 24 bits are all zero gives max 0; skipping the scaling avoids dividing
        // by zero and leaves the bar black.
        if (max > 0) {
            // The strongest channel is stretched to 255 and the others keep their ratio: r 64, g
            // 32, b 16 gives a factor of about 3.98 and a result of 255, 128, 64.
            float factor = 255.0f / max;
            r = Math.min(255, Math.round(r * factor));
            g = Math.min(255, Math.round(g * factor));
            b = Math.min(255, Math.round(b * factor));
        }
        
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
    
    /**
     * Counts 20 ticks per second: 1530 ticks is 76 s, which formats as "1:16".
     */
    private String formatDuration(int ticks) {
        if (ticks == -1) return "\u221e";
        
        int seconds = ticks / 20;
        int minutes = seconds / 60;
        seconds %= 60;
        
        return String.format("%d:%02d", minutes, seconds);
    }
    
    private int getSmoothRgbColor() {
        // The hue goes through one full cycle every 3000 ms at full saturation and brightness; the
        // OR forces the alpha to opaque.
        float hue = (System.currentTimeMillis() % 3000) / 3000.0f;
        return Color.HSBtoRGB(hue, 1.0f, 1.0f) | 0xFF000000;
    }
    
    @Override
    protected void drawBackground(class_332 context) {
        // backgroundOpacity is taken as a 0–1 fraction; 0.5 gives alpha 127 and replaces the
        // stored color's own alpha.
        int alpha = (int) (255 * backgroundOpacity);
        int bgColor = (backgroundColor & 0x00FFFFFF) | (alpha << 24);
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), bgColor);
        
        // The border needs both the flag and a positive width.
        if (border && borderWidth > 0) {
            drawBorder(context);
        }
    }
    
    @Override
    protected void drawBorder(class_332 context) {
        // The border shares the background's opacity rather than having one of its own; all four
        // strips lie inside the element's bounds.
        int alpha = (int) (255 * backgroundOpacity);
        int borderColorWithAlpha = (borderColor & 0x00FFFFFF) | (alpha << 24);
        
        // Top border
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + borderWidth, borderColorWithAlpha);
        // Bottom border
        context.method_25294(getX(), getY() + getHeight() - borderWidth, getX() + getWidth(), getY() + getHeight(), borderColorWithAlpha);
        // Left border
        context.method_25294(getX(), getY(), getX() + borderWidth, getY() + getHeight(), borderColorWithAlpha);
        // Right border
        context.method_25294(getX() + getWidth() - borderWidth, getY(), getX() + getWidth(), getY() + getHeight(), borderColorWithAlpha);
    }
    
    /**
     * Called after the matrix is popped, so it covers the scaled box in screen coordinates: a
     * faint white wash plus a label at an offset of 6.
     */
    private void drawEditingOverlay(class_332 context) {
        // Semi-transparent overlay when in config mode
        context.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);
        context.method_51433(mc.field_1772, "Potion HUD", getX() + 6, getY() + 6, 0xFFFFFFFF, false);
    }
    
    /**
     * For each tracked key, this scans the active effects for an equal method_5579 entry; keys
     * with no match are removed from both maps. Nothing is pruned while there is no player.
     */
    @Override
    public void tick() {
        // Clean up old progress data for effects that no longer exist
        if (mc.field_1724 != null) {
            Collection<class_1293> activeEffects = mc.field_1724.method_6026();
            previousProgress.keySet().removeIf(effect -> 
                activeEffects.stream().noneMatch(active -> active.method_5579().equals(effect)));
            lastUpdateTime.keySet().removeIf(effect -> 
                activeEffects.stream().noneMatch(active -> active.method_5579().equals(effect)));
        }
    }
    
    /** With no effects nothing is drawn, so nothing is there to click. */
    @Override
    public boolean isHovered(double mouseX, double mouseY) {
        // The null check comes first, so method_6026 is only called when a player exists.
        return mc.field_1724 != null && !mc.field_1724.method_6026().isEmpty() && super.isHovered(mouseX, mouseY);
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
    
    @Override
    public void onConfigLoaded() {}
    
    @Override
    public void onConfigSaved() {
        // Called when config is saved
    }
}
