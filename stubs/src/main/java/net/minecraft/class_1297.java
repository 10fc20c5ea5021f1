// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

/**
 * Keeps an entity's id, UUID, position, angles and size in plain fields that change only through
 * the setters shown; nothing here ticks or moves it.
 */
public abstract class class_1297 {
    private static final java.util.concurrent.atomic.AtomicInteger CURRENT_ID = new java.util.concurrent.atomic.AtomicInteger();

    private final int id = CURRENT_ID.incrementAndGet();
    private final class_1937 world;
    private final float width;
    private final float height;
    protected java.util.UUID field_6021 = java.util.UUID.randomUUID();
    private class_243 pos = class_243.field_1353;
    private float yaw;
    private float pitch;
    private boolean sprinting;
    private boolean swimming;
    private boolean sneaking;
    private class_1297 vehicle;
    private boolean removed;

    // stand-in: the game's takes the entity type; width and height are its dimensions
    protected class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public int method_5628() {
        return id;
    }

    public class_1937 method_37908() {
        return world;
    }

    public java.util.UUID method_5667() {
        return field_6021;
    }

    public void method_5826(java.util.UUID uuid) {
        this.field_6021 = uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    /** The eye height: a player's 1.62, else 85% of the height, as the game's default dimensions. */
    public float method_5751() {
        return this instanceof class_1657 ? 1.62f : height * 0.85f;
    }

    public class_243 method_33571() {
        return new class_243(pos.field_1352, pos.field_1351 + method_5751(), pos.field_1350);
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
    }

    public float method_36454() {
        return yaw;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    public float method_5791() {
        return 0.0F;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5681() {
        return swimming;
    }

    public boolean method_18276() {
        return sneaking;
    }

    /**
     * Counts any fluid at the feet's block, not only water, unlike the game, which keeps a
     * touching-water flag updated each tick.
     */
    public boolean method_5799() {
        return world != null && !world.method_8316(method_24515()).method_15769();
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public class_238 method_5829() {
        return new class_238(pos.field_1352 - width / 2, pos.field_1351, pos.field_1350 - width / 2,
                pos.field_1352 + width / 2, pos.field_1351 + height, pos.field_1350 + width / 2);
    }

    public double method_5858(class_1297 entity) {
        double dx = method_23317() - entity.method_23317();
        double dy = method_23318() - entity.method_23318();
        double dz = method_23321() - entity.method_23321();
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean method_5805() {
        return !removed;
    }

    /**
     * Gives null, unlike the game, whose name falls back to the entity type's name.
     */
    public class_2561 method_5477() {
        return null;
    }

    public class_2561 method_5476() {
        return method_5477();
    }
}
