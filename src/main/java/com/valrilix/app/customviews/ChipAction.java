/*
 * Three constants naming chip interactions: CHIP, MORE and CROSS.
 */
package com.valrilix.app.customviews;

public enum ChipAction {
    CHIP,
    MORE,
    CROSS
}
