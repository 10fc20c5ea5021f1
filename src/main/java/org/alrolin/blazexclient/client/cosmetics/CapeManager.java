/*
 * Maps each player UUID to an index into a fixed list of six cape textures, falling back to the
 * saved CapeConfig index for players not yet seen. setCape wraps any index into range, stores it
 * for that player, and also writes it to CapeConfig as the global selection, saving at once.
 * cycleCape reads the current index through getCapeIndex and hands the sum to setCape. getCape
 * stores the config fallback on first lookup.
 */
package org.alrolin.blazexclient.client.cosmetics;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2960;

import org.alrolin.blazexclient.client.config.CapeConfig;

public class CapeManager {
    private static final class_2960[] CAPES = {
            class_2960.method_60655("feather_remake", "textures/cape/cape1.png"),
            class_2960.method_60655("feather_remake", "textures/cape/cape2.png"),
            class_2960.method_60655("feather_remake", "textures/cape/cape3.png"),
            class_2960.method_60655("feather_remake", "textures/cape/cape4.png"),
            class_2960.method_60655("feather_remake", "textures/cape/cape5.png"),
            class_2960.method_60655("feather_remake", "textures/cape/cape6.png")
    };

    private static final Map<UUID, Integer> playerCapes = new HashMap<>();

    public static void setCape(UUID uuid, int index) {
        // The double modulo maps negative and too-large indices into 0..5. With six capes, -1
        // gives ((-1 % 6) + 6) % 6 = 5, and 7 gives 1.
        int safeIndex = ((index % CAPES.length) + CAPES.length) % CAPES.length;
        playerCapes.put(uuid, safeIndex);
        CapeConfig.get().selectedCapeIndex = safeIndex;
        CapeConfig.save();
    }

    public static class_2960 getCape(UUID uuid) {
        Integer idx = playerCapes.get(uuid);
        if (idx == null) {
            idx = CapeConfig.get().selectedCapeIndex;
            playerCapes.put(uuid, idx);
        }
        return CAPES[idx];
    }

    public static int getCapeIndex(UUID uuid) {
        // Unlike getCape, this leaves the map unchanged when the UUID is unseen.
        return playerCapes.getOrDefault(uuid, CapeConfig.get().selectedCapeIndex);
    }

    public static void cycleCape(UUID uuid, int step) {
        int current = getCapeIndex(uuid);
        // setCape does the wrapping, so a step of -1 from index 0 lands on 5.
        setCape(uuid, current + step);
    }

    public static class_2960[] getCapePreviews() {
        // Returns the internal array itself, so writes by a caller change what getCape returns.
        return CAPES;
    }
}
