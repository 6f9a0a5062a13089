/*
 * A ListAdapter whose DIFF callback matches rows by class and id. Its two view types come from
 * getItemViewType. A CheckBox's checked state is read from selectionTracker only at bind time, so
 * the tracker has to be assigned before rows bind. items exposes the current list so
 * LocalityItemDetailsLookup can map a touched position back to its LocalityItem.
 */
package com.valrilix.app.rei.localityzone.adapters

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityChooserSection

/**
 * The locality chooser's list: section headers (LocalityChooserSection) followed by their
 * localities (LocalityItem), each locality a check row that shows whether the selection tracker
 * holds its id. Taps are handled by the tracker, which re-binds the changed row.
 */
class LocalityAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Null until the owner sets it. While it is null, every locality row binds unchecked.
     */
    var selectionTracker: SelectionTracker<String>? = null

    /**
     * A read-only view of what the adapter currently shows, after the last submitted list has been
     * applied.
     */
    val items: List<Any>
        get() = currentList

    /**
     * Any item that is not a LocalityChooserSection gets the locality type and a CheckBox.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is LocalityChooserSection) TYPE_SECTION else TYPE_LOCALITY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == TYPE_SECTION) TextView(parent.context) else CheckBox(parent.context).apply {
            // The box neither clicks nor takes focus, so touches reach the RecyclerView and the
            // selection tracker, and only the tracker decides the checked state.
            isClickable = false
            isFocusable = false
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is LocalityChooserSection -> (holder.itemView as TextView).text = item.section
            is LocalityItem -> (holder.itemView as CheckBox).apply {
                text = item.label
                // The comparison with true turns a missing tracker (null) into false.
                isChecked = selectionTracker?.isSelected(item.id) == true
            }
        }
    }

    companion object {
        private const val TYPE_SECTION = 0
        private const val TYPE_LOCALITY = 1

        private val DIFF = object : DiffUtil.ItemCallback<Any>() {
            // Items of different classes never match, so a section and a locality with equal ids
            // are not taken as the same row.
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                oldItem is LocalityItem && newItem is LocalityItem -> oldItem.id == newItem.id
                oldItem is LocalityChooserSection && newItem is LocalityChooserSection -> oldItem.id == newItem.id
                else -> false
            }

            @android.annotation.SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
        }
    }
}
