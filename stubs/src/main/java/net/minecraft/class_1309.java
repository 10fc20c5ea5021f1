// Stand-in for the game's class (Minecraft 1.21.6-1.21.8, intermediary names); only the members the mod calls.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    public float field_6283;
    public float field_6241;
    private final java.util.Map<class_6880<class_1291>, class_1293> activeStatusEffects = new java.util.LinkedHashMap<>();
    private final java.util.EnumMap<class_1304, class_1799> equipment = new java.util.EnumMap<>(class_1304.class);
    private final float maxHealth;
    private float health;

    // stand-in: the game's takes the entity type, whose attributes give the max health
    protected class_1309(class_1937 world, float width, float height, float maxHealth) {
        super(world, width, height);
        this.maxHealth = maxHealth;
        this.health = maxHealth;
    }

    public java.util.Collection<class_1293> method_6026() {
        return activeStatusEffects.values();
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return activeStatusEffects.containsKey(effect);
    }

    public class_1293 method_6112(class_6880<class_1291> effect) {
        return activeStatusEffects.get(effect);
    }

    // as the game's: a new effect is added; an existing one is replaced by a stronger or longer one
    public boolean method_6092(class_1293 effect) {
        class_1293 old = activeStatusEffects.get(effect.method_5579());
        if (old != null && (effect.method_5578() < old.method_5578()
                || effect.method_5578() == old.method_5578() && effect.method_5584() <= old.method_5584())) {
            return false;
        }
        activeStatusEffects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return activeStatusEffects.remove(effect) != null;
    }

    // stand-in: the base values the entity type's attributes give; nothing modifies them here
    final java.util.Map<class_6880<class_1320>, Double> attributeBases = new java.util.HashMap<>();

    public double method_45325(class_6880<class_1320> attribute) {
        return attributeBases.getOrDefault(attribute, attribute.comp_349().fallback());
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    @Override
    public float method_5791() {
        return field_6241;
    }
}
