// Stand-in of Minecraft's Items for this project: the items the mod names and a few to hover,
// with their vanilla modifiers, durability and slots.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.equipment.Equippable;

public final class Items {
    private static final Map<String, Item> BY_ID = new HashMap<>();

    public static final Item AMETHYST_SHARD = register("amethyst_shard");
    public static final Item ANVIL = register("anvil");
    public static final Item CLOCK = register("clock");
    public static final Item DIAMOND = register("diamond");
    public static final Item ENCHANTED_BOOK = register("enchanted_book");
    public static final Item FIREWORK_ROCKET = register("firework_rocket");
    public static final Item GOLDEN_APPLE = register("golden_apple");
    public static final Item NETHER_STAR = register("nether_star");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");
    public static final Item SPYGLASS = register("spyglass");
    public static final Item STICK = register("stick");
    public static final Item SUGAR = register("sugar");
    public static final Item IRON_SWORD = register("iron_sword", DataComponents.MAX_DAMAGE, 250,
            DataComponents.ATTRIBUTE_MODIFIERS, weapon(5.0, -2.4));
    public static final Item DIAMOND_SWORD = register("diamond_sword", DataComponents.MAX_DAMAGE, 1561,
            DataComponents.ATTRIBUTE_MODIFIERS, weapon(6.0, -2.4));
    public static final Item NETHERITE_SWORD = register("netherite_sword", DataComponents.MAX_DAMAGE, 2031,
            DataComponents.ATTRIBUTE_MODIFIERS, weapon(7.0, -2.4));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", DataComponents.MAX_DAMAGE, 1561,
            DataComponents.ATTRIBUTE_MODIFIERS, weapon(4.0, -2.8));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", DataComponents.MAX_DAMAGE, 240,
            DataComponents.ATTRIBUTE_MODIFIERS, chestplate(6.0, 0.0, 0.0),
            DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", DataComponents.MAX_DAMAGE, 528,
            DataComponents.ATTRIBUTE_MODIFIERS, chestplate(8.0, 2.0, 0.0),
            DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST));
    public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate", DataComponents.MAX_DAMAGE, 592,
            DataComponents.ATTRIBUTE_MODIFIERS, chestplate(8.0, 3.0, 0.1),
            DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST));
    public static final Item ELYTRA = register("elytra", DataComponents.MAX_DAMAGE, 432,
            DataComponents.GLIDER, true, DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST));
    public static final Item SHEARS = register("shears", DataComponents.MAX_DAMAGE, 238);

    private Items() {
    }

    /**
     * Gives null for an unknown id, where Minecraft's item registry is defaulted and gives air
     * instead.
     */
    public static Item byId(String id) {
        return BY_ID.get(id);
    }

    /** Takes component types and values in pairs; a damageable item starts undamaged. */
    private static Item register(String id, Object... components) {
        Map<DataComponentType<?>, Object> map = new HashMap<>();
        for (int i = 0; i < components.length; i += 2) {
            map.put((DataComponentType<?>) components[i], components[i + 1]);
        }
        // Minecraft's durability setting also caps the stack size at 1; only DAMAGE is added here.
        if (map.containsKey(DataComponents.MAX_DAMAGE)) {
            map.put(DataComponents.DAMAGE, 0);
        }
        Item item = new Item(id, map);
        BY_ID.put(id, item);
        return item;
    }

    private static ItemAttributeModifiers weapon(double attackDamage, double attackSpeed) {
        return new ItemAttributeModifiers(List.of(
                entry(Attributes.ATTACK_DAMAGE, attackDamage, EquipmentSlotGroup.MAINHAND),
                entry(Attributes.ATTACK_SPEED, attackSpeed, EquipmentSlotGroup.MAINHAND)));
    }

    private static ItemAttributeModifiers chestplate(double armor, double toughness, double knockbackResistance) {
        List<ItemAttributeModifiers.Entry> entries = new ArrayList<>(List.of(
                entry(Attributes.ARMOR, armor, EquipmentSlotGroup.CHEST),
                entry(Attributes.ARMOR_TOUGHNESS, toughness, EquipmentSlotGroup.CHEST)));
        if (knockbackResistance > 0.0) {
            entries.add(entry(Attributes.KNOCKBACK_RESISTANCE, knockbackResistance, EquipmentSlotGroup.CHEST));
        }
        return new ItemAttributeModifiers(entries);
    }

    /**
     * Modifiers here carry no id, so none of them counts as a base attack modifier the way
     * Minecraft's sword and tool modifiers do.
     */
    private static ItemAttributeModifiers.Entry entry(Holder<Attribute> attribute, double amount, EquipmentSlotGroup slot) {
        return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(amount, AttributeModifier.Operation.ADD_VALUE),
                slot, ItemAttributeModifiers.Display.attributeModifiers());
    }
}
