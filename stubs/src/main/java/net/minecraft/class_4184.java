// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_4184 {
    private class_243 field_18712 = class_243.field_1353;
    private float field_18717;
    private float field_18718;

    /** Each frame: the camera stands at the focused entity's eye and looks with its yaw and pitch (first person). */
    public void method_19321(class_1922 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView,
            float tickProgress) {
        field_18712 = focusedEntity.method_33571();
        field_18718 = focusedEntity.method_36454();
        field_18717 = focusedEntity.method_36455();
    }

    public class_243 method_19326() {
        return field_18712;
    }

    public float method_19329() {
        return field_18717;
    }

    public float method_19330() {
        return field_18718;
    }
}
