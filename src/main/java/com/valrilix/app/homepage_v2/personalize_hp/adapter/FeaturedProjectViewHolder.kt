/*
 * Binds one featured-project card whose size comes from baseSize in dp. The card height and two
 * guideline offsets are converted to pixels once per holder and applied again on each bind. bind
 * fills in the images and text, shows the call button by resCom, and draws the shortlist heart. It
 * then sets up three taps. The heart tap posts ProjectShortlistEvent and the call tap posts
 * ProjectCallEvent. A card tap builds a recommendation section from the full list and the
 * position, attaches it as tracking data, and forwards the item to the listener.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.bindText
import com.valrilix.app.extensions.updateConstraintLayoutParams
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.models.CampaignProjectItem
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.nnBase.ItemClickListener
import com.valrilix.app.srp.listing.ProjectCallEvent
import com.valrilix.app.utils.AppUtils2

class FeaturedProjectViewHolder private constructor(
    view: View,
    private val listener: ItemClickListener<CampaignProjectItem>,
    private val baseSize: Int
) : RecyclerView.ViewHolder(view) {

    /**
     * The guidelines begin at baseSize minus 97 and minus 124 dp, so baseSize 200 gives 103 dp and
     * 76 dp, and any baseSize under 124 makes the second offset negative.
     */
    private val cardHeight = AppUtils2.utils.dpToPixelsCtx(itemView.context, baseSize)
    private val featuredGuideBegin =
        AppUtils2.utils.dpToPixelsCtx(itemView.context, baseSize - 97)
    private val builderGuideBegin =
        AppUtils2.utils.dpToPixelsCtx(itemView.context, baseSize - 124)

    companion object {
        // The constructor is private, so holders come only from here; listener and baseSize stay
        // fixed for the life of the holder.
        fun create(
            viewGroup: ViewGroup,
            listener: ItemClickListener<CampaignProjectItem>,
            baseSize: Int
        ): FeaturedProjectViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.featured_project_item,
                viewGroup,
                false
            )
            return FeaturedProjectViewHolder(
                view,
                listener,
                baseSize
            )
        }
    }

    /**
     * The tracking id joins projectId and resCom, for example PROJCET_42_R. list is the adapter's
     * whole current list and is used only by the card click.
     */
    fun bind(
        item: CampaignProjectItem,
        list: List<CampaignProjectItem>,
        tag: String,
        subTag: String,
        isHighlighted: Boolean
    ) {
        (itemView as? TrackableView2)?.setCustomData(mapOf(
            "id" to ("PROJCET_${item.projectId}_${item.resCom}") ,
            "rank" to adapterPosition + 1
        ))
        itemView.findViewById<TextView>(ViewIds.featuredTag).bindText(item.tagText)

        // orEmpty makes a null resCom hide the call button. Any resCom containing "C" shows it,
        // and "R" hides it.
        if (item.resCom.orEmpty().contains("C")) {
            itemView.findViewById<TextView>(ViewIds.tvCall).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextView>(ViewIds.tvCall).visibility = View.GONE
        }

        // The height and guidelines are set on every bind, so each recycled card keeps the
        // geometry derived from baseSize.
        itemView.findViewById<CardView>(ViewIds.imageCard).updateConstraintLayoutParams { params: ConstraintLayout.LayoutParams ->
            params.height = cardHeight
        }
        itemView.findViewById<Guideline>(ViewIds.featProjGuide).setGuidelineBegin(featuredGuideBegin)
        itemView.findViewById<Guideline>(ViewIds.builderImageGuide).setGuidelineBegin(builderGuideBegin)
        ValriLix.imageLoader.loadImageWithPlaceholder(
            itemView.context, item.coverImageUrl,
            itemView.findViewById<ImageView>(ViewIds.projectImage),
            R.drawable.hp_fallback_image
        )
        ValriLix.imageLoader.loadImageWithPlaceholder(
            itemView.context, item.builderLogo,
            itemView.findViewById<ImageView>(ViewIds.builderLogo),
            R.drawable.hp_fallback_image
        )
        itemView.findViewById<TextView>(ViewIds.projectName).text = item.projectName
        // With configText "3 BHK", address "Sector 5" and city "Pune", highlighted cards read "3
        // BHK, Sector 5 , Pune" and other cards read "3 BHK, Sector 5 ".
        itemView.findViewById<TextView>(ViewIds.projectAddress).text =
            item.configText + ", " + item.addressText + " " + if (isHighlighted) ", " + item.cityName else ""
        itemView.findViewById<TextView>(ViewIds.projectPrice).text = item.priceText
        // The locally cached shortlist state takes precedence over the item's own flag
        val isShortlisted = (AppState.getConfigMap()[item.projectId] ?: item.isShortlisted) ?: false
        // The icon's tag holds the shown state, so the click handler can read and flip it without
        // a rebind.
        itemView.findViewById<ImageView>(ViewIds.shortlistIcon).tag = isShortlisted
        if (isShortlisted) {
            itemView.findViewById<ImageView>(ViewIds.shortlistIcon).setImageResource(R.drawable.ic_heart_group_active)
        } else {
            itemView.findViewById<ImageView>(ViewIds.shortlistIcon).setImageResource(R.drawable.ic_heart_group_inactive)
        }
        itemView.findViewById<ImageView>(ViewIds.shortlistIcon).setOnClickListener {
            // The cast relies on bind having set the tag, which always happens before this
            // listener is attached.
            val prevShortlisted = itemView.findViewById<ImageView>(ViewIds.shortlistIcon).tag as Boolean
            // The event carries the current tag state, which is toggled after each tap.
            ProjectShortlistEvent(prevShortlisted, item.projectModel).post()
            // The heart image is not swapped here, and a second tap before any rebind posts the
            // opposite state.
            itemView.findViewById<ImageView>(ViewIds.shortlistIcon).tag = !prevShortlisted
        }
        itemView.findViewById<TextView>(ViewIds.tvCall).setOnClickListener {
            ProjectCallEvent(item).post()
        }
        itemView.setOnClickListener {
            // adapterPosition is read at click time, so the section uses the row's current
            // position and not its position at bind.
            val recommendation =
                HomePageUtils.buildCampaignSection(
                    "FEATURED_PROJECTS",
                    tag,
                    subTag,
                    list,
                    adapterPosition
                )
            // Only highlighted cards become top-most and get an identifier. resCom exactly "R"
            // picks RES_FEATURED_PROJECTS, and any other value, null included, picks
            // COM_FEATURED_PROJECTS.
            if (isHighlighted) {
                (itemView as? TrackableView2)?.apply {
                    setTopMost(true)
                    setIdentifier(
                        ClickstreamHelper.createIdentifier(
                            if (item.resCom == "R")
                                SectionType.RES_FEATURED_PROJECTS
                            else SectionType.COM_FEATURED_PROJECTS,
                            SectionType.TUPLE
                        )
                    )
                }
            }
            (itemView as? TrackableView2)?.setCustomData(
                mapOf("recommendation" to recommendation)
            )
            listener.onItemClick(item, adapterPosition, null)
        }
    }

}
