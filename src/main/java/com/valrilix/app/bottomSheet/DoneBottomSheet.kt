package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valrilix.app.R

/**
 * The short confirmation sheet of the posting form ("Done"), with the footer its caller gives; the
 * footer's clicks reach the caller as FooterClickEvent.
 */
class DoneBottomSheet : BottomSheetBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.done) }

    companion object {
        fun newInstance(footerData: BottomSheetUiData.FooterButtonsData): DoneBottomSheet {
            val args = Bundle()
            args.putSerializable(
                "FOOTER_DATA", BottomSheetUiData.BaseData(
                    null, null, BottomSheetUiData.SheetType.DONE, footerData, null, true
                )
            )
            return DoneBottomSheet().apply { arguments = args }
        }
    }
}
