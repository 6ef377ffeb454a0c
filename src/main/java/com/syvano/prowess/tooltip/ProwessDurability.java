/*
 * Captures the remaining and maximum durability of a stack. It yields empty for items that take no
 * damage or whose maximum is not positive, so ratio() never divides by zero.
 */
package com.syvano.prowess.tooltip;

import java.util.Optional;

import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;

public record ProwessDurability(int remaining, int maximum) {
    public static Optional<ProwessDurability> from(ItemStack stack) {
        if (!stack.isDamageableItem()) {
            return Optional.empty();
        }

        int maximum = stack.getMaxDamage();
        if (maximum <= 0) {
            return Optional.empty();
        }

        // Clamping keeps remaining within 0..maximum. For example, a maximum of 250 with damage
        // 260 gives 0, so ratio() stays between 0 and 1.
        int remaining = Mth.clamp(maximum - stack.getDamageValue(), 0, maximum);
        return Optional.of(new ProwessDurability(remaining, maximum));
    }

    public float ratio() {
        return (float) remaining / maximum;
    }

    public String formattedValue() {
        return remaining + "/" + maximum;
    }
}
