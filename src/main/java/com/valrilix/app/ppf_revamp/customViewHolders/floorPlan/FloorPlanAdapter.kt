/*
 * Shows floor-plan choices in a RecyclerView with single selection. Items flagged other get a
 * plain no-floor-plan row, and all others get a row with heading, area, image and up to four
 * bullets. The adapter's items list is the shared state. Each holder binds against the whole list
 * so a tap can clear every item's isSelected, mark its own and call notifyDataSetChanged to redraw
 * all rows. Selected rows scroll into view through the RecyclerView captured in
 * onAttachedToRecyclerView, and every tap posts a FloorPlanSelectedEvent.
 */
package com.valrilix.app.ppf_revamp.customViewHolders.floorPlan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.ppf_revamp.event.FloorPlanSelectedEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FloorPlanItemUiModel
import com.valrilix.app.ui.ValriLixAppCompatCheckBox

class FloorPlanAdapter : RecyclerView.Adapter<FloorPlanAdapter.FloorPlanViewHolder>() {

    /**
     * Items are changed in place by the holders when the selection changes; assigning a new list
     * here does not notify the adapter by itself.
     */
    var items: List<FloorPlanItemUiModel>? = null
    /**
     * Null until the adapter is attached, and while it is null holders skip scrolling to the
     * selected row.
     */
    var recyclerView: RecyclerView? = null
        private set
    /**
     * Invoked only from FloorPlanItemViewHolder taps; rows of the no-floor-plan type never call
     * it.
     */
    var onItemClick: ((item: FloorPlanItemUiModel, position: Int) -> Unit)? = null

    abstract class FloorPlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * items is the full adapter list, passed so a tap can deselect every other entry.
         */
        abstract fun bind(item: FloorPlanItemUiModel, items: List<FloorPlanItemUiModel>)
    }

    class FloorPlanItemViewHolder(view: View, private val adapter: FloorPlanAdapter) :
        FloorPlanViewHolder(view) {
        override fun bind(item: FloorPlanItemUiModel, items: List<FloorPlanItemUiModel>) {
            itemView.findViewById<TextView>(ViewIds.heading).text = item.heading
            itemView.findViewById<TextView>(ViewIds.area).text = item.area

            // A null or empty URL shows the default grouping drawable; otherwise Glide loads the
            // URL, with that drawable as both placeholder and error image.
            if (item.imageUrl.isNullOrEmpty()) {
                itemView.findViewById<AppCompatImageView>(ViewIds.plan).setImageDrawable(
                    ContextCompat.getDrawable(itemView.context, R.drawable.xid_floor_plan_grouping)
                )
            } else {
                N9GlideImageLoader(itemView.context).loadWithPlaceholderAndError(
                    itemView.context,
                    item.imageUrl,
                    itemView.findViewById<AppCompatImageView>(ViewIds.plan),
                    R.drawable.xid_floor_plan_grouping,
                    R.drawable.xid_floor_plan_grouping,
                    true
                )
            }
            setBulletText(itemView.findViewById(ViewIds.bullet1), item.bullet1)
            setBulletText(itemView.findViewById(ViewIds.bullet2), item.bullet2)
            setBulletText(itemView.findViewById(ViewIds.bullet3), item.bullet3)
            setBulletText(itemView.findViewById(ViewIds.bullet4), item.bullet4)
            // A non-clickable checkbox does not consume touches, so taps reach the row's click
            // listener, which owns the selection logic.
            itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isClickable = false
            if (item.isSelected) {
                // adapterPosition is -1 when the holder has no current position, and that value is
                // kept away from smoothScrollToPosition.
                if (adapterPosition >= 0) {
                    adapter.recyclerView?.smoothScrollToPosition(adapterPosition)
                }
                itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked = true
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rectangle_p500_corners_radius_2_white_background
                )
            } else {
                itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked = false
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rectangle_ng300_corners_radius_2_white_background
                )
            }
            // The checkbox state comes from the last bind, so tapping an already selected row
            // skips the reset but still posts the event and the callback. For example, with items
            // [A, B selected, C], tapping A clears all three, selects A and rebinds. A then shows
            // checked on the p500 background and B unchecked on ng300.
            itemView.setOnClickListener {
                if (!itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked) {
                    items.forEach { it.isSelected = false }
                    item.isSelected = true
                    adapter.notifyDataSetChanged()
                }
                FloorPlanSelectedEvent(item).post()
                // notify the external click handler
                adapter.onItemClick?.invoke(item, adapterPosition)
            }
        }

        /**
         * Null or empty text hides the bullet with GONE so it takes no space. VISIBLE is set back
         * explicitly because a recycled row may have hidden it earlier.
         */
        private fun setBulletText(textView: TextView, value: String?) {
            if (value.isNullOrEmpty()) {
                textView.visibility = View.GONE
                return
            }
            textView.text = value
            textView.visibility = View.VISIBLE
        }

        companion object {
            /**
             * Inflated with attachToRoot false because RecyclerView attaches the row itself.
             */
            fun create(parent: ViewGroup, adapter: FloorPlanAdapter): FloorPlanItemViewHolder {
                return FloorPlanItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ppf_floor_plan_item, parent, false),
                    adapter
                )
            }
        }
    }

    class NoFloorPlanViewHolder(
        view: View,
        private val adapter: FloorPlanAdapter
    ) : FloorPlanViewHolder(view) {
        /**
         * Only the selection state is bound here, since this row shows no per-item text or image.
         */
        override fun bind(item: FloorPlanItemUiModel, items: List<FloorPlanItemUiModel>) {
            if (item.isSelected) {
                if (adapterPosition >= 0) {
                    adapter.recyclerView?.smoothScrollToPosition(adapterPosition)
                }
                itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked = true
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rectangle_p500_corners_radius_2_white_background
                )
            } else {
                itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked = false
                itemView.background = ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.shape_rectangle_ng300_corners_radius_2_white_background
                )
            }
            // Uses the same single-selection reset as the floor-plan row, but posts only the event
            // and does not call onItemClick.
            itemView.setOnClickListener {
                if (!itemView.findViewById<ValriLixAppCompatCheckBox>(ViewIds.checkbox).isChecked) {
                    items.forEach { it.isSelected = false }
                    item.isSelected = true
                    adapter.notifyDataSetChanged()
                }
                FloorPlanSelectedEvent(item).post()
            }
        }

        companion object {
            fun create(parent: ViewGroup, adapter: FloorPlanAdapter): NoFloorPlanViewHolder {
                return NoFloorPlanViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.ppf_no_floor_plan_item, parent, false),
                    adapter
                )
            }
        }
    }

    override fun onBindViewHolder(holder: FloorPlanViewHolder, position: Int) {
        items?.let { holder.bind(it[position] ?: return, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorPlanViewHolder {
        // View type 1 is set by getItemViewType for items flagged other (no floor plan); everything else
        // is 0.
        return if (viewType == 1) NoFloorPlanViewHolder.create(
            parent,
            this
        ) else FloorPlanItemViewHolder.create(
            parent,
            this
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so holders can scroll to their selected row while binding.
        this.recyclerView = recyclerView
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0
    override fun getItemViewType(position: Int): Int {
        // Type 1 makes onCreateViewHolder build a NoFloorPlanViewHolder. The flag is read per
        // position, so one list can mix both row types.
        return if (items?.get(position)?.other.isTrue()) 1 else 0
    }
}
