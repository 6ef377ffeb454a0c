// Stand-in of Minecraft's ClientTooltipComponent for this project, with the text form of vanilla lines.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/**
 * create takes a Component here, where Minecraft's text form takes a FormattedCharSequence and
 * builds a ClientTextTooltip.
 */
public interface ClientTooltipComponent {
    static ClientTooltipComponent create(Component text) {
        return new ClientTooltipComponent() {
            @Override
            public int getHeight(Font font) {
                return 10;
            }

            @Override
            public int getWidth(Font font) {
                return font.width(text);
            }

            @Override
            public void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
                graphics.text(font, text, x, y, 0xFFFFFFFF, true);
            }
        };
    }

    int getHeight(Font font);

    int getWidth(Font font);

    default void extractImage(Font font, int x, int y, int width, int height, GuiGraphicsExtractor graphics) {
    }
}
