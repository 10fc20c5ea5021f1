// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_437 extends class_362 implements class_4068 {
    protected final class_2561 field_22785;
    private final java.util.List<class_364> children = new java.util.ArrayList<>();
    private final java.util.List<class_4068> drawables = new java.util.ArrayList<>();
    private boolean screenInitialized;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /**
     * Called by the client's setScreen: sets client, font and size, then init; a screen shown again has its
     * widgets laid out again, as the game does.
     */
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (!screenInitialized) {
            method_25426();
        } else {
            method_48640();
        }
        screenInitialized = true;
    }

    protected void method_25426() {
    }

    public void method_25393() {
    }

    public void method_25432() {
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    /** hasShiftDown: left or right Shift held on the window. */
    public static boolean method_25442() {
        return class_309.down.contains(340) || class_309.down.contains(344);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_29638(java.util.List<java.nio.file.Path> paths) {
    }

    @Override
    public java.util.List<? extends class_364> method_25396() {
        return children;
    }

    protected <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        drawables.add(drawableElement);
        return method_25429(drawableElement);
    }

    protected <T extends class_4068> T method_37060(T drawable) {
        drawables.add(drawable);
        return drawable;
    }

    protected <T extends class_364 & class_6379> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected void method_37066(class_364 child) {
        if (child instanceof class_4068) drawables.remove((class_4068) child);
        children.remove(child);
        if (method_25399() == child) method_25395(null);
    }

    protected void method_37067() {
        drawables.clear();
        children.clear();
        method_25395(null);
    }

    protected void method_41843() {
        method_37067();
        method_25426();
    }

    /** refreshWidgetPositions: by default the widgets are cleared and init runs again. */
    protected void method_48640() {
        method_41843();
    }

    /** The window was resized: new size, then the widgets are laid out again. */
    public void method_25410(class_310 client, int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_48640();
    }

    protected void method_48265(class_364 element) {
        method_25395(element);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // When no child takes the key, the game's screen moves focus on Tab and the arrow keys;
        // this stub just returns false.
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    /** What the game calls each frame: background, then render. */
    public final void method_47413(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Iterates a copy, so a drawable that adds or removes widgets while drawing does not throw
        // here, as it would over the game's own list.
        for (class_4068 drawable : new java.util.ArrayList<>(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, deltaTicks);
        }
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (field_22787.field_1687 == null) {
            context.record("panorama", new float[] {0, 0, field_22789, field_22790});
        }
        method_57734(context);
        class_2960 darkening = class_2960.method_60656(field_22787.field_1687 == null
                ? "textures/gui/menu_background.png" : "textures/gui/inworld_menu_background.png");
        context.method_25290(class_10799.field_56883, darkening, 0, 0, 0, 0, field_22789, field_22790, 32, 32);
    }

    protected void method_57734(class_332 context) {
        context.blur();
    }

}
