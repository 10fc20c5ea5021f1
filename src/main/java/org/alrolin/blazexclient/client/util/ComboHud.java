/*
 * Counts a run of hits and shows it as up to three centred lines (the count, the damage total with
 * a per-second rate, and the last target's name), plus a bar that empties over the three-second
 * timeout. Callers invoke registerAttack on each hit; it adds the player's attack damage attribute
 * and records the hit time, and a gap longer than COMBO_TIMEOUT since the previous hit starts a
 * new run. Both render and tick call checkComboTimeout, so an idle run is cleared by whichever
 * runs first. The text colour follows the hit count or, in RGB mode, a gradient that speeds up
 * during a run.
 */
package org.alrolin.blazexclient.client.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_5134;
import net.minecraft.class_746;

import org.alrolin.blazexclient.client.hudmanage.AbstractHudElement;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;

/**
 * کامبو HUD
 */
public class ComboHud extends AbstractHudElement {

    private long rgbCycleTime = 0;
    /**
     * Hits in the current run; at zero, render shows only "Combo: 0".
     */
    private int comboCount = 0;
    /**
     * Milliseconds of the latest hit. It starts at 0, so the first hit after start-up always finds
     * a gap beyond the timeout and resets first.
     */
    private long lastAttackTime = 0;
    private long comboStartTime = 0;
    /**
     * Longest gap in milliseconds between hits of one run; it also sets the full length of the
     * timer bar.
     */
    private final long COMBO_TIMEOUT = 3000; // 3 ثانیه برای شروع کامبو جدید
    /**
     * Reset to zero together with the count; calculateDPS divides it by the span of hitTimes.
     */
    private double totalDamage = 0;
    /**
     * One entry per hit, in call order; only the first and last entries are read, to get the span
     * for the rate.
     */
    private final List<Long> hitTimes = new ArrayList<>();
    /**
     * An empty string means no known target, and render then hides the target line.
     */
    private String lastTarget = "";
    /**
     * True from a hit until the next reset.
     */
    private boolean isComboActive = false;

    public ComboHud() {
        super("combo_hud", "Combo Display",
                class_2960.method_60655("feather_remake", "textures/icons/combo.png"),
                1);
        setBaseSize(100, 30);
    }

    @Override
    public void render(class_332 graphics, boolean editing, double mouseX, double mouseY) {
        // A disabled element also skips the timeout check below; tick still runs it.
        if (!isEnabled()) return;

        // رسم پس‌زمینه
        if (hasBackground()) {
            drawBackground(graphics);
        }

        // به‌روزرسانی کامبو
        checkComboTimeout();

        // The timeout check above runs before the colour and text are chosen, so a run that
        // expired since the last tick already shows as zero in this frame.
        class_310 mc = class_310.method_1551();

        // رنگ متن
        int textColor;
        if (isRgbMode()) {
            textColor = getSmoothRgbColor();
        } else {
            // Without RGB mode the colour steps with the count, so 7 hits are drawn yellow.
            textColor = getComboBasedColor(comboCount);
        }

        float scale = getScale();
        int alpha = (int) (255 * getTextOpacity());
        // Text opacity replaces the alpha byte of whichever colour was chosen.
        int finalColor = (textColor & 0x00FFFFFF) | (alpha << 24);

        // شروع رندر
        graphics.method_51448().pushMatrix();
        graphics.method_51448().translate(getX(), getY());
        graphics.method_51448().scale(scale, scale);

        // متن اصلی کامبو
        String comboText = getComboText();

        int textWidth = mc.field_1772.method_1727(comboText);
        // Centred in local units: the element width over the scale, minus the text width, halved.
        int scaledX = (int)((getWidth() / scale - textWidth) / 2);
        int scaledY = 2;

        graphics.method_51433(mc.field_1772, comboText, scaledX, scaledY, finalColor, hasTextShadow());

        // متن جزئیات کامبو (اگر فعال باشد)
        if (comboCount > 0) {
            String detailsText = getComboDetails();

            int detailsWidth = mc.field_1772.method_1727(detailsText);
            int detailsX = (int)((getWidth() / scale - detailsWidth) / 2);
            // Each following line sits one font height plus 2 units below the one above it.
            int detailsY = scaledY + mc.field_1772.field_2000 + 2;

            graphics.method_51433(mc.field_1772, detailsText, detailsX, detailsY, finalColor, hasTextShadow());

            // متن هدف (اگر فعال باشد)
            if (!lastTarget.isEmpty()) {
                String targetText = "Target: " + lastTarget;

                int targetWidth = mc.field_1772.method_1727(targetText);
                int targetX = (int)((getWidth() / scale - targetWidth) / 2);
                int targetY = detailsY + mc.field_1772.field_2000 + 2;

                graphics.method_51433(mc.field_1772, targetText, targetX, targetY, finalColor, hasTextShadow());
            }

            // نوار پیشرفت زمان کامبو (اگر فعال باشد)
            if (isComboActive) {
                drawComboTimerBar(graphics, mc);
            }
        }

        // Popped after the timer bar, so the bar shares the scaled space of the text.
        graphics.method_51448().popMatrix();

        if (editing) {
            drawEditingOverlay(graphics);
        }
    }

