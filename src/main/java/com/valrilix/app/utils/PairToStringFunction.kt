/*
 * Formats a pair as first=second, so the pair (a, 1) becomes a=1.
 */
package com.valrilix.app.utils

object PairToStringFunction : (Pair<String, String>) -> CharSequence {
    override fun invoke(it: Pair<String, String>): CharSequence {
        return it.first + "=" + it.second
    }
}
