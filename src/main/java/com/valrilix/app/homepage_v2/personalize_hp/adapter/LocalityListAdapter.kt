/*
 * Shows locality cards in a list diffed by locality id, each with an image, a caption line built
 * from price data or labels, an optional rating badge and two buttons. The adapter passes its
 * constructor values and the whole currentList into every bind, and the holder sets the views and
 * attaches three click listeners that delegate to private companion functions. A tap on the card
 * builds a recommendation model from the list and the row's position, stores it as tracking data
 * and posts SectionItemClickAlternateEvent. The insights and properties buttons post
 * InsightsClickEvent and LocalityPageEvent instead, and all three events carry the item keyed with
 * pageSource.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.customviews.RatingsBadge
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.extensions.visible
import com.valrilix.app.homepage_v2.default_hp.event.InsightsClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LocalityPageEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.UserPreferenceModel

class LocalityListAdapter(
    private val pageSource: String,
    private val sectionId: String,
    private val userPreference: UserPreferenceModel?
) :
    ListAdapter<LocalityItemUiModel, LocalityListAdapter.LocalityViewHolder>(LocalityDiffCallback()) {
    /**
     * currentList is passed so that a click can build the recommendation model from every locality
     * in the list, not just the tapped one.
     */
    override fun onBindViewHolder(holder: LocalityViewHolder, position: Int) {
        holder.bindItem(getItem(position), pageSource, sectionId, userPreference, currentList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocalityViewHolder {
        return LocalityViewHolder.create(parent)
    }

    class LocalityViewHolder constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        fun bindItem(
            item: LocalityItemUiModel,
            pageSource: String,
            sectionId: String,
            userPreference: UserPreferenceModel?,
            currentList: List<LocalityItemUiModel>
        ) {
            // Width is reset from a dimension resource on every bind, overriding the width the
            // inflated layout declares.
            itemView.updateLayoutParams {
                width =
                    itemView.resources.getDimensionPixelSize(R.dimen.hp_locality_item_width)
            }
            itemView.findViewById<TextView>(ViewIds.localityName).text = item.name
            // Caps the name's width at the hp_locality_title_width dimension.
            itemView.findViewById<TextView>(ViewIds.localityName)
                .setMaxWidth(
                    itemView.resources.getDimensionPixelSize(R.dimen.hp_locality_title_width)
                )
            // A null or empty URL shows the round default locality icon directly; otherwise the
            // loader gets the application instance as context, with hp_fallback_image and
            // ic_default_round_locality as its two placeholder drawables.
            if (item.imageUrl.isNullOrEmpty())
                itemView.findViewById<ImageView>(ViewIds.localityImage)
                    .setImageResource(R.drawable.ic_default_round_locality)
            else {
                ValriLix.getImageLoader().load(
                    ValriLix.getInstance(),
                    item.imageUrl,
                    itemView.findViewById(ViewIds.localityImage),
                    R.drawable.hp_fallback_image,
                    R.drawable.ic_default_round_locality,
                    true
                )
            }

            // The price branch needs both pricePerSqFt and a res_com of "R"; Kotlin's nullable
            // equals returns false when the map or the key is missing, so those cases fall through
            // to the labels branch.
            if (item.pricePerSqFt != null && item.srpParams?.get("res_com").equals("R")) {
                itemView.findViewById<TextView>(ViewIds.localityCaption1).text =
                    item.pricePerSqFt
                // A preference of "R" hides the trend caption and arrow; any other value,
                // including a missing one, shows them.
                if (item.srpParams?.get("preference").equals("R")) {
                    gone(itemView.findViewById<TextView>(ViewIds.localityCaption2))
                    gone(itemView.findViewById<ImageView>(ViewIds.imageUpDown))
                } else {
                    visible(itemView.findViewById<TextView>(ViewIds.localityCaption2))
                    visible(itemView.findViewById<ImageView>(ViewIds.imageUpDown))
                }

                // Both trend checks run in turn, so when appreciation and depreciation are both
                // set, depreciation's text and down arrow are what remain.
                if (item.appreciation != null) {
                    itemView.findViewById<TextView>(ViewIds.localityCaption2).text =
                        item.appreciation
                    itemView.findViewById<ImageView>(ViewIds.imageUpDown)
                        .setImageResource(R.drawable.ic_uparrow)
                }

                if (item.depreciation != null) {
                    itemView.findViewById<TextView>(ViewIds.localityCaption2).text =
                        item.depreciation
                    itemView.findViewById<ImageView>(ViewIds.imageUpDown)
                        .setImageResource(R.drawable.ic_downarrow)
                }

            } else {
                // Labels are joined with " | ", e.g. ["Metro", "Schools"] gives "Metro | Schools";
                // null labels set null text.
                itemView.findViewById<TextView>(ViewIds.localityCaption1).text =
                    item.labels?.joinToString(" | ")

                gone(itemView.findViewById<ImageView>(ViewIds.imageUpDown))
                gone(itemView.findViewById<TextView>(ViewIds.localityCaption2))
            }

            // Only the UPCOMING_LOCALITIES source labels the button "Projects".
            if (pageSource == "UPCOMING_LOCALITIES") {
                itemView.findViewById<TextView>(ViewIds.propertiesButton).text = "Projects"
            } else {
                itemView.findViewById<TextView>(ViewIds.propertiesButton).text = "Properties"
            }


            // The insights button and its separator appear only when localityPageCriteria has
            // content.
            if (item.localityPageCriteria.isNullOrEmpty()) {
                itemView.findViewById<TextView>(ViewIds.insightsButton).visibility = View.GONE
                itemView.findViewById<View>(ViewIds.button_separator).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(ViewIds.insightsButton).visibility = View.VISIBLE
                itemView.findViewById<View>(ViewIds.button_separator).visibility = View.VISIBLE
            }

            val ratingsBadge = itemView.findViewById<RatingsBadge>(ViewIds.ratingsBadge)
            // The badge is hidden for a null rating; 0.0f is set in that case so the property
            // still receives a value.
            ratingsBadge.setVisible(item.rating != null)
            ratingsBadge.rating = item.rating ?: 0.0f

            // Each listener captures this bind's item and arguments, while the row's position is
            // read only when the click happens.
            itemView.setOnClickListener {
                onLocalityClicked(
                    sectionId,
                    userPreference,
                    currentList,
                    this,
                    item,
                    pageSource,
                    it
                )
            }
            itemView.findViewById<TextView>(ViewIds.insightsButton).setOnClickListener {
                onInsightsClicked(
                    item,
                    pageSource,
                    it
                )
            }
            itemView.findViewById<TextView>(ViewIds.propertiesButton).setOnClickListener {
                onPropertiesClicked(
                    item,
                    pageSource,
                    it
                )
            }

        }

        companion object {
            /**
             * Builds the recommendation with holder.adapterPosition at click time and stores it as
             * the row's tracking data before posting. The event's section key carries pageSource,
             * while sectionId only feeds the recommendation.
             */
            private fun onLocalityClicked(
                sectionId: String,
                userPreference: UserPreferenceModel?,
                currentList: List<LocalityItemUiModel>,
                holder: LocalityViewHolder,
                item: LocalityItemUiModel,
                pageSource: String,
                v: View
            ) {

                // Prepare recommendation model
                val recommendationItem = HomePageUtils.buildLocalitySection(
                    sectionId, userPreference, currentList, holder.adapterPosition
                )
                (holder.itemView as? TrackableView2)?.apply {
                    customData = mapOf(
                        "recommendation" to recommendationItem
                    )
                }

                SectionItemClickAlternateEvent(
                    mapOf(
                        "KEY_DATA" to item,
                        "KEY_SECTION_ID" to pageSource
                    )
                ).post()
            }

            /**
             * Posts InsightsClickEvent with the item and pageSource under the same keys as the
             * card click.
             */
            private fun onInsightsClicked(
                item: LocalityItemUiModel,
                pageSource: String,
                v: View
            ) {
                InsightsClickEvent(
                    mapOf(
                        "KEY_DATA" to item,
                        "KEY_SECTION_ID" to pageSource
                    )
                ).post()
            }

            /**
             * The button reading "Properties" or "Projects" posts LocalityPageEvent with the same
             * payload shape as the insights button.
             */
            private fun onPropertiesClicked(
                item: LocalityItemUiModel,
                pageSource: String,
                v: View
            ) {
                LocalityPageEvent(
                    mapOf(
                        "KEY_DATA" to item,
                        "KEY_SECTION_ID" to pageSource
                    )
                ).post()

            }

            /**
             * Always inflates hp_locality_listing_item unattached, for RecyclerView to attach.
             */
            fun create(parent: ViewGroup) =
                LocalityViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(
                            R.layout.hp_locality_listing_item,
                            parent,
                            false
                        )
                )
        }
    }


    /**
     * Rows match by id, so a locality whose other fields change keeps its position and is rebound.
     */
    class LocalityDiffCallback : DiffUtil.ItemCallback<LocalityItemUiModel>() {
        override fun areItemsTheSame(
            oldItem: LocalityItemUiModel,
            newItem: LocalityItemUiModel
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: LocalityItemUiModel,
            newItem: LocalityItemUiModel
        ): Boolean {
            // Content equality uses the model's equals; any difference it reports makes DiffUtil
            // rebind that row.
            return oldItem == newItem
        }
    }
}
