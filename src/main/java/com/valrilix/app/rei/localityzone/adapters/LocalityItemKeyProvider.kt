/*
 * Lets the RecyclerView selection library map keys to positions by reading the attached
 * LocalityAdapter's items, using each LocalityItem's id as its key. Rows that are not LocalityItem
 * have no key.
 */
package com.valrilix.app.rei.localityzone.adapters

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem

class LocalityItemKeyProvider(private val recyclerView: RecyclerView) : ItemKeyProvider<String>(ItemKeyProvider.SCOPE_CACHED) {
    override fun getKey(position: Int): String? {
        val adapter = recyclerView.adapter as? LocalityAdapter ?: return null
        // The position is used as an index into items with no bounds check.
        val item = adapter.items[position]
        return if (item is LocalityItem) item.id else null
    }

    override fun getPosition(key: String): Int {
        val adapter = recyclerView.adapter as? LocalityAdapter ?: return RecyclerView.NO_POSITION
        // The scan is linear and returns the first match, so a duplicate id always resolves to its
        // earliest position.
        adapter.items.forEachIndexed { index, item ->
            if (item is LocalityItem && item.id == key) return index
        }
        return RecyclerView.NO_POSITION
    }
}
