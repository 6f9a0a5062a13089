/*
 * Mutable string list created holding one initial element. Its size, contains, indexOf,
 * lastIndexOf and remove overrides pass through named helpers to ArrayList's own versions, so it
 * behaves like a plain ArrayList.
 */
package com.valrilix.app.utils

class StringList(element: String) : ArrayList<String>(), MutableList<String> {
    init {
        add(element)
    }

    fun containsString(element: String): Boolean {
        return super.contains(element)
    }

    fun count(): Int {
        return super.size
    }

    fun indexOfString(element: String): Int {
        return super.indexOf(element)
    }

    fun lastIndexOfString(element: String): Int {
        return super.lastIndexOf(element)
    }

    fun removeString(element: String): Boolean {
        return super.remove(element)
    }

    override val size: Int
        get() = count()

    override fun contains(element: String): Boolean {
        return containsString(element)
    }

    override fun indexOf(element: String): Int {
        return indexOfString(element)
    }

    override fun lastIndexOf(element: String): Int {
        return lastIndexOfString(element)
    }

    /**
     * Only the first matching element is removed, and false is returned when none exists.
     */
    override fun remove(element: String): Boolean {
        return removeString(element)
    }
}
