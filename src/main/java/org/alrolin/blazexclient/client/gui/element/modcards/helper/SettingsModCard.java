/*
 * A variant of the mod card whose right half opens a settings screen supplied at construction. It
 * builds the base card with no HudElement and repeats the base hit test. The left half still flips
 * the state through getter and setter, while withConfigScreen has no effect on clicks here. A null
 * supplier makes right-half clicks return false.
 */
package org.alrolin.blazexclient.client.gui.element.modcards.helper;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_437;

public class SettingsModCard extends ModCard {
    private final Supplier<class_437> settingsScreenSupplier;

    public SettingsModCard(int x, int y, class_2960 icon, String label,
                           Supplier<Boolean> getter, Consumer<Boolean> setter, String category,
                           Supplier<class_437> settingsScreenSupplier) {
        super(x, y, icon, label, getter, setter, category);
        this.settingsScreenSupplier = settingsScreenSupplier;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int toggleEnd = method_46426() + field_22758 / 2;
        if (mouseX >= method_46426() && mouseX <= toggleEnd &&
                mouseY >= method_46427() && mouseY <= method_46427() + field_22759) {
            setter.accept(!getter.get());
            return true;
        } else if (mouseX > toggleEnd && mouseX <= method_46426() + field_22758 &&
                mouseY >= method_46427() && mouseY <= method_46427() + field_22759) {
            // get() is called on every qualifying click, so the supplier can produce a fresh
            // screen each time.
            if (settingsScreenSupplier != null) {
                class_310.method_1551().method_1507(settingsScreenSupplier.get());
                return true;
            }
        }
        return false;
    }
}
