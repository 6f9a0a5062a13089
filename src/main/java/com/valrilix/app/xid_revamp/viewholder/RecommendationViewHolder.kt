/*
 * Shows one recommended-projects section as a horizontal list: a shimmer while data loads, the
 * list once it arrives, or removal of the row when the list is empty or its request failed.
 * bindData stores the project list, referrer and base project fields that the clickstream builders
 * read later, so tracking depends on bindData having run first. The holder also acts as the
 * adapter's click listener: a tuple click or shortlist tap builds a RecommendationParentModel and
 * sends a clickstream event, and the section view is sent the same way when data is bound.
 * updateAdapterData lets outside code pass a shortlist change on to the adapter.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.SimilarProjCF.SimilarProjClickstream
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.RecommendationParentModel
import com.valrilix.app.clickstream.model.RecomTupleModel
import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.interfaces.ShortlistListener
import com.valrilix.app.model.RecomProjectModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.pd_revamp.adapter.residential.PDProjectRecommendationAdaptor
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.ProjectShortlistEvent
import com.valrilix.app.xid_revamp.event.RecommendedTupleClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIRecommendationData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.AlgoType
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection

import java.util.HashMap

class RecommendationViewHolder(itemView: View, private val basicDetail: UIBasicDetail?,
                               private val context: Context?) :
    XidHeaderViewHolder(itemView), ShortlistListener,
    PDProjectRecommendationAdaptor.PDProjectRecommendationClickListener {

    /**
     * Created in bindData only for a non-empty list; while null, updateAdapterData does nothing.
     */
    private var recommendedAdapter: PDProjectRecommendationAdaptor? = null
    private val rootView: View = itemView
    private val shimmerLayout: ShimmerFrameLayout? = itemView.findViewById(R.id.pw_loader)
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.rv_recommendation)

    /**
     * projectId, rescom, referrer, referrerSection and recommendedProjects are overwritten on each
     * bindData from the bound item's basicDetails and list.
     */
    private var projectId: String? = null
    private var rescom: String? = null

    private var referrer: String? = null
    private var referrerSection: String? = null
    private var recommendedProjects: List<RecomProjectModel>? = null
    
    // Builds the shared clickstream model for the recommendation section
    private fun createClickstreamEvent(sectionType: String?, projects: List<RecomProjectModel>?, selectedPosition: Int): RecommendationParentModel {
        // Algo of the first project, falling back to the section-based algo
        val algoParent = projects?.get(0)?.algoType ?: getAlgoTypeForSection(sectionType)
        val recommendationParentModel = RecommendationParentModel(
            algoParent,
            rescom,
            "S"
        )

        // Original properties hold the current project as a single item at position 1; recom
        // properties list every recommended project with 1-based positions.
        recommendationParentModel.setOriginalProperties(buildProjectClickstreamItems())
        recommendationParentModel.recomProperties = buildClickstreamItems()

        // A negative position, such as the -1 sent with the section view, skips the selected
        // entry; a non-negative one must be a valid index into projects.
        if (selectedPosition >= 0) {
            recommendationParentModel.setSelectedProperties(SimilarProjClickstream.forProjectPositionWithAlgo(
                projects?.get(selectedPosition),
                selectedPosition,
                rescom,
                projects?.get(selectedPosition)?.algoType
            ))
        }
        recommendationParentModel.setPage(1)
        recommendationParentModel.setEntityType("PROJECT")
        return recommendationParentModel
    }

    /**
     * Unknown or null section names give null, leaving the algo unset when the first project has
     * none.
     */
    private fun getAlgoTypeForSection(sectionType: String?): String? {
        return when (sectionType) {
            XidSection.TRENDING_PROJECT_RECOMMENDATION.sectionName -> AlgoType.TRENDING.name
            XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.sectionName -> AlgoType.COLLAB.name
            XidSection.SIMILAR_PROJECT_RECOMMENDATION.sectionName -> AlgoType.VSP.name
            else -> null
        }
    }

    /**
     * Needs a non-empty recommendedProjects, because createClickstreamEvent reads index 0 of it.
     */
    private fun trackShortlistOrClick(event: BaseEvent?, sectionType: String?, selectedPosition: Int, type: String) {

        val recommendationParent = createClickstreamEvent(sectionType, recommendedProjects, selectedPosition)


        CsTrackingUtils.sendEvent(
            XidHelper.buildTrackingEvent(
                mapSectionToSource(sectionType),
                type,
                null,
                referrer,
                referrerSection,
                null,
                null,
                basicDetail,
                recommendationParent,
                null
            ), XID_CONVERSION
        )
        // Callers that post the event themselves pass null here, so it is posted only once.
        event?.post()
    }

    /**
     * Called only from bindItem after the list was checked to be non-empty and the request
     * successful.
     */
    private fun bindData(data: UIRecommendationData, sectionType: String?) {

        val layoutManager: LinearLayoutManager = LinearLayoutManager(
            rootView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        recommendedProjects = data.recommProjectList
        referrer = data.basicDetails?.referrer
        referrerSection = data.basicDetails?.referrerSection
        rescom = data.basicDetails?.rescom
        projectId = data.basicDetails?.projectId

        // The section view event and the margin change happen only for a non-empty list.
        if (!recommendedProjects.isNullOrEmpty()) {

            recommendedAdapter = PDProjectRecommendationAdaptor(
                rootView.context,
                data.recommProjectList,
                this, sectionType.orEmpty()
            )

            // Here the section name passes through mapSectionToSource before the algo lookup, so
            // "VSPROJ" arrives as "SIMILAR_PROJECTS"; the click path passes the raw name.
            val recommendationParent = createClickstreamEvent(mapSectionToSource(sectionType), recommendedProjects, -1)

            // Send recommendation view event using the same shared model
            val params = HashMap<String, Any?>()
            // toString on a null value gives the text "null", so a missing city is sent as "null"
            // rather than omitted.
            params["city"] = data.basicDetails?.cityName.toString()
            // Unlike the other keys, preference is added only when a type is selected.
            if(data.selectedPreferenceType !=  null)
                params["preference"] = data.selectedPreferenceType.toString()

            params["locality"] = data.basicDetails?.localityName.toString()
            params["resCom"] = data.basicDetails?.rescom.toString()
            params["project_id"] = data.basicDetails?.projectId.toString()

            // The list is known to be non-empty here, so index 0 exists.
            params["algo_name"] = data.recommProjectList!![0].algoType.toString()

            CsTrackingUtils.sendEvent(
                XidHelper.buildTrackingEvent(
                    mapSectionToSource(sectionType),
                    null,
                    params,
                    referrer,
                    referrerSection,
                    SECTION_VIEW,
                    null,
                    basicDetail,
                    recommendationParent,
                    null
                ), XID_CONVERSION
            )

            // Adjust recycler view margins
            val layoutParams = recyclerView?.layoutParams
            // Margins apply only when the parent uses LinearLayout params: 20dp left, 25dp top,
            // none right or bottom.
            if (layoutParams is LinearLayout.LayoutParams) {
                context?.resources?.let {
                    layoutParams.setMargins(
                        AppUtils2.dpToPx(
                            it,
                            20f
                        ).toInt(),
                        AppUtils2.dpToPx(
                            it,
                            25f
                        ).toInt(),
                        0,
                        0
                    )
                    // Assigning the params back makes the RecyclerView pick up the new margins.
                    recyclerView?.layoutParams = layoutParams
                }
            }
        }

        // Set on every bind, replacing any layout manager from an earlier bind of this recycled
        // holder.
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = recommendedAdapter
    }

    /**
     * Positions are 1-based, so the third project is sent with position 3.
     */
    private fun buildClickstreamItems(): List<RecomTupleModel>? {
        return recommendedProjects?.mapIndexed { index, project ->
            RecomTupleModel(project.projId, (index + 1), project.projRescom, project.algoType)
        }
    }

    override fun bindItem(
        item: XidUiModel,
        sectionTitle: String?,
        integer: Int?,
        similarAllProjectAlgo: String?,
    ) {
        if (item is UIRecommendationData) {

            // Without response data yet, the row stays as a visible shimmer placeholder until it
            // is bound again with data.
            if (item.isResponseDataContain) {

                // An empty list or a failed request removes this row and returns before any
                // binding or tracking.
                if (AppUtils2.isListNullOrEmpty(item.recommProjectList) || !item.isSectionApiRequestSuccessful) {
                    removeItemFromAdapter(adapterPosition)
                    return
                }
                // The header is bound before the list, and the shimmer is hidden only after both.
                bind(item);
                bindData(item , item.sectionType.sectionName);
                shimmerLayout?.stopShimmer()
                shimmerLayout?.visibility = View.GONE
            } else {
                shimmerLayout?.startShimmer()
                shimmerLayout?.visibility = View.VISIBLE
            }

        }
    }

    override fun onShortlistRequest(request: ShortlistRequest) {

    }

    /**
     * The action type comes from the shortlist map before the event is handled: a stored true
     * sends "UN_SHORTLIST"; false or absent sends "SHORTLIST".
     */
    override fun onRecommendedProjectShortlistClicked(
        itemPos: Int, sectionType: String,
        shortlistImage: ImageView?, projectTupleData: RecomProjectModel,
    ) {

        val userId: String? = projectTupleData?.projId
        val wishListMap = ValriLix.getDataFactory().getShortlistManager().getProjectShortlistMap()

        val type =
            if (wishListMap.get(userId) == true) "UN_SHORTLIST" else "SHORTLIST"
        val event: BaseEvent = ProjectShortlistEvent(projectTupleData, projectTupleData?.projId, sectionType)
        event.post()
        // The event is posted above, so null is passed to avoid posting it twice.
        trackShortlistOrClick(null, sectionType, itemPos, type)
    }

    override fun onRecommendedProjectTupleClicked(
        projectTupleData: RecomProjectModel,
        position: Int,
        sectionType: String,
    ) {
        // The project is looked up by position in the stored list, not taken from
        // projectTupleData, so position must index that list.
        val recommendedProjData = recommendedProjects?.get(position)
        val event: BaseEvent = RecommendedTupleClickEvent(
            recommendedProjData?.projectid,
            recommendedProjData?.projRescom,
            sectionType,
            recommendedProjData
        )
        // Tracking is sent first; the event is posted afterwards inside trackShortlistOrClick.
        trackShortlistOrClick(event, sectionType, position, "TUPLE")
    }


    /**
     * Only "VSPROJ" is renamed, to "SIMILAR_PROJECTS"; other names and null pass through
     * unchanged.
     */
    private fun mapSectionToSource(sectionType: String?): String? {
        return when (sectionType) {
            "VSPROJ" -> "SIMILAR_PROJECTS"
            else -> sectionType
        }
    }


    private fun buildProjectClickstreamItems(): List<RecomTupleModel> {

        return listOf(RecomTupleModel(projectId, 1, rescom))
    }


    /**
     * Passes the shortlist change for this id to the adapter; before any non-empty bind this does
     * nothing.
     */
    fun updateAdapterData(id: String) {
        recommendedAdapter?.notifyShortlistChange(id)
    }

    companion object {
        /**
         * XID_CONVERSION is the second argument of every sendEvent call here, and SECTION_VIEW
         * marks the section view event.
         */
        private const val XID_CONVERSION = "XID"
        private const val SECTION_VIEW = "SECTION_VIEW"
    }

}
