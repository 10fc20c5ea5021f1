// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1071 {
    private static final String[] NAMES = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};

    /** The stand-in fetches no skins, so every profile gets the game's default skin for its UUID. */
    public class_8685 method_52862(GameProfile profile) {
        int i = Math.floorMod(profile.getId().hashCode(), NAMES.length * 2);
        boolean slim = i < NAMES.length;
        class_2960 texture = class_2960.method_60656("textures/entity/player/" + (slim ? "slim/" : "wide/") + NAMES[i % NAMES.length] + ".png");
        return new class_8685(texture, null, null, null,
                slim ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123, true);
    }
}
