// Stand-in of Minecraft's GuiGraphicsExtractor for this project: paints into an image and prints
// each text it draws as "x y ARGB text".
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Graphics2D graphics;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public GuiGraphicsExtractor(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(x0, y0, x1 - x0, y1 - y0);
    }

    public void outline(int x, int y, int width, int height, int color) {
        graphics.setColor(new Color(color, true));
        graphics.drawRect(x, y, width - 1, height - 1);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        System.out.printf("%4d %4d %08X %s%n", x, y, color, text);
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1, y + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, x, y + 8);
    }

    /**
     * A blank square where the item's 16 px model would be, placed through pose().
     */
    public void item(ItemStack stack, int x, int y) {
        Vector2f from = pose.transformPosition(x, y, new Vector2f());
        Vector2f to = pose.transformPosition(x + 16, y + 16, new Vector2f());
        fill(Math.round(from.x), Math.round(from.y), Math.round(to.x), Math.round(to.y), 0xFFA0A0A0);
    }

    public void setTooltipForNextFrame(Font font, List<Component> lines, Optional<?> image, int x, int y, Identifier background) {
        // The image argument is ignored and only the text lines become components. Minecraft
        // inserts the image's component after the first line.
        List<ClientTooltipComponent> components = new ArrayList<>();
        for (Component line : lines) {
            components.add(ClientTooltipComponent.create(line));
        }
        setTooltipForNextFrameInternal(font, components, x, y, null, background, false);
    }

    /**
     * Lays the components out top to bottom, as wide as the widest, and draws them at once.
     */
    public void setTooltipForNextFrameInternal(Font font, List<ClientTooltipComponent> components, int x, int y,
                                               ClientTooltipPositioner positioner, Identifier background, boolean focused) {
        // x and y become the tooltip's corner directly, and the positioner, background and focused
        // arguments are ignored. Minecraft uses the positioner to place the tooltip on screen.
        int width = 0;
        int height = 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.getWidth(font));
            height += component.getHeight(font);
        }
        fill(x - 3, y - 3, x + width + 3, y + height + 3, 0xF0100010);
        outline(x - 3, y - 3, width + 6, height + 6, 0x505000FF);
        int top = y;
        for (ClientTooltipComponent component : components) {
            component.extractImage(font, x, top, width, height, this);
            top += component.getHeight(font);
        }
    }
}
