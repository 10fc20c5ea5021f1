// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_638 extends class_1937 {
    // stand-in: the game's leading parameter only; the world joined is the flat overworld
    public class_638(class_634 networkHandler) {
        super(field_25179);
    }

    public void method_53875(class_1297 entity) {
        entities.removeIf(e -> e.method_5628() == entity.method_5628());
        entities.add(entity);
    }

    public Iterable<class_1297> method_18112() {
        return entities;
    }
}
