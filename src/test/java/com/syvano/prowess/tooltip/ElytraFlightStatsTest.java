/*
 * Pins the three firework rows: each step adds 0.5 s of flight (1.275, 1.775, 2.275) and 17 blocks
 * (43, 60, 77), always at 34 blocks per second.
 */
package com.syvano.prowess.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ElytraFlightStatsTest {
  @Test
  void rowsFollowFireworkLifetime() {
    assertEquals(
        List.of(
            new ElytraFlightStats.FlightRow(1, 1.275, 43, 34),
            new ElytraFlightStats.FlightRow(2, 1.775, 60, 34),
            new ElytraFlightStats.FlightRow(3, 2.275, 77, 34)),
        ElytraFlightStats.rows());
  }
}
