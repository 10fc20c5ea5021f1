// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public class class_746 extends class_742 {
    protected final class_310 field_3937;
    public final class_634 field_3944;

    // stand-in: the game's leading parameters only; the profile is the network handler's (the session's)
    public class_746(class_310 client, class_638 world, class_634 networkHandler) {
        super(world, networkHandler.profile());
        this.field_3937 = client;
        this.field_3944 = networkHandler;
    }

    /** As the game: an overlay message goes to the action bar, any other to chat; the host prints the action bar's. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) System.out.println("[hud] action bar: " + message.getString());
        else field_3937.field_1705.method_1743().method_1812(message);
    }
}
