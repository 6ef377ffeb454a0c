// Stand-in of Minecraft's ComponentContents for this project.
package net.minecraft.network.chat;

public interface ComponentContents {
}
