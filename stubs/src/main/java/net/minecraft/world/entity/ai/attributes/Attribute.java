// Stand-in of Minecraft's (ranged) Attribute for this project.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.ChatFormatting;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;
    private final Sentiment sentiment;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue, Sentiment sentiment) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.sentiment = sentiment;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    /**
     * A NaN passes through as NaN here, where Minecraft's RangedAttribute gives the minimum
     * instead.
     */
    public double sanitizeValue(double value) {
        return Math.min(Math.max(value, minValue), maxValue);
    }

    /** The colour of a rise (positive) or a fall of this attribute. */
    public ChatFormatting getStyle(boolean positive) {
        return switch (sentiment) {
            case POSITIVE -> positive ? ChatFormatting.BLUE : ChatFormatting.RED;
            case NEUTRAL -> ChatFormatting.GRAY;
            case NEGATIVE -> positive ? ChatFormatting.RED : ChatFormatting.BLUE;
        };
    }

    public enum Sentiment {
        POSITIVE,
        NEUTRAL,
        NEGATIVE
    }
}