    /**
     * ثبت حمله برای کامبو
     */
    public void registerAttack(class_746 player, class_1309 target) {
        // Wall-clock milliseconds; the same clock drives the timeout check and the timer bar.
        long currentTime = System.currentTimeMillis();

        // اگر بیشتر از timeout گذشته، کامبو جدید شروع شود
        if (currentTime - lastAttackTime > COMBO_TIMEOUT) {
            // A gap of more than 3000 ms clears the old run first, so this hit becomes hit 1. For
            // example, hits at 1000 and 3500 ms stay in one run, but a third hit at 7000 ms starts
            // over.
            resetCombo();
        }

        // افزایش شمارنده کامبو
        comboCount++;
        // The hit adds the player's attack damage, as its attribute gives it
        double damage = player.method_45325(class_5134.field_23721);
        totalDamage += damage;
        lastAttackTime = currentTime;
        hitTimes.add(currentTime);
        isComboActive = true;

        // ذخیره اطلاعات هدف اگر موجود باشد
        if (target != null) {
            // A null target keeps the name from an earlier hit of this run.
            lastTarget = target.method_5476().getString();
        }

        // اگر اولین ضربه کامبو است، زمان شروع را ثبت کن
        if (comboCount == 1) {
            comboStartTime = currentTime;
        }

        // Every hit is logged to standard output.
        System.out.println("Combo: " + comboCount + " hits, Damage: " + damage + ", Total: " + totalDamage);
    }

    /**
     * بررسی timeout کامبو
     */
    private void checkComboTimeout() {
        long currentTime = System.currentTimeMillis();

        // Only an active run can expire. The run ends at whichever call comes first, from render
        // or tick, once the gap passes 3000 ms.
        if (isComboActive && currentTime - lastAttackTime > COMBO_TIMEOUT) {
            resetCombo();
        }
    }

    /**
     * ریست کردن کامبو
     */
    private void resetCombo() {
        // Logs only when there were hits. lastAttackTime is kept, and with isComboActive false,
        // checkComboTimeout does not reset again.
        if (comboCount > 0) {
            System.out.println("Combo ended: " + comboCount + " hits, Total damage: " + totalDamage);
        }

        comboCount = 0;
        totalDamage = 0;
        hitTimes.clear();
        isComboActive = false;
        lastTarget = "";
    }

    /**
     * دریافت متن اصلی کامبو
     */
    private String getComboText() {
        if (comboCount == 0) {
            return "Combo: 0";
        }

        return String.format("Combo: %d", comboCount);
    }

    /**
     * دریافت جزئیات کامبو
     */
    private String getComboDetails() {
        // render asks for details only when the count is positive.
        if (comboCount == 0) {
            return "No combo";
        }

        double dps = calculateDPS();

        // A single hit shows only the total, because a rate needs two hit times.
        if (comboCount == 1) {
            return String.format("Damage: %.1f",totalDamage);
        }

        return String.format("Damage: %.1f | DPS: %.1f", totalDamage, dps);
    }

    /**
     * محاسبه DPS (Damage Per Second)
     */
    private double calculateDPS() {
        // With fewer than two hit times, or with the first and last in the same millisecond, the
        // rate falls back to the total itself. For example, 12 damage over hits 1500 ms apart
        // gives 12 / 1.5 = 8.0.
        if (hitTimes.size() < 2) {
            return totalDamage;
        }

        long startTime = hitTimes.get(0);
        long endTime = hitTimes.get(hitTimes.size() - 1);
        double duration = (endTime - startTime) / 1000.0;

        if (duration <= 0) {
            return totalDamage;
        }

        return totalDamage / duration;
    }

    /**
     * محاسبه multiplier کامبو (بر اساس تعداد ضربه‌ها)
     */
    private double getComboMultiplier() {
        if (comboCount <= 1) return 1.0;
        return Math.min(1.0 + (comboCount - 1) * 0.1, 2.5); // حداکثر 2.5 برابر
    }

