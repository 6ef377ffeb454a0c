/*
 * Decides whether a hovered item stack can be shown as a stat sheet and builds its rows by
 * comparing it with what the player wears in the same slot. A slot is chosen first, either from
 * the stack's equippable component or from the first slot where it has visible modifiers.
 * Attributes are then gathered from both stacks, and each stack's value is evaluated on its own
 * from the attribute's default or the player's base value. Each row is graded using the
 * attribute's own positive and negative styling. Everything is static and stateless, so each call
 * re-reads the stack components.
 */
package com.syvano.prowess.tooltip;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.equipment.Equippable;

import org.jspecify.annotations.Nullable;

/** Reads visible vanilla attribute modifiers and evaluates hovered-versus-equipped values. */
public final class ProwessStatExtractor {
  /**
   * Differences at or below this magnitude count as equal, so a hovered 7.0 against an equipped
   * 7.00005 compares as EQUAL.
   */
  private static final double EPSILON = 1.0e-4D;
  /**
   * Order matters: comparisonSlot returns the first armor slot with a visible modifier, checking
   * head before feet.
   */
  private static final List<EquipmentSlot> PLAYER_ARMOR_SLOTS = List.of(
      EquipmentSlot.HEAD,
      EquipmentSlot.CHEST,
      EquipmentSlot.LEGS,
      EquipmentSlot.FEET
  );
  /**
   * An equippable whose slot is outside this list, such as BODY, falls through to the
   * modifier-based slot search.
   */
  private static final List<EquipmentSlot> PLAYER_COMPARISON_SLOTS = List.of(
      EquipmentSlot.MAINHAND,
      EquipmentSlot.OFFHAND,
      EquipmentSlot.HEAD,
      EquipmentSlot.CHEST,
      EquipmentSlot.LEGS,
      EquipmentSlot.FEET
  );

  private ProwessStatExtractor() {
  }

  /** Returns whether the stack has at least one attribute this sheet can display. */
  public static boolean supports(ItemStack stack, @Nullable Player player) {
    // Applies the same slot, display and empty-stats checks as createModel, so a true result means
    // createModel yields a model.
    return comparisonSlot(stack).map(slot -> {
      ItemStack equippedStack = player == null ? ItemStack.EMPTY : player.getItemBySlot(slot);
      return hasSheetCompatibleDisplays(stack, slot)
          && !statsFor(stack, equippedStack, slot).isEmpty();
    }).orElse(false);
  }

  /** Builds one row per stat, comparing the hovered stack with the equipped one. */
  public static Optional<ProwessTooltipModel> createModel(
      ItemStack hoveredStack,
      @Nullable Player player
  ) {
    Optional<EquipmentSlot> optionalSlot = comparisonSlot(hoveredStack);

    if (optionalSlot.isEmpty()) {
      return Optional.empty();
    }
    EquipmentSlot slot = optionalSlot.get();
    // With no player the equipped side is the empty stack, which has no modifiers and evaluates to
    // the attribute's base value.
    ItemStack equippedStack = player == null ? ItemStack.EMPTY : player.getItemBySlot(slot);
    if (!hasSheetCompatibleDisplays(hoveredStack, slot)) {
      return Optional.empty();
    }
    List<ProwessStat> stats = statsFor(hoveredStack, equippedStack, slot);

    if (stats.isEmpty()) {
      return Optional.empty();
    }
    List<ProwessStatLine> lines = new ArrayList<>(stats.size());
    // Hovering the very stack already worn would compare it with itself, so such rows are built
    // without a comparison.
    boolean hoveredStackIsEquipped = ItemStack.isSameItemSameComponents(
        hoveredStack,
        equippedStack
    );

    for (ProwessStat stat : stats) {
      double hoveredValue = evaluate(hoveredStack, slot, stat, player);
      double equippedValue = evaluate(equippedStack, slot, stat, player);
      boolean hasComparison = player != null && !hoveredStackIsEquipped;
      // Rows without a comparison stay NEUTRAL even when the two values differ.
      ProwessComparison comparison = !hasComparison
          ? ProwessComparison.NEUTRAL
          : compare(stat, hoveredValue, equippedValue);
      lines.add(new ProwessStatLine(
          stat,
          hoveredValue,
          equippedValue,
          hasComparison,
          comparison
      ));
    }
    return Optional.of(new ProwessTooltipModel(lines));
  }

  private static Optional<EquipmentSlot> comparisonSlot(ItemStack stack) {
    Equippable equippable = stack.get(DataComponents.EQUIPPABLE);

    // An equippable slot outside the list does not end the search; the stack can still qualify
    // through its hand or armor modifiers.
    if (equippable != null && PLAYER_COMPARISON_SLOTS.contains(equippable.slot())) {
      return Optional.of(equippable.slot());
    }
    if (hasVisibleModifier(stack, EquipmentSlot.MAINHAND)) {
      return Optional.of(EquipmentSlot.MAINHAND);
    }
    if (hasVisibleModifier(stack, EquipmentSlot.OFFHAND)) {
      return Optional.of(EquipmentSlot.OFFHAND);
    }

    for (EquipmentSlot slot : PLAYER_ARMOR_SLOTS) {
      if (hasVisibleModifier(stack, slot)) {
        return Optional.of(slot);
      }
    }
    return Optional.empty();
  }

