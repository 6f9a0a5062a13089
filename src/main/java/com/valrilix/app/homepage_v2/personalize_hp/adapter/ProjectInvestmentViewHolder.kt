/*
 * Binds one investment-option row. It shows an icon from a URL or a drawable resource, a tinted
 * icon background chosen by tupleId, a title, and a two-line subtitle. A tap posts
 * SectionItemClickAlternateEvent with the model. tupleId also sets the tracking identifier.
 * Membership in LOCALITY_LIST_OPENING_TUPLES removes the icon padding and the background corner
 * radius.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.ProjectInvestmentItemUiModel

class ProjectInvestmentViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        fun create(
            viewGroup: ViewGroup
        ): ProjectInvestmentViewHolder {
            val view = LayoutInflater.from(viewGroup.context).inflate(
                R.layout.project_investment_options_item,
                viewGroup,
                false
            )
            return ProjectInvestmentViewHolder(view)
        }
    }

    /**
     * Tuple ids not in this map fall back to Ng100 in bind.
     */
    private val tupleColors = mapOf(
        Pair("MOST_APPRECIATED",R.color.P100),
        Pair("HIGHEST_RENTAL_RETURNS",R.color.I_warningSubtle),
        Pair("MOST_DEPRECIATED",R.color.I_successSubtle),
        Pair("VALUE_FOR_MONEY",R.color.I_successSubtle),
        Pair("HIGHEST_RENTAL_YIELD",R.color.I_warningSubtle),
    )

    fun bind(model: ProjectInvestmentItemUiModel) {
        // Opening tuples get zero icon padding whether the icon comes from a URL or from a
        // resource.
        if (ProjectInvestmentItemUiModel.LOCALITY_LIST_OPENING_TUPLES.contains(model.tupleId)){
            itemView.findViewById<ImageView>(ViewIds.ivIcon).setPadding(0,0,0,0)
        }
        // A non-empty iconUrl takes priority over icon; when both are absent, no image is set on
        // this bind.
        if (!model.iconUrl.isNullOrEmpty()) {
            ValriLix.imageLoader.loadImage(
                itemView.context, model.iconUrl,
                itemView.findViewById<ImageView>(ViewIds.ivIcon)
            )
        } else if (model.icon != null) {
            itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(model.icon!!)
            itemView.findViewById<ImageView>(ViewIds.ivIcon).setPadding(0,0,0,0)
        }
        (itemView as? TrackableView2)?.setIdentifier(PageSection(model.tupleId))
        val tupleColor:Int = ContextCompat.getColor(itemView.context, tupleColors[model.tupleId] ?: R.color.Ng100)
        // The color is applied at half alpha, where 255 * 0.5 = 127.5 truncates to 127.
        itemView.findViewById<MaterialCardView>(ViewIds.ivIconBG).setCardBackgroundColor(ColorUtils.setAlphaComponent(tupleColor, (255 * 0.5).toInt()))
        if (ProjectInvestmentItemUiModel.LOCALITY_LIST_OPENING_TUPLES.contains(model.tupleId)) {
            itemView.findViewById<MaterialCardView>(ViewIds.ivIconBG).radius = 0F
        }
        itemView.findViewById<TextView>(ViewIds.tvHeading).text = model.investmentTitle
        itemView.findViewById<TextView>(ViewIds.tvSubHeading).text = model.investmentSubtitle
        // setLines(2) fixes the subtitle at two lines of height, whatever the text length.
        itemView.findViewById<TextView>(ViewIds.tvSubHeading).setLines(2)
        itemView.setOnClickListener { SectionItemClickAlternateEvent(mapOf("KEY_DATA" to model)).post() }
    }

}
