// Stand-in of Minecraft's AttributeMap for this project: an entity's base values.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, Double> baseValues = new HashMap<>();

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return baseValues.containsKey(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        // An unknown attribute unboxes null and throws NullPointerException, where Minecraft's
        // throws IllegalArgumentException.
        return baseValues.get(attribute);
    }

    public void setBaseValue(Holder<Attribute> attribute, double value) {
        baseValues.put(attribute, value);
    }
}
