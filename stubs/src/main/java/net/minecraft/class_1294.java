// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5925 = register("night_vision", true);

    private static class_6880<class_1291> register(String id, boolean beneficial) {
        return new class_6880.class_6883<>(class_5321.of("mob_effect", id), new class_1291(beneficial, "effect.minecraft." + id));
    }
}
