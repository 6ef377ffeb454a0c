// Stand-in of Minecraft's ClientTooltipPositioner for this project: the stand-in draws tooltips where it is told.
package net.minecraft.client.gui.screens.inventory.tooltip;

public interface ClientTooltipPositioner {
}
