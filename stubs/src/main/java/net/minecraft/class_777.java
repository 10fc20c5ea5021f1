// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/** BakedQuad: vertex data, tint index, face, sprite, shade and light emission. */
public record class_777(int[] comp_3721, int comp_3722, class_2350 comp_3723, class_1058 comp_3724, boolean comp_3725,
        int comp_3726) {
}
