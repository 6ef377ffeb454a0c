/*
 * Panel that shows a title above the shared durability footer and nothing else. The durability and
 * the config flags are captured at construction. The width is the larger of the footer's required
 * width and the padded title, and the height stacks the margin, both vertical paddings, the header
 * and the footer.
 */
package com.syvano.prowess.client;

import com.syvano.prowess.config.ProwessConfig;
import com.syvano.prowess.tooltip.ProwessDurability;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.network.chat.Component;

public final class ProwessDurabilityTooltipComponent implements ClientTooltipComponent {
    private static final Component TITLE = Component.translatable("tooltip.prowess.title");
    private static final int BACKGROUND_COLOR = 0xE0101118;
    private static final int BORDER_COLOR = 0xFF8C784E;
    private static final int HEADER_COLOR = 0xFFFFD37A;

    private final ProwessDurability durability;
    private final boolean showIcons;
    private final boolean compactMode;

    public ProwessDurabilityTooltipComponent(ProwessDurability durability, ProwessConfig config) {
        this.durability = durability;
        this.showIcons = config.showIcons();
        this.compactMode = config.compactMode();
    }

    @Override
    public int getHeight(Font font) {
        // The footer starts right after the header, so the second vertical padding ends up below
        // the footer as bottom space.
        return topMargin()
                + verticalPadding() * 2
                + headerHeight()
                + DurabilityFooterRenderer.height(compactMode);
    }

    @Override
    public int getWidth(Font font) {
        // The title is usually narrower, but a short durability value with icons off could let the
        // padded title decide the width.
        int footerWidth = DurabilityFooterRenderer.requiredWidth(font, durability, showIcons, compactMode);
        int titleWidth = horizontalPadding() * 2 + font.width(TITLE);
        return Math.max(footerWidth, titleWidth);
    }

    @Override
    public void extractImage(Font font, int x, int y, int tooltipWidth, int tooltipHeight, GuiGraphicsExtractor graphics) {
        int top = y + topMargin();
        // Excludes the top margin, which stays undrawn above the sheet.
        int sheetHeight = getHeight(font) - topMargin();
        graphics.fill(x, top, x + tooltipWidth, top + sheetHeight, BACKGROUND_COLOR);
        graphics.outline(x, top, tooltipWidth, sheetHeight, BORDER_COLOR);

        int titleY = top + verticalPadding();
        graphics.text(font, TITLE, x + horizontalPadding(), titleY, HEADER_COLOR, true);
        // The footer begins directly under the header row and receives the same flags used in
        // getWidth, so its drawn layout matches the measured width.
        DurabilityFooterRenderer.render(
                graphics,
                font,
                durability,
                x,
                titleY + headerHeight(),
                tooltipWidth,
                showIcons,
                compactMode
        );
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
}
