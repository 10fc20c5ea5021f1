// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_1163 {
    public static int method_4962(class_1920 world, class_2338 pos) {
        return biome(world, pos) != null ? biome(world, pos).method_8711(pos.method_10263(), pos.method_10260()) : -1;
    }

    public static int method_4966(class_1920 world, class_2338 pos) {
        return biome(world, pos) != null ? biome(world, pos).method_8698() : -1;
    }

    public static int method_4961(class_1920 world, class_2338 pos) {
        return biome(world, pos) != null ? biome(world, pos).method_8687() : -1;
    }

    // the biome at the position, as the world's colour resolver reads it
    private static class_1959 biome(class_1920 world, class_2338 pos) {
        return world instanceof class_1937 w ? w.method_23753(pos).comp_349() : null;
    }
}
