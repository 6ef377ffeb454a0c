/*
 * Renders the durability footer into a 100x20 image and reads a single pixel to check the bar
 * colour at each threshold. It also checks that ProwessDurability.from clamps excess damage and
 * gives nothing for items without durability.
 */
package com.syvano.prowess.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syvano.prowess.tooltip.ProwessDurability;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class DurabilityFooterRendererTest {
    /** The colour painted at the start of the bar (x 5, y 13 for a footer drawn at 0, 0). */
    private static int barColor(int remaining) {
        // With a maximum of 100, the remaining value equals the percentage, so each argument reads
        // directly as a threshold.
        BufferedImage image = new BufferedImage(100, 20, BufferedImage.TYPE_INT_ARGB);
        DurabilityFooterRenderer.render(new GuiGraphicsExtractor(image), new Font(),
                new ProwessDurability(remaining, 100), 0, 0, 100, false, false);
        return image.getRGB(5, 13);
    }

    @Test
    void barColourFollowsInclusiveThresholds() {
        // Thresholds are inclusive, so 80 and 81 fall in different colour bands. 0 remaining gives
        // a colour of its own.
        assertEquals(
                List.of(0xFF252631, 0xFFFF5555, 0xFFFF9B4A, 0xFFFFE27A, 0xFF76D977, 0xFF9FD8FF),
                List.of(barColor(0), barColor(10), barColor(30), barColor(55), barColor(80), barColor(81)));
    }

    @Test
    void durabilityClampsOverDamageAndSkipsUndamageableItems() {
        ItemStack shears = Items.SHEARS.getDefaultInstance();
        // Damage of 300 exceeds the shears' maximum of 238, and remaining is expected to clamp to
        // 0 rather than go negative.
        shears.set(DataComponents.DAMAGE, 300);
        assertEquals(Optional.of(new ProwessDurability(0, 238)), ProwessDurability.from(shears));
        assertEquals(Optional.empty(), ProwessDurability.from(Items.STICK.getDefaultInstance()));
    }
}
