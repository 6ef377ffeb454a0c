/*
 * Unit-tests ProwessStatExtractor with sticks whose attribute modifiers are set directly, and with
 * a Player whose equipped slots supply the comparison. It covers how operations combine and clamp,
 * which comparison each sentiment yields, when the sheet is refused, which equipped slot is
 * compared, and line order. lines() unwraps createModel, so a refused stack fails the calling test
 * there.
 */
package com.syvano.prowess.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemAttributeModifiers.Display;
import net.minecraft.world.item.equipment.Equippable;

import org.junit.jupiter.api.Test;

class ProwessStatExtractorTest {
  private static ItemAttributeModifiers.Entry entry(
      Holder<Attribute> attribute,
      double amount,
      Operation operation,
      EquipmentSlotGroup slot,
      Display display
  ) {
    return new ItemAttributeModifiers.Entry(attribute, new AttributeModifier(amount, operation), slot, display);
  }

  /**
   * The common case: a flat ADD_VALUE modifier in the main hand, shown normally.
   */
  private static ItemAttributeModifiers.Entry mainHand(Holder<Attribute> attribute, double amount) {
    return entry(attribute, amount, Operation.ADD_VALUE, EquipmentSlotGroup.MAINHAND, Display.attributeModifiers());
  }

  /**
   * Setting ATTRIBUTE_MODIFIERS replaces whatever the item had, so the stack carries exactly the
   * entries given.
   */
  private static ItemStack stack(ItemAttributeModifiers.Entry... entries) {
    ItemStack stack = Items.STICK.getDefaultInstance();
    stack.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(entries)));
    return stack;
  }

  private static List<ProwessStatLine> lines(ItemStack stack, Player player) {
    return ProwessStatExtractor.createModel(stack, player).orElseThrow().lines();
  }

  @Test
  void evaluatesOperationsInVanillaOrderAndClampsToTheRange() {
    // Base 1 (the player's attack damage), + 3 = 4, + 4 * 0.5 = 6, * 1.5 = 9, whatever the list order.
    ItemStack stack = stack(
        entry(Attributes.ATTACK_DAMAGE, 0.5, Operation.ADD_MULTIPLIED_TOTAL, EquipmentSlotGroup.MAINHAND,
            Display.attributeModifiers()),
        entry(Attributes.ATTACK_DAMAGE, 0.5, Operation.ADD_MULTIPLIED_BASE, EquipmentSlotGroup.MAINHAND,
            Display.attributeModifiers()),
        mainHand(Attributes.ATTACK_DAMAGE, 3.0),
        mainHand(Attributes.KNOCKBACK_RESISTANCE, 5.0));
    List<ProwessStatLine> lines = lines(stack, new Player());

    assertEquals(9.0, lines.get(0).hoveredValue(), 1e-9);
    // Knockback resistance gets +5, but the result is clamped to the attribute's upper bound,
    // expected here to be 1.0.
    assertEquals(1.0, lines.get(1).hoveredValue(), 1e-9);
  }

  @Test
  void comparesByTheAttributesSentiment() {
    // Both test attributes share the same range and default, so only their sentiment differs.
    Holder<Attribute> neutral = new Holder<>(new Attribute("attribute.name.test_neutral", 0.0, 0.0, 10.0,
        Attribute.Sentiment.NEUTRAL));
    Holder<Attribute> negative = new Holder<>(new Attribute("attribute.name.test_negative", 0.0, 0.0, 10.0,
        Attribute.Sentiment.NEGATIVE));
    Player player = new Player();
    player.setItemSlot(EquipmentSlot.MAINHAND, stack(
        mainHand(Attributes.ATTACK_DAMAGE, 5.0),
        mainHand(Attributes.ATTACK_SPEED, 1.0),
        mainHand(Attributes.KNOCKBACK_RESISTANCE, 0.5),
        mainHand(neutral, 1.0),
        mainHand(negative, 1.0)));
    ItemStack hovered = stack(
        mainHand(Attributes.ATTACK_DAMAGE, 6.0),
        mainHand(Attributes.ATTACK_SPEED, 0.5),
        mainHand(Attributes.KNOCKBACK_RESISTANCE, 0.50005),
        mainHand(neutral, 2.0),
        mainHand(negative, 2.0));

    // In line order: damage 6 over 5 is an upgrade, and speed 0.5 under 1.0 a downgrade. Knockback
    // 0.50005 against 0.5 must count as EQUAL, so a 0.00005 gap is ignored. The neutral attribute
    // stays NEUTRAL, and the negative one rising from 1 to 2 is a DOWNGRADE.
    assertEquals(
        List.of(ProwessComparison.UPGRADE, ProwessComparison.DOWNGRADE, ProwessComparison.EQUAL,
            ProwessComparison.NEUTRAL, ProwessComparison.DOWNGRADE),
        lines(hovered, player).stream().map(ProwessStatLine::comparison).toList());
  }

  @Test
  void hasNoComparisonWithoutPlayerOrForTheEquippedStack() {
    ItemStack sword = Items.DIAMOND_SWORD.getDefaultInstance();
    Player player = new Player();
    // The equipped stack is a copy, so "the same item" here means equal content, not the same
    // object.
    player.setItemSlot(EquipmentSlot.MAINHAND, sword.copy());

    for (ProwessStatLine line : lines(sword, player)) {
      assertFalse(line.hasComparison());
      // Without a comparison the delta text is empty, not a zero such as "[0.0]".
      assertEquals("", line.formattedDeltaValue());
    }
    // A null player is accepted and still yields lines; the first is attack damage.
    ProwessStatLine withoutPlayer = lines(sword, null).get(0);
    assertFalse(withoutPlayer.hasComparison());
    assertEquals(ProwessComparison.NEUTRAL, withoutPlayer.comparison());
    // Without a player the attribute's own default (2) is the base.
    assertEquals(8.0, withoutPlayer.hoveredValue(), 1e-9);
  }

  @Test
  void refusesSheetForOverrideOrForeignSlotEntriesAndSkipsHiddenOnes() {
    // The refused stacks hold only a hidden entry, an override display, or an off-hand entry
    // beside a main-hand one; plain shears are refused too.
    ItemStack hiddenOnly = stack(entry(Attributes.ARMOR, 1.0, Operation.ADD_VALUE, EquipmentSlotGroup.MAINHAND,
        Display.hidden()));
    ItemStack override = stack(mainHand(Attributes.ARMOR, 1.0), entry(Attributes.ARMOR, 1.0, Operation.ADD_VALUE,
        EquipmentSlotGroup.MAINHAND, Display.override(Component.translatable("custom"))));
    ItemStack otherSlot = stack(mainHand(Attributes.ARMOR, 1.0), entry(Attributes.ARMOR, 1.0, Operation.ADD_VALUE,
        EquipmentSlotGroup.OFFHAND, Display.attributeModifiers()));
    // A hidden entry beside a normal one does not refuse the sheet; it is left out, so its 9
    // attack damage never shows and only the armor line remains.
    ItemStack withHidden = stack(mainHand(Attributes.ARMOR, 1.0), entry(Attributes.ATTACK_DAMAGE, 9.0,
        Operation.ADD_VALUE, EquipmentSlotGroup.MAINHAND, Display.hidden()));
    Player player = new Player();

    // supports and createModel must agree on every refused stack.
    for (ItemStack refused : List.of(hiddenOnly, override, otherSlot, Items.SHEARS.getDefaultInstance())) {
      assertFalse(ProwessStatExtractor.supports(refused, player));
      assertTrue(ProwessStatExtractor.createModel(refused, player).isEmpty());
    }
    assertTrue(ProwessStatExtractor.supports(withHidden, player));
    List<ProwessStatLine> lines = lines(withHidden, player);
    assertEquals(1, lines.size());
    assertEquals(1.0, lines.get(0).hoveredValue(), 1e-9);
  }

  @Test
  void comparesInEquippableSlotThenMainHandOffHandAndArmor() {
    Player player = new Player();
    player.setItemSlot(EquipmentSlot.MAINHAND, stack(mainHand(Attributes.ARMOR, 1.0)));
    player.setItemSlot(EquipmentSlot.OFFHAND, stack(entry(Attributes.ARMOR, 2.0, Operation.ADD_VALUE,
        EquipmentSlotGroup.OFFHAND, Display.attributeModifiers())));
    player.setItemSlot(EquipmentSlot.CHEST, Items.IRON_CHESTPLATE.getDefaultInstance());

    ItemStack anySlot = stack(entry(Attributes.ARMOR, 10.0, Operation.ADD_VALUE, EquipmentSlotGroup.ANY,
        Display.attributeModifiers()));
    // An ANY-slot item with no equippable slot is compared with the main-hand stack, whose armor
    // is 1.
    assertEquals(1.0, lines(anySlot, player).get(0).equippedValue(), 1e-9);

    ItemStack worn = anySlot.copy();
    worn.set(DataComponents.EQUIPPABLE, new Equippable(EquipmentSlot.CHEST));
    // Once Equippable names CHEST, the worn chestplate is the base, expected to give armor 6.
    assertEquals(6.0, lines(worn, player).get(0).equippedValue(), 1e-9);

    ItemStack offHand = stack(entry(Attributes.ARMOR, 10.0, Operation.ADD_VALUE, EquipmentSlotGroup.OFFHAND,
        Display.attributeModifiers()));
    // An OFFHAND entry is compared with the off-hand stack, whose armor is 2.
    assertEquals(2.0, lines(offHand, player).get(0).equippedValue(), 1e-9);
  }

  @Test
  void ordersKnownStatsFirstThenOthersWithEnchantments() {
    Player player = new Player();
    player.setItemSlot(EquipmentSlot.MAINHAND, stack(mainHand(Attributes.KNOCKBACK_RESISTANCE, 0.1)));
    ItemStack hovered = Items.DIAMOND_PICKAXE.getDefaultInstance();
    // Efficiency 2 is expected to give 5 mining efficiency. Both this and the launch test's +26
    // for level 5 fit level squared plus 1.
    hovered.set(DataComponents.ENCHANTMENTS, Map.of("efficiency", 2));

    List<ProwessStatLine> lines = lines(hovered, player);

    // Known stats lead with their own labels, and mining efficiency follows under the attribute's
    // name. Knockback resistance gets a line although only the equipped stack has it, so
    // attributes from either stack are listed.
    assertEquals(
        List.of("tooltip.prowess.stat.attack_damage", "tooltip.prowess.stat.attack_speed",
            "tooltip.prowess.stat.knockback_resistance", "attribute.name.mining_efficiency"),
        lines.stream().map(line -> ((TranslatableContents) line.stat().label().getContents()).getKey()).toList());
    assertEquals(5.0, lines.get(3).hoveredValue(), 1e-9);
  }
}
