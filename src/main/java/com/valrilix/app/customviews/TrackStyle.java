/*
 * Two track styles, REGULAR and INVERTED.
 */
package com.valrilix.app.customviews;

public enum TrackStyle {
    REGULAR,
    INVERTED,
}
