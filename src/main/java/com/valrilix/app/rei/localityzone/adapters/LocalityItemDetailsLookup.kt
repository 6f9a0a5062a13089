package com.valrilix.app.rei.localityzone.adapters

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem

/**
 * Finds the locality row under a touch: its adapter position and its id as the selection key.
 * Section headers and empty space give no details, so they cannot be selected.
 */
class LocalityItemDetailsLookup(private val recyclerView: RecyclerView) : ItemDetailsLookup<String>() {

    override fun getItemDetails(e: MotionEvent): ItemDetails<String>? {
        val view = recyclerView.findChildViewUnder(e.x, e.y) ?: return null
        val position = recyclerView.getChildViewHolder(view).bindingAdapterPosition
        val adapter = recyclerView.adapter as? LocalityAdapter ?: return null
        if (position == RecyclerView.NO_POSITION) return null
        val item = adapter.items.getOrNull(position) as? LocalityItem ?: return null
        return object : ItemDetails<String>() {
            override fun getPosition(): Int = position
            override fun getSelectionKey(): String = item.id
        }
    }
}
