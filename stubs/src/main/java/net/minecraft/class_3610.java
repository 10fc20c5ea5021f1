// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public final class class_3610 {
    // the state of the empty fluid, the only one the flat world holds
    static final class_3610 EMPTY = new class_3610(new class_3611() {
        @Override
        protected boolean method_15791() {
            return true;
        }

        @Override
        public String toString() {
            return "minecraft:empty";
        }
    });

    private final class_3611 fluid;

    private class_3610(class_3611 fluid) {
        this.fluid = fluid;
    }

    public class_3611 method_15772() {
        return fluid;
    }

    public boolean method_15769() {
        return fluid.method_15791();
    }
}
