/*
 * Precomputes a table of average flight time and distance for rocket flight durations 1 to 3, and
 * tells callers whether a stack can glide. The rows are built once when the class loads, and every
 * caller receives the same immutable list.
 */
package com.syvano.prowess.tooltip;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class ElytraFlightStats {
    private static final double TICKS_PER_SECOND = 20.0;
    /**
     * The random extra lifetime enters the formula as its average of 5.5 ticks.
     */
    private static final double AVERAGE_RANDOM_LIFETIME_TICKS = 5.0 + 1.0 / 2.0;
    private static final double BOOST_SPEED_BLOCKS_PER_SECOND = 34.0;

    private static final List<FlightRow> ROWS = List.of(
            createRow(1),
            createRow(2),
            createRow(3)
    );

    private ElytraFlightStats() {
    }

    public static boolean supports(ItemStack stack) {
        return stack.has(DataComponents.GLIDER);
    }

    public static List<FlightRow> rows() {
        return ROWS;
    }

    private static FlightRow createRow(int flightDuration) {
        // Rocket lifetime: 10 ticks per (duration + 1) plus the average random extra ticks.
        double averageDurationSeconds = (10.0 * (flightDuration + 1) + AVERAGE_RANDOM_LIFETIME_TICKS)
                / TICKS_PER_SECOND;
        // Example: duration 1 gives (10 * 2 + 5.5) / 20 = 1.275 s, and 1.275 * 34 = 43.35, which
        // rounds to 43. Duration 3 gives 2.275 s and 77.
        int estimatedDistanceMeters = (int) Math.round(averageDurationSeconds * BOOST_SPEED_BLOCKS_PER_SECOND);

        return new FlightRow(
                flightDuration,
                averageDurationSeconds,
                estimatedDistanceMeters,
                (int) BOOST_SPEED_BLOCKS_PER_SECOND
        );
    }

    public record FlightRow(
            int flightDuration,
            double averageDurationSeconds,
            int estimatedDistanceMeters,
            int blocksPerSecond
    ) {
    }
}
