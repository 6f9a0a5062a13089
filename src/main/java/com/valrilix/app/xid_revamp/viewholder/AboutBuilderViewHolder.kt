/*
 * Binds the about-builder model into the header, name, subtitle and description views. It also
 * wires view more to post an AboutProjectEvent, which carries the builder's longer content, a
 * title and the section's EOI data.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIAboutBuilderData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel

/**
 * About the builder section: the header, the builder's name, experience and project count with its
 * description, and "view more" that opens the builder's description page with the section's EOI.
 */
class AboutBuilderViewHolder(view: View) : XidHeaderViewHolder(view) {

    private val nameView = view.findViewById<TextView>(R.id.builder_name)
    private val descriptionView = view.findViewById<TextView>(R.id.tv_description)

    override fun bindItem(uiData: XidUiModel, selectedConfigId: String?, selectedIndex: Int?, filterValue: String?) {
        // Other model types return before any view is touched.
        if (uiData !is UIAboutBuilderData) return
        bind(uiData)
        nameView.text = uiData.name
        // Null parts are dropped before joining. For example, "12 Years" and "40 Projects" give
        // "12 Years · 40 Projects", and "12 Years" with null gives "12 Years". When both are null
        // the text is empty, and the next line hides the subtitle.
        subTitleView?.text = listOfNotNull(uiData.yearsOfExperience, uiData.numOfProjects).joinToString(" · ")
        subTitleView?.visibility = if (subTitleView?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        descriptionView.text = uiData.description
        getViewMoreView()?.setOnClickListener {
            // The event prefers the web content over the plain description, and the description
            // title over the builder name.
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
