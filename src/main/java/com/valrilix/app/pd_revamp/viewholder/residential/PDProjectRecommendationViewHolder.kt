/*
 * Shows a horizontal carousel of recommended projects, with a shimmer loader while its data is
 * pending. bindViewData does one of three things: it starts the shimmer, it asks the base class to
 * remove the item when the data is unusable, or it sets the header and builds a fresh
 * PDProjectRecommendationAdaptor with this holder as its click listener. Shortlist and tuple
 * clicks come back through the listener methods and leave as posted events. notifyShortlistChange
 * forwards shortlist updates to whichever adapter is current.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.RecomProjectModel
import com.valrilix.app.pd_revamp.adapter.residential.PDProjectRecommendationAdaptor
import com.valrilix.app.pd_revamp.event.PdOpenXIDEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDProjectRecommendationUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.ProjectShortlistEvent
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams

import java.util.Locale

class PDProjectRecommendationViewHolder(val view: View, private var mContext: Context?):
    PDBaseViewHolder(view), PDProjectRecommendationAdaptor.PDProjectRecommendationClickListener {
    /**
     * Null until the first successful bind, so notifyShortlistChange does nothing before then.
     */
    private var recommProjectsAdapter: PDProjectRecommendationAdaptor?=null
    private var parentView: View = view
    /**
     * Looked up by id and held as nullable, so every use goes through a safe call.
     */
    private var loader: ShimmerFrameLayout? = view.findViewById(R.id.pw_loader)
    private var rvRecommendation: RecyclerView? = view.findViewById(R.id.rv_recommendation)
    override fun bindViewData(model: PDUiModel) {
        if(model is PDProjectRecommendationUiModel){
            if (model.isResponseDataContain){
                // The section is removed in any of three cases: a failed section request, a null
                // or empty list, or a list shorter than minListSize. For example, minListSize 3
                // with two projects removes it, while a null minListSize skips that check.
                if (!model.isSectionApiRequestSuccessful
                    || AppUtils2.isNullOrEmptyList(model.recommendationModel) || (model.minListSize != null && model.recommendationModel.orEmpty().size<model.minListSize!!)){
                    removeItemFromAdapter(adapterPosition)
                }else{
                    setSectionHeader(model)
                    bindRecommData(model, model.sectionType.sectionName)
                    loader?.stopShimmer()
                    loader?:return
                    loader?.visibility = View.GONE
                }
            }else{
                // While isResponseDataContain is false the section stays in the list with its
                // shimmer running; a later bind with data stops the shimmer and hides it.
                loader?.startShimmer()
                loader?.visibility = View.VISIBLE
            }
        }
    }

    fun notifyShortlistChange(projId: String?) {
        recommProjectsAdapter?.notifyShortlistChange(projId)
    }

    /**
     * Each bind builds a new layout manager and a new adapter, so the earlier adapter is replaced
     * rather than updated.
     */
    private fun bindRecommData(model: PDProjectRecommendationUiModel, sectionName: String) {
        val layoutManager = LinearLayoutManager(parentView.context, RecyclerView.HORIZONTAL, false)
        val recomProjects = model.recommendationModel
        if (recomProjects.isNullOrEmpty().not()) {
            recommProjectsAdapter = PDProjectRecommendationAdaptor(
                parentView.context,
                recomProjects,
                this,
                model.sectionName.sectionName
            )
            // The margins, 20 dp start and 25 dp top converted to pixels, are applied only when
            // the params are LinearLayout params and a context with resources is present;
            // reassigning layoutParams makes the view lay out again.
            rvRecommendation?.layoutParams?.let {
                if (it is LinearLayout.LayoutParams && mContext?.resources != null) {
                    it.setMargins(
                        AppUtils2.dpToPxResource(mContext?.resources, 20f).toInt(), AppUtils2.dpToPxResource(mContext?.resources, 25f).toInt(),0 ,0
                    )
                    rvRecommendation?.layoutParams = it
                }
            }
            rvRecommendation?.layoutManager = layoutManager
            rvRecommendation?.adapter = recommProjectsAdapter
        }
    }

    override fun onRecommendedProjectShortlistClicked(
        position: Int,
        sectionName: String,
        view: ImageView?,
        model: RecomProjectModel
    ) {
        // The favorite drawable is set only when the app-wide shortlist map already holds true for
        // this project id; the event is posted either way.
        if (ValriLix.getInstance().getShortlistData().shortlistedMap[model?.projId] == true) {
            if (view != null) {
                view.setImageDrawable(ContextCompat.getDrawable(view.context,
                    R.drawable.ic_favorite_icon_24px))
            }
        }
        ProjectShortlistEvent(model, model?.projId, sectionName).post()
    }

    override fun onRecommendedProjectTupleClicked(
        model: RecomProjectModel,
        position: Int,
        sectionName: String
    ) {
        // The context is passed as an Activity only when it is one and as null otherwise, and the
        // rescom value is uppercased with the default locale.
        PdOpenXIDEvent(
            XidInitParams(
                mContext as? Activity,
                model?.projId ,
                model?.projRescom?.uppercase(Locale.getDefault()),
                "PD",
                ""
            )
        ).post()
    }

    companion object {
        fun from(parent: ViewGroup, context: Context): PDProjectRecommendationViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // Inflated without attaching, since the RecyclerView attaches the holder's view
            // itself.
            val view = layoutInflater.inflate(R.layout.pd_recommendation_layout, parent, false)
            return PDProjectRecommendationViewHolder(
                view, context
            )
        }
    }
}
