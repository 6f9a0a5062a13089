/*
 * Shows a horizontal row of recommended projects and reports each interaction in that row.
 * bindData works in three states: it shows a shimmer loader while the response is pending, removes
 * the row from its adapter when the list is empty or the request failed, and otherwise builds a
 * fresh RecomProjectAdapter over the list. The holder also acts as the adapter's listener.
 * Project, shortlist and call taps all go through trackShortlistOrClick. That method first sends a
 * clickstream event built from the stored list and the referrer fields copied at bind time, then
 * posts the UI event. Outside callers refresh the adapter through notifyAdapterChanged and
 * updateAdapterData.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.SimilarProjCF.SimilarProjClickstream
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.adapter.RecomProjectAdapter
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.RecomTupleModel
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstreamsdk.custom_view.NNRecyclerView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.interfaces.ShortlistListener
import com.valrilix.app.model.RecomProjectModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.CallClickEvent
import com.valrilix.app.xid_revamp.event.ProjectShortlistEvent
import com.valrilix.app.xid_revamp.event.RecommendedTupleClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIRecommendationData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.AlgoType
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection

internal class RecommendedProjectsViewHolder(view: View) : XidHeaderViewHolder(view),
    RecomProjectAdapter.RecomProjectListener, ShortlistListener {
    /**
     * Kept non-null from construction; bindData reads its context with !! to build the adapter and
     * layout manager.
     */
    private var parentView: View? = view
    /**
     * Set once per holder, so the recycler identifier reflects the first section this holder
     * bound, even if it is later rebound to a different section type.
     */
    private var isIdentifierSet = false
    private var shimmerLayout: ShimmerFrameLayout? = view.findViewById(R.id.pw_loader)
    private var recyclerView: NNRecyclerView? = view.findViewById(R.id.rv_recommendation)
    private var recommendedAdapter: RecomProjectAdapter? = null
    /**
     * Same list that was handed to the adapter, so a position reported by an adapter callback
     * indexes the matching project here.
     */
    private var model: List<RecomProjectModel>? = null
    /**
     * Filled from basicDetails on every bind and later read only when building clickstream
     * payloads.
     */
    private var referrer: String?= null
    private var rescom: String?= null
    private var projectId: String?= null
    private var referrerSection:String? = null
    private var basicDetail: UIBasicDetail?= null

    override fun bindItem(model: XidUiModel, type: String?, position: Int?, extra: String?) {
        if(model is UIRecommendationData){
            bindData(model,model.sectionType.sectionName)
        }
    }

    private fun bindData(model: UIRecommendationData, sectionType: String?) {
        bind(model);
        this.referrer = model.basicDetails?.referrer
        this.referrerSection = model.basicDetails?.referrerSection
        this.rescom = model.basicDetails?.rescom
        this.projectId = model.basicDetails?.projectId
        this.basicDetail = model.basicDetails
        // isResponseDataContain false means the section has not loaded yet, so only the shimmer is
        // shown and the adapter is left alone.
        if (model.isResponseDataContain) {
            // An empty list or a failed request drops this row from its parent list; returning
            // here leaves the old adapter and the stored list as they were.
            if (AppUtils2.isNullOrEmptyList(model.recommProjectList) || !model.isSectionApiRequestSuccessful) {
                removeItemFromAdapter(
                    adapterPosition
                )
                return
            }
            if (!isIdentifierSet) {
                when (model.sectionType) {
                    XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION -> recyclerView?.identifier =
                        SectionType.COLLABPROJ.sectionName

                    XidSection.SIMILAR_PROJECT_RECOMMENDATION -> recyclerView?.identifier =
                        SectionType.VSPROJ.sectionName

                    XidSection.TRENDING_PROJECT_RECOMMENDATION -> recyclerView?.identifier =
                        SectionType.TRENDPROJ.sectionName

                    else -> {}
                }
                isIdentifierSet = true
            }
            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility = View.GONE
            // A new adapter is created on every successful bind, with the section name from
            // bindItem and fixed 0 and false arguments.
            recommendedAdapter = RecomProjectAdapter(
                parentView!!.context, this, sectionType, 0,
                false
            )
            val linearLayoutManager =
                LinearLayoutManager(parentView!!.context, LinearLayoutManager.HORIZONTAL, false)
            recommendedAdapter?.setItems(model.recommProjectList)
            this.model = model.recommProjectList
            recyclerView?.layoutManager = linearLayoutManager
            recyclerView?.adapter = recommendedAdapter
        } else {
            shimmerLayout?.startShimmer()
            shimmerLayout?.visibility = View.VISIBLE
        }
    }

    override fun onViewAllClicked2(section: String?, sectionPosition: Int) {}

    /**
     * The models argument is ignored; the project is taken from the stored list at position, and a
     * null project still produces an event with null ids.
     */
    override fun onProjectClicked(models: List<String?>, position: Int, section: String?) {
        val projectModel = model?.get(position)
        val recommendedTupleClickEvent = RecommendedTupleClickEvent(projectModel?.projectid, projectModel?.projRescom,section,projectModel)
        trackShortlistOrClick(recommendedTupleClickEvent,section,position,"TUPLE")

    }

    /**
     * The shortlist map is read before any change. An entry of true means the project is currently
     * shortlisted, so the icon is switched to inactive straight away and the action is
     * UN_SHORTLIST. Otherwise the action is SHORTLIST and the icon is not changed here.
     */
    override fun onRecommendedProjectShortlistClicked(position: Int, section: String?, imageView: ImageView?,model: RecomProjectModel?) {
        val shortlistHashMap = ValriLix.getDataFactory().getShortlistManager().getShortlistMap()
        val eventAction : String
        if (shortlistHashMap[model?.projId] == true) {
            imageView?.setImageDrawable(
                ContextCompat.getDrawable(
                    imageView.context,
                    R.drawable.ic_shortlist_inactive
                )
            )
            eventAction = "UN_SHORTLIST"
        } else eventAction = "SHORTLIST"
        val projectShortlistEvent = ProjectShortlistEvent(model, model?.projId,section)
        // This event is posted once, by trackShortlistOrClick.
        trackShortlistOrClick(projectShortlistEvent,section,position,eventAction)

    }

    /**
     * Only a section equal to the VSPROJ enum name is renamed, to SIMILAR_PROJECTS; every other
     * value, including null, is passed through unchanged as the tracking source.
     */
    private fun mapSectionToSource(section: String?): String? {
        return when (section) {
            SectionType.VSPROJ.name -> "SIMILAR_PROJECTS"
            else -> section
        }

    }

    override fun onCallClicked(model: RecomProjectModel?, models: List<String?>, position: Int, section: String?) {
        val callClickEvent = CallClickEvent(model,section)
        trackShortlistOrClick(callClickEvent,section,position,"CALL")
    }

    override fun onShortlistRequest(request: ShortlistRequest?) {

    }

    /**
     * The clickstream event is always sent before the UI event is posted, and it is sent even when
     * event is null.
     */
    private fun trackShortlistOrClick(event: BaseEvent?, section: String?, position: Int, action: String?) {
        val recommendationParentModel = createClickstreamEvent(section,model,position)
        val trackingEvent = XidHelper.buildTrackingEvent(mapSectionToSource(section),action,
          null,referrer,referrerSection,null,null, basicDetail, recommendationParentModel)
        CsTrackingUtils.sendEvent(trackingEvent,"XID")
        event?.post();
    }

    /**
     * The model parameter is the stored project list passed in by trackShortlistOrClick.
     */
    private fun createClickstreamEvent(section: String?, model: List<RecomProjectModel>?, position: Int): RecommendationParentModel {
        // The first project's algoType wins for the whole payload; the section name is used only
        // when the list is null or empty or that first value is null, giving TRENDING, COLLAB or
        // VSP, or null for any other section.
        val algoType = model?.get(0)?.algoType ?: getAlgoTypeForSection(section)
        val recommendationParentModel = RecommendationParentModel(
           algoType,
           rescom,
            "S"
        )
        // The viewed project is recorded as a single entry at rank 1. The recommendation list goes
        // in at 1-based ranks, so three projects become ranks 1, 2 and 3.
        recommendationParentModel.setOriginalProperties(buildProjectClickstreamItems())
        recommendationParentModel.recomProperties = buildClickstreamItems()
        // A negative position skips the selected-project entry; otherwise the project at that
        // position and its own algoType are recorded.
        if(position >= 0) {
            recommendationParentModel.setSelectedProperties(SimilarProjClickstream
                .forProjectPositionWithAlgo(model?.get(position),position,rescom,model?.get(position)?.algoType))
        }
        // The page is always 1 and the entity type always PROJECT, whichever callback triggered
        // the event.
        recommendationParentModel.setPage(1)
        recommendationParentModel.setEntityType("PROJECT")
        return recommendationParentModel
    }

    private fun getAlgoTypeForSection(section: String?) : String? {
        when(section){
            XidSection.TRENDING_PROJECT_RECOMMENDATION.sectionName ->{
                return AlgoType.TRENDING.name
            }
            XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.sectionName ->{
                return AlgoType.COLLAB.name
            }
            XidSection.SIMILAR_PROJECT_RECOMMENDATION.sectionName ->{
                return AlgoType.VSP.name
            }
            else -> return null

        }
    }

    private fun buildProjectClickstreamItems(): List<RecomTupleModel> {
        val items = mutableListOf<RecomTupleModel>()
        items.add(RecomTupleModel(projectId,1,rescom))
        return items
    }

    /**
     * Returns null when no list has been stored yet, that is, before the first successful bind.
     */
    private fun buildClickstreamItems(): List<RecomTupleModel>? {
        return model?.mapIndexed { index, project ->
            RecomTupleModel(
                project.projId,
                index + 1,
                project.projRescom
            )
        }
    }

    /**
     * Does nothing until a successful bind has created the adapter.
     */
    fun notifyAdapterChanged() {
        recommendedAdapter?.notifyDataSetChanged()
    }

    /**
     * The trigger string is passed straight to the adapter, which decides which shortlist icons to
     * refresh.
     */
    fun updateAdapterData(shortlistTrigger: String?) {
        recommendedAdapter?.updateShortlistState(shortlistTrigger)
    }

}
