/*
 * Shows a bottom sheet for switching accounts, with the user's name in its text and the first
 * footer button labelled as logout. newInstance puts the sheet data and the name into the
 * arguments bundle, and onCreate reads both back through BottomSheetArgs. onViewCreated then
 * formats the message with the name, and setupBehavior relabels the button. createDefaultData
 * builds the usual sheet configuration with a single footer button.
 */
package com.valrilix.app.ppf_revamp.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData

class ChangeAccountBottomSheet : BottomSheetBaseFragment() {
    /**
     * Stays null when the fragment has no arguments, because onCreate then sets neither field.
     */
    private var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            sheetData = BottomSheetArgs.fromBundle(it).bottomSheetData
            userName = BottomSheetArgs.fromBundle(it).userName
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fills the change_account_text string resource with userName.
        requireView().findViewById<TextView>(ViewIds.text).text =
            getString(R.string.change_account_text, userName)
    }

    override fun setupBehavior(dialog: DialogInterface?) {
        super.setupBehavior(dialog)
        // Relabel the first footer button as logout
        val buttonId = sheetData?.footerData?.footerClickIds?.firstOrNull()?.viewId
        buttonId?.let {
            footerView?.findViewById<Button>(it)?.text = getString(R.string.logout)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.change_account_bottomsheet, container, false)
    }

    companion object Factory {
        /**
         * The footer uses the single-button layout and lists only buttonDone as its click id,
         * which is the button setupBehavior relabels. The remaining positional arguments are
         * passed unchanged.
         */
        fun createDefaultData(): BottomSheetUiData.BaseData {
            val footerData = BottomSheetUiData.FooterButtonsData(
                R.layout.bottom_sheet_footer_with_button,
                footerClickIds = listOf(BottomSheetUiData.FooterClickId(R.id.buttonDone))
            )
            return BottomSheetUiData.BaseData(
                "",
                "",
                BottomSheetUiData.SheetType.CHANGE_ACCOUNT,
                footerData,
                null,
                true
            )
        }

        fun newInstance(
            bottomSheetData: BottomSheetUiData.BaseData,
            userName: String?,
        ): ChangeAccountBottomSheet {
            val args = bundleOf(
                "bottomSheetData" to bottomSheetData,
                "userName" to userName.orEmpty()
            )
            val fragment = ChangeAccountBottomSheet().apply {
                arguments = args
            }
            return fragment
        }
    }
}
