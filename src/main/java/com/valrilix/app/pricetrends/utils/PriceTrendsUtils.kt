package com.valrilix.app.pricetrends.utils

/**
 * Number of labels on the time axis for a trend window of this many quarterly points: one label
 * per year covered plus the closing one, at least 2. A null window counts as empty.
 */
fun Int?.getTickCount(): Int {
    val points = this ?: 0
    return maxOf(2, points / 4 + 1)
}
