// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_320 {
    private final String field_1982;
    private final java.util.UUID field_1985;
    private final String field_1983;
    private final java.util.Optional<String> field_34960;
    private final java.util.Optional<String> field_34961;
    private final class_321 field_1984;

    public class_320(String username, java.util.UUID uuid, String accessToken, java.util.Optional<String> xuid,
            java.util.Optional<String> clientId, class_321 accountType) {
        this.field_1982 = username;
        this.field_1985 = uuid;
        this.field_1983 = accessToken;
        this.field_34960 = xuid;
        this.field_34961 = clientId;
        this.field_1984 = accountType;
    }

    public String method_1676() {
        return field_1982;
    }

    public java.util.UUID method_44717() {
        return field_1985;
    }

    public static enum class_321 {
        field_1990, field_1988, field_34962;
    }
}
