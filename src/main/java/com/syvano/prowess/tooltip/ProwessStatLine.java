package com.syvano.prowess.tooltip;

/** One immutable row displayed by Prowess. */
public record ProwessStatLine(
    ProwessStat stat,
    double hoveredValue,
    double equippedValue,
    boolean hasComparison,
    ProwessComparison comparison
) {
  /** Formats the item's actual evaluated value. */
  public String formattedAbsoluteValue() {
    return stat.formatAbsolute(hoveredValue);
  }

  /** Formats the item-versus-equipped delta. */
  public String formattedDeltaValue() {
    // Without a comparison the delta is empty, not zero.
    return hasComparison
        ? stat.formatDelta(hoveredValue - equippedValue)
        : "";
  }
}
