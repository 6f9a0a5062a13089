/*
 * Binds one recommendation section of a property detail list. While the response is missing it
 * shows a shimmer loader. The section is removed when the request failed, the recommendation list
 * is empty, or the first group is shorter than minListSize. Otherwise it takes the first
 * recommendation group's properties, sets the header and info icon, and tags the container with a
 * clickstream section identifier and custom data. It then builds a horizontal SuggestionAdapter
 * with this holder as its listener. Tuple and EOI clicks from that adapter are reposted as events;
 * notifyShortlistChange forwards to the adapter built by the latest bind.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.adapter.SuggestionAdapter
import com.valrilix.app.clickstream.model.PropertyModel
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.interfaces.PropertyActionListener
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.pd_revamp.Utils.PdSectionName
import com.valrilix.app.pd_revamp.event.PDRecomInfoClickEvent
import com.valrilix.app.pd_revamp.event.PDRecomPropClickEvent
import com.valrilix.app.pd_revamp.event.PDRecomPropEOIEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.ClickstreamEventBuilder

class PDRecommendationViewHolder(val view: View,private var mContext: Context) :
    PDBaseViewHolder(view) , PropertyActionListener {
    /**
     * Created anew on each full bind and null until then, so notifyShortlistChange does nothing
     * before the first successful bind.
     */
    private var recommPropAdapter: SuggestionAdapter? = null
    private var loader: ShimmerFrameLayout? = view.findViewById(R.id.pw_loader)
    private var rvRecommendation: RecyclerView? = view.findViewById(R.id.rv_recommendation)
    private var llRecommendation: NNLinearLayout? = view.findViewById(R.id.ll_recommendation)
    /**
     * Properties of the first recommendation group from the latest bind, handed to both the
     * adapter and the clickstream event builder.
     */
    private var mList: List<PropertiesModel>? = null
    private val infoIcon: View? = view.findViewById(R.id.infoIcon)

    private var parentView: View = itemView
    /**
     * Only pre-lease and verified sections show the icon. The click listener reads the tag at
     * click time, so the event reports the section bound most recently rather than the one
     * captured when the listener was set.
     */
    private fun setInfoIcon(name: PdSectionName) {
        Logger2.logDebug("PRE_LEASE_RECOM",name.name)
        when(name) {
            PdSectionName.PRE_LEASE_RECOMMENDATION, PdSectionName.VERIFIED_RECOMMENDATION -> {
                infoIcon.show()
                infoIcon?.tag = name.name
                infoIcon?.setOnClickListener {
                    PDRecomInfoClickEvent(infoIcon?.tag as String).post()
                }
            }

            else -> {
                infoIcon.hide()
                // Clearing the tag keeps a recycled view from carrying an earlier section's name.
                infoIcon?.tag = null
            }
        }
    }

    override fun bindViewData(model: PDUiModel) {
        if (model !is PDRecommendationUiModel) return
        // With no data yet, the shimmer starts and the method returns before the stop at the end,
        // so the loader keeps running until a later bind brings data.
        if (!model.isResponseDataContain) {
            loader?.startShimmer()
            loader?.visibility = View.VISIBLE
            return
        }
        // Rather than showing an empty row, the section is taken out of the list at this holder's
        // adapter position.
        if ((!model.isSectionApiRequestSuccessful() || ScreenTracker.StringUtils.isListNullOrEmpty(model.recomModel?.recommendationData)) ) {
            removeItemFromAdapter(adapterPosition)
            return
        }
        // Example: minListSize 4 with 3 properties in the first group gives 3 < 4, so the section
        // is removed. If propertiesModels is null, let yields null, null == true is false, and the
        // section stays. A null minListSize skips the check.
        if (model.minListSize != null && model.recomModel?.recommendationData?.get(0)?.propertiesModels?.let { it.size < model.minListSize!! } == true) {
            removeItemFromAdapter(adapterPosition)
            return
        }
        if (model.recomModel?.recommendationData != null) {
            mList = model.recomModel?.recommendationData?.get(0)?.propertiesModels
            // The heading falls back to the first group's title only when the model has none.
            // Writing it back into the model keeps it for later binds of the same model.
            if (ScreenTracker.StringUtils.isNullOrEmpty(model.heading)){
                model.heading = model.recomModel?.recommendationData?.get(0)?.title
            }
            setSectionHeader(model)
            setInfoIcon(model.sectionType)

            if (mList != null) {
                // The cast throws if the holder was built with a non-Activity context;
                // SuggestionAdapter is given this Activity.
                var activity =  mContext as Activity
                var sectionName = ""
                // Only pre-lease changes the style. A section type matching no branch below keeps
                // an empty sectionName, and no identifier is set for it here.
                var collectionStyle = "HORIZONTAL"
                when(model.sectionType)
                {
                    PdSectionName.COLLABORATIVE_RECOMMENDATION,PdSectionName.RES_COLLABORATIVE_RECOMMENDATION , PdSectionName.CSL_RES_COLLABORATIVE_RECOMMENDATION->{
                        llRecommendation?.setIdentifier(PageSection("COLLABORATIVE_RECOMMENDATION"))
                        sectionName = "COLLABORATIVE_RECOMMENDATION"
                    }
                    PdSectionName.PRE_LEASE_RECOMMENDATION->{
                        llRecommendation?.setIdentifier(PageSection("PRE_LEASED_PROPERTIES"))
                        sectionName = "PRE_LEASED_PROPERTIES"
                        collectionStyle = "PRE_LEASE"
                    }
                    PdSectionName.VERIFIED_RECOMMENDATION,PdSectionName.CSL_RES_PROPERTIES_IN_PL_PROJECT_RECOMMENDATION, PdSectionName.RES_VERIFIED_RECOMMENDATION->{
                        llRecommendation?.setIdentifier(PageSection("VERIFIED_PROPERTIES"))
                        sectionName = "VERIFIED_PROPERTIES"
                    }

                    PdSectionName.OWNER_RECOMMENDATION,PdSectionName.RES_OWNER_RECOMMENDATION , PdSectionName.CSL_RES_COLLABORATIVE_PROJECTS ->{
                        llRecommendation?.setIdentifier(PageSection("OWNER_PROPERTIES"))
                        sectionName = "OWNER_PROPERTIES"
                    }
                    else -> {}
                }

                // The same algoType feeds the event builder and is also stored on its own under
                // "algo_name".
                val algoName = model.recomModel?.searchParams?.algoType
                val recommendationModel = ClickstreamEventBuilder.buildEvent(
                    algoName, null, mList,model.basicDetails?.resCom,model.basicDetails?.preference
                )

                val propertyModel =  PropertyModel(model.basicDetails?.id)

                llRecommendation?.setCustomData(
                    mapOf("recommendation" to recommendationModel, "property" to propertyModel, "algo_name" to model.recomModel?.searchParams?.algoType)
                )
                llRecommendation?.setEventType(EventType.ALL)
                llRecommendation?.setTopMost(true)

                recommPropAdapter = SuggestionAdapter(activity, mList, this, false,sectionName,false,collectionStyle)
                // A new adapter and layout manager on every bind mean a recycled holder shows only
                // the current list.
                val linearManager = LinearLayoutManager(parentView.context, LinearLayoutManager.HORIZONTAL, false)
                rvRecommendation?.layoutManager = linearManager
                rvRecommendation?.adapter = recommPropAdapter
            }
        }
            // This runs on every path that does not return early, hiding the loader once binding
            // is done.
            loader?.stopShimmer()
            loader?.visibility = View.GONE
    }

    companion object {
        /**
         * The layout is inflated with the parent's context, while the passed context is kept for
         * the Activity cast in bindViewData.
         */
        fun from(group: ViewGroup,context: Context): PDRecommendationViewHolder {
            val view = LayoutInflater.from(group.context)
                .inflate(R.layout.pd_recommendation_layout, group, false)
            return PDRecommendationViewHolder(view,context)
        }
    }

    override fun <T : Any?> addToShortList(item: T, view: ImageView, source: String) {
    }

    override fun onSimilarOptionsClick(model: PropertiesModel, pos: Int, source: String) {
    }

    /**
     * The source is forwarded to the adapter from the latest bind so its cards can update
     * shortlist state; this is a no-op before any bind.
     */
    fun notifyShortlistChange(source: String?) {
        recommPropAdapter?.notifyShortlistChange(source)
    }

    override fun onPropertyEOIButtonClicked(model: PropertiesModel, source: String?, position: Int) {
        // The clicked property, source and position leave this holder as a posted event instead of
        // being handled here.
        PDRecomPropEOIEvent(model,source,position).post()
    }

    override fun onViewAllClicked(source: String?) {
    }

    override fun <T : Any?> removeFromShortlist(item: T, view: ImageView, source: String) {
    }

    override fun onPropertyTupleClick(mPropId: ArrayList<String>, propPos: Int, source: String) {
        // The clicked property ids, position and source leave this holder as a posted event.
        PDRecomPropClickEvent(mPropId,propPos,source).post()
    }
}
