// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_315 {
    public final class_304 field_1894 = new class_304("key.forward", 87, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", 65, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", 83, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", 68, "key.categories.movement");
    public final class_304 field_1903 = new class_304("key.jump", 32, "key.categories.movement");
    public final class_304 field_1832 = new class_4666("key.sneak", 340, "key.categories.movement", () -> this.sneakToggled);
    /** The "toggleCrouch" option from options.txt in the game directory. */
    private boolean sneakToggled;
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, 0, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, 1, "key.categories.gameplay");
    /** All key bindings, with those registered through Fabric API's key binding helper appended. */
    public final class_304[] field_1839 = java.util.stream.Stream.concat(java.util.stream.Stream.of(field_1886, field_1904,
            field_1894, field_1913, field_1881, field_1849, field_1903, field_1832),
            net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper.REGISTERED.stream()).toArray(class_304[]::new);
    public boolean field_1914;
    public boolean field_1842;
    private final class_7172<Integer> field_1826 = new class_7172<>(70);
    private class_5498 perspective = class_5498.field_26664;

    public class_315(class_310 client, java.io.File optionsDir) {
        try {
            // This stub reads only an exact toggleCrouch:true line, once; every other option, key
            // rebindings included, is ignored, whereas the game loads and saves all options in
            // this file.
            for (String line : java.nio.file.Files.readAllLines(new java.io.File(optionsDir, "options.txt").toPath())) {
                if (line.equals("toggleCrouch:true")) sneakToggled = true;
            }
        } catch (java.io.IOException missing) {
        }
    }

    public class_7172<Integer> method_41808() {
        return field_1826;
    }

    public class_5498 method_31044() {
        return perspective;
    }

    public void method_31043(class_5498 perspective) {
        this.perspective = perspective;
    }

}
