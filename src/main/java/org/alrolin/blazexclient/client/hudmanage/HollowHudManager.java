/*
 * Keeps a registry of HUD elements keyed by id and a list of the ones currently shown, and drives
 * those shown elements each frame and each tick. Every static field below creates and registers
 * its element while the class initializes. init() then calls each element's init and fills the
 * active list from the enabled flags. enableHud, disableHud and reloadAllConfigs keep that list in
 * step with the flags and persist changes through HudConfigManager. The registry is a
 * ConcurrentHashMap, but the active list is a plain ArrayList.
 */
package org.alrolin.blazexclient.client.hudmanage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.alrolin.blazexclient.client.hudmanage.config.HudConfigManager;
import org.alrolin.blazexclient.client.util.ArmorHud;
import org.alrolin.blazexclient.client.util.BiomeHud;
import org.alrolin.blazexclient.client.util.ComboHud;
import org.alrolin.blazexclient.client.util.CompassHud;
import org.alrolin.blazexclient.client.util.CoordinatesHud;
import org.alrolin.blazexclient.client.util.CpsHud;
import org.alrolin.blazexclient.client.util.DimensionHud;
import org.alrolin.blazexclient.client.util.FpsHud;
import org.alrolin.blazexclient.client.util.InventoryHud;
import org.alrolin.blazexclient.client.util.JadeHud;
import org.alrolin.blazexclient.client.util.KeystrokesHud;
import org.alrolin.blazexclient.client.util.LocalTimeHud;
import org.alrolin.blazexclient.client.util.MinimapHud;
import org.alrolin.blazexclient.client.util.PingHud;
import org.alrolin.blazexclient.client.util.PotionHud;
import org.alrolin.blazexclient.client.util.ServeripHud;
import org.alrolin.blazexclient.client.util.SpeedHud;
import org.alrolin.blazexclient.client.util.SprintHud;
import org.alrolin.blazexclient.client.util.TimerHud;
import org.alrolin.blazexclient.client.util.TpsHud;

public class HollowHudManager {

    /**
     * Keyed by getId(). ConcurrentHashMap rejects null keys, so an element whose id is null makes
     * register throw NullPointerException. Its iteration order is unspecified, so init and
     * reloadAllConfigs fill ACTIVE_HUDS in an order unrelated to registration.
     */
    private static final Map<String, HudElement> HUD_REGISTRY = new ConcurrentHashMap<>();
    /**
     * Render and tick walk only this subset of the registry, in list order.
     */
    private static final List<HudElement> ACTIVE_HUDS = new ArrayList<>();
    private static boolean initialized = false;

    /**
     * Static fields initialize in textual order, so both collections above already exist when
     * these register calls run. An exception from register here fails the manager's class
     * initialization with ExceptionInInitializerError.
     */
    public static final FpsHud FPS_HUD = register(new FpsHud());
    public static final CoordinatesHud COORDINATES_HUD =
            register(new CoordinatesHud());
    public static final CpsHud CPS_HUD = register(new CpsHud());
    public static final BiomeHud BIOME_HUD = register(new BiomeHud());
    public static final PingHud PING_HUD = register(new PingHud());
    public static final TpsHud TPS_HUD = register(new TpsHud());
    public static final DimensionHud DIMENSION_HUD =
            register(new DimensionHud());
    public static final KeystrokesHud KEYSTROKES_HUD =
            register(new KeystrokesHud());
    public static final JadeHud JADE_HUD = register(new JadeHud());
    public static final CompassHud COMPASS_HUD =
            register(new CompassHud());
    public static final TimerHud TIMER_HUD =
            register(new TimerHud());
    public static final ArmorHud ARMOR_HUD = register(new ArmorHud());
    public static final PotionHud POTION_HUD = register(new PotionHud());
    public static final MinimapHud MINIMAP_HUD =
            register(new MinimapHud());
    public static final SprintHud SPRINT_HUD = register(new SprintHud());
    public static final ServeripHud SERVERIP_HUD =
            register(new ServeripHud());
    public static final LocalTimeHud LOCAL_TIME_HUD =
            register(new LocalTimeHud());
    public static final SpeedHud SPEED_HUD = register(new SpeedHud());
    public static final InventoryHud INVENTORY_HUD =
            register(new InventoryHud());
    public static final ComboHud COMBO_HUD = register(new ComboHud());

