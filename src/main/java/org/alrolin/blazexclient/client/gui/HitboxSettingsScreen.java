/*
 * Edits the entity hitbox colour and fill flag, keeping float copies of the three channels from
 * EntityHitboxConfig.getColor for the sliders and the preview. Every slider or toggle callback
 * updates its own field and then calls saveConfig, which repacks all four values into
 * EntityHitboxConfig and saves, so each change is stored immediately and Done only calls
 * method_1507 with null. The constructor reads the config once, so the fields show it as it was
 * when this screen was built.
 */
package org.alrolin.blazexclient.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.config.EntityHitboxConfig;
import org.alrolin.blazexclient.client.gui.element.SliderButton;
import org.alrolin.blazexclient.client.gui.element.ToggleSwitch;
import org.joml.Vector3f;

public class HitboxSettingsScreen extends class_437 {
    
    private float red;
    private float green;
    private float blue;
    private boolean filled;
    
    private SliderButton redSlider;
    private SliderButton greenSlider;
    private SliderButton blueSlider;
    private ToggleSwitch filledToggle;
    
    public HitboxSettingsScreen() {
        super(class_2561.method_43470("Hitbox settings"));
        
        Vector3f color = EntityHitboxConfig.getColor();
        this.red = color.x();
        this.green = color.y();
        this.blue = color.z();
        this.filled = EntityHitboxConfig.filled;
    }

    @Override
    protected void method_25426() {
        int centerX = field_22789 / 2;
        int startY = field_22790 / 3;
        
        // Sliders take integers, so the float is scaled by 255 and truncated: 0.5 starts the
        // slider at 127, 1.0 at 255.
        this.redSlider = new SliderButton(
                centerX - 100, startY, 200, 20, "Red", (int)(this.red * 255), 
                (val) -> {
                    // Dividing by 255.0F maps the slider value back, so 255 gives 1.0 and 0 gives
                    // 0.0.
                    this.red = val / 255.0F;
                    this.saveConfig();
                }
        );
        
        this.greenSlider = new SliderButton(
                centerX - 100, startY + 30, 200, 20, "Green", (int)(this.green * 255),
                (val) -> {
                    this.green = val / 255.0F;
                    this.saveConfig();
                }
        );
        
        this.blueSlider = new SliderButton(
                centerX - 100, startY + 60, 200, 20, "Blue", (int)(this.blue * 255),
                (val) -> {
                    this.blue = val / 255.0F;
                    this.saveConfig();
                }
        );
        
        this.filledToggle = new ToggleSwitch(
                centerX - 100, startY + 100, 200, 20, "Filled", this.filled,
                (val) -> {
                    this.filled = val;
                    this.saveConfig();
                }
        );
        
        this.method_37063(redSlider);
        this.method_37063(greenSlider);
        this.method_37063(blueSlider);
        this.method_37063(filledToggle);
        
        this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> class_310.method_1551().method_1507(null)
        ).method_46434(centerX - 60, startY + 140, 120, 20).method_46431());
    }
    
    private void saveConfig() {
        // All three channels are repacked into one opaque ARGB int even when only one changed,
        // using the same truncation as the slider start values; setColor receives this int, not
        // the floats.
        int argb = 0xFF000000 | ((int)(this.red * 255) << 16) | ((int)(this.green * 255) << 8) | (int)(this.blue * 255);
        EntityHitboxConfig.setColor(argb);
        EntityHitboxConfig.filled = this.filled;
        EntityHitboxConfig.save();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Title and preview are drawn before super.method_25394, so the widgets it draws land on
        // top; the preview is a 60×30 box centred horizontally, 60 px below the vertical centre.
        context.method_25300(this.field_22793, "Entity Hitbox Settings", this.field_22789 / 2, 40, 0xFFFFFFFF);
        
        int previewColor = 0xFF000000 | ((int)(this.red * 255) << 16) | ((int)(this.green * 255) << 8) | (int)(this.blue * 255);
        context.method_25294(this.field_22789 / 2 - 30, this.field_22790 / 2 + 60, this.field_22789 / 2 + 30, this.field_22790 / 2 + 90, previewColor);
        
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
