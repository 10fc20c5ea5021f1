// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/**
 * Keeps one effect's key, duration, amplifier and flags as fixed values; the stub's duration never
 * changes, whereas the game's instance counts it down as it updates.
 */
public class class_1293 {
    private final class_6880<class_1291> effect;
    private final int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean showParticles;
    private final boolean showIcon;

    // as the game's: the icon shows when the particles do
    public class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = visible;
        this.showIcon = visible;
    }

    public class_6880<class_1291> method_5579() {
        return effect;
    }

    public int method_5584() {
        return duration;
    }

    public int method_5578() {
        return amplifier;
    }

    public boolean method_5591() {
        return ambient;
    }

    public boolean method_5592() {
        return showIcon;
    }

    @Override
    public String toString() {
        String s = effect.comp_349().translationKey() + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + duration;
        return s + (showParticles ? "" : ", Particles: false") + (showIcon ? "" : ", Show Icon: false");
    }
}
