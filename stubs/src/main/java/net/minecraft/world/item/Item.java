// Stand-in of Minecraft's Item for this project: an id and the components of its default stack.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.component.DataComponentType;

public class Item {
    private final String id;
    private final Map<DataComponentType<?>, Object> components;

    public Item(String id, Map<DataComponentType<?>, Object> components) {
        this.id = id;
        this.components = Map.copyOf(components);
    }

    public String getDescriptionId() {
        return "item.minecraft." + id;
    }

    Map<DataComponentType<?>, Object> components() {
        return components;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }
}
