/*
 * Renders a content card in one of two modes chosen by the model's newCard flag. One mode is a
 * list-style card that inflates one row per tuple string; the other is a default card with a
 * title, a subtitle taken from contentList, a footer and a configurable background colour. Either
 * mode sends the tracking identifier to the root view once per model, and a tap posts a
 * SectionItemClickAlternateEvent carrying the model. create picks between two layouts, and
 * refreshWithMargin adjusts the outer margins before rebinding.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.CardSectionWithContentUiModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.rei.localityzone.applyItemLayoutParams

class CardWithContentViewHolder(view: View) :
    HpBaseViewHolder(view) {

    companion object {
        /**
         * isVariant only selects which layout is inflated, and that layout must contain every view
         * id that the bind branch for the model reads.
         */
        fun create(parent: ViewGroup, isVariant: Boolean = false): CardWithContentViewHolder {
            return if(isVariant) {
                CardWithContentViewHolder(
                    view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.card_with_content_layout_varient_two, parent, false)
                )
            } else {
                CardWithContentViewHolder(
                    view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.card_with_content_layout, parent, false)
                )
            }
        }
    }

    override fun bind(model: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool?) {
        if (model !is CardSectionWithContentUiModel) return
        // The new-card branch sets only the tracking identifier, while the default branch also
        // sets custom data.
        if (model.newCard.isTrue()) {
            if (model.shouldSendTracking) {
                val adapter = itemView as? TrackableView2
                adapter?.setIdentifier(model.trackingIdentifier)
                model.shouldSendTracking = false
            }

            itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.title

            val container = itemView.findViewById<LinearLayout>(ViewIds.container)
            // Rows are cleared first because a recycled holder still holds the previous model's
            // rows. A null tupleList leaves the container empty.
            container.removeAllViews()
            model.tupleList?.forEach { namesOfProject ->
                val tupleView = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.verified_property_card_tuple_item, container, false)
                val tupleTitle = tupleView.findViewById<TextView>(R.id.tvSubTitle)
                tupleTitle.text = namesOfProject
                container.addView(tupleView)
            }

            itemView.findViewById<TextView>(ViewIds.tvFooter).text = model.footer
            itemView.setOnClickListener {
                postVariantClick(model, it)
            }
        } else {
            if (model.shouldSendTracking) {
                val adapter = itemView as? TrackableView2
                adapter?.setIdentifier(model.trackingIdentifier)
                adapter?.setCustomData(model.trackingCustomData)
                model.shouldSendTracking = false
            }

            // When the root view is a CardView, the model's colour is used and P050 is the
            // fallback. For any other root view, the background is left unchanged.
            if (model.bgColor != null) {
                val adapter = itemView as? CardView
                adapter?.setCardBackgroundColor(model.bgColor!!)
            } else {
                val adapter = itemView as? CardView
                adapter?.setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.P050
                    )
                )
            }

            itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.title
            // contentList is shown as plain text in the subtitle.
            itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = model.contentList
            itemView.findViewById<TextView>(ViewIds.tvFooter).text = model.footer
            itemView.setOnClickListener {
                postDefaultClick(model, it)
            }
        }
    }

    fun refreshWithMargin(model: CardSectionWithContentUiModel) {
        val margin = itemView.context.resources.getDimensionPixelSize(R.dimen.large)
        // Horizontal margins come from the large dimension and vertical margins are zeroed, then
        // the card is rebound with no view pool.
        applyItemLayoutParams { layoutParams ->
            layoutParams.topMargin = 0
            layoutParams.bottomMargin = 0
            layoutParams.marginStart = margin
            layoutParams.marginEnd = margin
        }
        bind(model, null)
    }

    /**
     * Both click helpers post the same event, with the model stored under KEY_DATA.
     */
    private fun postDefaultClick(model: HpBaseUiModel, view: View) {
        SectionItemClickAlternateEvent(
            data = mapOf("KEY_DATA" to model)
        ).post()
    }

    private fun postVariantClick(model: HpBaseUiModel, view: View) {
        SectionItemClickAlternateEvent(
            data = mapOf("KEY_DATA" to model)
        ).post()
    }
}
