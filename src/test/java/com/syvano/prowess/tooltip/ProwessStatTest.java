/*
 * Pins stat text formats: attack damage gets a sign and one decimal, and attack speed has no sign.
 * Knockback is scaled by ten (0.1 to "+1", 0.05 to "[+0.5]"), and other stats are whole numbers
 * with a sign except zero. Deltas are bracketed with one decimal, and both -0.00005 and -0.0 print
 * as "[0.0]" without a minus.
 */
package com.syvano.prowess.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

class ProwessStatTest {
  @Test
  void formatsSignsDecimalsAndMultiplier() {
    ProwessStat attackDamage = ProwessStat.forAttribute(Attributes.ATTACK_DAMAGE);
    ProwessStat attackSpeed = ProwessStat.forAttribute(Attributes.ATTACK_SPEED);
    ProwessStat knockback = ProwessStat.forAttribute(Attributes.KNOCKBACK_RESISTANCE);
    ProwessStat other = ProwessStat.forAttribute(Attributes.MINING_EFFICIENCY);

    assertEquals(
        List.of("+7.0", "1.6", "+1", "+26", "0", "-1.25"),
        List.of(attackDamage.formatAbsolute(7.0), attackSpeed.formatAbsolute(1.6), knockback.formatAbsolute(0.1),
            other.formatAbsolute(26.0), other.formatAbsolute(0.0), attackDamage.formatAbsolute(-1.25)));
    assertEquals(
        List.of("[+1.0]", "[-0.4]", "[0.0]", "[0.0]", "[+0.5]"),
        List.of(attackDamage.formatDelta(1.0), attackSpeed.formatDelta(-0.4), attackSpeed.formatDelta(-0.00005),
            attackDamage.formatDelta(-0.0), knockback.formatDelta(0.05)));
  }
}
