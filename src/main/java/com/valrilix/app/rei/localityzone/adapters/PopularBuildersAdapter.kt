/*
 * Shows popular builders in a RecyclerView, followed by an optional loader row at the end.
 * setItems replaces the list and appendItems adds to it. setState stores the latest Outcome of the
 * builders request, and that Outcome alone decides whether the loader row exists. setState
 * compares loader presence before and after the change to choose a remove, insert or change
 * notification, then tells the listener when the new state is a Success. The selected position is
 * only stored here for callers to read; binding never uses it.
 */
package com.valrilix.app.rei.localityzone.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.models.PopularBuilderItemUiModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PopularBuilderViewHolder
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.rei.localityzone.Outcome
import com.valrilix.app.rei.localityzone.models.rawmodels.ExtraPopularBuilders

class PopularBuildersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var recyclerView: RecyclerView? = null
    private val items: MutableList<PopularBuilderItemUiModel> = ArrayList()
    private var state: Outcome<ExtraPopularBuilders>? = null
    private var listener: BaseComponent? = null
    /**
     * Starts at 0. appendItems leaves it unchanged when passed -1, and setItems overwrites it only
     * when given a non-null list.
     */
    private var selectedPosition: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            createLoaderViewHolder(parent)
        } else {
            PopularBuilderViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loader holders need no binding. items[position] stays in range because the loader can
        // only occupy the last row.
        if (holder is PopularBuilderViewHolder) {
            holder.bind(items[position])
        }
    }

    // View type 0 is the trailing loader row, 1 is a builder item
    override fun getItemViewType(position: Int): Int {
        // For example, 3 items plus a loader gives itemCount 4, and position 3 gets type 0.
        return if (hasLoader() && position == itemCount - 1) 0 else 1
    }

    override fun getItemCount(): Int {
        return items.size + (if (hasLoader()) 1 else 0)
    }

    private fun hasLoader(): Boolean {
        val state = this.state
        // The loader exists only for a Success whose value has non-empty tuples. A null state, any
        // other outcome, a null value, or null or empty tuples all mean no loader.
        return state !is Outcome.Empty && state is Outcome.Success && state.value?.tuples?.isNotEmpty() == true
    }

    private fun createLoaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.inflate_loader, parent, false)
        return LoaderViewHolder(view)
    }

    /**
     * New items are inserted before the loader row. For example, 5 items plus 3 new ones gives
     * notifyItemRangeInserted(5, 3). A null list notifies an empty range.
     */
    fun appendItems(newItems: List<PopularBuilderItemUiModel>?, selectedPosition: Int) {
        val initialSize = items.size
        newItems?.let { items.addAll(it) } // Add new items
        if (selectedPosition != -1) {
            this.selectedPosition = selectedPosition
        }
        notifyItemRangeInserted(initialSize, items.size - initialSize)
    }

    /**
     * A null list clears the items but keeps selectedPosition and skips the listener. Either way
     * the whole list is redrawn.
     */
    fun setItems(newItems: List<PopularBuilderItemUiModel>?, selectedPosition: Int) {
        items.clear()
        if (newItems != null) {
            items.addAll(newItems)
            this.selectedPosition = selectedPosition
            listener?.onStateChanged()
        }
        notifyDataSetChanged()
    }

    fun setState(state: Outcome<ExtraPopularBuilders>) {
        val lastSate: Outcome<ExtraPopularBuilders>? = this.state
        // This must be read before the assignment, because hasLoader() reads this.state.
        val hasLoader = hasLoader()
        this.state = state
        val hasNewLoader = hasLoader()
        // The notification runs right after the state swap so the item count and the notified
        // changes stay in step.
        notifyStateChanged(hasLoader, hasNewLoader, this, lastSate)
        // The listener runs after the adapter notifications, and only for Success states.
        if (this.state is Outcome.Success) {
            listener?.onStateChanged()
        }
    }

    fun getSelectedPosition() = selectedPosition

    fun setListener(listener: BaseComponent?) {
        this.listener = listener
    }

    private class LoaderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * For example, with 4 items and a loader appearing, itemCount becomes 5 and the insert is
         * notified at position 4.
         */
        private fun notifyStateChanged(
            hadLoader: Boolean, hasLoader: Boolean, adapter: PopularBuildersAdapter, lastSate: Outcome<ExtraPopularBuilders>?
        ) {
            if (hadLoader != hasLoader) {
                if (hadLoader) {
                    // itemCount already reflects the new state. After removal it equals the old
                    // loader index, and after insertion the new loader index is itemCount - 1.
                    adapter.notifyItemRemoved(adapter.itemCount)
                } else {
                    adapter.notifyItemInserted(adapter.itemCount - 1)
                }
            } else if (hasLoader && lastSate != adapter.state) {
                adapter.notifyItemChanged(adapter.itemCount - 1)
            }
        }
    }
}
