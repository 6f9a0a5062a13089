package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutBuilderData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

/**
 * About the builder section: the header, and "view more" that opens the builder's description
 * page with the section's EOI.
 */
class AboutBuilderViewHolder(view: View) : XidHeaderViewHolder(view) {

    override fun bindItem(uiData: XidUiModel, selectedConfigId: String?, selectedIndex: Int?, filterValue: String?) {
        if (uiData !is UIAboutBuilderData) return
        bind(uiData)
        getViewMoreView()?.setOnClickListener {
            AboutProjectEvent(
                uiData.webContent ?: uiData.description,
                uiData.descTitle ?: uiData.name,
                uiData.eoi,
                false,
                SectionType.ABOUT_BUILDER_DETAIL
            ).post()
        }
    }
}
