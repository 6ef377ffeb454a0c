/*
 * Describes how one attribute is labelled, iconed, ordered and formatted on the stat sheet. Five
 * attributes have fixed entries built once as constants. forAttribute returns the matching
 * constant, or builds a fresh entry for any other attribute with its vanilla description and an
 * icon chosen from keywords in its description id. formatAbsolute and formatDelta both go through
 * format, which applies the per-stat multiplier and decimal pattern.
 */
package com.syvano.prowess.tooltip;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ProwessStat {
    /**
     * Locale.ROOT fixes the decimal separator as a dot whatever the player's locale. The pattern
     * "0.0#" always prints at least one decimal, so 7 becomes 7.0.
     */
    private static final DecimalFormat ONE_DECIMAL = new DecimalFormat("0.0#", DecimalFormatSymbols.getInstance(Locale.ROOT));
    /**
     * The pattern "0.##" drops trailing zeros, so 7 prints as 7 and 2.50 as 2.5.
     */
    private static final DecimalFormat COMPACT_DECIMAL = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * The trailing booleans are showPlusForAbsoluteValue and minimumOneDecimal. Attack damage gets
     * both a leading plus and at least one decimal.
     */
    private static final ProwessStat ATTACK_DAMAGE = known(
            "tooltip.prowess.stat.attack_damage",
            Attributes.ATTACK_DAMAGE,
            Items.IRON_SWORD::getDefaultInstance,
            true,
            true
    );

    /**
     * Attack speed prints its absolute value without a plus but keeps one decimal.
     */
    private static final ProwessStat ATTACK_SPEED = known(
            "tooltip.prowess.stat.attack_speed",
            Attributes.ATTACK_SPEED,
            Items.CLOCK::getDefaultInstance,
            false,
            true
    );

    private static final ProwessStat ARMOR = known(
            "tooltip.prowess.stat.armor",
            Attributes.ARMOR,
            Items.IRON_CHESTPLATE::getDefaultInstance,
            true,
            false
    );

    private static final ProwessStat ARMOR_TOUGHNESS = known(
            "tooltip.prowess.stat.armor_toughness",
            Attributes.ARMOR_TOUGHNESS,
            Items.DIAMOND::getDefaultInstance,
            true,
            false
    );

    private static final ProwessStat KNOCKBACK_RESISTANCE = known(
            "tooltip.prowess.stat.knockback_resistance",
            Attributes.KNOCKBACK_RESISTANCE,
            Items.NETHERITE_INGOT::getDefaultInstance,
            true,
            false
    );

    /**
     * Must be declared after the five constants, because static initialisers run top to bottom and
     * List.of rejects null elements.
     */
    private static final List<ProwessStat> KNOWN_STATS = List.of(
            ATTACK_DAMAGE,
            ATTACK_SPEED,
            ARMOR,
            ARMOR_TOUGHNESS,
            KNOCKBACK_RESISTANCE
    );

    private final Component label;
    private final Holder<Attribute> attribute;
    private final Supplier<ItemStack> icon;
    private final boolean showPlusForAbsoluteValue;
    private final boolean minimumOneDecimal;
    /**
     * Multiplies the raw value before formatting. Only knockback resistance uses 10, so 0.1 prints
     * as 1.
     */
    private final double displayMultiplier;
    /**
     * The five known stats get 0 to 4 from KnownStatsOrder, and every other attribute gets 5 so
     * that it sorts after them.
     */
    private final int sortOrder;

    private ProwessStat(
            Component label,
            Holder<Attribute> attribute,
            Supplier<ItemStack> icon,
            boolean showPlusForAbsoluteValue,
            boolean minimumOneDecimal,
            double displayMultiplier,
            int sortOrder
    ) {
        this.label = label;
        this.attribute = attribute;
        this.icon = icon;
        this.showPlusForAbsoluteValue = showPlusForAbsoluteValue;
        this.minimumOneDecimal = minimumOneDecimal;
        this.displayMultiplier = displayMultiplier;
        this.sortOrder = sortOrder;
    }

    /**
     * Compares the five known entries by Holder equality. Unmatched attributes get a new instance
     * on every call, so two lookups for the same custom attribute return different objects.
     */
    public static ProwessStat forAttribute(Holder<Attribute> attribute) {
        for (ProwessStat stat : KNOWN_STATS) {
            if (stat.attribute.equals(attribute)) {
                return stat;
            }
        }

        Attribute value = attribute.value();
        return new ProwessStat(
                Component.translatable(value.getDescriptionId()),
                attribute,
                customIcon(value.getDescriptionId()),
                true,
                false,
                1.0,
                KNOWN_STATS.size()
        );
    }

    private static ProwessStat known(
            String translationKey,
            Holder<Attribute> attribute,
            Supplier<ItemStack> icon,
            boolean showPlusForAbsoluteValue,
            boolean minimumOneDecimal
    ) {
        int order = KnownStatsOrder.attributeOrder(attribute);
        // Knockback resistance is the only known stat scaled by ten for display.
        double multiplier = attribute.equals(Attributes.KNOCKBACK_RESISTANCE) ? 10.0 : 1.0;
        return new ProwessStat(
                Component.translatable(translationKey),
                attribute,
                icon,
                showPlusForAbsoluteValue,
                minimumOneDecimal,
                multiplier,
                order
        );
    }

    /**
     * Tests keywords in a fixed order on the lower-cased description id, and the first match wins.
     * An id containing both "magic" and "speed" gets the amethyst shard, and one with none of the
     * keywords gets the enchanted book.
     */
    private static Supplier<ItemStack> customIcon(String descriptionId) {
        String id = descriptionId.toLowerCase(Locale.ROOT);

        if (id.contains("magic") || id.contains("mana") || id.contains("spell")) {
            return Items.AMETHYST_SHARD::getDefaultInstance;
        }

        if (id.contains("range") || id.contains("reach")) {
            return Items.SPYGLASS::getDefaultInstance;
        }

        if (id.contains("health") || id.contains("life")) {
            return Items.GOLDEN_APPLE::getDefaultInstance;
        }

        if (id.contains("speed") || id.contains("haste")) {
            return Items.SUGAR::getDefaultInstance;
        }

        if (id.contains("critical") || id.contains("crit")) {
            return Items.NETHER_STAR::getDefaultInstance;
        }

        return Items.ENCHANTED_BOOK::getDefaultInstance;
    }

    public Component label() {
        return label;
    }

    public Holder<Attribute> attribute() {
        return attribute;
    }

    /**
     * Builds the stack through the supplier on each call rather than caching it.
     */
    public ItemStack icon() {
        return icon.get();
    }

    public int sortOrder() {
        return sortOrder;
    }

    public String formatAbsolute(double value) {
        // A plus is shown only for positive values of stats configured for it. Zero prints bare,
        // and negatives carry DecimalFormat's own minus sign.
        return format(value, showPlusForAbsoluteValue && value > 0.0);
    }

    public String formatDelta(double delta) {
        // Deltas within 0.0001 of zero snap to exactly 0, so rounding noise never prints as a
        // signed zero. A delta of 1.5 on attack damage prints as [+1.5].
        double normalizedDelta = Math.abs(delta) < 0.0001 ? 0.0 : delta;
        return "[" + format(normalizedDelta, normalizedDelta > 0.0) + "]";
    }

    private String format(double value, boolean showPlus) {
        // The sign was decided on the unscaled value. Every multiplier in use is positive, so
        // scaling cannot flip it.
        double displayedValue = value * this.displayMultiplier;
        String prefix = showPlus ? "+" : "";
        DecimalFormat format = this.minimumOneDecimal ? ONE_DECIMAL : COMPACT_DECIMAL;

        return prefix + format.format(displayedValue);
    }

    private static final class KnownStatsOrder {
        /**
         * The fallback 5 equals KNOWN_STATS.size(), the sortOrder that forAttribute gives custom
         * attributes.
         */
        private static int attributeOrder(Holder<Attribute> attribute) {
            if (attribute.equals(Attributes.ATTACK_DAMAGE)) {
                return 0;
            }

            if (attribute.equals(Attributes.ATTACK_SPEED)) {
                return 1;
            }

            if (attribute.equals(Attributes.ARMOR)) {
                return 2;
            }

            if (attribute.equals(Attributes.ARMOR_TOUGHNESS)) {
                return 3;
            }

            if (attribute.equals(Attributes.KNOCKBACK_RESISTANCE)) {
                return 4;
            }

            return 5;
        }
    }
}
