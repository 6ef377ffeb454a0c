/*
 * Main stat panel that draws a title, then one row per ProwessStatLine in the model, then an
 * optional durability footer. Each row has an optional item icon, a left-aligned label, and a
 * right-aligned absolute value, optionally followed by a colored delta. The config flags are read
 * once in the constructor, and the durability is looked up only when showDurability is true.
 * Widths and heights are measured with the same helpers that extractImage uses to place content,
 * and extractImage derives its sheet height from getHeight, so measurement and drawing must change
 * together.
 */
package com.syvano.prowess.client;

import com.syvano.prowess.config.ProwessConfig;
import com.syvano.prowess.tooltip.ProwessComparison;
import com.syvano.prowess.tooltip.ProwessDurability;
import com.syvano.prowess.tooltip.ProwessStatLine;
import com.syvano.prowess.tooltip.ProwessTooltipModel;

import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class ProwessTooltipComponent implements ClientTooltipComponent {
    private static final Component TITLE = Component.translatable("tooltip.prowess.title");
    private static final int BACKGROUND_COLOR = 0xE0101118;
    private static final int BORDER_COLOR = 0xFF8C784E;
    private static final int HEADER_COLOR = 0xFFFFD37A;
    private static final int LABEL_COLOR = 0xFFE6E1D8;
    private static final int UPGRADE_COLOR = 0xFF76D977;
    private static final int DOWNGRADE_COLOR = 0xFFFF7474;
    private static final int NEUTRAL_COLOR = 0xFFFFE2A3;
    /**
     * Pixel gap between the absolute value and its delta. valueWidth and extractImage both use it,
     * so the measured and drawn row widths agree.
     */
    private static final int COMPARISON_GAP = 4;

    private final ProwessTooltipModel model;
    private final boolean showIcons;
    private final boolean showComparisonColors;
    private final boolean compactMode;
    private final Optional<ProwessDurability> durability;

    public ProwessTooltipComponent(ProwessTooltipModel model, ItemStack hoveredStack, ProwessConfig config, boolean showDurability) {
        this.model = model;
        this.showIcons = config.showIcons();
        this.showComparisonColors = config.showComparisonColors();
        this.compactMode = config.compactMode();
        // Skips the durability lookup entirely when the caller does not want a footer.
        this.durability = showDurability ? ProwessDurability.from(hoveredStack) : Optional.empty();
    }

    @Override
    public int getHeight(Font font) {
        return topMargin()
                + verticalPadding() * 2
                + headerHeight()
                + model.lines().size() * rowHeight()
                + durability.map(value -> DurabilityFooterRenderer.height(compactMode)).orElse(0);
    }

    @Override
    public int getWidth(Font font) {
        int labelWidth = 0;
        int valueWidth = 0;
        for (ProwessStatLine line : model.lines()) {
            labelWidth = Math.max(labelWidth, font.width(line.stat().label()));
            // Uses the combined width of the absolute value, the gap and the delta, so the right
            // column fits the longest pair.
            valueWidth = Math.max(valueWidth, valueWidth(font, line));
        }

        int measured = horizontalPadding() * 2
                + iconAreaWidth()
                + labelWidth
                + valueGap()
                + valueWidth;
        measured = Math.max(
                measured,
                durability.map(value -> DurabilityFooterRenderer.requiredWidth(font, value, showIcons, compactMode)).orElse(0)
        );

        // Applies a minimum panel width. For example, a measured 120 returns 150 in normal mode
        // and 132 in compact mode, while a measured 160 is kept as it is.
        return Math.max(measured, compactMode ? 132 : 150);
    }

    @Override
    public void extractImage(Font font, int x, int y, int tooltipWidth, int tooltipHeight, GuiGraphicsExtractor graphics) {
        int top = y + topMargin();
        int sheetHeight = getHeight(font) - topMargin();
        graphics.fill(x, top, x + tooltipWidth, top + sheetHeight, BACKGROUND_COLOR);
        graphics.outline(x, top, tooltipWidth, sheetHeight, BORDER_COLOR);

        int contentX = x + horizontalPadding();
        int titleY = top + verticalPadding();
        graphics.text(font, TITLE, contentX, titleY, HEADER_COLOR, true);

        int rowY = titleY + headerHeight();
        for (ProwessStatLine line : model.lines()) {
            if (showIcons) {
                renderIcon(graphics, line.stat().icon(), contentX, rowY);
            }

            int labelX = contentX + iconAreaWidth();
            graphics.text(font, line.stat().label(), labelX, rowY + 1, LABEL_COLOR, false);

            // Running right edge for the row's value text. It moves left when a delta is drawn
            // first.
            int valueRight = x + tooltipWidth - horizontalPadding();
            String deltaValue = line.formattedDeltaValue();
            // An empty delta means there is nothing to compare, so the absolute value sits flush
            // against the right padding.
            if (!deltaValue.isEmpty()) {
                int deltaX = valueRight - font.width(deltaValue);
                graphics.text(
                        font,
                        deltaValue,
                        deltaX,
                        rowY + 1,
                        valueColor(line.comparison()),
                        true
                );
                // For example, with a right edge of 200 and a delta 20 pixels wide, the delta
                // starts at 180 and the absolute value ends at 176.
                valueRight = deltaX - COMPARISON_GAP;
            }

            String absoluteValue = line.formattedAbsoluteValue();
            int absoluteX = valueRight - font.width(absoluteValue);
            graphics.text(font, absoluteValue, absoluteX, rowY + 1, NEUTRAL_COLOR, true);
            rowY += rowHeight();
        }

        // Copies rowY into a local that is never reassigned, so the lambda can capture the
        // position after the last row.
        int footerY = rowY;
        durability.ifPresent(value -> DurabilityFooterRenderer.render(
                graphics,
                font,
                value,
                x,
                footerY,
                tooltipWidth,
                showIcons,
                compactMode
        ));
    }

    private int valueWidth(Font font, ProwessStatLine line) {
        int width = font.width(line.formattedAbsoluteValue());
        String deltaValue = line.formattedDeltaValue();
        // For example, an absolute value 18 pixels wide with a delta 12 pixels wide gives 18 + 4 +
        // 12 = 34.
        return deltaValue.isEmpty() ? width : width + COMPARISON_GAP + font.width(deltaValue);
    }

    private void renderIcon(GuiGraphicsExtractor graphics, ItemStack icon, int x, int y) {
        // Scales the 16-pixel item sprite to 9 or 10 pixels; the push/pop pair keeps this
        // transform from affecting the text drawn afterwards.
        float scale = compactMode ? 0.5625F : 0.625F;
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        graphics.item(icon, 0, 0);
        graphics.pose().popMatrix();
    }

    /**
     * With comparison colors turned off, every delta uses the neutral color. Otherwise only
     * upgrades and downgrades get their own colors, and EQUAL and NEUTRAL share the neutral color.
     */
    private int valueColor(ProwessComparison comparison) {
        if (!showComparisonColors) {
            return NEUTRAL_COLOR;
        }
        return switch (comparison) {
            case UPGRADE -> UPGRADE_COLOR;
            case DOWNGRADE -> DOWNGRADE_COLOR;
            case EQUAL, NEUTRAL -> NEUTRAL_COLOR;
        };
    }

    private int topMargin() {
        return compactMode ? 2 : 4;
    }

    private int horizontalPadding() {
        return compactMode ? 4 : 5;
    }

    private int verticalPadding() {
        return compactMode ? 3 : 4;
    }

    private int headerHeight() {
        return compactMode ? 10 : 12;
    }

    private int rowHeight() {
        return compactMode ? 10 : 12;
    }

    private int iconAreaWidth() {
        return showIcons ? (compactMode ? 12 : 14) : 0;
    }

    private int valueGap() {
        return compactMode ? 8 : 12;
    }
}
