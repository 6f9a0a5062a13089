/*
 * Hosts the chip list in a RecyclerView with a Flexbox layout and one adapter built from
 * collapsed-chip, expandable-chip and text binders. The group itself is the listener for all three
 * binders. Each callback rebuilds, inserts or removes an entry in items, notifies the adapter at
 * that position, and then reports chip id, name, distance id and selection to the
 * ExpandableChipListener. setItems supplies both the list and that listener, so callbacks that
 * fire before it report nothing. Chip ids 62..65 are removed, added and selected differently from
 * the other chips.
 */
package com.valrilix.app.customviews.expandablechip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.valrilix.app.R
import com.valrilix.app.extensions.toIntValue
import com.valrilix.app.viewbinder.ViewBinderAdapter
import com.valrilix.app.viewbinder.createAdapterFromArray

class ExpandableChipGroupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChipActionListener,
    CollapsedChipListener, SimpleTextListener {

    val viewsById = mutableMapOf<Int, View>()
    private lateinit var adapter: ViewBinderAdapter
    /**
     * Stays null until setItems, so earlier callbacks still update the list but are not reported.
     */
    private var listener: ExpandableChipListener? = null;
    /**
     * Holds mixed item types. Indexes in this list are the adapter positions the callbacks
     * receive.
     */
    private var items: ArrayList<Any> = arrayListOf()

    private val recyclerView: RecyclerView


    init {
        LayoutInflater.from(context).inflate(
            R.layout.expandable_chip_group_view_layout,
            this,
            true
        )
        recyclerView = findViewById(R.id.chipRecyclerView)
        // Must run after recyclerView is assigned, because it attaches the adapter and layout
        // manager to it.
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        // Passing this routes every binder's chip events back into this group's callbacks.
        adapter = createAdapterFromArray(
            CollapsedChipAdapter(this),
            ExpandableChipAdapter(this),
            SimpleTextAdapter(this)
        )
        val manager = FlexboxLayoutManager(recyclerView.context)
        manager.flexDirection = 0
        manager.justifyContent = 0
        recyclerView.adapter = adapter
        recyclerView.layoutManager = manager
    }


    override fun onChipUpdated(
        item: CollapsedChipItem,
        position: Int
    ) {
        // Expandable items are rebuilt as ExpandableChipItem and all others are copied. The
        // reported flag comes from the rebuilt item, not from the clicked one.
        val isSelected: Boolean = if (item.isExpandable) {
            val updatedItem =
                ChipFactory.toExpandableItem(
                    item,
                    item.isSelected,
                    item.isSelected
                )
            items[position] = updatedItem
            updatedItem.isSelected
        } else {
            val updatedItem = ChipFactory.copyCollapsedItem(item)
            items[position] = updatedItem
            updatedItem.isSelected
        }
        adapter.notifyItemChanged(position)
        listener?.onChipItemChanged(
            item.chipId,
            item.chipName,
            item.distanceId.toInt(),
            isSelected
        )
    }

    override fun onChipAdded(item: SimpleTextViewItem, position: Int) {
        // The group holds at most twelve items
        if (items.size > 11) return
        // The new chip is inserted at the given position, so the entry that sat there and every
        // later entry shift one place. With five items and position 4, the old item 4 becomes item
        // 5.
        val newItem = ChipFactory.createExpandableItem(
            item,
            nextChipId()
        )
        val isSelected = newItem.isSelected
        val chipId = newItem.chipId
        val distanceId = newItem.distanceId.toIntValue()
        items.add(position, newItem)
        adapter.notifyItemInserted(position)
        // The name reported is the one on the text item that triggered the add.
        listener?.onChipItemChanged(
            chipId,
            item.chipName,
            distanceId,
            isSelected
        )
    }

    // Added chips take the first free id from 62; the ids 62..65 are kept for added chips.
    private fun nextChipId(): String {
        // Ids are compared as strings against both chip types. If chips 62 and 63 exist, the loop
        // tries 62, then 63, and returns "64".
        var id = 62
        while (items.any {
                (it is ExpandableChipItem && it.chipId.toString() == id.toString()) ||
                    (it is CollapsedChipItem && it.chipId.toString() == id.toString())
            }) id++
        return id.toString()
    }

    override fun onChipChanged(
        item: ExpandableChipItem,
        position: Int
    ) {
        // Chips with ids 62..65 are removed instead of being collapsed
        if (item.chipId.toInt() in "62".toInt().."65".toInt()) {
            // Removal uses the last ExpandableChipItem whose chipId matches, not the position
            // argument.
            var indexToRemove = 0
            items.forEachIndexed { index, any ->
                if (any is ExpandableChipItem && any.chipId == item.chipId) {
                    indexToRemove = index
                }
            }
            items.removeAt(indexToRemove)
            adapter.notifyItemRemoved(indexToRemove)
        } else {
            val updatedItem = ChipFactory.toCollapsedItem(item)
            // The clicked item takes the collapsed name so that the report below sends that name.
            item.chipName = updatedItem.chipName
            items[position] = updatedItem
            adapter.notifyItemChanged(position)
        }
        listener?.onChipItemChanged(
            item.chipId,
            item.chipName,
            item.distanceId.toInt(),
            item.isSelected
        )
    }

    override fun onChipReplaced(
        item: ExpandableChipItem,
        position: Int
    ) {
        // Counts the selected collapsed chips. From four selected chips upward the replacement is
        // skipped and nothing is reported.
        val selectedChips = items.filterIsInstance<CollapsedChipItem>().filterIndexed{ index, any ->
            any.isSelected
        }

        // At most four collapsed chips may be selected at once
        if (selectedChips.size >= 4) 
            return

        val clickedItem = ChipFactory.toCollapsedItem(item)
        val isSelected = clickedItem.isSelected

        items[position] = clickedItem
        adapter.notifyItemChanged(position)
        listener?.onChipItemChanged(
            item.chipId,
            item.chipName,
            item.distanceId.toInt(),
            isSelected
        )
    }

    override fun onChipSelectionChanged(
        item: CollapsedChipItem,
        position: Int
    ) {
        // Ids outside 62..65 and unselected items take the onChipUpdated path. Only selected
        // special chips get past this check.
        if (item.chipId.toInt() !in "62".toInt().."65".toInt() || !item.isSelected) {
            onChipUpdated(item, position)
            return
        }

        if (item.isExpandable) {
            val updatedItem = ChipFactory.toExpandableItem(
                item,
                item.isSelected,
                item.isSelected
            )
            // This sets the selected state of the group view itself, not of the item.
            setSelected(updatedItem.isSelected)
            items[position] = updatedItem
        } else {
            val updatedItem = ChipFactory.copyCollapsedItem(item)
            setSelected(updatedItem.isSelected)
            items[position] = updatedItem
        }
        adapter.notifyItemChanged(position)
        // This path always reports the chip as unselected.
        listener?.onChipItemChanged(
            item.chipId,
            item.chipName,
            item.distanceId.toInt(),
            false
        )
    }

    fun setExpanded(isExpanded: Boolean) {
        // Expanding locks unselected collapsed chips and text items. Selected collapsed chips keep
        // their current lock.
        items.forEach {
            if (it is CollapsedChipItem && !it.isSelected)
                it.isLocked = isExpanded
            if (it is SimpleTextViewItem)
                it.isLocked = isExpanded
        }
        // The items are changed in place, so a copy is submitted and a full notify makes every row
        // rebind with its new lock flag.
        adapter.submitList(items.toList())
        adapter.notifyDataSetChanged()
    }

    fun setItems(
        updatedItems: ArrayList<Any>,
        listener: ExpandableChipListener
    ) {
        // A different list clears the old one first. Passing the same list again skips the clear,
        // which would otherwise empty it.
        if (items !== updatedItems) items.clear()
        // items now refers to the caller's list, so later callbacks edit that same list.
        items = updatedItems
        this.listener = listener
        adapter.submitList(items)
    }
}
