// Stand-in of Minecraft's Holder for this project: holds a value directly.
package net.minecraft.core;

public record Holder<T>(T value) {
}
