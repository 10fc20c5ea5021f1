/*
 * Edits one hue kept in static state. While the slider is dragged, it writes hue and TintConfig's
 * in-memory value, and only the preview button follows at once. On any render where the slider is
 * not held, TintConfig is saved and the hue is pushed as a target to every registered
 * DynamicHueButton and to the preview. Closing does the same, then returns to parent. The hue is
 * read from TintConfig the first time the screen is constructed or getHue is called.
 */
package org.alrolin.blazexclient.client.gui;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3283;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.alrolin.blazexclient.client.config.TintConfig;
import org.alrolin.blazexclient.client.gui.element.DynamicHueButton;
import org.alrolin.blazexclient.client.gui.element.SliderButton;
import org.alrolin.blazexclient.client.gui.element.SodiumButton;

public class TintSettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Kept static so the hue outlives any single screen. A negative value means it has not been
     * read from TintConfig yet, so the constructor and getHue load it.
     */
    private static float hue = -1f; // uninitialized
    /**
     * Shared across all instances. registerButton appends without checking, so a button registered
     * twice receives each hue update twice.
     */
    private static final List<DynamicHueButton> REGISTERED_BUTTONS = new ArrayList<>();

    private DynamicHueButton previewButton;
    private SliderButton hueSlider;

    public TintSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Color Settings"));
        this.parent = parent;
        if (hue < 0f) hue = TintConfig.get().hue; // load saved value
    }

    public static float getHue() {
        if (hue < 0f) hue = TintConfig.get().hue;
        return hue;
    }

    /**
     * Unlike the slider path, this writes the config to disk at once but pushes the hue to no
     * buttons.
     */
    public static void setHue(float newHue) {
        hue = newHue;
        TintConfig.get().hue = newHue;
        TintConfig.save();
    }

    @Override
    public void method_25420(class_332 g, int mx, int my, float pt) { }

    public static void registerButton(DynamicHueButton anim) {
        REGISTERED_BUTTONS.add(anim);
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int startY = this.field_22790 / 4;
        // The slider works in 0..255 while hue is a fraction of 255. Hue 0.5 starts the slider at
        // (int) 127.5 = 127, and a slider value of 200 gives hue 200/255 ≈ 0.784.
        this.hueSlider = new SliderButton(
            centerX - 100, startY, 200, 20,
            "Hue", (int) (hue * 255),
            val -> {
                hue = val / 255f;
                TintConfig.get().hue = hue;
                // Only the preview jumps to the new hue here. Registered buttons are retargeted by
                // the next render in which the slider is released.
                if (previewButton != null) previewButton.setInstantHue(hue);
            }
        );
        this.method_37063(hueSlider);

        // Button for logo selection
        this.method_37063(new SodiumButton(
            centerX - 100, startY + 30, 200, 20,
            class_2561.method_43470("Select Logo"),
            b -> class_310.method_1551().method_1507(new LogoSelectorScreen())
        ));

        // Preview button
        int previewWidth = Math.max(40, this.field_22789 / 20);
        // The preview is square, at least 40 wide or one twentieth of field_22789, centred and
        // placed 40 above the bottom. With field_22789 = 1000 and field_22790 = 600 it is 50 wide
        // at x 475, y 510.
        int previewX = this.field_22789 / 2 - previewWidth / 2;
        int previewY = this.field_22790 - previewWidth - 40;
        previewButton = new DynamicHueButton(
            previewX, previewY, previewWidth, previewWidth, 0, 0,
            class_2561.method_43470("Preview"),
            b -> {},
            class_2960.method_60655("feather_remake","textures/gui/color.png"),
            class_2960.method_60655("feather_remake","textures/gui/color.png"),
            hue,1.0f
        );
        this.method_37063(previewButton);

        // Done button
        this.method_37063(new SodiumButton(
            centerX - 100, startY + 60, 200, 20,
            class_2561.method_43470("Done"),
            b -> this.method_25419()
        ));
    }

    private void updateButtonHues() {
        for (DynamicHueButton anim : REGISTERED_BUTTONS) anim.setTargetHueShift(hue);
        if (previewButton != null) previewButton.setTargetHueShift(hue);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        // Order matters for layering: first the base background, then a translucent black overlay,
        // then the heading, and last the widgets through super.method_25394.
        super.method_25420(g, mouseX, mouseY, partialTick);

        g.method_25294(0, 0, this.field_22789, this.field_22790, 0xAA000000);
        g.method_25300(this.field_22793, "Adjust Button Hue", this.field_22789 / 2, this.field_22790 / 10, 0xFFFFFFFF);
        super.method_25394(g, mouseX, mouseY, partialTick);

        // Apply hue when user releases slider
        if (!hueSlider.isDragging()) {
            // This runs on every frame in which the slider is not held. The config is written and
            // hues are retargeted repeatedly, not only once at release.
            TintConfig.save();
            updateButtonHues();
        }
    }

    @Override
    public void method_25419() {
        // Copies hue into the config before saving, so the file matches the screen even if the
        // static value was changed elsewhere.
        TintConfig.get().hue = hue;
        TintConfig.save();
        updateButtonHues();
        class_310.method_1551().method_1507(parent);
    }

    /**
     * Copies the bundled dark.zip, found by a path relative to the working directory, into
     * resourcepacks. It then selects the pack and reloads resources only if the pack was not
     * already selected. An IOException during the copy is printed and leaves the selection
     * untouched.
     */
    private void enableCustomTexturePack() {
        class_310 mc = class_310.method_1551();
        Path targetDir = mc.field_1697.toPath().resolve("resourcepacks");
        Path sourceZip = Paths.get("assets/feather_remake/resourcepacks/dark.zip");
        Path targetZip = targetDir.resolve("dark.zip");

        try {
            // Copy pack into the resourcepacks folder, replacing any existing one
            Files.createDirectories(targetDir);
            Files.copy(sourceZip, targetZip, StandardCopyOption.REPLACE_EXISTING);

            class_3283 repo = mc.method_1520();
            // Works on a copy so the list can be added to whatever kind of list method_29210
            // returns.
            List<String> enabledPacks = new ArrayList<>(repo.method_29210());

            // Ensure the selected list is modifiable and add our pack
            if (!enabledPacks.contains("dark.zip")) {
                enabledPacks.add("dark.zip");
                repo.method_14447(enabledPacks);
                mc.method_1521();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses the enable steps in order: the pack is deselected and resources reloaded before the
     * zip is deleted.
     */
    private void disableCustomTexturePack() {
        class_310 mc = class_310.method_1551();
        Path targetZip = mc.field_1697.toPath().resolve("resourcepacks").resolve("dark.zip");

        try {
            class_3283 repo = mc.method_1520();
            List<String> enabledPacks = new ArrayList<>(repo.method_29210());
            enabledPacks.remove("dark.zip");
            repo.method_14447(enabledPacks);
            mc.method_1521();

            Files.deleteIfExists(targetZip);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the flag and saves it; nothing here reapplies colours.
     */
    private void disableDarkMode() {
        TintConfig.get().darkMode = false;
        TintConfig.save();
    }

    private void enableDarkMode() {
        TintConfig.get().darkMode = true;
        TintConfig.save();
    }
}
