package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R

/**
 * Asks the lister to get updates on WhatsApp; the yes and no buttons are the footer its caller
 * gives (none once the lister has opted in), and their clicks reach the caller as FooterClickEvent.
 */
class WhatsappOptInBottomSheet : BottomSheetBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.get_updates_on_whatsapp) }

    companion object {
        fun newInstance(footerData: BottomSheetUiData.FooterButtonsData): WhatsappOptInBottomSheet {
            val args = Bundle()
            args.putSerializable(
                "FOOTER_DATA", BottomSheetUiData.BaseData(
                    null, null, BottomSheetUiData.SheetType.WHATSAPP_OPT_IN_BENEFITS, footerData, null, true
                )
            )
            return WhatsappOptInBottomSheet().apply { arguments = args }
        }
    }
}
