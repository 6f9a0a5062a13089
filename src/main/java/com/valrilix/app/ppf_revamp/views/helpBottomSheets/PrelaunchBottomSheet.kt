/*
 * Shows a pre-launch notice in an expanded bottom sheet, with its text taken from a serialized
 * ErrorMsg argument. When the view is created, bindContent sends a section-view clickstream event,
 * fills the call-to-action and description when the message is present, and wires the OK text and
 * the close icon to dismiss. Whenever the sheet is dismissed, onDismiss posts a
 * ClearAddressFieldsEvent that lists the names of eight address levels.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.event.ClearAddressFieldsEvent
import com.valrilix.app.ppf_revamp.model.ErrorMsg
import com.valrilix.app.ppf_revamp.model.uimodels.LocationUiModel2

class PrelaunchBottomSheet : BaseFragment() {

    companion object {
        /**
         * The "errorMsg" key must match the lookup in bindContent.
         */
        fun newInstance(errorMsg: ErrorMsg): PrelaunchBottomSheet {
            val f = PrelaunchBottomSheet()
            val dialogArgs = Bundle()
            dialogArgs.putSerializable("errorMsg", errorMsg)
            f.arguments = dialogArgs
            return f
        }
    }

    /**
     * Builds the sheet with the fragment's theme and sets the behavior to expanded, so the content
     * opens at full height rather than at the peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheetDialog = BottomSheetDialog(requireContext(), theme)
        sheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return sheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ppf_prelaunch_bottomsheet, container, false)
    }

    /**
     * Runs from bindContent on every onViewCreated, so a recreated view sends the view event
     * again; the page name and the referrer are both fixed to "PPF".
     */
    private fun trackPopupView() {

        val pageIdentifierModel = PageIdentifierModel().also {
            it.pageName = "PPF"
            it.referrer = "PPF"
        }
        val clickEventObj = HomePageUtils.buildClickEvent(
                SectionType.PRE_LAUNCH_PROJECT_POPUP.name,
                "FINAL",
                "SECTION_VIEW",
                pageIdentifierModel
        )

        CsTrackingUtils.sendEvent(
                clickEventObj,
                PrelaunchBottomSheet::class.java.simpleName
        )

    }

    private fun bindContent() {
        // Without an ErrorMsg the layout keeps its own texts, but tracking still runs and both
        // click listeners are still attached.
        val errorMsg = arguments?.getSerializable("errorMsg") as? ErrorMsg
        trackPopupView()
        errorMsg?.let {
            requireView().findViewById<AppCompatTextView>(R.id.tv_ok).text = errorMsg.errorCTA
            requireView().findViewById<TextView>(R.id.tv_description).text = errorMsg.errorText
        }
        requireView().findViewById<AppCompatTextView>(R.id.tv_ok).setOnClickListener(this::onOkClicked)
        requireView().findViewById<ImageView>(R.id.iv_cross).setOnClickListener(this::onCloseClicked)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    /**
     * Runs for every dismissal, including the OK and close clicks, so the clear event is posted
     * however the sheet is closed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The list holds the enum constant names as strings, not the enum values.
        val addressList: MutableList<String> = mutableListOf(
                LocationUiModel2.AddressLevel.SOCIETY.name,
                LocationUiModel2.AddressLevel.LOCALITY.name,
                LocationUiModel2.AddressLevel.SUB_LOCALITY.name,
                LocationUiModel2.AddressLevel.HOUSE_NUMBER.name,
                LocationUiModel2.AddressLevel.TOWER_NAME.name,
                LocationUiModel2.AddressLevel.LOCALITY_INSIDE.name,
                LocationUiModel2.AddressLevel.ZONE_TYPE.name,
                LocationUiModel2.AddressLevel.ADDRESS.name
        )

        val clearEvent = ClearAddressFieldsEvent(addressList)
        clearEvent.post()

    }

    /**
     * Only dismisses; the address clearing happens in onDismiss.
     */
    private fun onOkClicked(view: View) {
        dismiss()
    }

    /**
     * Behaves the same as the OK click and relies on onDismiss for the clear event.
     */
    private fun onCloseClicked(view: View) {
        dismiss()
    }

}
