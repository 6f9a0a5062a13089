package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.valrilix.app.R

/**
 * The short confirmation sheet of the posting form ("Done"), with the footer its caller gives; the
 * footer's clicks reach the caller as FooterClickEvent.
 */
class DoneBottomSheet : MessageBottomSheet(R.string.done) {
    companion object {
        fun newInstance(footerData: BottomSheetUiData.FooterButtonsData): DoneBottomSheet =
            DoneBottomSheet().withFooter(BottomSheetUiData.SheetType.DONE, footerData)
    }
}

/** A sheet whose body is one line of text, above the footer it is handed (see withFooter). */
abstract class MessageBottomSheet(@StringRes private val message: Int) : BottomSheetBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(message) }
}

/** Hands the sheet the footer it adds below its body (the FOOTER_DATA argument), under the sheet type. */
internal fun <T : MessageBottomSheet> T.withFooter(
    type: BottomSheetUiData.SheetType,
    footerData: BottomSheetUiData.FooterButtonsData
): T = apply {
    arguments = Bundle().apply {
        putSerializable("FOOTER_DATA", BottomSheetUiData.BaseData(null, null, type, footerData, null, true))
    }
}
