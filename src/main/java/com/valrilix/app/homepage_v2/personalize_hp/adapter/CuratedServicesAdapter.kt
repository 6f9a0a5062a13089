/*
 * Shows curated service cards in a ListAdapter that diffs items with CuratedServicesDiffProvider.
 * The constructor values are passed to every bind. Each view holder records the inflated card
 * background and image scale type once, so that rebinding can restore them after an earlier bind
 * changed them. Only the curated_service_item layout gets its text, colour and image filled. Every
 * layout gets a click handler, which tags the view for clickstream and posts one of two
 * section-click events, chosen by isDefaultHomepage.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickEvent
import com.valrilix.app.homepage_v2.models.CuratedServicesItemUiModel

// spanCount holds the item layout resource that is inflated for each card
class CuratedServicesAdapter(private val spanCount:Int,private val sectionId:String,var widthMode: Int,private val isDefaultHomepage:Boolean) : ListAdapter<CuratedServicesItemUiModel, CuratedServicesAdapter.CuratedServicesViewHolder>(
    CuratedServicesDiffProvider.getDiffCallback()
) {

    /**
     * widthMode is a public var, so a changed value takes effect on the next bind of each card.
     */
    override fun onBindViewHolder(holder: CuratedServicesViewHolder, position: Int) {
        holder.bind(getItem(position),spanCount,sectionId,widthMode,isDefaultHomepage)
    }

    /**
     * viewType is ignored, so every holder is inflated from the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CuratedServicesViewHolder {
        return CuratedServicesViewHolder.from(parent,spanCount)
    }

    class CuratedServicesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Captured once, at construction, before any bind has changed it. The safe call yields
         * null when the layout has no card view.
         */
        private val defaultCardBackground = itemView.findViewById<NNCardView>(ViewIds.cardView)?.background
        /**
         * Restored at the start of each image setup, so a CENTER set for an earlier item does not
         * carry over to a named service.
         */
        private val defaultImageScaleType = itemView.findViewById<NNImageView>(ViewIds.cardImage)?.scaleType

        fun bind(model: CuratedServicesItemUiModel, layout: Int, sectionId: String, widthMode: Int, isDefaultHomepage: Boolean) {
            // For any other layout, bind only installs the click listener and leaves the card's
            // content as inflated.
            if (layout == R.layout.curated_service_item) {
                // widthMode 1 stretches the card to the parent's width. Any other value sizes it
                // to its content.
                if (widthMode == 1)
                    itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                else itemView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

                itemView.findViewById<TextView>(ViewIds.tvTitle).text = model.cardTitle
                itemView.findViewById<TextView>(ViewIds.tvSubTitle).text = model.subText
                itemView.findViewById<NNTextView>(ViewIds.ctaButton).text = model.ctaText

                // A null colour restores the card's inflated background. parseColor
                // throws IllegalArgumentException on an unparsable string, so a bad value crashes
                // the bind.
                if (model.backgroundColor != null) {
                    val color = Color.parseColor(model.backgroundColor);
                    itemView.findViewById<NNCardView>(ViewIds.cardView).setBackgroundColor(color)
                } else {
                    itemView.findViewById<NNCardView>(ViewIds.cardView).background = defaultCardBackground
                }

                defaultImageScaleType?.let { itemView.findViewById<NNImageView>(ViewIds.cardImage).scaleType = it }
                // Only the two named service codes get their own image. Every other value,
                // including an unknown code, uses the generic one.
                if (model.service.isEqualTo("OWNER_ASSIST")) {
                    itemView.findViewById<NNImageView>(ViewIds.cardImage)
                        .setImageResource(R.drawable.ic_seller_assist)
                } else if (model.service.isEqualTo("RENTAL_AGREEMENT")) {
                    itemView.findViewById<NNImageView>(ViewIds.cardImage)
                        .setImageResource(R.drawable.ic_frame_2831)

                } else {
                    // CENTER is set only in this branch. The inflated scale type is restored
                    // before the branches, so the two named services use it.
                    itemView.findViewById<NNImageView>(ViewIds.cardImage).scaleType = ImageView.ScaleType.CENTER
                    itemView.findViewById<NNImageView>(ViewIds.cardImage)
                        .setImageResource(R.drawable.ic_group_1135)
                }

            }
            // The listener is installed for every layout and replaced on each bind, so it always
            // refers to the current model.
            itemView.setOnClickListener {
                onCardClicked(this, model, isDefaultHomepage, sectionId, it)
            }
        }

        companion object {
            /**
             * Inflates the layout resource passed in, without attaching it, because RecyclerView
             * adds it to the parent.
             */
            fun from(
                group: ViewGroup,
                spanCount: Int
            ): CuratedServicesViewHolder {
                return CuratedServicesViewHolder(LayoutInflater.from(group.context)
                    .inflate(spanCount, group, false))
            }

            /**
             * Runs only on click, so the rank recorded is the holder's position at that moment, as
             * a 0-based index. The id is the model's clickURL.
             */
            private fun onCardClicked(holder: CuratedServicesViewHolder, model: CuratedServicesItemUiModel, isDefaultHomepage: Boolean, sectionId: String, view: View) {
                if (holder.itemView is TrackableView2) {
                    (holder.itemView as TrackableView2).setCustomData(mapOf(
                        ListingParamKeys.getIdKey() to model.clickURL,
                        ListingParamKeys.getRankKey() to holder.adapterPosition
                    ))
                }
                // Both events carry the same map, holding the model and section id under the same
                // keys. Only the event type differs.
                if (isDefaultHomepage)
                    SectionItemClickEvent(mapOf(
                    "KEY_DATA" to model,
                    "KEY_SECTION_ID" to sectionId
                )).post()
                else
                        SectionItemClickAlternateEvent(mapOf(
                        "KEY_DATA" to model,
                        "KEY_SECTION_ID" to sectionId
                        )).post()
            }


        }
    }
}
