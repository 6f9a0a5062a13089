/*
 * Binds the residential facilities section, made of an essential block shown as a two-column grid
 * and a unique block shown as an amenities list with view-all and footer links. Each block is
 * shown only when its tuple list is non-empty. Otherwise the block is hidden and its height set to
 * zero, and the height read from the layout at construction is put back when a later bind has
 * data. Taps on either link of the unique block post an about-project event with its HTML, title
 * and EOI data.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.clickstreamsdk.helper.Utils
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.showIf
import com.valrilix.app.pd_revamp.adapter.PDAmenitiesItemAdapter
import com.valrilix.app.pd_revamp.adapter.PDFacilityGridAdapters
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDResFacilitiesUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.xid_revamp.event.AboutProjectEvent
import com.valrilix.app.xid_revamp.model.UiModel.EoiData

import java.util.ArrayList

class PDResFacilitiesViewHolder(val view: View, private val mContext: Context?) : PDBaseViewHolder(view) {

    private val facilityGrid = view.findViewById<RecyclerView>(R.id.facilities_grid)
    private val essentialFacilities = view.findViewById<View>(R.id.essential_facilities)
    private val uniqueFacilities = view.findViewById<View>(R.id.unique_facilities)
    /**
     * Captured before any bind can zero them, so restoring them returns each block to the height
     * given in the layout.
     */
    private val essentialHeight = essentialFacilities.layoutParams.height
    private val uniqueHeight = uniqueFacilities.layoutParams.height
    private val viewAllTextView = view.findViewById<TextView>(R.id.tv_pd_top_amenities_view_all)
    private val rvAmenities = view.findViewById<RecyclerView>(R.id.rv_pd_top_facility)
    private val viewMoreTextView = view.findViewById<TextView>(R.id.tv_view_more)
    private val essentialHeader = view.findViewById<View>(R.id.facility_header)
    private val uniqueHeader = view.findViewById<View>(R.id.amenities_header)
    private val viewMoreLayout = view.findViewById<LinearLayout>(R.id.section_footer)

    companion object {
        fun from(viewGroup: ViewGroup, context: Context?) : PDResFacilitiesViewHolder {
            return PDResFacilitiesViewHolder(LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.pd_res_facilities_layout, viewGroup, false), context)
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if(model is PDResFacilitiesUiModel){
            // Passes only for a non-null, non-empty tuple list; a null list makes isEmpty() null,
            // which fails the comparison.
            if(model.essentialFacilities != null && model.essentialFacilities?.tuples?.isEmpty() == false) {
                // Restores the captured height before showing, undoing a collapse left by an
                // earlier bind of this recycled holder.
                essentialFacilities.layoutParams = essentialFacilities.layoutParams.apply { height = essentialHeight }
                essentialFacilities.visibility = View.VISIBLE
                setSectionHeader(essentialHeader, model.essentialFacilities!!)
                // Every essential tuple is marked selected before the list reaches the grid
                // adapter; this changes the model's own items.
                for (item in model.essentialFacilities?.tuples!!) {
                    item.selected = true
                }
                // A new two-span grid manager and a new adapter are set on each bind.
                facilityGrid.layoutManager = GridLayoutManager(mContext, 2)
                facilityGrid.adapter = PDFacilityGridAdapters(mContext, model.essentialFacilities?.tuples)
            } else {
                // Collapse the section when there is nothing to show
                val layoutParams = essentialFacilities.layoutParams as ViewGroup.MarginLayoutParams
                // Height is forced to zero as well as hidden so the block takes no space; it is
                // restored if a later bind has data for this holder.
                layoutParams.height = 0
                essentialFacilities.layoutParams = layoutParams
                essentialFacilities.hide()
            }

            // Same rule as the essential block, but the isEmpty() result is checked through the
            // isNullOrFalse extension.
            if(model.uniqueFacilities != null && model.uniqueFacilities?.tuples?.isEmpty().isNullOrFalse()) {
                uniqueFacilities.layoutParams = uniqueFacilities.layoutParams.apply { height = uniqueHeight }
                uniqueFacilities.visibility = View.VISIBLE
                setSectionHeader(uniqueHeader, model.uniqueFacilities!!)
                viewAllTextView.text = model.uniqueFacilities!!.actionText
                rvAmenities.adapter = PDAmenitiesItemAdapter(mContext, model.uniqueFacilities?.tuples)
                // The footer is shown only for a non-blank footer title, though its text is
                // assigned either way.
                viewMoreLayout.showIf(!Utils.isNullOrBlankOrNull(model.uniqueFacilities!!.footerTitle))
                viewMoreTextView.text = model.uniqueFacilities!!.footerTitle
                // Both the view-all text and the footer text post the same event, reading
                // model.uniqueFacilities when tapped rather than when bound.
                viewAllTextView.setOnClickListener{openWebView(model.uniqueFacilities!!.html, model.uniqueFacilities!!.eoi, model.uniqueFacilities!!.bottomSheetTitle, model.uniqueFacilities!!.stickyEoi)}
                viewMoreTextView.setOnClickListener{openWebView(model.uniqueFacilities!!.html, model.uniqueFacilities!!.eoi, model.uniqueFacilities!!.bottomSheetTitle, model.uniqueFacilities!!.stickyEoi)}
            } else {
                // Collapses the unique block the same way as the essential block, keeping
                // uniqueHeight for the next bind with data.
                val layoutParams = uniqueFacilities.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.height = 0
                uniqueFacilities.layoutParams = layoutParams
                uniqueFacilities.hide()
            }
        }

    }

    /**
     * Both callers leave sticky at false; the event is always built with SectionType.INVALID, 0.0
     * and null in fixed positions.
     */
    private fun openWebView(html: String?, eoi: EoiData?, header: String?, stickyEoi: ArrayList<EoiData>?, sticky: Boolean = false) {
        AboutProjectEvent(html, header, eoi, sticky, SectionType.INVALID, 0.0, null, stickyEoi).post()
    }
}
