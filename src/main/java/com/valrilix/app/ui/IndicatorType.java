/*
 * Names the two indicator choices: none, or a linear pager indicator.
 */
package com.valrilix.app.ui;

public enum IndicatorType {

    NONE,
    LINEAR_PAGER_INDICATOR
}
