/*
 * Sets up the client mod at client initialization. It installs a crash-screen exception handler,
 * initializes HUD configs and runs an integrity check. If the check fails, the rest is skipped and
 * a tick callback swaps class_442 screens for TitleScreenError. Otherwise it loads feature
 * configs, registers three key bindings, and registers lifecycle, tick and HUD-render callbacks.
 * The tick callback polls the keys, replaces class_442 with BlazeMainMenu, maps the zoom key onto
 * camera smoothing and saves some settings while no screen is open. Static fields hold the
 * bindings and the one-time flags these callbacks share.
 */
package org.alrolin.blazexclient;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_442;

import org.alrolin.blazexclient.client.config.CapeConfig;
import org.alrolin.blazexclient.client.config.EntityHitboxConfig;
import org.alrolin.blazexclient.client.config.HitColorConfig;
import org.alrolin.blazexclient.client.config.TimeChangerConfig;
import org.alrolin.blazexclient.client.config.TintConfig;
import org.alrolin.blazexclient.client.cosmetics.skins.SkinManager;
import org.alrolin.blazexclient.client.freelook.PerspectiveHandler;
import org.alrolin.blazexclient.client.freelook.PerspectiveKeybinds;
import org.alrolin.blazexclient.client.freelook.Perspectivecamera;
import org.alrolin.blazexclient.client.gui.BlazeMainMenu;
import org.alrolin.blazexclient.client.gui.CrashScreen;
import org.alrolin.blazexclient.client.gui.TitleScreenError;
import org.alrolin.blazexclient.client.gui.element.FullGrassModCard;
import org.alrolin.blazexclient.client.hudmanage.HollowHudManager;
import org.alrolin.blazexclient.client.hudmanage.config.HudConfigManager;
import org.alrolin.blazexclient.client.input.CpsTracker;
import org.alrolin.blazexclient.client.input.ZoomScrollHandler;
import org.alrolin.blazexclient.client.killer.CrashHandler;
import org.alrolin.blazexclient.client.killer.ModIntegrityChecker;
import org.alrolin.blazexclient.client.mcgui.SaturationOverlay;
import org.alrolin.blazexclient.client.motionblur.ShaderUtils;
import org.alrolin.blazexclient.client.settings.CrosshairSettings;
import org.alrolin.blazexclient.client.settings.FogSettings;
import org.alrolin.blazexclient.client.settings.FullbrightSettings;
import org.alrolin.blazexclient.client.settings.ZoomSettings;
import org.alrolin.blazexclient.client.util.ZoomMod;
import org.alrolin.blazexclient.client.waypoint.WaypointManager;
import org.alrolin.blazexclient.client.waypoint.WaypointRenderer;
import org.alrolin.blazexclient.client.waypoint.WaypointScreen;
import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class blazexclient implements ClientModInitializer {
    /**
     * Serves as the logger name and as the namespace of the crash-screen texture.
     */
    public static final String MOD_ID = "feather_remake";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Keybindings
    private static class_304 zoomKey;
    private static class_304 openHudEditor;
    private static class_304 newWaypointKey;
    /**
     * Set after the first tick that loads the shader pack, so the load runs once per run; read
     * through isShaderEnabled.
     */
    private static boolean shaderEnabled = false;
    /**
     * The field_1914 value saved when a zoom starts, written back when it ends.
     */
    private static boolean originalSmooth = false;
    /**
     * Zoom state of the previous tick, so smoothing changes only on the tick where the key state
     * flips.
     */
    private static boolean wasZooming = false;
    private static boolean scrollRegistered = false;
    /**
     * Created lazily in the HUD render callback, the first time a frame is drawn with field_1687
     * set.
     */
    private static SaturationOverlay saturationOverlay;
    @Override
    public void onInitializeClient() {
        LOGGER.info("Initializing blaze Remake mod");
        
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            
        });
        
        // Register global crash handler
        Thread.setDefaultUncaughtExceptionHandler((thread, t) -> {
            // The handler runs on the failing thread, so the screen change is posted through
            // client.execute. A null message shows as the text "null". A second handler replaces
            // this one when CLIENT_STARTED fires.
            t.printStackTrace();
            try {
                class_310 client = class_310.method_1551();
                if (client != null) {
                    client.execute(() -> client.method_1507(new CrashScreen(
                        "Unexpected crash:\n" + t.getMessage(),
                        class_2960.method_60655(MOD_ID, "textures/ui/warning.png")
                    )));
                }
            } catch (Throwable inner) {
                System.err.println("[CrashHandler] Could not show crash screen:");
                inner.printStackTrace();
            }
        });
        // An exception in any step below skips the remaining steps and triggers a best-effort
        // saveAllConfigurations.
        try {
            // Initialize mod structure and config
            LOGGER.info("Initializing configuration systems...");
            HudConfigManager.initialize();
            // HollowHudManager.init is called again near the end of loadAllConfigurations.
            HollowHudManager.init();
            
            // Check mod integrity
            if (!ModIntegrityChecker.verifyMod()) {
                LOGGER.error("Mod integrity check failed! Aborting initialization.");
                // no window yet: the error takes the place of the game's first title screen
                ClientTickEvents.END_CLIENT_TICK.register(client -> {
                    if (client.field_1755 instanceof class_442) client.method_1507(new TitleScreenError());
                });
                // Returning here leaves the key bindings, callbacks and second exception handler
                // unregistered, so the getters return null.
                return;
            }
            // Load all configurations
            LOGGER.info("Loading configurations...");
            loadAllConfigurations();
            
            // Register keybindings
            LOGGER.info("Registering keybindings...");
            // Bindings must exist before registerEventHandlers, whose tick callback reads them
            // without a null check.
            registerKeybindings();
            
            // Initialize other systems
            LOGGER.info("Initializing other systems...");
            CrashHandler.register();
            CpsTracker.initialize();
            ShaderUtils.init();
            WaypointManager.loadWaypoints();
            
            // Register event handlers
            LOGGER.info("Registering event handlers...");
            registerEventHandlers();
            
            // Register renderers
            LOGGER.info("Registering renderers...");
            WaypointRenderer.register();
            PerspectiveKeybinds.register();
            
            LOGGER.info("Feather Remake initialization complete.");
            
        } catch (Exception e) {
            LOGGER.error("Mod initialization failed!", e);
            // Try to save any partial data
            saveAllConfigurations();
        }
    }
    
    /**
     * Loads run in order. An exception stops the later loads but is logged here, so it never
     * reaches the catch in onInitializeClient.
     */
    private void loadAllConfigurations() {
        try {
            // Load HUD configurations
            LOGGER.info("Loading HUD configurations...");
            
            // Load other configurations
            LOGGER.info("Loading other configurations...");
            CapeConfig.load();
            EntityHitboxConfig.load();
            HitColorConfig.load();
            FullbrightSettings.load();
            CrosshairSettings.load();
            ZoomSettings.load();
            TintConfig.load();
            TimeChangerConfig.load();
            FogSettings.load();
            HollowHudManager.init();
            LOGGER.info("All configurations loaded successfully");
        } catch (Exception e) {
            LOGGER.error("Failed to load configurations", e);
        }
    }
    
    /**
     * Saves run in order, and one failure skips the rest; the error is logged, not rethrown.
     */
    private void saveAllConfigurations() {
        try {
            LOGGER.info("Saving all configurations...");
            
            // Save HUD configurations
            HollowHudManager.saveAllConfigs();
            EntityHitboxConfig.save();
            CapeConfig.save();
            HitColorConfig.save();
            FullbrightSettings.save();
            CrosshairSettings.save();
            ZoomSettings.save();
            TintConfig.save();
            TimeChangerConfig.save();
            FogSettings.save();

            LOGGER.info("All configurations saved successfully");
        } catch (Exception e) {
            LOGGER.error("Failed to save configurations", e);
        }
    }
    
    /**
     * All three bindings share one category string and are kept in static fields for the tick
     * callback and the getters.
     */
    private void registerKeybindings() {
        zoomKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "Zoom",
            GLFW.GLFW_KEY_C, // keycode for 'C'
            "blaze general"
        ));
        
        openHudEditor = KeyBindingHelper.registerKeyBinding(new class_304(
            "Open HUD Editor",
            GLFW.GLFW_KEY_J, // J key
            "blaze general"
        ));
        
        newWaypointKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "New Waypoint Screen",
            GLFW.GLFW_KEY_K, // K key
            "blaze general"
        ));
    }
    
    private void registerEventHandlers() {
        // Register lifecycle event handlers
        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            LOGGER.info("Client started - performing final initialization");
            
            // Replaces the handler installed during initialization. It substitutes a generic
            // message for a null or empty one and always posts the crash screen through
            // client.execute.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                client.execute(() -> {
                    String errorMessage = throwable.getMessage();
                    if (errorMessage == null || errorMessage.isEmpty()) {
                        errorMessage = "An unexpected error occurred";
                    }
                    client.method_1507(new CrashScreen(
                        errorMessage,
                        class_2960.method_60655(MOD_ID, "textures/ui/warning.png")
                    ));
                });
            });
            // Initialize scroll handler once when input is ready
            if (!scrollRegistered) {
                // The flag keeps the scroll handler from being registered twice if this callback
                // runs more than once.
                ZoomScrollHandler.init();
                scrollRegistered = true;
                LOGGER.info("Scroll handler registered (CLIENT_STARTED).");
            }
            reloadConfigurations();
        });
        
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            LOGGER.info("Client stopping - saving configurations");
            saveAllConfigurations();
            // Saved again after saveAllConfigurations, so it is written even if an earlier save
            // there threw and skipped the rest.
            TimeChangerConfig.save();
            LOGGER.info("All settings saved successfully");
        });
        
        // Register tick event handler
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // One try wraps the whole body, so an exception in an early step skips the later steps
            // for that tick only.
            try {
            	PerspectiveHandler.onClientTick();
            	Perspectivecamera.onClientTick();
                // Handle keybindings
                if (newWaypointKey.method_1436()) {
                    client.method_1507(new WaypointScreen());
                }
                
                // Checked after the waypoint key, so if both fire in one tick the HUD editor
                // screen replaces the waypoint screen.
                if (openHudEditor.method_1436()) {
                    client.method_1507(new HudEditorScreen());
                }

                // The mod's title menu takes the place of the game's title screen
                if (client.field_1755 instanceof class_442) {
                    client.method_1507(new BlazeMainMenu());
                }
                
                // Handle zoom
                boolean zooming = zoomKey.method_1434();
                ZoomMod.setZooming(zooming);
                
                // Starting a zoom saves the current field_1914 and applies
                // ZoomSettings.smoothCamera; ending restores the saved value. While field_1690 is
                // null, wasZooming is not updated, so a pending flip is applied once it appears.
                if (client.field_1690 != null && zooming != wasZooming) {
                    if (zooming) {
                        originalSmooth = client.field_1690.field_1914;
                        client.field_1690.field_1914 = ZoomSettings.smoothCamera;
                    } else {
                        client.field_1690.field_1914 = originalSmooth;
                    }
                    wasZooming = zooming;
                }
                
                // Initialize shaders once
                if (!shaderEnabled) {
                    ShaderUtils.loadIrisShaderPack();
                    shaderEnabled = true;
                }
                // While no screen is open, these three settings are saved on every tick.
                if (client.field_1755 == null) {
                    // player is in game
                    TintConfig.save();
                    FullbrightSettings.save();
                    FogSettings.save();
                }
                
                // Update HUD systems
                HollowHudManager.tickAll();
                FullbrightSettings.tick();
            } catch (Exception e) {
                LOGGER.error("Error during client tick", e);
            }
        });
        
        // Register HUD render callback
        HudRenderCallback.EVENT.register((graphics, tickDelta) -> {
            try {
                class_310 mc = class_310.method_1551();
                // Nothing is drawn until field_1687 is set.
                if (mc.field_1687 == null) return;

                // compute mouse position in scaled GUI coordinates
                double mouseX = mc.field_1729.method_1603() * mc.method_22683().method_4486()
                        / mc.method_22683().method_4489();
                double mouseY = mc.field_1729.method_1604() * mc.method_22683().method_4502()
                        / mc.method_22683().method_4506();

                // Passes true only while the HUD editor is open, in line with the editor's own
                // renderAll(graphics, true) call.
                boolean isEditing = mc.field_1755 instanceof HudEditorScreen;
                HollowHudManager.renderAll(graphics,  isEditing);
                if (saturationOverlay == null) saturationOverlay = new SaturationOverlay(mc);
                saturationOverlay.renderSaturationOverlay(graphics, tickDelta);
            } catch (Exception e) {
                LOGGER.error("Error during HUD rendering", e);
            }
        });
        // Kick off skin resolution early, on the client thread
        class_310.method_1551().execute(()->{
        	// Posted through execute so SkinManager.init runs later on the client thread, not
        	// inside registration.
        	SkinManager.init();});
        // Registered separately from the main tick callback and outside its try, so it still runs
        // when that callback throws.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            FullGrassModCard.tick();
        });
    }
    
    /**
     * Only the HUD configs are reloaded here. Errors are logged and not rethrown, so the
     * CLIENT_STARTED callback finishes.
     */
    private void reloadConfigurations() {
        try {
            LOGGER.info("Reloading configurations...");
            
            // Reload HUD configurations
            HollowHudManager.reloadAllConfigs();
            
            LOGGER.info("Configurations reloaded successfully");
        } catch (Exception e) {
            LOGGER.error("Failed to reload configurations", e);
        }
    }
    
    // Public API methods
    public static class_304 getOpenHudEditorKey() {
        return openHudEditor;
    }
    
    public static class_304 getNewWaypointKey() {
        return newWaypointKey;
    }
    
    public static class_304 getZoomKey() {
        return zoomKey;
    }
    
    public static boolean isShaderEnabled() {
        return shaderEnabled;
    }
    
    /**
     * A throwaway instance is created because saveAllConfigurations is an instance method that
     * touches only static state. The work is queued on the client thread with execute.
     */
    public static void saveConfigurations() {
        try {
            class_310 client = class_310.method_1551();
            if (client != null) {
                client.execute(() -> {
                    new blazexclient().saveAllConfigurations();
                });
            }
        } catch (Exception e) {
            LOGGER.error("Failed to manually save configurations", e);
        }
    }
    
    /**
     * Same pattern as saveConfigurations, queuing the HUD config reload on the client thread.
     */
    public static void reloadConfigurationsExternal() {
        try {
            class_310 client = class_310.method_1551();
            if (client != null) {
                client.execute(() -> {
                    new blazexclient().reloadConfigurations();
                });
            }
        } catch (Exception e) {
            LOGGER.error("Failed to manually reload configurations", e);
        }
    }
    
}
