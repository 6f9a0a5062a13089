/*
 * Shows a bottom sheet offering two answers for a chips field that arrives as a serialized
 * argument. onCreate reads the field, and onViewCreated takes the field's value list as the chip
 * list and gives the primary style to the button of the selected chip. Each button click unselects
 * the previously selected chip and selects chip 0 or 1. It then stores the old index on the field,
 * posts a FilterChangeEvent carrying that same list, and dismisses the sheet. The click handlers
 * depend on onViewCreated having assigned the chips.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.paris.extensions.style
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.customviews.ChipAction
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.ppf.ppfutils.PpfUtils
import com.valrilix.app.ppf_revamp.customViewHolders.FieldView
import com.valrilix.app.ppf_revamp.event.FieldSelectedEvent
import com.valrilix.app.ppf_revamp.event.FilterChangeEvent
import com.valrilix.app.ppf_revamp.model.uimodels.PPFChipsFieldUiModel

class PpfDealerInterestBottomSheet : BottomSheetBaseFragment(), FieldView<PPFChipsFieldUiModel> {

    private var baseField: PPFChipsFieldUiModel? = null
    private lateinit var chips: List<FilterOption>
    /**
     * Holds the index returned by deselectPreviousChip, where -1 means no chip was selected before
     * the click.
     */
    private var selectedChipIndex = -1

    companion object {
        /**
         * The key used here must match the one onCreate reads back, or baseField stays null.
         */
        fun newInstance(event: FieldSelectedEvent): PpfDealerInterestBottomSheet {
            val f = PpfDealerInterestBottomSheet()
            val args = Bundle()
            args.putSerializable("BASE_PPF_FIELD", event.field)
            f.arguments = args
            return f
        }
    }

    /**
     * Example: if chip 1 was selected, deselectPreviousChip returns 1, chip 0 becomes selected,
     * and prevSelectedChipIndex becomes 1 before the event for index 0 is posted.
     */
    private fun onYesOptInClick(view: View) {
        selectedChipIndex = deselectPreviousChip()
        chips[0].isSelected = true
        PpfUtils.falseBoolean = true
        baseField?.prevSelectedChipIndex = selectedChipIndex
        // The event is posted only when baseField is present, but the dialog is dismissed either
        // way.
        baseField?.let {
            FilterChangeEvent(0, chips, ChipAction.CHIP, true, it).post()
        }
        dialog?.dismiss()
    }

    /**
     * Mirrors the yes handler for chip 1 and posts index 1 as the chosen position.
     */
    private fun onNotRightNowClick(view: View) {
        selectedChipIndex = deselectPreviousChip()
        chips[1].isSelected = true
        PpfUtils.falseBoolean = true
        baseField?.prevSelectedChipIndex = selectedChipIndex

        baseField?.let {
            FilterChangeEvent(1, chips, ChipAction.CHIP, true, it).post()
        }
        dialog?.dismiss()
    }

    /**
     * Stops at the first selected chip it finds and returns its index, or -1 when none is
     * selected; any later selected chips keep their state.
     */
    private fun deselectPreviousChip(): Int {
        for (i in 0 until chips.size) {
            if (chips[i].isSelected) {
                chips[i].isSelected = false
                return i
            }
        }
        return -1
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ppf_dealer_interest_info_bottomsheet, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast leaves baseField null when the argument is missing or has another type.
        baseField = arguments?.getSerializable("BASE_PPF_FIELD") as? PPFChipsFieldUiModel
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetAboveKeyboardStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // chips is the field's own list, so selections changed in the click handlers show up in
        // the same list the event carries; the two !! throw if the field or its values are null.
        chips = baseField!!.values!!
        // The button of the currently selected option gets the primary style
        if (chips[0].isSelected) {
            requireView().findViewById<NNButton>(R.id.yesOptInId)?.style(R.style.ownerAppActionButtonStyle)
            requireView().findViewById<NNButton>(R.id.notRightNowId)?.style(R.style.ownerAppActionButtonBorderlessStyle)
        } else {
            requireView().findViewById<NNButton>(R.id.notRightNowId)?.style(R.style.ownerAppActionButtonStyle)
            requireView().findViewById<NNButton>(R.id.yesOptInId)?.style(R.style.ownerAppActionButtonBorderlessStyle)
        }
        requireView().findViewById<NNButton>(R.id.notRightNowId).setOnClickListener(this::onNotRightNowClick)
        requireView().findViewById<NNButton>(R.id.yesOptInId).setOnClickListener(this::onYesOptInClick)

    }


}