    // ============ Полезные геттеры для быстрого доступа ============
    public static FpsHud getFpsHud() {
        return FPS_HUD;
    }

    public static CoordinatesHud getCoordinatesHud() {
        return COORDINATES_HUD;
    }

    public static CpsHud getCpsHud() {
        return CPS_HUD;
    }

    public static BiomeHud getBiomeHud() {
        return BIOME_HUD;
    }

    public static PingHud getPingHud() {
        return PING_HUD;
    }

    public static TpsHud getTpsHud() {
        return TPS_HUD;
    }

    /**
     * Returns its argument so it can directly initialize a typed static field. A duplicate id only
     * logs, and the new instance is returned without being stored, so getHud(id) still gives the
     * earlier one. Registering does not activate an element; init or enableHud does.
     */
    public static <T extends HudElement> T register(T hud) {
        if (hud == null) {
            throw new IllegalArgumentException(
                    "Cannot register null HUD element");
        }
        if (!hud.isValid()) {
            throw new IllegalArgumentException("Invalid HUD element: " +
                    (hud.getName() != null ?
                            hud.getName() :
                            "unknown"));
        }

        String id = hud.getId();
        if (HUD_REGISTRY.containsKey(id)) {
            System.err.println("HUD element already registered: " + id);
            return hud;
        }

        HUD_REGISTRY.put(id, hud);
        System.out.println(
                "Registered HUD: " + hud.getName() + " (" + id + ")");
        return hud;
    }

    /**
     * Removes the element from both collections and deletes its stored config. Returns false for
     * an unknown id. A static field holding the element keeps its reference.
     */
    public static boolean unregister(String id) {
        HudElement removed = HUD_REGISTRY.remove(id);
        if (removed != null) {
            ACTIVE_HUDS.remove(removed);
            HudConfigManager.deleteConfig(id);
            System.out.println("Unregistered HUD: " + id);
            return true;
        }
        return false;
    }

    // ============ Получение HUD ============

    public static HudElement getHud(String id) {
        return HUD_REGISTRY.get(id);
    }

    // ============ Инициализация ============

    public static void init() {
        // The flag is set before the loop and stays set even if some elements fail, so a repeated
        // call cannot add elements to ACTIVE_HUDS twice.
        if (initialized) {
            System.out.println("HUD Manager already initialized");
            return;
        }

        initialized = true;
        System.out.println("Initializing Feather HUD Manager...");

        for (HudElement hud : HUD_REGISTRY.values()) {
            // Each element is guarded separately, so one failing init does not stop the rest. An
            // element whose init throws is never activated.
            try {
                hud.init();
                if (hud.isEnabled()) {
                    ACTIVE_HUDS.add(hud);
                    System.out.println("Activated HUD: " + hud.getName());
                }
            } catch (Exception e) {
                System.err.println(
                        "Failed to initialize HUD: " + hud.getName());
                e.printStackTrace();
            }
        }

        HudConfigManager.saveAllConfigs();

        System.out.println("Feather HUD Manager initialized with " +
                HUD_REGISTRY.size() + " HUD elements (" +
                ACTIVE_HUDS.size() + " active)");
    }

