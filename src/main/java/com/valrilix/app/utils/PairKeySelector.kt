/*
 * Function object that returns a pair's first string as a Comparable, such as a sort key.
 */
package com.valrilix.app.utils

object PairKeySelector : (Pair<String, String>) -> Comparable<*> {
    override fun invoke(it: Pair<String, String>): Comparable<*> {
        return it.first
    }
}