    /**
     * رسم نوار پیشرفت زمان کامبو
     */
    private void drawComboTimerBar(class_332 graphics, class_310 mc) {
        // The remaining time over COMBO_TIMEOUT gives the fill, clamped at 0 once overdue. For
        // example, 600 ms after a hit, progress is 0.8, which is green and fills 64 of the 80
        // units.
        long currentTime = System.currentTimeMillis();
        float timeLeft = COMBO_TIMEOUT - (currentTime - lastAttackTime);
        float progress = Math.max(0, timeLeft / COMBO_TIMEOUT);

        // Drawn inside the scaled matrix, so in unscaled units.
        int barWidth = 80;
        int barHeight = 3;
        // Divided by the scale because the matrix is still pushed; with a width of 100 at scale 1,
        // the bar starts at x = 10.
        int barX = (int) (getWidth() / getScale() - barWidth) / 2;
        // 8 units above the bottom of the unscaled height, which is y = 22 for the base height of
        // 30.
        int barY = (int)(getHeight() / getScale() - 8);

        // پس‌زمینه نوار
        graphics.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0x80FFFFFF);

        // رنگ نوار بر اساس زمان باقیمانده
        int progressColor = getTimerBarColor(progress);

        // پر کردن نوار
        int progressWidth = (int)(barWidth * progress);
        // The fill grows from the left over the translucent track drawn above it.
        graphics.method_25294(barX, barY, barX + progressWidth, barY + barHeight, progressColor);
    }

    /**
     * رنگ نوار زمان بر اساس پیشرفت باقیمانده
     */
    private int getTimerBarColor(float progress) {
        // Above 0.6 is green, above 0.3 is yellow, and anything lower is red.
        if (progress > 0.6f) return 0xFF00FF00; // سبز
        if (progress > 0.3f) return 0xFFFFFF00; // زرد
        return 0xFFFF0000; // قرمز
    }

    /**
     * رنگ‌بندی بر اساس تعداد کامبو
     */
    private int getComboBasedColor(int combo) {
        // Zero hits use the element colour; from there the colour changes every five hits, and 20
        // or more hits are magenta.
        if (combo == 0) return getColor();
        if (combo < 5) return 0xFF33FF33;      // سبز - ضعیف
        if (combo < 10) return 0xFFFFFF33;     // زرد - متوسط
        if (combo < 15) return 0xFFFF9933;     // نارنجی - خوب
        if (combo < 20) return 0xFFFF3333;     // قرمز - عالی
        return 0xFFFF00FF;                     // بنفش - شگفت‌انگیز
    }

    private int getSmoothRgbColor() {
        long currentTime = System.currentTimeMillis();

        // سرعت تغییر رنگ بر اساس کامبو فعال یا نه
        long cycleTime = isComboActive ? 2000 : 4000;
        float progress = (currentTime % cycleTime) / (float) cycleTime;

        // رنگ‌های مختلف بر اساس وضعیت کامبو
        int[] colors;
        // Above 10 hits a shorter loop of red, yellow and magenta is used. With 3 segments, a
        // progress of 0.5 lands halfway from yellow to magenta.
        if (isComboActive && comboCount > 10) {
            // رنگ‌های ویژه برای کامبو بالا
            colors = new int[]{
                    0xFFFF0000, // قرمز
                    0xFFFFFF00, // زرد
                    0xFFFF00FF, // بنفش
                    0xFFFF0000  // دور زدن به قرمز
            };
        } else {
            // رنگ‌های معمولی RGB
            colors = new int[]{
                    0xFFFF0000, // قرمز
                    0xFFFFFF00, // زرد
                    0xFF00FF00, // سبز
                    0xFF00FFFF, // آبی فیروزه‌ای
                    0xFF0000FF, // آبی
                    0xFFFF00FF, // بنفش
                    0xFFFF0000  // دور زدن به قرمز
            };
        }

        float segment = progress * (colors.length - 1);
        int index1 = (int) Math.floor(segment);
        int index2 = Math.min(index1 + 1, colors.length - 1);
        float blend = segment - index1;

        return interpolateColor(colors[index1], colors[index2], blend);
    }

    /**
     * Channel-wise linear blend with the factor clamped to [0, 1]; input alphas are ignored and
     * the result is fully opaque.
     */
    private int interpolateColor(int color1, int color2, float progress) {
        progress = Math.max(0, Math.min(1, progress));

        int r1 = (color1 >> 16) & 0xFF;
        int g1 = (color1 >> 8) & 0xFF;
        int b1 = color1 & 0xFF;

        int r2 = (color2 >> 16) & 0xFF;
        int g2 = (color2 >> 8) & 0xFF;
        int b2 = color2 & 0xFF;

        int r = (int)(r1 + (r2 - r1) * progress);
        int g = (int)(g1 + (g2 - g1) * progress);
        int b = (int)(b1 + (b2 - b1) * progress);

        return (r << 16) | (g << 8) | b | 0xFF000000;
    }

    @Override
    protected void drawBackground(final class_332 graphics) {
        if (!this.background) return;

        final class_310 mc = class_310.method_1551();
        // محاسبه عرض بر اساس یک متن نمونه
        final int textWidth = Math.abs(mc.field_1772.method_1727("Combo: 15"));
        // The fill width is the width of the sample text "Combo: 15" times the scale, plus 8, so
        // 50 units at scale 1 gives 58. The height is a fixed 5, whatever the element size or
        // current text.
        final int scaledWidth = (int) (textWidth * getScale()) + 8;
        final int scaledHeight = 5;

        final int alpha = (int) (255 * this.backgroundOpacity);
        final int argb = (this.backgroundColor & 0x00FFFFFF) | (alpha << 24);

        graphics.method_25294(this.x, this.y, this.x + scaledWidth, this.y + scaledHeight, argb);
        // The border is drawn on the element's full width and height, not on the fill's size.
        if (this.border && this.borderWidth > 0) {
            drawBorder(graphics);
        }
    }

    @Override
    protected void drawBorder(final class_332 graphics) {
        // The border reuses the background opacity as its alpha.
        final int alpha = (int) (255 * this.backgroundOpacity);
        final int argb = (this.borderColor & 0x00FFFFFF) | (alpha << 24);

        // چهار طرف کادر
        graphics.method_25294(this.x, this.y, this.x + this.width, this.y + this.borderWidth, argb);
        graphics.method_25294(this.x, this.y + this.height - this.borderWidth, this.x + this.width, this.y + this.height, argb);
        graphics.method_25294(this.x, this.y, this.x + this.borderWidth, this.y + this.height, argb);
        graphics.method_25294(this.x + this.width - this.borderWidth, this.y, this.x + this.width, this.y + this.height, argb);
    }

    /**
     * A faint white wash plus a one-unit opaque white outline marks the element bounds in screen
     * units.
     */
    private void drawEditingOverlay(class_332 graphics) {
        // پس‌زمینه نیمه‌شفاف
        graphics.method_25294(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0x30FFFFFF);

        // کادر
        graphics.method_25294(getX(), getY(), getX() + getWidth(), getY() + 1, 0xFFFFFFFF);
        graphics.method_25294(getX(), getY() + getHeight() - 1, getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
        graphics.method_25294(getX(), getY(), getX() + 1, getY() + getHeight(), 0xFFFFFFFF);
        graphics.method_25294(getX() + getWidth() - 1, getY(), getX() + getWidth(), getY() + getHeight(), 0xFFFFFFFF);
    }

    @Override
    public void tick() {
        // Besides the RGB counter, tick runs the timeout check, so an expired run is cleared even
        // between frames.
        if (isRgbMode()) {
            rgbCycleTime += 50;
        }

        // به‌روزرسانی وضعیت کامبو
        checkComboTimeout();
    }

    // ===== متدهای کمکی =====

    /**
     * گرفتن تعداد کامبوی فعلی
     */
    public int getComboCount() {
        return comboCount;
    }

    /**
     * گرفتن مجموع دمیج کامبو
     */
    public double getTotalDamage() {
        return totalDamage;
    }

    /**
     * آیا در حال کامبو هستیم؟
     */
    public boolean isComboActive() {
        return isComboActive;
    }

    /**
     * ریست دستی کامبو
     */
    public void forceResetCombo() {
        // The same reset as a timeout, including the log line when there were hits.
        resetCombo();
    }

    @Override
    public void onConfigLoaded() {
        // Writes the enabled flag, RGB mode and position to standard output.
        System.out.println("Combo HUD config loaded - Enabled: " + isEnabled() +
                ", RGB: " + isRgbMode() +
                ", Position: (" + getX() + ", " + getY() + ")");
    }

    @Override
    public void onConfigSaved() {
        System.out.println("Combo HUD config saved - RGB: " + isRgbMode());
    }

    @Override
    public class_437 getConfigScreen(class_437 parent) {
        return new BaseHudConfigScreen(parent, this);
    }
}
