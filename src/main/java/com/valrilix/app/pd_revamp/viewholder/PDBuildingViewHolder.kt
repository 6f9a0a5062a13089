/*
 * Binds the building details section: an optional project tuple built from the model's overview
 * and logo, plus a grid of building tuples. Tapping the tuple derives a project id from the
 * project URL's path, attaches tracking data and posts a PdOpenXIDEvent built with the hosting
 * Activity, so the listener opens the project screen.
 */
package com.valrilix.app.pd_revamp.viewholder

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNRelativeLayout
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.adapter.PDBuildingGridAdapter
import com.valrilix.app.pd_revamp.event.PdOpenXIDEvent
import com.valrilix.app.pd_revamp.model.UiModel.PDBuildingUiModel
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.ui.WrapableGridView
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams

import java.util.HashMap
import java.util.Locale

class PDBuildingViewHolder(val view: View, private var mContext: Context?) : PDBaseViewHolder(view) {

    private var buildingGrid: WrapableGridView = view.findViewById(R.id.building_grid)
    private var projectIcon: ImageView = view.findViewById(R.id.icon)
    private var projectName: TextView = view.findViewById(R.id.name)
    private var projectTower: TextView = view.findViewById(R.id.tower)
    private var projectType: TextView = view.findViewById(R.id.type)
    private var projectTuple: NNRelativeLayout = view.findViewById(R.id.project_tuple)
    /**
     * Set on each bind and read later inside the click listener, so a tap uses the referrer of the
     * last bound model.
     */
    private var referrer: String? = null
    override fun bindViewData(model: PDUiModel) {
        if (model !is PDBuildingUiModel)
            return
        setSectionHeader(model)

        referrer = model.basicDetails?.referrer
        // Views hidden here are made visible again on a later bind that has their data, so a
        // recycled holder does not keep them gone.
        model.overview?.let {
            projectTuple.visibility = View.VISIBLE
            projectName.visibility = View.VISIBLE
            if (!AppUtils2.isNullOrEmpty(it.heading1))
                projectName.text = it.heading1
            else
                projectName.visibility = View.GONE
            projectTower.visibility = View.VISIBLE
            if (!AppUtils2.isNullOrEmpty(it.heading2))
                projectTower.text = it.heading2
            else
                projectTower.visibility = View.GONE
            projectType.visibility = View.VISIBLE
            if (!AppUtils2.isNullOrEmpty(it.heading3))
                projectType.text = it.heading3
            else
                projectType.visibility = View.GONE
            // The logo loads only when an ORIGINAL variant URL exists and a context is present;
            // otherwise the icon is hidden so a recycled image does not linger.
            if (!AppUtils2.isNullOrEmpty(model.logo?.variants?.ORIGINAL) && mContext != null) {
                val glideImageLoader: N9GlideImageLoader?
                glideImageLoader = N9GlideImageLoader(mContext!!)
                glideImageLoader.loadWithAppContext(model.logo?.variants?.ORIGINAL, projectIcon)
                projectIcon.visibility = View.VISIBLE
            } else {
                projectIcon.visibility = View.GONE
            }
            projectTuple.setOnClickListener {

                val map = HashMap<String, String>()

                // The tracking map carries the project name, or an empty string when heading1 is
                // null, and is set on the tuple view before any event is posted.
                map["name"] = model.overview?.heading1 ?: ""


                projectTuple.setCustomData(map)

                var mProjectId: String? = null
                var mMid: String? = null
                // No event is posted when projectUrl or its path is null; the tap then only
                // updates the tracking data.
                var urlFromDeeplink = model.projectUrl
                if (urlFromDeeplink != null) {
                    val usedUri = Uri.parse(urlFromDeeplink)
                    val path = usedUri.path
                    if (path != null) {
                        // Takes everything after the first hyphen; with no hyphen indexOf returns
                        // -1 and the whole path is kept. For example, the path /abc-XYZ123 gives
                        // XYZ123.
                        mProjectId = path.substring(path.indexOf('-') + 1)

                        // A project id from the model's location overrides the parsed one; only
                        // the parsed value is upper-cased.
                        mProjectId = model.basicDetails?.location?.projectId ?: mProjectId.toUpperCase(Locale.ENGLISH)
                        val ids = ArrayList<String>()
                        ids.add(mProjectId)
                        ids.trimToSize()

                        // get mid
                        if (usedUri.toString().contains("mid")) {
                            mMid = usedUri.getQueryParameter("mid")
                        }
                        // Requires the holder's context to be an Activity, otherwise this cast
                        // throws.
                        PdOpenXIDEvent(XidInitParams(mContext as Activity,
                                referrer, "", 0, ids, model.basicDetails?.location?.projectId, model.basicDetails?.resCom)
                                .apply {
                                    deepLinkParams(false, urlFromDeeplink)
                                    mid = mMid
                                }).post()
                    }
                }
            }

        } ?: run { projectTuple.visibility = View.GONE }

        // The grid is rebuilt on every bind, whether or not an overview exists.
        buildingGrid.adapter = PDBuildingGridAdapter(model.tuples, mContext)
    }

    companion object {
        fun from(context: ViewGroup, mContext :Context): PDBuildingViewHolder {
            return PDBuildingViewHolder(LayoutInflater.from(
                    context.context).inflate(R.layout.pd_building_details_layout, context, false), mContext)
        }
    }
}
