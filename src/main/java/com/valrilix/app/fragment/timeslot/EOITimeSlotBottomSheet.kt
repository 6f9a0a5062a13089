/*
 * Shows one day's time slots as chips in a bottom sheet and hands the picked slot back to the
 * host. newInstance packs the day, the current selection and footer data into the arguments. After
 * the view is inflated, showTimeSlots reads those arguments and builds one chip per option through
 * createChip, then adds each chip to the flow layout. Only options with availability 1 get a click
 * handler. A click reports the chip's option to the listener found in onAttach and then closes the
 * sheet.
 */
package com.valrilix.app.fragment.timeslot

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.chip.Chip
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.extensions.markSelected
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.FlowLayout

class EOITimeSlotBottomSheet : BottomSheetBaseFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // showTimeSlots uses requireView(), so it has to run here, after onCreateView has returned
        // the view.
        showTimeSlots()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.time_slot_bottom_sheet, container, false)
    }

    private fun showTimeSlots() {
        // When the arguments or the day are missing, no chips are added and the heading text is
        // left unchanged.
        arguments?.let {args ->
            val timeSlot = args.getParcelable<TimeSlot>("TIME_SLOT")
            // This is null when newInstance was given no selection, and then no chip starts
            // checked.
            val selectedOption = args.getSerializable("SELECTED_TIME_DATA") as TimeSlotOption?
            timeSlot?.let {
                requireView().findViewById<TextView>(ViewIds.tvAvailableSlot).text = getString(R.string.available_slot_for, it.dayAndDateDisplay)
                it.timeList.forEach { timeSlotOption ->
                    val chip = createChip(selectedOption, it, timeSlotOption)
                    // The tag carries the option, so the click handler reads it back from the view
                    // it is given instead of capturing a loop variable.
                    chip.tag = timeSlotOption
                    // only slots with availability 1 can be picked
                    if (timeSlotOption.availability == 1) {
                        chip.setOnClickListener { v ->
                            listener?.onTimeSlotSelected(v.tag as TimeSlotOption)
                            dismiss()
                        }
                    } else {
                        // Options with any availability other than 1 stay visible but cannot be
                        // checked or tapped.
                        chip.isCheckable = false
                        chip.isClickable = false
                    }
                    requireView().findViewById<FlowLayout>(ViewIds.chipContainerAllTimeSlots).addView(chip)
                }
            }
        }

    }

    private fun createChip(
        selectedOption: TimeSlotOption?,
        timeSlot: TimeSlot,
        timeSlotOption: TimeSlotOption
    ): Chip {
        val chip = Chip(requireView().findViewById<FlowLayout>(ViewIds.chipContainerAllTimeSlots).context)
        // A chip starts checked only when both the day and the start time match. For example, an
        // option that starts at the selected time on a different day stays unchecked.
        if (selectedOption != null && timeSlot.dateMillis == selectedOption.dateMillis && selectedOption.startMillis == timeSlotOption.startMillis) {
            chip.isChecked = true
            chip.markSelected()
        }

        chip.text = timeSlotOption.startLabel

        // -1 is the marker for no resource, and the checks after the when block test for it.
        var icon = -1
        var backgroundColor = R.color.Ng200
        var strokeColor = R.color.Ng200
        var textColor = R.color.Ng500

        // availability 3 shows a lock, 2 an exclamation mark; any other value uses the default selectors
        when (timeSlotOption.availability) {
            3 -> {
                icon = R.drawable.ic_lock_vector
            }

            2 -> {
                icon = R.drawable.ic_circle_exclamation_vector
            }

            else -> {
                // With background -1 the chip keeps its default background, and the stroke and
                // text take the selector resources instead of the fixed greys.
                icon = -1
                backgroundColor = -1
                strokeColor = R.drawable.chip_stroke_selector
                textColor = R.drawable.chip_text_selector
            }
        }
        // The icon size and paddings are applied only when availability 2 or 3 set an icon.
        if (icon != -1) {
            chip.isChipIconVisible = true
            chip.chipIcon = ContextCompat.getDrawable(chip.context, icon)
            chip.chipIconSize = resources.getDimension(R.dimen.xl_even)
            chip.textStartPadding = resources.getDimension(R.dimen.xs)
            chip.iconStartPadding = resources.getDimension(R.dimen.s)
        }
        if (backgroundColor != -1) {
            chip.chipBackgroundColor = ContextCompat.getColorStateList(chip.context, backgroundColor)
        }
        // Stroke and text colours are always set: Ng200 and Ng500 for availability 2 or 3, the
        // selectors otherwise.
        chip.chipStrokeColor = ContextCompat.getColorStateList(chip.context, strokeColor)
        chip.setTextColor(ContextCompat.getColorStateList(chip.context, textColor))
        return chip
    }

    private var listener: Listener? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The activity is checked first, so it wins over a parent fragment that also implements
        // Listener.
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as Listener
        } else {
            // When neither host implements Listener, the message is only logged and picks are
            // never delivered.
            AppUtils2.logMessage("EOITimeSlotBottomSheet.IListener not implemented")
        }
    }

    interface Listener {
        fun onTimeSlotSelected(timeSlot: TimeSlotOption)
    }

    companion object {
        fun newInstance(timeSlot: TimeSlot, selectedTimeSlot: TimeSlotOption?): EOITimeSlotBottomSheet {
            val args = Bundle().apply {
                // These keys must match the ones read back in showTimeSlots.
                putParcelable("TIME_SLOT", timeSlot)
                putSerializable("SELECTED_TIME_DATA", selectedTimeSlot)

                val footerData = BottomSheetUiData.FooterButtonsData(R.layout.eoi_time_slot_bottom_sheet_footer, null)
                val data = BottomSheetUiData.BaseData(
                    null,
                    null,
                    BottomSheetUiData.SheetType.EOI_TIME_SLOT,
                    footerData
                )
                // FOOTER_DATA holds the footer layout and the EOI_TIME_SLOT sheet type, and this
                // class never reads it back.
                putSerializable("FOOTER_DATA", data)
            }
            return EOITimeSlotBottomSheet().apply { arguments = args }
        }
    }

}
