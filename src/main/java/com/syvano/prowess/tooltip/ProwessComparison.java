/*
 * Four comparison outcomes: upgrade, downgrade, equal, or neutral.
 */
package com.syvano.prowess.tooltip;

public enum ProwessComparison {
    UPGRADE,
    DOWNGRADE,
    EQUAL,
    NEUTRAL
}
