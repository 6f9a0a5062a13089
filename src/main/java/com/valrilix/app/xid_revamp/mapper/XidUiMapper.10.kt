package com.valrilix.app.xid_revamp.mapper

import com.valrilix.app.xid_revamp.model.RawModel.SectionOrder

class XidUiMapper() {

    var sectionOrders: List<SectionOrder?>? = null

    /**
     * Null arguments appear as the text "null", so the result is never null.
     */
    private fun joinWithSeparator(first: String?, second: String?, third: String?, separator: String?): String? {
        return first + separator + second + separator + third
    }

}
