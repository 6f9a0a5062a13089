/*
 * Shows a list of FilterOption entries as checkable Material chips. When maxLines is 1 they go in
 * a horizontally scrolling RecyclerView; otherwise they go in a FlowLayout that wraps onto several
 * lines. setItems fills the shared items list and calls rebuildChips, which picks the container
 * with isSingleLine. On both paths each chip is styled by updateChipState, and its check changes
 * go to ChipViewHolder.onCheckedChanged or handleChipCheckChange, which write isSelected back into
 * items and report to ChipSelectionListener. In single-select mode deselectAndGetIndex clears the
 * earlier selection before the new one is stored. When the FlowLayout reports its line limit,
 * overflow chips move into hiddenView behind a "more" label until clearChips restores them.
 */
package com.valrilix.app.customviews

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.StyleableAttrs
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNChip
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.extensions.applyCheckState
import com.valrilix.app.extensions.applyToggleFont
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.scrollToPositionWithOffset
import com.valrilix.app.extensions.setCloseIconClickListener
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.FlowLayout
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * Implements OnMaxLineReachedListener so the FlowLayout can call back when its line limit is hit.
 * It is registered in applyFlowLayoutConfig, and only for multi-line mode.
 */
class ChipGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), FlowLayout.OnMaxLineReachedListener {

    /**
     * Set from setItems' groupIdName. It is passed to every listener callback and forms the
     * identifier of the "more" label.
     */
    private var sectionName: String? = null
    private var adapter: ChipAdapter? = null
    /**
     * The one backing list for both containers. The adapter count and the FlowLayout chips are
     * read from it, and the selection handlers write isSelected into its entries, so the list
     * handed to listeners already shows the new state.
     */
    private var items = mutableListOf<FilterOption>()
    var clickListener: ChipSelectionListener? = null
    var shouldAddMoreView = true
    /**
     * Computed in onMaxLinesReached, shown in the "more" label and sent as the position of the
     * MORE callback.
     */
    private var hiddenCount = 0
    private var selectedIndex = -1
    /**
     * Set to the maxLines value reported by the FlowLayout minus one, once the "more" label has
     * been added.
     */
    var moreViewItemIndex = -1
    /**
     * Chips taken out of the FlowLayout on overflow, stored from the last child backward.
     * clearChips re-adds them in reverse to restore the original order.
     */
    val hiddenView = mutableListOf<View>()

    // Configuration properties
    private var maxLines = 1
    /**
     * Kept as a resource id rather than a size because SpacingDecoration and applyFlowLayoutConfig
     * each resolve it themselves.
     */
    private var horizontalPaddingRes = R.dimen.small_even
    private var verticalPadding = context.resources.getDimension(R.dimen.small_even)
    private var containerPaddingStart = context.resources.getDimension(R.dimen.large)
    private var containerPaddingEnd = context.resources.getDimension(R.dimen.large)
    private var toggleFont = false
    private var multiSelected = false
    private var chipReselectable = true

    // Text size, default colors and selection state
    private var textSize = context.resources.getDimension(R.dimen.text_size_x_small)
    private val defaultTextColor = ContextCompat.getColor(context, R.color.Ng300)
    private val defaultBackgroundColor = ContextCompat.getColor(context, R.color.white)
    /**
     * Toggled in handleChipCheckChange: it is set to the tapped chip, or cleared when the same
     * chip fires again.
     */
    private var selectedChip: Chip? = null

    // Icon configuration
    private var chipIconDrawable: Drawable? = null
    private var chipIconSize = context.resources.getDimension(R.dimen.title)
    private var closeIconDrawable: Drawable? = null
    private var crossIconTint: ColorStateList? = null
    private var addChipDrawable: Drawable? = null
    /**
     * -1 means no icon is configured. updateChipState compares both fields against -1 to pick its
     * icon branch.
     */
    private var selectedIconRes = -1
    private var unselectedIconRes = -1
    /**
     * The icon that styleLockedChip puts on a chip that is both locked and selected.
     * setLockedChipIcon can replace it.
     */
    private var lockedIconRes = R.drawable.ic_field_lock

    // Color configuration
    private var selectedBackgroundColor = 0
    private var chipIconTint: Int? = null

    // Accessibility and tracking
    private var contentDescriptionPrefix: String? = null
    /**
     * Indexed by item position. bindItem uses an entry only when the position is within the list
     * size, and setTrakingIdentifier uses the list only when its size equals the chip count.
     */
    private var trackingData: List<ViewTrackingData?>? = null
    private var trackingEventType = EventType.CLICK

    /**
     * Any layout used here must inflate to a Chip, because both paths cast the inflated view to
     * Chip.
     */
    private var customChipLayout = R.layout.basic_chip

