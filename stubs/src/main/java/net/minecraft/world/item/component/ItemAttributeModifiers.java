// Stand-in of Minecraft's ItemAttributeModifiers for this project.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record ItemAttributeModifiers(List<Entry> modifiers) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(List.of());

    public record Entry(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot, Display display) {
    }

    /** How an entry shows in the tooltip: as its modifier, not at all, or as a text of its own. */
    public static final class Display {
        private static final Display DEFAULT = new Display(Type.DEFAULT, null);
        private static final Display HIDDEN = new Display(Type.HIDDEN, null);

        private final Type type;
        private final Component text;

        /**
         * Display is one class switched on Type here, where Minecraft's is an interface with one
         * record per kind; text is null unless the type is OVERRIDE.
         */
        private Display(Type type, Component text) {
            this.type = type;
            this.text = text;
        }

        public static Display attributeModifiers() {
            return DEFAULT;
        }

        public static Display hidden() {
            return HIDDEN;
        }

        public static Display override(Component text) {
            return new Display(Type.OVERRIDE, text);
        }

        public Type type() {
            return type;
        }

        public Component text() {
            return text;
        }

        public enum Type {
            DEFAULT,
            HIDDEN,
            OVERRIDE
        }
    }
}
