package com.valrilix.app.extensions

/**
 * List helpers shared by the screens.
 */
object ListUtils {

    /** The first [count] items of [list] that match [predicate], in list order; fewer when fewer match. */
    @JvmStatic
    fun <T> takeMatching(list: List<T>?, count: Int, predicate: (T) -> Boolean): List<T> {
        val result = ArrayList<T>()
        if (list == null || count <= 0) return result
        for (item in list) {
            if (predicate(item)) {
                result.add(item)
                if (result.size == count) break
            }
        }
        return result
    }
}
