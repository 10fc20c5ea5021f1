// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public final class class_1959 {
    private final int grassColor;
    private final int foliageColor;
    private final int waterColor;

    // stand-in: grass and foliage as the game's colormaps give them at the biome's temperature and downfall
    class_1959(int grassColor, int foliageColor, int waterColor) {
        this.grassColor = grassColor;
        this.foliageColor = foliageColor;
        this.waterColor = waterColor;
    }

    public int method_8711(double x, double z) {
        return grassColor;
    }

    public int method_8698() {
        return foliageColor;
    }

    public int method_8687() {
        return waterColor;
    }
}
