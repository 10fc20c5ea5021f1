/*
 * Installs a bundled motion blur shader pack, selects it in Iris and binds P to switch shaders on
 * and off. init copies the zip into the shaderpacks folder if it is absent, points Iris at it,
 * then registers the key and a tick listener that calls toggleMotionBlur. Iris is reached by
 * reflection for loading and through its public API for toggling.
 */
package org.alrolin.blazexclient.client.motionblur;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.irisshaders.iris.api.v0.IrisApi;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.alrolin.blazexclient.client.settings.MotionBlurSettings;
import org.lwjgl.glfw.GLFW;

public class ShaderUtils {

    /**
     * Stays null until init registers the key; only the tick listener reads it.
     */
    private static class_304 toggleShaderKey;

    // Call this during mod initialization
    public static void init() {
        // Copying comes first, so the pack file exists when Iris is told to use it.
        ensureShaderPackExists();
        loadIrisShaderPack();

        // Register toggle keybind (GLFW key code 80 = P)
        toggleShaderKey = KeyBindingHelper.registerKeyBinding(
                new class_304(
                        "Toggle Motion Blur Shader",
                        GLFW.GLFW_KEY_P,
                        "blaze general"
                )
        );

        // Tick listener to handle toggle
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // toggleMotionBlur runs once per true result of method_1436, so an even number of
            // results in one tick leaves the state where it started.
            while (toggleShaderKey.method_1436()) {
                toggleMotionBlur();
            }
        });
    }

    // Ensure the shader zip exists in shaderpacks folder
    private static void ensureShaderPackExists() {
        try {
            Path shadersDir = Path.of(class_310.method_1551().field_1697.getAbsolutePath(), "shaderpacks");
            Files.createDirectories(shadersDir);

            Path zipPath = shadersDir.resolve("feather_motion_blur.zip");
            // An existing zip is left untouched; REPLACE_EXISTING only matters if the file appears
            // between this check and the copy.
            if (!Files.exists(zipPath)) {
                try (InputStream is = ShaderUtils.class.getResourceAsStream("/assets/feather_remake/shaders/feather_motion_blur.zip")) {
                    // getResourceAsStream returns null when the resource is not packaged; then
                    // nothing is written and only a message is printed.
                    if (is != null) {
                        Files.copy(is, zipPath, StandardCopyOption.REPLACE_EXISTING);
                        System.out.println("Shader pack copied to shaderpacks folder!");
                    } else {
                        System.err.println("Cannot find feather_motion_blur.zip in mod resources!");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Load the shader pack in Iris
    public static void loadIrisShaderPack() {
        try {
            Class<?> irisClass = Class.forName("net.irisshaders.iris.Iris");
            Object irisConfig = irisClass.getMethod("getIrisConfig").invoke(null);

            // The name is set, then saved, then Iris reloads, and it matches the file name copied
            // above.
            Method setPackMethod = irisConfig.getClass().getMethod("setShaderPackName", String.class);
            setPackMethod.invoke(irisConfig, "feather_motion_blur.zip");
            irisConfig.getClass().getMethod("save").invoke(irisConfig);
            irisClass.getMethod("reload").invoke(null);

            System.out.println("Iris shader pack loaded successfully!");

        } catch (ClassNotFoundException e) {
            System.out.println("Iris not found, skipping shader load.");
        } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            // Other runtime exceptions are not caught here and propagate to init's caller.
            e.printStackTrace();
        }
    }

    // Toggle motion blur on/off
    public static void toggleMotionBlur() {
        // The flag is shared with MotionBlurModCard and flips before Iris is asked, so it also
        // flips when Iris is absent.
        MotionBlurSettings.enabled = !MotionBlurSettings.enabled;

        try {
            // This switches Iris shaders as a whole, not only this pack.
            IrisApi.getInstance().getConfig().setShadersEnabledAndApply(MotionBlurSettings.enabled);
            System.out.println("Motion blur " + (MotionBlurSettings.enabled ? "enabled" : "disabled"));
        } catch (NoClassDefFoundError e) {
            System.out.println("Iris not found, cannot toggle motion blur.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