    init {
        // attachToRoot is true, so the FlowLayout and the RecyclerView from this layout become
        // descendants, and every findViewById call in the class depends on that.
        LayoutInflater.from(context).inflate(R.layout.chip_filter_group, this, true)
        attrs?.let {
            // Attributes are read by index from the styleable array. recycle() at the end hands
            // the TypedArray back and must stay after the last read.
            context.obtainStyledAttributes(
                it, StyleableAttrs.ChipGroupView, defStyleAttr, 0
            ).apply {
                maxLines = getInt(14, 1)
                horizontalPaddingRes = getResourceId(13, horizontalPaddingRes)
                verticalPadding = getDimension(16, verticalPadding)
                multiSelected = getBoolean(6, false)
                chipIconTint = getColor(8, defaultBackgroundColor)
                selectedBackgroundColor = getColor(9, defaultTextColor)
                chipIconDrawable = getDrawable(4)
                chipIconSize = getDimension(5, chipIconSize)
                closeIconDrawable = getDrawable(2)
                crossIconTint = getColorStateList(3)
                addChipDrawable = getDrawable(0)
                textSize = getDimension(10, textSize)
                // Sets this group view's own clickable flag, not the flag of the chips.
                isClickable = getBoolean(1, true)
                chipReselectable = getBoolean(7, true)
                containerPaddingStart = getDimension(12, containerPaddingStart)
                containerPaddingEnd = getDimension(11, containerPaddingEnd)
                toggleFont = getBoolean(15, toggleFont)
                recycle()
            }
        }

        // Resets the layout after the attributes are read. setCustomChipLayout is the only way to
        // use another chip layout.
        customChipLayout = R.layout.basic_chip
        // Runs before rebuildChips so that in multi-line mode the FlowLayout already has its
        // limit, spacing and listener. At this point items is empty, so the rebuild only clears
        // the containers.
        applyFlowLayoutConfig()
        rebuildChips()
    }

    /**
     * Inner class so it can reach the outer items, configuration and adapter. The holder itself is
     * the OnCheckedChangeListener given to applyCheckState.
     */
    private inner class ChipViewHolder(view: View) : RecyclerView.ViewHolder(view),
        CompoundButton.OnCheckedChangeListener {

        private val layoutParams = view.layoutParams

        /**
         * Handles check changes in the RecyclerView path: it checks whether the change is allowed,
         * clears the earlier single selection, stores the new state and then restyles the chip.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val chip = (itemView as Chip)


            // Check reselectable condition
            val shouldAllow = chipReselectable || findViewById<RecyclerView>(ViewIds.rv_filter_container).run {
                (0..childCount).none { i ->
                    getChildAt(i) == itemView && !isChecked
                }
            }

            if (shouldAllow) {
                // In multi-select mode there is no previous index (-1). Otherwise the first
                // selected item is cleared and its index returned before the new state is written
                // below.
                val previousIndex = if (multiSelected) -1 else deselectAndGetIndex()
                if (!multiSelected && previousIndex != -1) {
                    // Refresh the previously selected chip
                    itemView.postDelayed({
                        notifyItemChangedAt(previousIndex)
                    }, 70)
                }
                // adapterPosition indexes into items because the adapter count equals items.size.
                items[adapterPosition].isSelected = isChecked
                clickListener?.onChipSelectionChanged(
                    itemView,
                    adapterPosition,
                    items,
                    ChipAction.CHIP,
                    isChecked,
                    sectionName,
                    previousIndex
                )
            } else {
                // If selection is not allowed, apply check state and notify blocked action
                chip.applyCheckState(true, this)
                // Reports true because the chip was just forced back to checked.
                clickListener?.onChipSelectionBlocked(
                    itemView,
                    adapterPosition,
                    items,
                    ChipAction.CHIP,
                    true,
                    sectionName
                )
            }

            // Update chip state
            updateChipState(chip, chip.isChecked, false, items[adapterPosition].rightIcon, false)
        }

        /**
         * A null item leaves the recycled view as it was. The position is used only for the
         * accessibility text.
         */
        fun bindItem(addressItem: FilterOption?, position: Int?) {
            addressItem?.let {
                val chip = itemView as Chip
                chip.isCheckable = true
                chip.text = addressItem.label
                // Content description for accessibility
                if (position != null) {
                    contentDescriptionPrefix?.let {
                        // Example: a prefix of "size" and position 2 give "size_2".
                        chip.contentDescription = "${contentDescriptionPrefix}_$position"
                    }
                }
                AppLog.logDebug("CHIP", addressItem.label)

                // Set up icon
                chipIconDrawable?.let { drawable ->
                    chip.chipIcon = drawable
                    chip.isChipIconVisible = true
                    // Only the RecyclerView path applies chipIconSize. addChipView keeps the icon
                    // size from the layout.
                    chip.chipIconSize = chipIconSize
                }

                // Set up chip state and listeners
                chip.applyCheckState(addressItem.isSelected, this)

                // The nullable lock flag is turned into a plain Boolean for updateChipState.
                val isLockedItem = addressItem.isLocked.isTrue()

                // Update chip state with right icon
                updateChipState(
                    chip, addressItem.isSelected, isLockedItem, addressItem.rightIcon, false
                )

                // Set up close icon click listener
                if (!addressItem.showRightIconWhenUnselectedOrSelected) {
                    // Added only when the right icon is not forced on for both states. The holder
                    // is passed as the check listener, so a close tap still goes through
                    // onCheckedChanged's rules once applyCheckState has rebound it.
                    chip.setCloseIconClickListener(
                        View.OnClickListener { view ->
                            createCloseClickListener(chip, addressItem, adapterPosition, this).onClick(view)
                        }
                    )
                }

                // Apply tracking data
                trackingData?.let { data ->
                    if (adapterPosition < data.size) {
                        (itemView as? NNChip)?.getCustomViewEventHandler()?.apply {
                            // Only NNChip views carry an event handler; other chip types skip
                            // tracking.
                            trackingMode = trackingEventType
                            data[adapterPosition]?.identifier?.let { section = it }
                            data[adapterPosition]?.customData?.let { putCustomData(it) }
                        }
                    }
                }
            }
        }

        /**
         * Rebinds one position through the outer adapter. Nothing happens while the adapter is
         * still null.
         */
        private fun notifyItemChangedAt(previousIndex: Int) {
            adapter?.notifyItemChanged(previousIndex)
        }
    }

