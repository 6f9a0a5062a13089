package com.valrilix.app.application

class ConsumableStringMap(
        private val map: MutableMap<String, String?> = mutableMapOf()
) : MutableMap<String, String?> by map {
    // Reading a key also removes it from the map.
    override fun get(key: String): String? {
        // A key stored with a null value is still removed, and reads as null just like a missing
        // key.
        return if (map.containsKey(key)) {
            val result = map[key]
            map.remove(key)
            result
        } else null
    }
}
