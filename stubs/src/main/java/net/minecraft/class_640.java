// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_640 {
    // getSkinTextures: with no skin server, the game's default skin picked from the profile UUID
    public class_8685 method_52810() {
        String[] names = {"alex", "ari", "efe", "kai", "makena", "noor", "steve", "sunny", "zuri"};
        int i = Math.floorMod(profile.getId().hashCode(), names.length * 2);
        boolean slim = i < names.length;
        return new class_8685(class_2960.method_60656("textures/entity/player/" + (slim ? "slim/" : "wide/") + names[i % names.length] + ".png"),
                null, null, null, slim ? class_8685.class_7920.field_41122 : class_8685.class_7920.field_41123, true);
    }
    private final com.mojang.authlib.GameProfile profile;
    private int latency;

    public class_640(com.mojang.authlib.GameProfile profile, boolean secureChatEnforced) {
        this.profile = profile;
    }

    public int method_2959() {
        return latency;
    }
}
