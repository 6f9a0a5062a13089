package com.valrilix.app.bottomSheet

import android.os.Bundle

/**
 * List sheet of the search screens (localities, societies and other option lists): a header and
 * the items of the given sheet data, with its footer.
 */
class SearchBottomSheet : CustomFooterBottomSheetWithHeader() {

    companion object {
        /**
         * The data goes into the arguments under "FOOTER_DATA", where the base sheet reads it.
         */
        fun newInstance(data: BottomSheetUiData.BaseData?): SearchBottomSheet {
            return SearchBottomSheet().apply {
                arguments = Bundle().apply {
                    putSerializable("FOOTER_DATA", data)
                }
            }
        }
    }
}