  private static List<ProwessStat> statsFor(
      ItemStack hoveredStack,
      ItemStack equippedStack,
      EquipmentSlot slot
  ) {
    // The LinkedHashSet removes attributes found on both stacks, and the stable sort keeps
    // first-seen order among stats with equal sortOrder.
    Set<Holder<Attribute>> attributes = new LinkedHashSet<>();
    forEachVisibleModifier(hoveredStack, slot, (attribute, modifier) ->
        attributes.add(attribute));
    forEachVisibleModifier(equippedStack, slot, (attribute, modifier) ->
        attributes.add(attribute));

    return attributes.stream()
        .map(ProwessStat::forAttribute)
        .sorted(Comparator.comparingInt(ProwessStat::sortOrder))
        .toList();
  }

  private static boolean hasVisibleModifier(ItemStack stack, EquipmentSlot slot) {
    // A lambda cannot assign a local variable, so a one-element array carries the flag out of the
    // callback.
    boolean[] found = {false};
    forEachVisibleModifier(stack, slot, (attribute, modifier) -> found[0] = true);
    return found[0];
  }

  private static double evaluate(
      ItemStack stack,
      EquipmentSlot slot,
      ProwessStat stat,
      @Nullable Player player
  ) {
    // Only this stack's modifiers are applied, not those of the player's other equipment.
    double baseValue = stat.attribute().value().getDefaultValue();

    if (player != null && player.getAttributes().hasAttribute(stat.attribute())) {
      baseValue = player.getAttributeBaseValue(stat.attribute());
    }

    List<AttributeModifier> modifiers = new ArrayList<>();

    forEachVisibleModifier(stack, slot, (attribute, modifier) -> {
      if (attribute.equals(stat.attribute())) {
        modifiers.add(modifier);
      }
    });

    // The three passes run in a fixed order. With base 1, ADD_VALUE +3 gives 4,
    // ADD_MULTIPLIED_BASE 0.5 adds 4 × 0.5 for 6, and ADD_MULTIPLIED_TOTAL 0.1 gives 6.6.
    double modifiedBaseValue = baseValue;

    for (AttributeModifier modifier : modifiers) {
      if (modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
        modifiedBaseValue += modifier.amount();
      }
    }

    double value = modifiedBaseValue;

    for (AttributeModifier modifier : modifiers) {
      // Each base multiplier scales the sum after additions, not the running total, so two 0.5
      // modifiers on 4 give 8 rather than 9.
      if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) {
        value += modifiedBaseValue * modifier.amount();
      }
    }

    for (AttributeModifier modifier : modifiers) {
      if (modifier.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) {
        value *= 1.0D + modifier.amount();
      }
    }
    // The result passes through the attribute's sanitizeValue before display or comparison.
    return stat.attribute().value().sanitizeValue(value);
  }

  private static void forEachVisibleModifier(
      ItemStack stack,
      EquipmentSlot slot,
      BiConsumer<Holder<Attribute>, AttributeModifier> consumer
  ) {
    ItemAttributeModifiers modifiers = stack.getOrDefault(
        DataComponents.ATTRIBUTE_MODIFIERS,
        ItemAttributeModifiers.EMPTY
    );

    for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
      // Component entries count only when their slot group covers the requested slot and their
      // display is not the hidden one.
      if (entry.slot().test(slot) && entry.display() != ItemAttributeModifiers.Display.hidden()) {
        consumer.accept(entry.attribute(), entry.modifier());
      }
    }
    // Enchantment modifiers are reported after the component entries and do not go through the
    // display check.
    EnchantmentHelper.forEachModifier(stack, slot, consumer);
  }

  private static boolean hasSheetCompatibleDisplays(ItemStack stack, EquipmentSlot selectedSlot) {
    ItemAttributeModifiers modifiers = stack.getOrDefault(
        DataComponents.ATTRIBUTE_MODIFIERS,
        ItemAttributeModifiers.EMPTY
    );

    for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
      // The sheet rejects the whole stack if any entry uses a display type other than hidden or
      // default. It also rejects a default entry that does not apply to the selected slot. A stack
      // with no entries passes.
      if (entry.display().type() == ItemAttributeModifiers.Display.Type.HIDDEN) {
        continue;
      }
      if (entry.display().type() == ItemAttributeModifiers.Display.Type.DEFAULT
          && entry.slot().test(selectedSlot)) {
        continue;
      }
      return false;
    }
    return true;
  }

  private static ProwessComparison compare(
      ProwessStat stat,
      double hoveredValue,
      double equippedValue
  ) {
    double delta = hoveredValue - equippedValue;

    if (Math.abs(delta) <= EPSILON) {
      return ProwessComparison.EQUAL;
    }

    // The attribute's style for the sign of the delta decides the grade, so a drop can count as an
    // upgrade for attributes where lower is better. Red maps to DOWNGRADE, gray to NEUTRAL, and
    // every other style to UPGRADE.
    ChatFormatting style = stat.attribute().value().getStyle(delta > 0.0D);

    if (style == ChatFormatting.RED) {
      return ProwessComparison.DOWNGRADE;
    }
    if (style == ChatFormatting.GRAY) {
      return ProwessComparison.NEUTRAL;
    }
    return ProwessComparison.UPGRADE;
  }
}
