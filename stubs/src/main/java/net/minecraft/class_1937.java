// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_1937 implements class_1920 {
    public static final class_5321<class_1937> field_25179 = class_5321.of("dimension", "overworld");

    // the flat world: grass on top at SURFACE_Y, stone down to the bottom, air above; plains everywhere
    private static final int SURFACE_Y = 64;
    private static final int BOTTOM_Y = -64;
    private static final int TOP_Y = 320;
    private static final class_6880<class_1959> PLAINS = new class_6880.class_6883<>(
            class_5321.of("worldgen/biome", "plains"), new class_1959(0x91BD59, 0x77AB2F, 0x3F76E4));

    private final class_5321<class_1937> registryKey;
    final java.util.List<class_1297> entities = new java.util.ArrayList<>();
    private long time;

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        int y = pos.method_10264();
        if (y < BOTTOM_Y || y > SURFACE_Y) {
            return class_2246.field_10124.method_9564();
        }
        return (y == SURFACE_Y ? class_2246.field_10219 : class_2246.field_10340).method_9564();
    }

    // no block of the flat world holds a fluid
    @Override
    public class_3610 method_8316(class_2338 pos) {
        return class_3610.EMPTY;
    }

    public class_6880<class_1959> method_23753(class_2338 pos) {
        return PLAINS;
    }

    // the y above the highest non-air block of the column
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = TOP_Y - 1; y >= BOTTOM_Y; y--) {
            if (!method_8320(new class_2338(x, y, z)).method_26215()) {
                return y + 1;
            }
        }
        return BOTTOM_Y;
    }

    public java.util.List<class_1297> method_8333(class_1297 except, class_238 box, java.util.function.Predicate<? super class_1297> predicate) {
        java.util.List<class_1297> found = new java.util.ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity != except && entity.method_5829().method_994(box) && predicate.test(entity)) {
                found.add(entity);
            }
        }
        return found;
    }

    public class_1297 method_8469(int id) {
        for (class_1297 entity : entities) {
            if (entity.method_5628() == id) {
                return entity;
            }
        }
        return null;
    }

    public long method_8510() {
        return time;
    }
}
