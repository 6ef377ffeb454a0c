/*
 * Draws a durability footer: a one-pixel divider, an optional scaled anvil icon, a label, a
 * right-aligned value, and a three-pixel bar filled in proportion to the durability ratio. Host
 * tooltip components call height and requiredWidth to reserve space, then call render with the
 * same showIcons and compactMode flags. Measuring and drawing share the padding, icon-area and gap
 * helpers, so the reserved space matches what is drawn. The value text and the filled part of the
 * bar share one color, chosen from five ratio bands.
 */
package com.syvano.prowess.client;

import com.syvano.prowess.tooltip.ProwessDurability;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class DurabilityFooterRenderer {
    private static final Component LABEL = Component.translatable("tooltip.prowess.durability");
    private static final ItemStack ICON = Items.ANVIL.getDefaultInstance();

    private static final int LABEL_COLOR = 0xFFE6E1D8;
    private static final int DIVIDER_COLOR = 0x806E634C;
    private static final int BAR_BACKGROUND_COLOR = 0xFF252631;
    private static final int CRITICAL_COLOR = 0xFFFF5555;
    private static final int LOW_COLOR = 0xFFFF9B4A;
    private static final int MEDIUM_COLOR = 0xFFFFE27A;
    private static final int GOOD_COLOR = 0xFF76D977;
    private static final int EXCELLENT_COLOR = 0xFF9FD8FF;

    private DurabilityFooterRenderer() {
    }

    /**
     * The bar ends at y+14 in compact mode (2 row offset + 9 + 3) and at y+16 otherwise (3 + 10 +
     * 3), leaving one pixel free below it in both modes.
     */
    public static int height(boolean compactMode) {
        return compactMode ? 15 : 17;
    }

    /**
     * Sums both side paddings, the icon area, the label, the minimum gap and the value text.
     * Because render right-aligns the value, any width beyond this becomes extra space between the
     * label and the value.
     */
    public static int requiredWidth(Font font, ProwessDurability durability, boolean showIcons, boolean compactMode) {
        return horizontalPadding(compactMode) * 2
                + iconAreaWidth(showIcons, compactMode)
                + font.width(LABEL)
                + valueGap(compactMode)
                + font.width(durability.formattedValue());
    }

    public static void render(
            GuiGraphicsExtractor graphics,
            Font font,
            ProwessDurability durability,
            int x,
            int y,
            int width,
            boolean showIcons,
            boolean compactMode
    ) {
        int padding = horizontalPadding(compactMode);
        int contentX = x + padding;
        // The divider spans only the padded content area, not the full tooltip width.
        graphics.fill(contentX, y, x + width - padding, y + 1, DIVIDER_COLOR);

        int rowY = y + (compactMode ? 2 : 3);
        if (showIcons) {
            renderIcon(graphics, contentX, rowY, compactMode);
        }

        int labelX = contentX + iconAreaWidth(showIcons, compactMode);
        graphics.text(font, LABEL, labelX, rowY + 1, LABEL_COLOR, false);

        String value = durability.formattedValue();
        // Right-aligns the value against the right padding, whatever the tooltip width is.
        int valueX = x + width - padding - font.width(value);
        int color = color(durability.ratio());
        graphics.text(font, value, valueX, rowY + 1, color, true);

        int barY = rowY + (compactMode ? 9 : 10);
        int barWidth = width - padding * 2;
        graphics.fill(contentX, barY, contentX + barWidth, barY + 3, BAR_BACKGROUND_COLOR);
        // Rounds the proportional fill. For example, a bar width of 100 with ratio 0.004 rounds to
        // 0, so no fill is drawn over the background; ratio 0.5 gives 50 pixels.
        int filledWidth = Math.round(barWidth * durability.ratio());
        if (filledWidth > 0) {
            graphics.fill(contentX, barY, contentX + filledWidth, barY + 3, color);
        }
    }

    private static void renderIcon(GuiGraphicsExtractor graphics, int x, int y, boolean compactMode) {
        // Scales the 16-pixel item sprite down to 9 pixels in compact mode and 10 pixels
        // otherwise, so it fits inside the icon area.
        float scale = compactMode ? 0.5625F : 0.625F;
        // The push/pop pair keeps the translate and scale from affecting the label and bar drawn
        // afterwards.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        graphics.item(ICON, 0, 0);
        graphics.pose().popMatrix();
    }

    /**
     * Each band's upper bound is inclusive. For example, 0.30 picks the low color, 0.31 picks the
     * medium color, and anything above 0.80 picks the excellent color.
     */
    private static int color(float ratio) {
        if (ratio <= 0.10F) {
            return CRITICAL_COLOR;
        }
        if (ratio <= 0.30F) {
            return LOW_COLOR;
        }
        if (ratio <= 0.55F) {
            return MEDIUM_COLOR;
        }
        if (ratio <= 0.80F) {
            return GOOD_COLOR;
        }
        return EXCELLENT_COLOR;
    }

    private static int horizontalPadding(boolean compactMode) {
        return compactMode ? 4 : 5;
    }

    private static int iconAreaWidth(boolean showIcons, boolean compactMode) {
        return showIcons ? (compactMode ? 12 : 14) : 0;
    }

    private static int valueGap(boolean compactMode) {
        return compactMode ? 8 : 12;
    }
}
