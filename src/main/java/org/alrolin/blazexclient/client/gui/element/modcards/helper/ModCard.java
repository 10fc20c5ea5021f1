/*
 * Draws a fixed 120×24 toggle card for one mod or HUD element and turns clicks into actions. The
 * on/off state lives outside the card: getter is read on every render and click, and setter
 * receives the flipped value. The left half of the card toggles the state. The right half opens a
 * configuration screen, built from the attached HudElement when there is one and otherwise from
 * the supplier given to withConfigScreen. A per-card hover value eases toward 1 or 0 each frame
 * and drives both the overlay texture's alpha and the text colour blend.
 */
package org.alrolin.blazexclient.client.gui.element.modcards.helper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_6382;

import org.alrolin.blazexclient.client.font.HollowFontManager;
import org.alrolin.blazexclient.client.hudmanage.BaseHudConfigScreen;
import org.alrolin.blazexclient.client.hudmanage.HudElement;

public class ModCard extends class_339 {

    private static final class_2960 TOGGLE_ENABLED =
            class_2960.method_60655("feather_remake", "textures/gui/on.png");
    private static final class_2960 TOGGLE_DISABLED =
            class_2960.method_60655("feather_remake", "textures/gui/off.png");
    private static final class_2960 TOGGLE_ENABLED_HOVER =
            class_2960.method_60655("feather_remake", "textures/gui/on.png");
    private static final class_2960 TOGGLE_DISABLED_HOVER =
            class_2960.method_60655("feather_remake", "textures/gui/off.png");

    private static final int BTN_WIDTH = 120;
    private static final int BTN_HEIGHT = 24;

    private final class_2960 icon;
    private final String label;
    /**
     * Public so subclasses that override click handling can read and flip the state; a single
     * render calls it three times.
     */
    public final Supplier<Boolean> getter;
    public final Consumer<Boolean> setter;
    public final HudElement hudElement;
    public final String category;

    private final class_327 customFont =
            HollowFontManager.load("hollow_client:myfont");

    /**
     * Read only when hudElement is null, and get() runs at click time, so each click asks the
     * supplier for a screen.
     */
    private Supplier<class_437> configScreenSupplier;
    /**
     * Animation state kept across frames and clamped to 0..1 after every step.
     */
    private float hoverProgress;

    // ── Constructors ──────────────────────────────────────────────────────────

    public ModCard(int x, int y,
                   class_2960 icon, String label,
                   Supplier<Boolean> getter, Consumer<Boolean> setter,
                   String category) {
        // Passes a null HudElement, so right-half clicks open nothing unless withConfigScreen is
        // called.
        this(x, y, icon, label, getter, setter, null, category);
    }

    public ModCard(int x, int y,
                   class_2960 icon, String label,
                   Supplier<Boolean> getter, Consumer<Boolean> setter,
                   HudElement hudElement,
                   String category) {
        super(x, y, BTN_WIDTH, BTN_HEIGHT, class_2561.method_43470(label));
        this.icon = icon;
        this.label = label;
        this.getter = getter;
        this.setter = setter;
        this.hudElement = hudElement;
        this.category = category;
    }

    // ── Getters / setters ─────────────────────────────────────────────────────

    public String getName() { return label; }

    /**
     * Returns this so a card can be built and configured in one expression; the click handler
     * checks an attached HudElement first, so this supplier is not used when one is present.
     */
    public ModCard withConfigScreen(Supplier<class_437> supplier) {
        this.configScreenSupplier = supplier;
        return this;
    }

    // ── Rendering ─────────────────────────────────────────────────────────────

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        boolean hovered = method_25367();
        float HOVER_LERP_SPEED = 0.25f;
        // Moves a quarter of the remaining gap per frame: hovering from 0 gives 0.25, then 0.4375,
        // then about 0.578, and leaving decays the same way toward 0.
        hoverProgress += ((hovered ? 1f : 0f) - hoverProgress) * HOVER_LERP_SPEED;
        hoverProgress = class_3532.method_15363(hoverProgress, 0f, 1f);

