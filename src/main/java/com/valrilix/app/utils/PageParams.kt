/*
 * String-keyed map that starts with a "page" entry holding the given number, so parameters carry a
 * page unless it is changed. Each overridden read, size or removal forwards to a public named
 * method that calls the HashMap version, so both names give the same result. put and clear are not
 * overridden.
 */
package com.valrilix.app.utils

/** A HashMap with page param entry as default */
class PageParams(page: Int) : HashMap<String, String>() {
    init {
        // Set page param entry as default
        this["page"] = "$page"
    }

    /**
     * Removing "page" is allowed, and nothing adds it back.
     */
    override fun remove(key: String): String? = removeKey(key)

    override fun remove(key: String, value: String): Boolean = removeEntry(key, value)

    override fun containsKey(key: String): Boolean = hasKey(key)

    override fun containsValue(value: String): Boolean = hasValue(value)

    override fun get(key: String): String? = getValue(key)

    override fun getOrDefault(key: String, defaultValue: String): String = getWithDefault(key, defaultValue)

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = allEntries()

    override val size: Int
        get() = entryCount()

    override val values: MutableCollection<String>
        get() = allValues()

    override val keys: MutableSet<String>
        get() = allKeys()

    fun hasKey(key: String) = super.containsKey(key)

    /**
     * The argument is matched against the map's values, not its keys, despite its name.
     */
    fun hasValue(key: String) = super.containsValue(key)

    fun getValue(key: String) = super.get(key)

    fun allEntries(): MutableSet<MutableMap.MutableEntry<String, String>> = super.entries

    fun allKeys(): MutableSet<String> = super.keys

    fun getWithDefault(key: String, defaultValue: String) =
        super.getOrDefault(key, defaultValue)

    fun entryCount() = super.size

    fun allValues(): MutableCollection<String> = super.values

    fun removeKey(key: String) = super.remove(key)

    fun removeEntry(key: String, value: String) = super.remove(key, value)
}
