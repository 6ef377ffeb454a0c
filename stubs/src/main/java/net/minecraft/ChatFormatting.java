// Stand-in of Minecraft's ChatFormatting for this project: the colours of an attribute's rise or fall.
package net.minecraft;

public enum ChatFormatting {
    BLUE,
    GRAY,
    RED
}
