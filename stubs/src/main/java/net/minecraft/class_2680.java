// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_2680 {
    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    // air renders nothing and has no outline; every other block of the flat world is a full cube
    public class_2464 method_26217() {
        return method_26215() ? class_2464.field_11455 : class_2464.field_11458;
    }

    public class_265 method_26218(class_1922 world, class_2338 pos) {
        return new class_265(method_26215() ? null : new class_238(0, 0, 0, 1, 1, 1));
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.hardness();
    }

    boolean toolRequired() {
        return block.toolRequired();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
