/*
 * Binds the amenities section: header, a side link text, a list of amenity tuples and an optional
 * footer link. Tapping the side link posts an AboutProjectEvent carrying the model's HTML and
 * interest data, and tapping the footer posts a MediaEvent, so navigation is left to whoever
 * listens for those events.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.show
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.adapter.PDAmenitiesItemAdapter
import com.valrilix.app.pd_revamp.model.UiModel.PDUiAmenitiesModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

class PDAmenitiesViewHolder(val view: View, private val mContext: Context?) : PDBaseViewHolder(view) {

    private val viewAllTextView: TextView = view.findViewById(R.id.tv_pd_top_amenities_view_all)
    private val rvAmenities: RecyclerView = view.findViewById(R.id.rv_pd_top_facility)
    private val viewMoreTextView: TextView = view.findViewById(R.id.tv_view_more)
    private val footerLayout:LinearLayout = view.findViewById(R.id.section_footer)

    override fun bindViewData(model: PDUiModel) {
        if (model !is PDUiAmenitiesModel)
            return
        setSectionHeader(model)

        // Only the CSL residential facilities section tags its root layout with a FACILITIES page
        // section for clickstream tracking; other sections keep whatever identifier the layout
        // already has.
        if (model.sectionName == PdSectionName.CSL_RES_FACILITIES)
            view.findViewById<NNLinearLayout>(ViewIds.ll_root).setIdentifier(PageSection("FACILITIES"))

        // A server-supplied side text wins; otherwise the string resource is formatted with the
        // tuple count, so 12 tuples gives that resource filled with "12". With a null context and
        // no side text the text becomes null.
        viewAllTextView.text = model.sideText ?: mContext?.getString(R.string.xid_top_facility_view_more_text, model.tuples.size.toString())
        // A new adapter is created on every bind, so a recycled holder shows the current model's
        // tuples.
        rvAmenities.adapter = PDAmenitiesItemAdapter(mContext, model.tuples)
        // The footer is shown only when the title is non-blank and hidden otherwise.
        if (!Utils.isNullOrBlankOrNull(model.footerTitle)){
            footerLayout.show()
            viewMoreTextView.text = model.footerTitle
            viewMoreTextView.setOnClickListener {
                MediaEvent("FACILITIES", model.sectionName.sectionName).post()
            }
        } else {
            footerLayout.visibility = View.GONE
        }
        // Passes the model heading as trackingSection, replacing the default label, while
        // sponsored stays false.
        viewAllTextView.setOnClickListener {
            openAboutProjectWebView(model.html, model.eoi, trackingSection = model.heading)
        }
    }

    private fun openAboutProjectWebView(description: String?, eoiData: EoiData?, sponsored: Boolean = false, trackingSection: String? = "Building amenities") {
        AboutProjectEvent(description, trackingSection, eoiData, sponsored, SectionType.INVALID).post()

    }

    companion object {

        fun from(context: ViewGroup, mContext: Context): PDAmenitiesViewHolder {
            return PDAmenitiesViewHolder(LayoutInflater.from(
                    context.context).inflate(R.layout.pd_building_amenities_layout, context, false), mContext)
        }
    }
}