    public static void renderAll(
            class_332 graphics,
            boolean guiOpen) {
        class_310 mc =
                class_310.method_1551();

        // Returns only when field_1687 is null and no GUI is open. With a GUI open, elements draw
        // even while it is null.
        if (mc.field_1687 == null && !guiOpen) {
            return;
        }

        // Computed once per frame and shared by every element: each axis reading is multiplied by
        // one window value and then divided by another. For example, 800 × 960 / 1920 gives 400.
        double mouseX = mc.field_1729.method_1603() *
                mc.method_22683().method_4486() /
                mc.method_22683().method_4489();
        double mouseY = mc.field_1729.method_1604() *
                mc.method_22683().method_4502() /
                mc.method_22683().method_4506();

        for (HudElement hud : ACTIVE_HUDS) {
            try {
                // isEnabled is rechecked because setEnabled(false) called directly leaves the
                // element in the list. isVisible is ignored while guiOpen is true.
                if (hud.isEnabled() && (guiOpen || hud.isVisible())) {
                    hud.render(graphics, guiOpen, mouseX, mouseY);
                }
            } catch (Exception e) {
                System.err.println(
                        "Error rendering HUD: " + hud.getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Вызывается каждый тик игры
     */
    public static void tickAll() {
        for (HudElement hud : ACTIVE_HUDS) {
            try {
                if (hud.isEnabled()) {
                    hud.tick();
                }
            } catch (Exception e) {
                System.err.println("Error ticking HUD: " + hud.getName());
                e.printStackTrace();
            }
        }
    }

    /**
     * Включить HUD элемент
     */
    public static void enableHud(String id) {
        // Does nothing, and saves nothing, for an unknown id or an already enabled element. The
        // contains check stops an element that was disabled directly, and so stayed in the list,
        // from being added twice.
        HudElement hud = HUD_REGISTRY.get(id);
        if (hud != null && !hud.isEnabled()) {
            hud.setEnabled(true);
            if (!ACTIVE_HUDS.contains(hud)) {
                ACTIVE_HUDS.add(hud);
            }
            HudConfigManager.saveConfig(hud);
            System.out.println("Enabled HUD: " + hud.getName());
        }
    }

    /**
     * Выключить HUD элемент
     */
    public static void disableHud(String id) {
        HudElement hud = HUD_REGISTRY.get(id);
        if (hud != null && hud.isEnabled()) {
            hud.setEnabled(false);
            ACTIVE_HUDS.remove(hud);
            HudConfigManager.saveConfig(hud);
            System.out.println("Disabled HUD: " + hud.getName());
        }
    }

    /**
     * Переключить HUD элемент
     */
    public static void toggleHud(String id) {
        HudElement hud = HUD_REGISTRY.get(id);
        if (hud != null) {
            if (hud.isEnabled()) {
                disableHud(id);
            } else {
                enableHud(id);
            }
        }
    }

    /**
     * Получить все зарегистрированные HUD
     */
    public static List<HudElement> getRegisteredHuds() {
        return new ArrayList<>(HUD_REGISTRY.values());
    }

    /**
     * Получить активные HUD
     */
    public static List<HudElement> getActiveHuds() {
        // A snapshot: later enable or disable calls do not show up in it, and editing it does not
        // change what renders.
        return new ArrayList<>(ACTIVE_HUDS);
    }

    /**
     * Сохранить все конфигурации
     */
    public static void saveAllConfigs() {
        HudConfigManager.saveAllConfigs();
        System.out.println("Saved all HUD configurations");
    }

    /**
     * Перезагрузить все конфигурации
     */
    public static void reloadAllConfigs() {
        // Rebuilds the list from scratch: each element's enabled flag, as loaded from its config,
        // decides membership. Element init is not called again.
        ACTIVE_HUDS.clear();

        for (HudElement hud : HUD_REGISTRY.values()) {
            HudConfigManager.loadConfig(hud);

            if (hud.isEnabled()) {
                ACTIVE_HUDS.add(hud);
            }
        }

        System.out.println("Reloaded all HUD configurations");
    }

    /**
     * Сбросить HUD к настройкам по умолчанию
     */
    public static void resetHudToDefaults(String id) {
        HudElement hud = HUD_REGISTRY.get(id);
        if (hud != null) {
            // Only the element and its stored config change. ACTIVE_HUDS is left as is, and render
            // and tick still filter on isEnabled.
            hud.resetToDefaults();
            HudConfigManager.saveConfig(hud);
            System.out.println("Reset HUD to defaults: " + hud.getName());
        }
    }

    /**
     * Получить статистику
     */
    public static Map<String, Integer> getStats() {
        Map<String, Integer> stats = new HashMap<>();
        stats.put("registered", HUD_REGISTRY.size());
        stats.put("active", ACTIVE_HUDS.size());
        // 'active' is the list size, while 'enabled' counts registered elements whose flag is set.
        // An element enabled directly through setEnabled(true) counts in 'enabled' but not in
        // 'active', giving for example 3 active and 4 enabled.
        stats.put("enabled", (int) HUD_REGISTRY.values().stream()
                .filter(HudElement::isEnabled)
                .count());
        return stats;
    }

    /**
     * Проверить, инициализирован ли менеджер
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Завершение работы менеджера
     */
    public static void shutdown() {
        // Saves before clearing. Registration happens only in the static initializer, so after
        // this call getHud returns null and a new init() finds no elements, while the static
        // fields still refer to the old objects.
        saveAllConfigs();
        ACTIVE_HUDS.clear();
        HUD_REGISTRY.clear();
        initialized = false;
        System.out.println("Feather HUD Manager shutdown");
    }
}
