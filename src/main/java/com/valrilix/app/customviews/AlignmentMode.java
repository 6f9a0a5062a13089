/*
 * Four horizontal alignment choices, one of them named MIXED.
 */
package com.valrilix.app.customviews;

public enum AlignmentMode {
    LEFT,
    CENTER,
    RIGHT,
    MIXED
}
