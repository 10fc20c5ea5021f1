// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_2248 implements class_1935 {
    private final class_2960 id;
    private final float hardness;
    private final boolean toolRequired;
    private final class_3620 mapColor;
    private final class_2680 defaultState;
    private final class_1792 item;

    // stand-in: the registry id and the settings the game's Blocks give
    class_2248(String id, float hardness, boolean toolRequired, class_3620 mapColor) {
        this.id = class_2960.method_60656(id);
        this.hardness = hardness;
        this.toolRequired = toolRequired;
        this.mapColor = mapColor;
        this.defaultState = new class_2680(this);
        this.item = "air".equals(id) ? class_1802.field_8162 : new class_1792(id, 0);
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    public class_5250 method_9518() {
        return class_2561.method_43471("block." + id.method_12836() + "." + id.method_12832());
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    public class_3620 method_26403() {
        return mapColor;
    }

    /**
     * Hardness and tool need sit on the block here; the game keeps them in its settings and reads
     * them through its state.
     */
    float hardness() {
        return hardness;
    }

    boolean toolRequired() {
        return toolRequired;
    }

    @Override
    public String toString() {
        return "Block{" + id + "}";
    }
}
