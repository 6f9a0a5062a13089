/*
 * Function object that returns a pair's second string as a Comparable, such as a sort key.
 */
package com.valrilix.app.utils

object PairValueSelector : (Pair<String, String>) -> Comparable<*> {
    override fun invoke(it: Pair<String, String>): Comparable<*> {
        return it.second
    }
}
