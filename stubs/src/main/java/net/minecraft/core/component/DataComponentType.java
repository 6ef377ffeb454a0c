// Stand-in of Minecraft's DataComponentType for this project: a key of an item's components.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
