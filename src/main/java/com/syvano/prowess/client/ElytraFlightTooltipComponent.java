/*
 * Tooltip panel that lists one firework row per entry from ElytraFlightStats, showing estimated
 * distance, average duration and speed, followed by the durability footer when the hovered stack
 * yields a durability. The config flags and the durability are read once in the constructor, so a
 * panel keeps its layout for its whole life. getHeight and getWidth measure with the same padding
 * and gap helpers that extractImage uses to place the title, rows and footer. extractImage also
 * derives its sheet height from getHeight, so the two must stay in step.
 */
package com.syvano.prowess.client;

import com.syvano.prowess.config.ProwessConfig;
import com.syvano.prowess.tooltip.ElytraFlightStats;
import com.syvano.prowess.tooltip.ProwessDurability;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ElytraFlightTooltipComponent implements ClientTooltipComponent {
    /**
     * Locale.ROOT keeps the decimal separator a dot whatever the user's locale. For example, 1.46
     * formats as "1.5" and 2 as "2.0".
     */
    private static final DecimalFormat SECONDS = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
    private static final Component TITLE = Component.translatable("tooltip.prowess.on_fly");
    private static final int BACKGROUND_COLOR = 0xE0101118;
    private static final int BORDER_COLOR = 0xFF686FA8;
    private static final int HEADER_COLOR = 0xFFB7C4FF;
    private static final int LABEL_COLOR = 0xFFE6E1D8;
    private static final int VALUE_COLOR = 0xFF9FD8FF;
    private static final ItemStack FIREWORK_ICON = Items.FIREWORK_ROCKET.getDefaultInstance();

    private final boolean showIcons;
    private final boolean compactMode;
    /**
     * Empty when the stack yields no durability; the footer is then neither measured nor drawn.
     */
    private final Optional<ProwessDurability> durability;

    public ElytraFlightTooltipComponent(ItemStack hoveredStack, ProwessConfig config) {
        this.showIcons = config.showIcons();
        this.compactMode = config.compactMode();
        this.durability = ProwessDurability.from(hoveredStack);
    }

    @Override
    public int getHeight(Font font) {
        // For example, in normal mode with three rows and a footer: 4 + 8 + 12 + 36 + 17 = 77.
        return topMargin()
                + verticalPadding() * 2
                + headerHeight()
                + ElytraFlightStats.rows().size() * rowHeight()
                + durability.map(value -> DurabilityFooterRenderer.height(compactMode)).orElse(0);
    }

    @Override
    public int getWidth(Font font) {
        // Labels and values are measured as separate columns, because labels are left-aligned and
        // values are right-aligned. The widest label and the widest value can come from different
        // rows.
        int labelWidth = 0;
        int valueWidth = 0;
        for (ElytraFlightStats.FlightRow row : ElytraFlightStats.rows()) {
            labelWidth = Math.max(labelWidth, font.width(label(row)));
            valueWidth = Math.max(valueWidth, font.width(value(row)));
        }

        int measured = horizontalPadding() * 2
                + iconAreaWidth()
                + labelWidth
                + valueGap()
                + valueWidth;
        // The footer can be wider than the rows, for example when its value string is long, so the
        // panel takes the larger of the two widths.
        return Math.max(
                measured,
                durability.map(value -> DurabilityFooterRenderer.requiredWidth(font, value, showIcons, compactMode)).orElse(0)
        );
    }

    @Override
    public void extractImage(Font font, int x, int y, int tooltipWidth, int tooltipHeight, GuiGraphicsExtractor graphics) {
        int top = y + topMargin();
        // The top margin is left undrawn above the background sheet, so the sheet height excludes
        // it.
        int sheetHeight = getHeight(font) - topMargin();
        graphics.fill(x, top, x + tooltipWidth, top + sheetHeight, BACKGROUND_COLOR);
        graphics.outline(x, top, tooltipWidth, sheetHeight, BORDER_COLOR);

        int contentX = x + horizontalPadding();
        int titleY = top + verticalPadding();
        graphics.text(font, TITLE, contentX, titleY, HEADER_COLOR, true);

        int rowY = titleY + headerHeight();
        for (ElytraFlightStats.FlightRow row : ElytraFlightStats.rows()) {
            if (showIcons) {
                renderFireworkIcon(graphics, contentX, rowY);
            }

            int labelX = contentX + iconAreaWidth();
            graphics.text(font, label(row), labelX, rowY + 1, LABEL_COLOR, false);

            String value = value(row);
            // Right-aligns each value against the right padding, so values of different widths
            // line up on their right edge.
            int valueX = x + tooltipWidth - horizontalPadding() - font.width(value);
            graphics.text(font, value, valueX, rowY + 1, VALUE_COLOR, true);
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

    private Component label(ElytraFlightStats.FlightRow row) {
        // Passes the row's flight duration as the argument of the translatable label.
        return Component.translatable("tooltip.prowess.firework", row.flightDuration());
    }

    private String value(ElytraFlightStats.FlightRow row) {
        // Builds text such as "~" + distance + "m | " + seconds + "s | " + speed + "b/s". Only the
        // seconds go through the one-decimal format; the distance and speed are concatenated as
        // they are.
        return "~"
                + row.estimatedDistanceMeters()
                + "m | "
                + SECONDS.format(row.averageDurationSeconds())
                + "s | "
                + row.blocksPerSecond()
                + "b/s";
    }

    private void renderFireworkIcon(GuiGraphicsExtractor graphics, int x, int y) {
        float scale = compactMode ? 0.5625F : 0.625F;
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        graphics.item(FIREWORK_ICON, 0, 0);
        graphics.pose().popMatrix();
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
