package com.valrilix.app.bottomSheet

import com.valrilix.app.R

/**
 * Asks the lister to get updates on WhatsApp; the yes and no buttons are the footer its caller
 * gives (none once the lister has opted in), and their clicks reach the caller as FooterClickEvent.
 */
class WhatsappOptInBottomSheet : MessageBottomSheet(R.string.get_updates_on_whatsapp) {
    companion object {
        fun newInstance(footerData: BottomSheetUiData.FooterButtonsData): WhatsappOptInBottomSheet =
            WhatsappOptInBottomSheet().withFooter(BottomSheetUiData.SheetType.WHATSAPP_OPT_IN_BENEFITS, footerData)
    }
}
