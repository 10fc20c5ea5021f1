// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_329 {
    private final class_338 field_2021;

    public class_329(class_310 client) {
        this.field_2021 = new class_338(client);
    }

    public class_338 method_1743() {
        return field_2021;
    }

}
