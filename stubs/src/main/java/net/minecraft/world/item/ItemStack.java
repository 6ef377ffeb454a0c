// Stand-in of Minecraft's ItemStack for this project: an item with its own components, and the
// vanilla tooltip lines: name, attribute modifiers by slot group, and in advanced tooltips the
// durability of a damaged stack.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.jspecify.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, Map.of());
    private static final DecimalFormat AMOUNT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final @Nullable Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this(item, item.components());
    }

    private ItemStack(@Nullable Item item, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.components = new HashMap<>(components);
    }

    public ItemStack copy() {
        return new ItemStack(item, components);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> @Nullable T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    /**
     * Minecraft's also requires that no UNBREAKABLE component is present; that check is absent
     * here.
     */
    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && has(DataComponents.DAMAGE);
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /**
     * Not clamped to 0..getMaxDamage() as in Minecraft, so iron_sword@300 keeps 300 and its
     * durability line gets -50 and 250.
     */
    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public static boolean isSameItemSameComponents(ItemStack stack, ItemStack other) {
        return stack.item == other.item && stack.components.equals(other.components);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag tooltipFlag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.translatable(item.getDescriptionId()));
        TooltipDisplay display = getOrDefault(DataComponents.TOOLTIP_DISPLAY, TooltipDisplay.DEFAULT);
        if (display.shows(DataComponents.ATTRIBUTE_MODIFIERS)) {
            addAttributeTooltips(lines::add, display, player);
        }
        if (tooltipFlag.isAdvanced() && isDamageableItem() && getDamageValue() > 0) {
            lines.add(Component.translatable("item.durability", getMaxDamage() - getDamageValue(), getMaxDamage()));
        }
        return lines;
    }

    /**
     * The player goes unused: Minecraft adds the player's base value to an item's base attack
     * damage and speed modifiers and shows an equals line for them.
     */
    private void addAttributeTooltips(Consumer<Component> consumer, TooltipDisplay display, @Nullable Player player) {
        ItemAttributeModifiers modifiers = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
            List<Component> groupLines = new ArrayList<>();
            for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                if (entry.slot() == group) {
                    switch (entry.display().type()) {
                        case DEFAULT -> groupLines.add(modifierLine(entry.attribute(), entry.modifier()));
                        case OVERRIDE -> groupLines.add(entry.display().text());
                        case HIDDEN -> {
                        }
                    }
                }
            }
            EnchantmentHelper.forEachModifier(this, group, (attribute, modifier) -> groupLines.add(modifierLine(attribute, modifier)));
            if (!groupLines.isEmpty()) {
                // Minecraft puts a blank line before this header and greys it; neither happens
                // here.
                consumer.accept(Component.translatable("item.modifiers." + group.getSerializedName()));
                groupLines.forEach(consumer);
            }
        }
    }

    private static Component modifierLine(Holder<Attribute> attribute, AttributeModifier modifier) {
        boolean added = modifier.operation() == AttributeModifier.Operation.ADD_VALUE;
        double amount = modifier.amount() * (added ? 1.0 : 100.0);
        // A zero amount takes the plus form here, while Minecraft shows no line for it, so
        // iron_chestplate lists +0 armor toughness.
        String key = "attribute.modifier." + (amount < 0.0 ? "take." : "plus.") + modifier.operation().ordinal();
        return Component.translatable(key, AMOUNT.format(Math.abs(amount)), Component.translatable(attribute.value().getDescriptionId()));
    }
}
