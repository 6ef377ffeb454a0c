// Stand-in of Minecraft's Attributes for this project, with vanilla defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0.0, 30.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0.0, 20.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0, 2048.0);
    public static final Holder<Attribute> ATTACK_SPEED = register("attack_speed", 4.0, 1024.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0, 1.0);
    public static final Holder<Attribute> MINING_EFFICIENCY = register("mining_efficiency", 0.0, 1024.0);

    private Attributes() {
    }

    /**
     * Builds a holder only; nothing goes into an attribute registry as in Minecraft.
     */
    private static Holder<Attribute> register(String id, double defaultValue, double maxValue) {
        return new Holder<>(new Attribute("attribute.name." + id, defaultValue, 0.0, maxValue, Attribute.Sentiment.POSITIVE));
    }
}
