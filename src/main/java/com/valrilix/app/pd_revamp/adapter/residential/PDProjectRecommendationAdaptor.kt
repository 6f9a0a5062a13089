/*
 * Shows recommended projects in a RecyclerView, and each ViewHolder binds one RecomProjectModel
 * into the project's image, price, RERA and webinar tags, possession line, name, location and
 * shortlist icon. Card clicks and shortlist clicks go to the PDProjectRecommendationClickListener
 * with the bound position and the tracking tag. The shortlist icon reads its state from
 * AppState.configMap, keyed by project id. After that map changes, notifyShortlistChange re-binds
 * the matching row so its icon follows the new state. Views are looked up by ViewIds on every
 * bind, not cached in the holder.
 */
package com.valrilix.app.pd_revamp.adapter.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.RecomProjectModel
import com.valrilix.app.utils.AppUtils2

class PDProjectRecommendationAdaptor(private var mContext: Context?,
                                     private val mTuples: List<RecomProjectModel>?,
                                     private var mListener: PDProjectRecommendationClickListener,
                                     private var mTrackingTag: String) : RecyclerView.Adapter<PDProjectRecommendationAdaptor.ViewHolder>() {

    class ViewHolder(view: View, private val mContext: Context?, private val mListener: PDProjectRecommendationClickListener, private val mTrackingTag: String) : RecyclerView.ViewHolder(view) {

        fun bindData(model: RecomProjectModel?, position: Int) {
            // A null model leaves the recycled row showing whatever it held before.
            if (model == null) {
                return
            }

            // The 16dp end margin is applied only when the root's params are
            // RecyclerView.LayoutParams. The params are then assigned back so the view picks up
            // the change.
            val lconfig = itemView.findViewById<NNLinearLayout>(ViewIds.root_view).layoutParams
            if (lconfig is RecyclerView.LayoutParams) {
                mContext?.let {
                    if (it.resources != null) {
                        lconfig.setMargins(0, 0, (AppUtils2.dpToPx(it.resources, 16f)).toInt(), 0)
                        itemView.findViewById<NNLinearLayout>(ViewIds.root_view).layoutParams = lconfig
                    }
                }
            }

            if (model.projImage == null) {
                // With no image URL, the zero-image drawable is shown directly and the loader is
                // skipped.
                itemView.findViewById<ImageView>(ViewIds.iv_project_image).setImageResource(R.drawable.ic_zeroimage)
            } else {
                ValriLix.imageLoader.loadImage(ValriLix.instance,
                        model.projImage, itemView.findViewById<ImageView>(ViewIds.iv_project_image), R.drawable.hp_fallback_image, R.drawable.ic_zeroimage, true)
            }

            // RecomProjectModel is passed where ProjectModel is expected, so these helpers see
            // only ProjectModel fields.
            setPrice(model)


            val reraInfo = model.reraInfo
            // The tag appears only for a registered project, and it is hidden otherwise so
            // recycled rows do not keep it.
            if (reraInfo != null && reraInfo.isRegistered) {
                itemView.findViewById<TextView>(ViewIds.tv_rera_tag).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.tv_rera_tag).text = "RERA"
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_rera_tag).visibility = View.GONE
            }

            val webinar_info = model.webinarInfo
            // A webinar info with a null label hides the tag the same as having no webinar info.
            if (webinar_info != null && webinar_info.label != null) {
                itemView.findViewById<TextView>(ViewIds.webinar_tag).visibility = View.VISIBLE
                itemView.findViewById<TextView>(ViewIds.webinar_tag).text = webinar_info.label
            } else {
                itemView.findViewById<TextView>(ViewIds.webinar_tag).visibility = View.GONE
            }

            setPossessionItems(model)
            itemView.findViewById<TextView>(ViewIds.tv_project_name).text = model.projName
            // A propTypeStr of "Apartment" with projLC "X" reads "Apartment in X"; a null or empty
            // type shows projLC alone.
            itemView.findViewById<TextView>(ViewIds.tv_project_location).text = if (model.propTypeStr.isNullOrEmpty()) model.projLC else "${model.propTypeStr} in ${model.projLC}"
            itemView.setOnClickListener {
                // The position is captured at bind time and stays as it was until the row is bound
                // again.
                mListener.onRecommendedProjectTupleClicked(model, position, mTrackingTag)
            }

            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).visibility = View.VISIBLE
            // A project missing from configMap counts as not shortlisted. The boolean is also
            // stored as the icon's tag, on the view handed to the listener.
            val isShortlisted = AppState.configMap[model.projId] ?: false
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).tag = isShortlisted
            if (isShortlisted) {
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_pd_shortlist_active)
            } else {
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_favorite_icon_24px)
            }
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setOnClickListener {
                mListener.onRecommendedProjectShortlistClicked(position, mTrackingTag, itemView.findViewById<NNImageView>(ViewIds.ivShortlist), model)
            }
        }

        /**
         * Without projectPrice, priceDisp is shown as is. An authentic price gets the rupee_symbol
         * string plus a space before display, and a non-authentic price shows display alone.
         */
        private fun setPrice(model: ProjectModel) {
            val price = model.projectPrice
            if (price == null) {
                itemView.findViewById<TextView>(ViewIds.tv_project_price).text = model.priceDisp
                return
            }
            val priceValue = price.display
            if (price.authentic) {
                val finalPrice = itemView.context.getString(R.string.rupee_symbol) + " " + priceValue
                itemView.findViewById<TextView>(ViewIds.tv_project_price).text = finalPrice
            } else {
                itemView.findViewById<TextView>(ViewIds.tv_project_price).text = priceValue
            }
        }

        /**
         * A possessionDate already containing "possession" in any case is kept as is. For "Under
         * Construction" with date "X" the text becomes "Possession X", with an empty date it
         * becomes the status, and any other status replaces the date.
         */
        private fun setPossessionItems(model: ProjectModel) {
            var possessionText = model.possessionDate
            if (possessionText.isNullOrEmpty() || !possessionText.contains("possession", ignoreCase = true)) {
                possessionText = if (model.possessionstatus == "Under Construction") {
                    if (!possessionText.isNullOrEmpty())
                        "Possession ${model.possessionDate}"
                    else
                        model.possessionstatus
                } else {
                    model.possessionstatus
                }
            }
            itemView.findViewById<TextView>(ViewIds.tv_possession_date).text = possessionText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent?.context).inflate(R.layout.xid_project_by_builder_item, parent, false)
        return ViewHolder(itemView, mContext, mListener, mTrackingTag)
    }

    override fun getItemCount(): Int {
        return mTuples?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(mTuples?.get(position), position)
    }

    // Refreshes the item of the given project, e.g. after its shortlist state changed
    fun notifyShortlistChange(projectId: String?) {
        if (!mTuples.isNullOrEmpty()) {
            // Only the first project with that id is refreshed, and a null projectId matches a
            // project whose projId is null.
            val position = mTuples.indexOfFirst { (projectId == it.projId) }
            if (position != -1) {
                notifyItemChanged(position)
            }
        }
    }


    /**
     * The adapter only forwards clicks, and the implementer decides what a tap or a shortlist
     * toggle does.
     */
    interface PDProjectRecommendationClickListener {
        fun onRecommendedProjectTupleClicked(model: RecomProjectModel, position: Int, trackingTag: String)
        fun onRecommendedProjectShortlistClicked(position: Int, trackingTag: String, view: ImageView?, model: RecomProjectModel)
    }
}
