// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/**
 * An item with a count; damage stays 0 in this stub, while the game reads it from the stack's
 * components.
 */
public final class class_1799 {
    // isOf
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private final int count;
    private final int damage;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
        this.damage = 0;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_7986() {
        return item.maxDamage() > 0;
    }

    public int method_7919() {
        return damage;
    }

    public int method_7936() {
        return item.maxDamage();
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
