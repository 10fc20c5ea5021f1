// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_4280<E extends class_4280.class_4281<E>> extends class_339 implements class_4069 {
    protected final class_310 field_22740;
    private final int itemHeight;
    private final int headerHeight;
    private final java.util.List<E> children = new java.util.ArrayList<>();
    private double scrollY;
    private E selected;
    private E focusedEntry;
    private boolean dragging;

    public class_4280(class_310 client, int width, int height, int y, int itemHeight) {
        this(client, width, height, y, itemHeight, 0);
    }

    public class_4280(class_310 client, int width, int height, int y, int itemHeight, int headerHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.field_22740 = client;
        this.itemHeight = itemHeight;
        this.headerHeight = headerHeight;
    }

    @Override
    public java.util.List<E> method_25396() {
        return children;
    }

    protected int method_25321(E entry) {
        children.add(entry);
        entry.list = this;
        return children.size() - 1;
    }

    protected void method_25339() {
        children.clear();
        selected = null;
        focusedEntry = null;
    }

    public void method_25313(E entry) {
        this.selected = entry;
    }

    public E method_25334() {
        return selected;
    }

    public E method_25336() {
        return focusedEntry;
    }

    @Override
    public class_364 method_25399() {
        return method_25336();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void method_25395(class_364 focused) {
        if (focusedEntry == focused) return;
        if (focusedEntry != null) focusedEntry.method_25365(false);
        focusedEntry = children.contains(focused) ? (E) focused : null;
        if (focusedEntry != null) {
            focusedEntry.method_25365(true);
            // Focusing an entry selects it but never scrolls it into view, where the game's list
            // scrolls to an entry focused by keyboard.
            method_25313(focusedEntry);
        }
    }

    @Override
    public boolean method_25397() {
        return dragging;
    }

    @Override
    public void method_25398(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public boolean method_25370() {
        return super.method_25370();
    }

    @Override
    public void method_25365(boolean focused) {
        super.method_25365(focused);
    }

    public int method_25322() {
        return 220;
    }

    public int method_25342() {
        return method_46426() + field_22758 / 2 - method_25322() / 2 + 2;
    }

    private int rowTop(int index) {
        return method_46427() + 4 - (int) scrollY + index * itemHeight + headerHeight;
    }

    private E entryAt(double mouseX, double mouseY) {
        int half = method_25322() / 2;
        int center = method_46426() + field_22758 / 2;
        int m = (int) Math.floor(mouseY - method_46427()) - headerHeight + (int) scrollY - 4;
        int n = m / itemHeight;
        return mouseX >= center - half && mouseX <= center + half && m >= 0 && n < children.size() ? children.get(n) : null;
    }

    private int maxScroll() {
        return Math.max(0, children.size() * itemHeight + headerHeight - field_22759 + 4);
    }

    /**
     * No scrollbar is drawn or dragged in this stub, so a click only reaches rows, unlike the
     * game's list, which can also grab its scrollbar.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0 || !method_25405(mouseX, mouseY)) return false;
        E entry = entryAt(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            method_25395(entry);
            method_25398(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return class_4069.super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return class_4069.super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        scrollY = Math.max(0, Math.min(maxScroll(), scrollY - verticalAmount * itemHeight / 2.0));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return class_4069.super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return class_4069.super.method_25400(chr, modifiers);
    }

    /**
     * Rows are not clipped to the list's bounds and no scrollbar or list background is drawn here,
     * unlike the game's list; the selection frame also stays gray when the list has focus, where
     * the game draws it white.
     */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        E hovered = method_25405(mouseX, mouseY) ? entryAt(mouseX, mouseY) : null;
        int rowLeft = method_25342();
        int rowWidth = method_25322();
        for (int i = 0; i < children.size(); i++) {
            int top = rowTop(i);
            if (top + itemHeight - 4 < method_46427() || top > method_46427() + field_22759) continue;
            E entry = children.get(i);
            if (entry == selected) {
                context.method_25294(rowLeft - 2, top - 2, rowLeft + rowWidth - 2, top + itemHeight - 2, 0xFF808080);
                context.method_25294(rowLeft - 1, top - 1, rowLeft + rowWidth - 3, top + itemHeight - 3, 0xFF000000);
            }
            entry.method_25343(context, i, top, rowLeft, rowWidth - 4, itemHeight - 4, mouseX, mouseY, entry == hovered, deltaTicks);
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
    }

    public abstract static class class_4281<E extends class_4281<E>> implements class_364 {
        class_4280<E> list;

        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract class_2561 method_37006();

        /** As the game's entry: a click on it is taken, so the list focuses and selects it. */
        @Override
        public boolean method_25402(double mouseX, double mouseY, int button) {
            return true;
        }

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return list != null && list.entryAt(mouseX, mouseY) == this;
        }

        @Override
        public void method_25365(boolean focused) {
        }

        @Override
        public boolean method_25370() {
            return list != null && list.method_25336() == this;
        }
    }
}
