// Stand-in of Minecraft's EnchantmentHelper for this project: the attribute modifiers of a stack's
// enchantments. Its one enchantment with a modifier is efficiency: mining efficiency of level
// squared plus one, in the main hand.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    public static void forEachModifier(ItemStack stack, EquipmentSlot slot,
                                       BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        forEachModifier(stack, group -> group.test(slot), consumer);
    }

    public static void forEachModifier(ItemStack stack, EquipmentSlotGroup slotGroup,
                                       BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        forEachModifier(stack, group -> group == slotGroup, consumer);
    }

    private static void forEachModifier(ItemStack stack, Predicate<EquipmentSlotGroup> slots,
                                        BiConsumer<Holder<Attribute>, AttributeModifier> consumer) {
        // Only the bare id efficiency is known here, where Minecraft reads each enchantment's
        // attribute effects from its registry; level 5 gives 5*5+1 = 26.
        stack.getOrDefault(DataComponents.ENCHANTMENTS, Map.<String, Integer>of()).forEach((id, level) -> {
            if (id.equals("efficiency") && slots.test(EquipmentSlotGroup.MAINHAND)) {
                consumer.accept(Attributes.MINING_EFFICIENCY,
                        new AttributeModifier(level * level + 1, AttributeModifier.Operation.ADD_VALUE));
            }
        });
    }
}
