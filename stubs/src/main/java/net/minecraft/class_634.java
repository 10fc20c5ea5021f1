// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_634 {
    private final com.mojang.authlib.GameProfile profile;
    private final java.util.Map<java.util.UUID, class_640> playerListEntries = new java.util.LinkedHashMap<>();

    // stand-in: joined with the session's profile; the player list holds the local player,
    // as the server's first player-list packet gives it
    public class_634(com.mojang.authlib.GameProfile profile) {
        this.profile = profile;
        playerListEntries.put(profile.getId(), new class_640(profile, false));
    }

    com.mojang.authlib.GameProfile profile() {
        return profile;
    }

    public class_640 method_2871(java.util.UUID uuid) {
        return playerListEntries.get(uuid);
    }
}
