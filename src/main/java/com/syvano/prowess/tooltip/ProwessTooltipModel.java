package com.syvano.prowess.tooltip;

import java.util.List;

/** Rows for one hovered stack. */
public record ProwessTooltipModel(List<ProwessStatLine> lines) {
  /** Keeps the model immutable. */
  public ProwessTooltipModel {
    // Copies the list, so later changes to the caller's list cannot reach the model.
    lines = List.copyOf(lines);
  }

  /** Returns whether the model has no rows. */
  public boolean isEmpty() {
    return lines.isEmpty();
  }
}
