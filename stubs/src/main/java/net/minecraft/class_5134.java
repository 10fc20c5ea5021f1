// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_5134 {
    // attack damage: default 2.0, a player's base 1.0
    public static final class_6880<class_1320> field_23721 = register("attack_damage", 2.0);

    private static class_6880<class_1320> register(String id, double fallback) {
        return new class_6880.class_6883<>(class_5321.of("attribute", id), new class_1320("attribute.name." + id, fallback));
    }
}
