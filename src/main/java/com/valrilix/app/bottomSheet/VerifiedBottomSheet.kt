/*
 * Shows a static bottom sheet about verified properties. create, and newInstance which simply
 * calls it, store a serialized BaseData of sheet type VERIFIED_PROPERTIES under "FOOTER_DATA" in
 * the arguments, and onCreateView inflates the sheet's layout. Of the listener callbacks, only the
 * outside click acts: it dismisses the given sheet, while back, footer and hidden do nothing.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2

class VerifiedBottomSheet : BottomSheetBaseFragment(), BottomSheetListener {
    companion object {
        @JvmStatic
        fun create(): VerifiedBottomSheet {
            val bundle = Bundle()
            // Only the sheet type and the final boolean are set, and every other BaseData field is
            // null.
            bundle.putSerializable(
                "FOOTER_DATA",
                BottomSheetUiData.BaseData(
                    null, null, BottomSheetUiData.SheetType.VERIFIED_PROPERTIES,
                    null, null, true
                )
            )
            val sheet = VerifiedBottomSheet()
            sheet.arguments = bundle
            return sheet
        }

        /** Same as [create]. */
        @JvmStatic
        fun newInstance(): VerifiedBottomSheet = create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast requires the layout's root view to be a TrackableView2, which is returned
        // unchanged as a View.
        val view = inflater.inflate(R.layout.verified_bottom_sheet, container, false) as TrackableView2
        return view as View
    }


    override fun onOutsideBottomSheetClick(bsData: BottomSheetUiData.BaseData?, bsDialog: BottomSheetBaseFragment?) {
        // Dismisses the sheet passed in, which may differ from this one. A null bsDialog throws
        // here.
        bsDialog!!.dismiss()
    }

    /**
     * Back presses need no handling on this sheet.
     */
    override fun onBackPressed(bsData: BottomSheetUiData.BaseData?, pID: String?) {}
    override fun onBottomSheetFooterClick(v: View, baseData: BottomSheetUiData.BaseData?, bsDialog: BottomSheetBaseFragment?) {}
    override fun onBottomSheetHidden(bsData: BottomSheetUiData.BaseData?, pID: String?) {}
}
