// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/** A sprite of a texture atlas: its U and V bounds in the atlas. */
public class class_1058 {
    private float minU, maxU, minV, maxV;

    public float method_4594() {
        return minU;
    }

    public float method_4577() {
        return maxU;
    }

    public float method_4593() {
        return minV;
    }

    public float method_4575() {
        return maxV;
    }
}