    /**
     * Receives selection changes from the chip body (CHIP), the close icon (CROSS) and the
     * overflow label (MORE).
     */
    interface ChipSelectionListener {
        fun onChipSelectionChanged(
            chipGroup: View,
            position: Int,
            items: List<FilterOption>,
            action: ChipAction,
            isSelected: Boolean,
            sectionName: String?,
            previousIndex: Int
        )

        /**
         * Has an empty default body, so implementers only need to override it to react to refused
         * unchecks.
         */
        fun onChipSelectionBlocked(
            chipGroup: View,
            position: Int,
            items: List<FilterOption>,
            action: ChipAction,
            isSelected: Boolean,
            sectionName: String?,
        ) {}
    }

    /**
     * Binds items straight by position. There is one view type, so every holder is a chip.
     */
    private inner class ChipAdapter : RecyclerView.Adapter<ChipViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
            // A zero layout id falls back to the default chip layout.
            val layout = if (customChipLayout != 0) customChipLayout else R.layout.basic_chip
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            // The framework does not save or restore the chip's own state, so the check state on
            // screen comes only from items when the chip is bound.
            view.isSaveEnabled = false
            return ChipViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
            holder.bindItem(items[position], position)
        }
    }

    /**
     * Clears both containers and fills only the one that matches maxLines, hiding the other. The
     * RecyclerView is filled through the adapter and the FlowLayout with inflated chips.
     */
    private fun rebuildChips() {
        val flowLayout = findViewById<FlowLayout>(ViewIds.fl_chip_container)
        val recyclerView = findViewById<RecyclerView>(ViewIds.rv_filter_container)

        flowLayout.removeAllViews()
        recyclerView.removeAllViews()

        if (isSingleLine()) {
            // In the single-line path the adapter rebinds from items. Before setItems has created
            // the adapter this does nothing.
            notifyDataChanged()
            flowLayout.visibility = GONE
            recyclerView.visibility = VISIBLE
        } else {
            // Chips with empty text are built but not added, so a child index can trail its item
            // index. itemIndexForChild corrects for this.
            items.forEachIndexed { index, item ->
                addChipView(index, item, flowLayout)
            }

            val flowLayout = findViewById<FlowLayout>(ViewIds.fl_chip_container)
            val recyclerView = findViewById<RecyclerView>(ViewIds.rv_filter_container)

            flowLayout.visibility = VISIBLE
            recyclerView.visibility = GONE
            // Runs after every chip is added because tracking entries are matched by child index.
            setTrakingIdentifier(flowLayout)
        }
    }

    /**
     * Applies tracking entries by child position. Nothing is applied when the counts differ, for
     * example 5 entries but only 4 chips because one label is empty.
     */
    private fun setTrakingIdentifier(group: ViewGroup) {
        val data = trackingData
        if (data != null && data.size == group.childCount) {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is NNChip) {
                    trackingData?.get(i)?.identifier?.let { child.getCustomViewEventHandler().section = it }
                    trackingData?.get(i)?.customData?.let { child.getCustomViewEventHandler().putCustomData(it) }
                    child.getCustomViewEventHandler().trackingMode = trackingEventType
                }
            }
        }
    }

    private fun isSingleLine(): Boolean {
        return maxLines == 1
    }

    /**
     * Inflates with this view as the parent for layout params, without attaching. The chip is
     * added to the container further down, and only if its text is not empty.
     */
    private fun addChipView(index: Int, item: FilterOption, container: ViewGroup) {
        val inflater = LayoutInflater.from(context)
        val chip = inflater.inflate(customChipLayout, this, false) as Chip

        // Content description for accessibility
        contentDescriptionPrefix?.let {
            chip.contentDescription = "${contentDescriptionPrefix}_$index"

        }
        chip.isCheckable = true
        chip.isSaveEnabled = false
        chip.text = item.label

        // Set up icon
        chipIconDrawable?.let { drawable ->
            chip.chipIcon = drawable
            chip.isChipIconVisible = true
        }

        val isLocked = item.isLocked
        // Update chip state and listeners
        updateChipState(
            chip, item.isSelected, isLocked, item.rightIcon, item.showRightIconWhenUnselectedOrSelected
        )
        // Setting isChecked before applyCheckState attaches a listener means this initial state
        // does not reach handleChipCheckChange.
        chip.isChecked = item.isSelected

        // Empty-label chips are never added, yet the calls below still wire them up.
        if (chip.text.isNotEmpty()) {
            container.addView(chip)
        }
        chip.applyCheckState(item.isSelected, createCheckChangeListener(index))

        // The close listener gets its own check listener bound to the same item index.
        if (!item.showRightIconWhenUnselectedOrSelected) {
            chip.setCloseIconClickListener(
                createCloseClickListener(chip, item, index, createCheckChangeListener(index))
            )
        }
    }

    /**
     * Styling order matters here. updateCloseIcon sets the close icon for the current state, the
     * icon branch follows, styleLockedChip may then override colors and icon, and the right-icon
     * block may replace the close icon last.
     */
    private fun updateChipState(
        chip: Chip,
        isSelected: Boolean,
        isLocked: Boolean,
        rightIcon: Drawable? = null,
        showRightIconWhenUnselectedOrSelected: Boolean = false
    ) {
        // Set text color
        chip.setTextColor(getChipTextColor(isSelected))

        // Update close icon based on state
        updateCloseIcon(chip, isSelected)

        // Set locked state
        chip.isEnabled = isLocked.isNullOrFalse()

        chip.apply {
            // With both icons set, the chip icon switches between them by selection, with larger
            // padding and size.
            if (selectedIconRes != -1 && unselectedIconRes != -1) {
                // Both selectedIconRes and unselectedIconRes are not -1
                isChipIconVisible = true
                chipIconSize = resources.getDimension(R.dimen.large)
                textStartPadding = resources.getDimension(R.dimen.m)
                iconStartPadding = resources.getDimension(R.dimen.s)
                chipIcon =
                    ContextCompat.getDrawable(context, if (isSelected) selectedIconRes else unselectedIconRes)
            } else if (unselectedIconRes != -1) {
                // Only unselectedIconRes is not -1
                if (!isSelected) {
                    // Only the unselected icon is set: it shows while unselected. The
                    // selectedIconRes lookup below is never reached in this branch.
                    isChipIconVisible = true
                    chipIconSize = resources.getDimension(R.dimen.large)
                    textStartPadding = resources.getDimension(R.dimen.m)
                    iconStartPadding = resources.getDimension(R.dimen.s)
                    chipIcon =
                        ContextCompat.getDrawable(context, if (isSelected) selectedIconRes else unselectedIconRes)
                } else {
                    // Selected chips hide the icon when only an unselected icon exists.
                    isChipIconVisible = false
                }
            } else {
                // No unselected icon configured
                isChipIconVisible = chipIconDrawable != null
            }
        }
        // Locked and selected chips get the locked style, which overwrites the text color and icon
        // set above.
        if (isLocked == true && isSelected) {
            styleLockedChip(chip)
        }

        // Update close icon visibility
        if ((isSelected && !isLocked.isTrue() && rightIcon != null) ||
            (rightIcon != null && showRightIconWhenUnselectedOrSelected)) {
            // Example: a selected, unlocked item with a rightIcon shows that icon, untinted. If
            // closeIconDrawable is configured it replaces the rightIcon straight away. Only forced
            // icons get the new_tag size.
            chip.isCloseIconVisible = true
            chip.closeIconTint = null
            chip.closeIcon = rightIcon
            when {
                closeIconDrawable != null -> chip.closeIcon = closeIconDrawable
                showRightIconWhenUnselectedOrSelected -> {  chip.closeIconSize = resources.getDimension(R.dimen.new_tag)
                    chip.closeIconTint = null}
            }
        } else if (addChipDrawable != null || closeIconDrawable != null) {
            // Keeps the close icon visible whenever a group-wide add or close drawable is set,
            // even though updateCloseIcon set a drawable only for the matching state.
            chip.isCloseIconVisible = true
        } else {
            // Without a right icon or group drawables, the chip shows no close icon.
            chip.isCloseIconVisible = false
        }

        // Apply font toggle if enabled
        if (toggleFont) {
            // Runs last so the font matches the final selection state.
            chip.applyToggleFont(isSelected)
        }
        // Icon size and padding changes above can change the chip's size, so a relayout is
        // requested.
        chip.requestLayout()
    }

    /**
     * Besides styling the chip, this overwrites the group's selectedBackgroundColor field, which
     * stays changed for later chips.
     */
    private fun styleLockedChip(chip: Chip) {
        chip.setTextColor(ContextCompat.getColor(context, R.color.Ng400))
        selectedBackgroundColor = ContextCompat.getColor(context, R.color.Og200)
        chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.Og200))

        chip.apply {
            isChipIconVisible = true
            chipIconSize = resources.getDimension(R.dimen.medium_even)
            textStartPadding = resources.getDimension(R.dimen.m)
            iconStartPadding = resources.getDimension(R.dimen.s)
            chipIcon = ContextCompat.getDrawable(context, lockedIconRes)
        }
    }

    /**
     * Unselected chips show addChipDrawable with a fixed tint, and selected chips show
     * closeIconDrawable with crossIconTint. If the matching drawable is null the chip is left
     * unchanged.
     */
    private fun updateCloseIcon(chip: Chip, selected: Boolean) {
        if (!selected) {
            // Handle unselected state
            addChipDrawable?.let { drawable ->
                chip.apply {
                    isCloseIconVisible = true
                    closeIconTint = ContextCompat.getColorStateList(context, R.color.Ng400)
                    closeIcon = drawable
                }
            }
        } else {
            // Handle selected state
            closeIconDrawable?.let { drawable ->
                chip.apply {
                    isCloseIconVisible = true
                    closeIconTint = crossIconTint
                    closeIcon = drawable
                }
            }
        }
        chip.requestLayout()
    }

    /**
     * Each call makes a new listener that captures the item index, not the child index.
     */
    private fun createCheckChangeListener(index: Int): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
            handleChipCheckChange(index, buttonView, isChecked)
        }
    }

    /**
     * Handles check changes in the FlowLayout path, in the same way as
     * ChipViewHolder.onCheckedChanged, but it also resyncs the other checked chips in the
     * container.
     */
    private fun handleChipCheckChange(
        index: Int, buttonView: CompoundButton, isChecked: Boolean
    ) {
        // Check reselectable condition; keeps the index of the chip that may not be unchecked
        val blockedIndex = if (chipReselectable) -1 else findViewById<FlowLayout>(ViewIds.fl_chip_container).run {
            (0..childCount).firstOrNull { i ->
                getChildAt(i) as? Chip == buttonView && !isChecked
            } ?: -1
        }
        // The change is allowed when chips are reselectable, or when no child matches an uncheck
        // of buttonView.
        val shouldAllow = blockedIndex == -1

        // getOrNull keeps a stale index from throwing. The null item then styles the chip as
        // unlocked, with no right icon.
        val item = items.getOrNull(index)

        if (shouldAllow) {
            // Handle chip selection
            val chip = buttonView as Chip
            // Read before anything else changes, so listeners learn which item lost the single
            // selection. In multi-select mode it is -1.
            val previousIndex = deselectAndGetIndex()
            // This also unchecks the tapped chip itself, because it is already checked. Its state
            // is therefore applied again below.
            deselectCheckedChips(findViewById<FlowLayout>(ViewIds.fl_chip_container))

            // A second event from the same chip clears selectedChip, and any other chip replaces
            // it.
            selectedChip = if (selectedChip == buttonView) null else chip
            updateChipState(
                chip,
                isChecked,
                item?.isLocked.isTrue(),
                item?.rightIcon,
                item?.showRightIconWhenUnselectedOrSelected == true
            )
            // Rebinds the listener with the item index after deselectCheckedChips gave every
            // checked chip a fresh one.
            chip.applyCheckState(isChecked, createCheckChangeListener(index))


            // Guards the write when the index no longer fits the current items, and logs instead.
            if(items.size > index){
                item?.isSelected = isChecked
            } else {
                AppLog.logInfo(TAG,"Index out of bound $index    ${items.size}")
            }


            // Reports the child view, the item index and the previous index, so a listener can
            // redraw both chips.
            clickListener?.onChipSelectionChanged(
                buttonView,
                index,
                items,
                ChipAction.CHIP,
                isChecked,
                sectionName,
                previousIndex
            )
        } else {
            // Handle blocked selection
            val chip = buttonView as Chip
            // A blocked uncheck is undone by forcing the chip back to checked; the new listener is
            // bound to the item index.
            chip.applyCheckState(true, createCheckChangeListener(index))
            // Restyles the chip as selected, to match the check state forced back just above.
            updateChipState(
                chip,
                true,
                item?.isLocked.isTrue(),
                item?.rightIcon,
                item?.showRightIconWhenUnselectedOrSelected == true)
            // Tells the listener the uncheck was refused, with the chip still selected.
            clickListener?.onChipSelectionBlocked(
                buttonView,
                index,
                items,
                ChipAction.CHIP,
                true,
                sectionName
            )
        }
    }

    /**
     * Clears only the first selected item found and returns its index. Example: with items 2 and 4
     * selected it returns 2 and leaves 4 selected. In multi-select mode it changes nothing and
     * returns -1.
     */
    private fun deselectAndGetIndex(): Int {
        if (!multiSelected) {
            for (i in items.indices) {
                if (items[i].isSelected) {
                    items[i].isSelected = false
                    return i
                }
            }
        }
        return -1
    }

    /**
     * In single-select mode, unchecks and restyles every checked chip in the container, looking up
     * each chip's item through itemIndexForChild.
     */
    private fun deselectCheckedChips(container: ViewGroup) {
        if (!multiSelected) {
            // Each chip gets a listener bound to its item index, which can differ from the child
            // index when chips are skipped.
            for (i in 0..container.childCount) {
                val child = container.getChildAt(i)
                if (child is Chip && child.isChecked) {
                    // A child index becomes an item index because chips with empty labels were
                    // never added.
                    val itemIndex = itemIndexForChild(i)
                    val item = items.getOrNull(itemIndex)
                    updateChipState(
                        child, false, item?.isLocked.isTrue(), item?.rightIcon,
                        item?.showRightIconWhenUnselectedOrSelected == true
                    )
                    child.applyCheckState(false, createCheckChangeListener(itemIndex))
                }
            }
        }
    }

    /**
     * Lists the indices of items with non-empty labels and picks the childIndex-th one. Example:
     * labels "A", "", "B" give [0, 2], so child 1 maps to item 2. An index past the end falls back
     * to childIndex itself.
     */
    private fun itemIndexForChild(childIndex: Int): Int {
        return items.indices.filter { !items[it].label.isNullOrEmpty() }
            .getOrElse(childIndex) { childIndex }
    }

    /**
     * Toggles the chip and the item together and reports CROSS with no previous index. It does not
     * pass through the reselectable or single-select checks.
     */
    private fun createCloseClickListener(
        chip: Chip, item: FilterOption, index: Int, listener: CompoundButton.OnCheckedChangeListener
    ): View.OnClickListener {
        return View.OnClickListener {
            chip.applyCheckState(!chip.isChecked, listener)
            item.isSelected = !item.isSelected
            // The last argument is false, so a forced right icon gets the plain close-icon rules
            // here.
            updateChipState(chip, item.isSelected, item.isLocked, item.rightIcon, false)
            clickListener?.onChipSelectionChanged(
                chip, index, items, ChipAction.CROSS, item.isSelected, sectionName, -1
            )
        }
    }

    /**
     * Selected chips get the darker text color, and unselected chips the lighter one.
     */
    private fun getChipTextColor(selected: Boolean): Int {
        return ContextCompat.getColor(
            context,
            if (selected.isTrue()) R.color.Ng700 else R.color.Ng500

        )
    }

    /**
     * Only the FlowLayout is configured here. The RecyclerView gets its padding and spacing once,
     * in setItems.
     */
    private fun applyFlowLayoutConfig() {
        if (!isSingleLine()) {
            findViewById<FlowLayout>(ViewIds.fl_chip_container).apply {
                setMaxLineReachedListener(this@ChipGroupView)
                setMaxLines(this@ChipGroupView.maxLines)
                setPaddingVertical(verticalPadding.toInt())
                setPaddingHorizontal(context.resources.getDimension(horizontalPaddingRes).toInt())
                // Only start and end padding are set on the container. Vertical spacing between
                // chips comes from setPaddingVertical.
                setPadding(containerPaddingStart.toInt(), 0, containerPaddingEnd.toInt(), 0)
            }
        }
    }

    /**
     * Scrolls the RecyclerView to the first item whose label matches. An unknown label does
     * nothing, and the FlowLayout is not scrolled.
     */
    fun scrollToLabel(label: String) {
        val position = items.indexOfFirst { it.label == label }
        if (position == -1) return

        findViewById<RecyclerView>(ViewIds.rv_filter_container)
            .scrollToPositionWithOffset(position)
    }

    /**
     * Only stores the values. They take effect at the next bind or rebuild.
     */
    fun setTrackingData(trackingData: List<ViewTrackingData?>?, eventType: EventType) {
        this.trackingData = trackingData
        this.trackingEventType = eventType
    }

    /**
     * Replaces items, stores the section, prefix and listener, creates the adapter on the first
     * call, then rebuilds.
     */
    fun setItems(
        groupIdName: String?,
        newItems: List<FilterOption>,
        listener: ChipSelectionListener?,
        showOnlySelectedChip: Boolean? = false,
        label: String? = null
    ) {
        sectionName = groupIdName
        contentDescriptionPrefix = label
        items.clear()
        // && binds tighter than ||, so an item is kept if it is visible, or if
        // showOnlySelectedChip is true and the item is selected. Example: an item that is hidden
        // but selected is kept only when the flag is true.
        items.addAll(newItems.filter { it.isVisible || showOnlySelectedChip.isTrue() && it.isSelected })
        clickListener = listener

        // The adapter and the spacing decoration are created once. Later calls reuse them, so the
        // decoration is never added twice.
        if (adapter == null) {
            adapter = ChipAdapter()
            findViewById<RecyclerView>(ViewIds.rv_filter_container).apply {
                addItemDecoration(SpacingDecoration(context, horizontalPaddingRes))
                // The label picks the outer field, because inside apply a bare adapter would mean
                // the RecyclerView's own property.
                adapter = this@ChipGroupView.adapter
                setPadding(containerPaddingStart.toInt(), 0, containerPaddingEnd.toInt(), 0)

            }
        }

        // Rebuilds after every field is set, so the chips take the new items, prefix and section
        // name.
        rebuildChips()
    }

    /** Same as [setItems], for the group groupId. */
    fun setChips(groupId: String?, chips: List<FilterOption>, listener: ChipSelectionListener?) {
        setItems(groupId, chips, listener)
    }

    /** Unselects every item. */
    fun clearSelection() {
        // Changes only the data. Call refreshChips to redraw.
        items.forEach { it.isSelected = false }
    }

    /** Draws the chips again from the current items. */
    fun refreshChips() {
        rebuildChips()
    }

    /**
     * Wraps a lambda as a ChipSelectionListener. MORE events are skipped because their position is
     * hiddenCount, not an item index.
     */
    fun setItemsWithCallback(
        groupIdName: String?, newItems: List<FilterOption>, onItemSelected: (FilterOption) -> Unit
    ) {
        setItems(
            groupIdName, newItems, object : ChipSelectionListener {
                override fun onChipSelectionChanged(
                    chipGroup: View,
                    position: Int,
                    items: List<FilterOption>,
                    action: ChipAction,
                    isSelected: Boolean,
                    sectionName: String?,
                    previousIndex: Int
                ) {
                    // items here is the callback's parameter, which is the same list as the outer
                    // items.
                    if (action != ChipAction.MORE) onItemSelected(items[position])
                }
            })
    }

    /**
     * A disabled flag or a null resource clears the close drawable. Otherwise the call goes to
     * setCloseIconWithTint.
     */
    fun setCloseIconWhen(
        @DrawableRes drawableResId: Int?, colorStateList: ColorStateList?, isEnable: Boolean
    ) {
        if (isEnable) {
            if (drawableResId != null) {
                setCloseIconWithTint(drawableResId,colorStateList)
            } else {
                closeIconDrawable = null
            }
        } else {
            closeIconDrawable = null
        }
    }

    /**
     * The tint is stored only together with a drawable. A null id clears the drawable and keeps
     * the old tint.
     */
    fun setCloseIconWithTint(@DrawableRes drawableResId: Int? = null, colorStateList: ColorStateList? = null) {
        if (drawableResId != null) {
            closeIconDrawable = ContextCompat.getDrawable(context, drawableResId)
            crossIconTint = colorStateList
        } else {
            closeIconDrawable = null
        }
    }

    /**
     * Takes effect at the next updateChipState. Both must be set for the chip icon to switch with
     * selection.
     */
    fun setSelectedAndUnselectedIcons(@DrawableRes selectedIcon: Int, @DrawableRes unselectedIcon: Int) {
        selectedIconRes = selectedIcon
        unselectedIconRes = unselectedIcon
    }


    /**
     * The maxLines parameter hides the field, so the item count reported by the FlowLayout is used
     * below, not the configured line count.
     */
    override fun onMaxLinesReached(reached: Boolean, maxLines: Int) {


        if (!reached) return

        val flowLayout = findViewById<FlowLayout>(ViewIds.fl_chip_container)
        val totalItems = flowLayout.childCount
        val visibleItems = items.filter { it.isVisible }
        // Example: 8 visible items and maxLines 5 give 8 - 5 + 1 = 4, since the "more" label takes
        // the place of one more chip.
        hiddenCount = visibleItems.size - maxLines + 1

        // Chips are hidden only when more children exist than the reported limit.
        if (maxLines < totalItems) {
            hiddenView.clear()
            // Removes children from the last one down to index maxLines. With 8 children and
            // maxLines 5, children 7, 6 and 5 go into hiddenView in that order.
            for (i in totalItems - 1 downTo maxLines) {
                val view = flowLayout.getChildAt(i)
                flowLayout.removeView(view)
                hiddenView.add(view)
            }

            // Inflated with no parent, so it gets layout params when the FlowLayout adds it.
            val moreView = LayoutInflater.from(context)
                .inflate(R.layout.only_text, null, false) as NNTextView

            // With a section name the label gets a section-based identifier. Without one it gets
            // the invalid section.
            if(!sectionName.isNullOrEmpty()) {
                moreView.identifier = PageSection("$sectionName.VIEW_MORE")
            } else moreView.identifier = SectionType.INVALID.sectionName


            moreView.eventType = EventType.CLICK

            moreView.findViewById<NNTextView>(ViewIds.tv_label).apply {
                // The label shows hiddenCount through a format string.
                text = context.resources.getString(R.string.plus_more_label, hiddenCount)
                setHeight(36)
            }

            // addMoreView removes one more chip (index 4 in the example), leaving 4 chips and the
            // label, which matches hiddenCount 4.
            addMoreView(flowLayout, moreView)
            moreViewItemIndex = maxLines - 1
        }
    }

    /**
     * Swaps the current last chip for the "more" label and wires its click handler.
     */
    private fun addMoreView(flowLayout: FlowLayout, moreView: View) {
        // Appended after the earlier removals, so hiddenView stays ordered from the last chip to
        // the first.
        val viewToRemove = flowLayout.getChildAt(flowLayout.childCount - 1)
        hiddenView.add(viewToRemove)

        flowLayout.removeViewAt(flowLayout.childCount - 1)
        // The label is added in a posted task, after the current pass. restoreMoreViewIfNeeded
        // skips the add when the last child is already a label, so repeated callbacks do not stack
        // labels.
        flowLayout.post {
            restoreMoreViewIfNeeded(flowLayout, moreView)
        }

        // A tap on the label reports MORE to the listener.
        moreView.setOnClickListener {
            onMoreViewClicked(moreView)
        }
    }

    private fun restoreMoreViewIfNeeded(flowLayout: FlowLayout, moreView: View) {
        val lastChild = flowLayout.getChildAt(flowLayout.childCount - 1)
        if (lastChild !is NNTextView) {
            flowLayout.addView(moreView)
        }
    }

    /**
     * Sends hiddenCount in the position argument, not an item index.
     */
    private fun onMoreViewClicked(view: View) {
        clickListener?.onChipSelectionChanged(
            view, hiddenCount, items, ChipAction.MORE, true, sectionName, -1
        )
    }

    /**
     * A null id clears the add drawable.
     */
    fun setAddChipDrawable(@DrawableRes drawableResId: Int? = null) {
        addChipDrawable = drawableResId?.let { ContextCompat.getDrawable(context, it) }
    }

    /**
     * Clears selectedIconRes so updateChipState uses the branch that shows an icon only for
     * unselected chips.
     */
    fun setUnSelectedChipIcon(@DrawableRes drawableResId: Int) {
        unselectedIconRes = drawableResId
        selectedIconRes = -1
    }

    override fun onFlowLayoutDetached() {}
    override fun onFlowLayoutReset() {}

    /**
     * Works only in single-line mode, where the adapter shows items. The FlowLayout is not
     * rebuilt.
     */
    fun addItem(addressItem: FilterOption?) {
        if (addressItem == null || !isSingleLine()) return

        // In single-select mode, an existing selection clears the new item's flag, so only one
        // item stays selected.
        if (!multiSelected) {
            items.forEach { if (it.isSelected) addressItem.isSelected = false }
        }
        items.add(addressItem)
        // Inserts at the end, matching the add just above.
        adapter?.notifyItemInserted(items.size - 1)
    }

    /**
     * Returns the first item with that label, or null when the label is not found or the group is
     * multi-line.
     */
    fun removeItemByLabel(label: String): FilterOption? {
        if (!isSingleLine()) return null

        val index = items.indexOfFirst { label == it.label }
        return if (index != -1) {
            adapter?.notifyItemRemoved(index)
            items.removeAt(index)
        } else null
    }

    /**
     * Removes the last "more" label and puts the hidden chips back in their original order. It
     * does not change items.
     */
    fun clearChips() {
        val flowLayout = findViewById<FlowLayout>(ViewIds.fl_chip_container)
        var removeIndex = -1
        for (i in flowLayout.findViewById<FlowLayout>(ViewIds.fl_chip_container).childCount - 1 downTo 0) {
            if (flowLayout.findViewById<FlowLayout>(ViewIds.fl_chip_container).getChildAt(i) is NNTextView) {
                removeIndex = i
                break
            }
        }
        if (removeIndex != -1) {
            flowLayout.removeViewAt(removeIndex)
        }

        // Hidden views were collected from the end, so restore them in reverse order
        hiddenView.reversed().forEach { view ->
            flowLayout.addView(view)
        }
        // Emptied so a later overflow starts a fresh list.
        hiddenView.clear()
        flowLayout.setMaxLines(0)
        flowLayout.refreshLayout()
    }

    /**
     * Rebinds every RecyclerView chip from items. It does nothing until setItems has created the
     * adapter.
     */
    fun notifyDataChanged() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Adds the spacing dimension to the left of every item except the first, so chips get gaps
     * between them but none before the first.
     */
    private class SpacingDecoration(
        context: Context, @DimenRes spacingDimension: Int
    ) : RecyclerView.ItemDecoration() {
        private val spacing = context.resources.getDimension(spacingDimension).toInt()

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // Views without a holder, or without an adapter position, get no offset.
            val position = parent.findContainingViewHolder(view)?.absoluteAdapterPosition ?: return
            if (position != 0) {
                outRect.set(spacing, 0, 0, 0)
            }
        }
    }

    /**
     * A new list, but its entries are the same FilterOption objects that the handlers change.
     */
    fun getItemsCopy(): List<FilterOption> = items.toList()

    /**
     * Collapses and hides this view with no callback.
     */
    fun detachLayoutListener() {
        ViewAnimationHelper.collapseAndHideWithListener(this, null)
    }

    /**
     * Expands this view, and rebinds the RecyclerView chips once the callback fires in single-line
     * mode.
     */
    fun attachLayoutListener() {
        ViewAnimationHelper.expandFromZeroWithCallback(this, object : ClickCallback {
            override fun onAction() {
                if (isSingleLine()) notifyDataChanged()
            }
        })
    }

    /**
     * Used the next time a selected chip gets closeIconDrawable in updateCloseIcon.
     */
    fun setChipCrossIconColor(colorStateList: ColorStateList?) {
        crossIconTint = colorStateList
    }

    /**
     * Read on each check change, so it takes effect at once.
     */
    fun setChipReselectable(selected: Boolean) {
        chipReselectable = selected
    }

    fun setLockedChipIcon(@DrawableRes drawableResId: Int) {
        lockedIconRes = drawableResId
    }

    /**
     * Read in updateChipState, so it applies from the next restyle.
     */
    fun setToggleFont(selected: Boolean) {
        toggleFont = selected
    }

    /**
     * Reconfigures the FlowLayout and rebuilds at once, which can switch between the RecyclerView
     * and the FlowLayout.
     */
    fun setMaxLines(selected: Int) {
        maxLines = selected
        applyFlowLayoutConfig()
        rebuildChips()
    }

    /**
     * Existing chips are not rebuilt. The flag affects later check changes and addItem.
     */
    fun setMultiSelected(selected: Boolean) {
        multiSelected = selected
        applyFlowLayoutConfig()
    }

    /**
     * Only chips inflated afterward use the new layout. A zero id falls back to the default.
     */
    fun setCustomChipLayout(@LayoutRes selected: Int) {
        customChipLayout = if (selected != 0) {
            selected
        } else {
            R.layout.basic_chip
        }
    }

    companion object {
        /**
         * Log tag for the index warning in handleChipCheckChange.
         */
        private const val TAG = "ChipGroupView"
    }
}