        class_2960 base = getter.get() ? TOGGLE_ENABLED : TOGGLE_DISABLED;
        class_2960 hoverTex = getter.get() ? TOGGLE_ENABLED_HOVER : TOGGLE_DISABLED_HOVER;

        // Base texture
        context.method_25290(class_10799.field_56883,
                base, method_46426(), method_46427(), 0, 0, field_22758, field_22759, field_22758, field_22759);

        // Hover overlay
        if (hoverProgress > 0.01f) {
            // Puts the hover progress in the alpha byte over white RGB; the shift binds tighter
            // than the or, so a progress of 0.5 gives 127 << 24, which is 0x7FFFFFFF.
            int overlayColor = (int)(hoverProgress * 255) << 24 | 0xFFFFFF;
            context.method_25291(class_10799.field_56883,
                    hoverTex, method_46426(), method_46427(), 0, 0, field_22758, field_22759, field_22758, field_22759, overlayColor);
        }

        // ---------------- TEXT ----------------
        boolean enabled = getter.get();

        int baseText = enabled ? 0xFF00FF00 : 0xFFFF5555;
        int hoverText = enabled ? 0xFF55FF55 : 0xFFFF7777;

        int textColor = lerpColor(baseText, hoverText, hoverProgress);

        // The label is centred on the card's midpoint, which is also the boundary between the
        // toggle half and the config half; the vertical offset uses the loaded font's line height.
        int textX = method_46426() + field_22758 / 2;
        int textY = method_46427() + (field_22759 - customFont.field_2000) / 2;

        context.method_25300(
                class_310.method_1551().field_1772,
                label,
                textX,
                textY,
                textColor
        );
    }

    /**
     * Blends each 8-bit channel separately and truncates toward zero: 0xFF00FF00 to 0xFF55FF55 at
     * t = 0.5 gives 0xFF2AFF2A, because 85 / 2 = 42.5 becomes 42 (0x2A).
     */
    private static int lerpColor(int colorA, int colorB, float t) {
        t = class_3532.method_15363(t, 0f, 1f);

        int aA = (colorA >> 24) & 0xFF;
        int rA = (colorA >> 16) & 0xFF;
        int gA = (colorA >> 8) & 0xFF;
        int bA = colorA & 0xFF;

        int aB = (colorB >> 24) & 0xFF;
        int rB = (colorB >> 16) & 0xFF;
        int gB = (colorB >> 8) & 0xFF;
        int bB = colorB & 0xFF;

        int a = (int) class_3532.method_16439(t, aA, aB);
        int r = (int) class_3532.method_16439(t, rA, rB);
        int g = (int) class_3532.method_16439(t, gA, gB);
        int b = (int) class_3532.method_16439(t, bA, bB);

        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public static void tick() {}

    // ── Input handling ────────────────────────────────────────────────────────

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // A click at x up to and including the midpoint toggles the state. The button argument is
        // not checked, so any mouse button counts. The bounds are inclusive, so they reach one
        // pixel past the right and bottom edges.
        int toggleEnd = method_46426() + field_22758 / 2;
        if (mouseX >= method_46426() && mouseX <= toggleEnd
                && mouseY >= method_46427() && mouseY <= method_46427() + field_22759) {
            setter.accept(!getter.get());
            return true;
        } else if (mouseX > toggleEnd && mouseX <= method_46426() + field_22758
                && mouseY >= method_46427() && mouseY <= method_46427() + field_22759) {
            // An attached HudElement takes priority over the supplier, and its screen receives the
            // current screen as its parent.
            if (hudElement != null) {
                class_310.method_1551()
                        .method_1507(new BaseHudConfigScreen(
                                class_310.method_1551().field_1755, hudElement));
                return true;
            } else if (configScreenSupplier != null) {
                class_310.method_1551().method_1507(configScreenSupplier.get());
                return true;
            }
        }
        // Reports the click as not handled, including right-half clicks that have no screen to
        // open.
        return false;
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
