// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_490 extends class_437 {
    public class_490(class_1657 player) {
        super(class_2561.method_43471("container.crafting"));
    }


    // drawEntity: the game hands the entity to the context to draw in the box; recorded here
    public static void method_2486(class_332 context, int x1, int y1, int x2, int y2, int size, float scale,
                                   float mouseX, float mouseY, class_1309 entity) {
        context.record("drawEntity", new float[]{x1, y1, x2, y2}, size, scale, mouseX, mouseY, entity);
    }
}
