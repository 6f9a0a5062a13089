package com.valrilix.app.bottomSheet

import android.os.Bundle

/**
 * The last-search layer shown over the filter form: the filters of the last search as a list
 * sheet, with apply and not-now in its footer.
 */
class InterimLayerBottomSheet : CustomFooterBottomSheetWithHeader() {

    companion object {
        /**
         * The data goes into the arguments under "FOOTER_DATA", where the base sheet reads it.
         */
        fun newInstance(data: BottomSheetUiData.BaseData?): InterimLayerBottomSheet {
            return InterimLayerBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("FOOTER_DATA", data)
                }
            }
        }
    }
}
