/*
 * Three size steps: REGULAR, MEDIUM and LARGE.
 */
package com.valrilix.app.customviews;

public enum SizeMode {
    REGULAR,
    MEDIUM,
    LARGE
}
