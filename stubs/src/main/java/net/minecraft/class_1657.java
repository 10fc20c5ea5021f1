// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    private final com.mojang.authlib.GameProfile gameProfile;
    private final class_1661 inventory = new class_1661();
    private final class_1702 hungerManager = new class_1702();

    public class_1657(class_1937 world, com.mojang.authlib.GameProfile profile) {
        super(world, 0.6F, 1.8F, 20.0F);
        this.gameProfile = profile;
        method_5826(profile.getId());
        attributeBases.put(class_5134.field_23721, 1.0);
    }

    public com.mojang.authlib.GameProfile method_7334() {
        return gameProfile;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(gameProfile.getName());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1702 method_7344() {
        return hungerManager;
    }

    // the selected (empty) hand mines at speed 1
    public float method_7351(class_2680 state) {
        return 1.0F;
    }

    // an empty hand is no tool, so it harvests only blocks that need none
    public boolean method_7305(class_2680 state) {
        return !state.toolRequired();
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }
}
