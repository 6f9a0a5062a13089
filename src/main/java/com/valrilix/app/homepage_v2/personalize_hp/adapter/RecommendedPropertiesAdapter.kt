/*
 * Binds property cards from a ListAdapter list into RecommendedPropertyViewHolder rows, and turns
 * card and shortlist taps into clickstream data plus posted events. The adapter keeps the
 * RecyclerView it is attached to, so that changes to the section field can be sent as insert,
 * remove or change notifications on a later frame. Each bind reads the shortlist state from
 * AppState.configMap and the seen, contacted or reported status from SeenTagManager. Visible cards
 * therefore only redraw after those change if notifyShortlistChange or another rebind runs.
 * algoName, userPreference and sectionIndex are fixed at construction and handed to every bind for
 * tracking.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.VerifiedTag
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.homepage_v2.default_hp.event.LoadState
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.PropertyItemUiModel
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ClickstreamEventBuilder
import com.valrilix.app.utils.SeenTagManager

class RecommendedPropertiesAdapter(
    private val algoName: String?,
    private val userPreference: UserPreferenceModel? = null,
    private val sectionIndex : Int
) : ListAdapter<PropertyItemUiModel, RecommendedPropertiesAdapter.RecommendedPropertyViewHolder>(
    PropertyItemDiffCallback()
) {

    /**
     * Set only in onAttachedToRecyclerView. While it is null, the section setter posts nothing, so
     * no notification is sent.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The setter captures the old value and its loading flag before replacing field. If it did
     * not, both sides of the comparison would see the new value and no transition would be found.
     */
    var section: NetworkState? = null
        set(section) {
            val oldSection = field
            val oldIsSelected = isSectionSelected()
            field = section
            val newIsSelected = isSectionSelected()
            // The notification goes onto the RecyclerView's message queue instead of running
            // inline. It therefore runs after the current frame rather than during a scroll or
            // layout pass.
            recyclerView?.post{
                dispatchItemChange(oldIsSelected, newIsSelected, this,oldSection,section)
            }
        }

    /**
     * True only when section is the very NetworkState.loading instance. A null section, or any
     * other object even if equal, counts as not loading.
     */
    private fun isSectionSelected() = section != null && section === NetworkState.loading

    /**
     * Turns a change in loading state into one notification at the slot after the last list item.
     * Leaving loading reports a removal there and entering loading reports an insertion. Staying
     * in loading with a different section object reports a change at itemCount - 1. Example: with
     * 5 items, going from loading to not loading calls notifyItemRemoved(5); staying out of
     * loading does nothing.
     */
    private fun dispatchItemChange(
        oldIsSelected: Boolean,
        newIsSelected: Boolean,
        recommendedPropertiesAdapter: RecommendedPropertiesAdapter,
        oldSection: NetworkState?,
        section: NetworkState?
    ) {
        if (oldIsSelected != newIsSelected) {
            if (oldIsSelected) recommendedPropertiesAdapter.notifyItemRemoved(recommendedPropertiesAdapter.itemCount)
            else recommendedPropertiesAdapter.notifyItemInserted(recommendedPropertiesAdapter.itemCount)
        } else if (newIsSelected && oldSection !== section) recommendedPropertiesAdapter.notifyItemChanged(
            recommendedPropertiesAdapter.itemCount - 1,
        )
    }

    /**
     * Rebinds every card whose propId equals the given id, so its shortlist icon and tag are read
     * again from shared state. Duplicate ids each get a notification, and a null id matches cards
     * whose propId is null. An empty list does nothing.
     */
    fun notifyShortlistChange(propId: String?) {
        if(!currentList.isNullOrEmpty()){
            for(position in 0 until currentList.size){
                if(currentList[position].propId == propId)
                    this.notifyItemChanged(position)
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Each bind gets the whole currentList so that click tracking can report the full list
     * alongside the tapped item.
     */
    override fun onBindViewHolder(holder: RecommendedPropertyViewHolder, position: Int) {
        holder.bind(getItem(position), currentList, algoName, userPreference,sectionIndex)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecommendedPropertyViewHolder {
        return RecommendedPropertyViewHolder.create(parent)
    }

    //region rv holder
    class RecommendedPropertyViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            fun create(parent: ViewGroup): RecommendedPropertyViewHolder {
                return RecommendedPropertyViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.recommended_properties_item_layout, parent, false)
                )
            }
        }

        // Co-working listings show their seating details instead of the heading
        private fun formatTitle(item: PropertyItemUiModel): CharSequence {
            // When seatingDetailsFormatted is present it is joined with the default ", "
            // separator, e.g. ["10 seats", "2 cabins"] gives "10 seats, 2 cabins". Otherwise a
            // missing heading becomes an empty string.
            return if (item.propertiesModel?.coWorking?.seatingDetailsFormatted != null) {
                item.propertiesModel.coWorking.seatingDetailsFormatted.joinToString()
            } else {
                item.heading.orEmpty()
            }
        }

        private fun formatPrice(item: PropertyItemUiModel): String? {
            // A co-working price wins over item.price and gets a suffix, so a price of 5000 yields
            // "5000 Onwards". bind then passes the result through SrpHelper.formatPrice.
            return if (item.propertiesModel?.coWorking?.price != null) {
                "${item.propertiesModel.coWorking.price} Onwards"
            } else {
                item.price
            }
        }

        /**
         * A fresh listing shows the green fresh label whatever its tag. Otherwise the contacted,
         * seen and reported tags share one background colour, and any other or null tag hides the
         * label. Every branch sets visibility because a recycled view keeps its previous state.
         */
        private fun bindTagLabel(tagLabel: TextView, tag: Char?, isFresh: Boolean?) {
            if(isFresh == true) {
                tagLabel.visibility = View.VISIBLE
                tagLabel.text = itemView.context.getString(R.string.fresh)
                tagLabel.background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.rounded_corner_green_background)
            } else {
                when (tag) {
                    PropTag.CONTACTED_STATUS -> {
                        tagLabel.visibility = View.VISIBLE
                        tagLabel.text = "Contacted"
                        tagLabel.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.Og100
                            )
                        )
                    }
                    PropTag.SEEN_STATUS -> {
                        tagLabel.visibility = View.VISIBLE
                        tagLabel.text = "Seen"
                        tagLabel.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.Og100
                            )
                        )
                    }
                    PropTag.REPORTED_STATUS -> {
                        tagLabel.visibility = View.VISIBLE
                        tagLabel.text = "Reported by you"
                        tagLabel.setBackgroundColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.Og100
                            )
                        )
                    }
                    else -> {
                        tagLabel.visibility = View.GONE
                    }
                }
            }
        }

        // For property type "93" the society name inside the sub heading is styled
        private fun buildSubHeading(data: PropertyItemUiModel?): Spannable {
            // A null item, or a type-93 item with no sub heading, gives an empty span. For type 93
            // the society name is handed to styleSubstring so that part of the text is styled.
            // Every other type gets the sub heading unstyled.
            return data?.let {
                if (data.propertiesModel?.propertyTypeId == "93") {
                    if (data.subHeading.isNullOrEmpty()) {
                        SpannableString("")
                    } else {
                        val propName = it.propertiesModel?.property_society_name
                        AppUtils.helper.styleSubstring(
                            ValriLix.instance, null,
                            data.subHeading.toString(), propName,
                            R.font.open_sans_semibold, R.color.Ng800
                        )
                    }
                } else {
                    SpannableString(data.subHeading ?: "")
                }
            } ?: SpannableString("")
        }

        fun bind(
            item: PropertyItemUiModel,
            currentList: List<PropertyItemUiModel>,
            algoName: String?,
            userPreference: UserPreferenceModel?,
            sectionIndex: Int
        ) {
            // Items flagged not to send tracking get the invalid section name as the card's
            // identifier. This cast needs the inflated root view to be a TrackableView2.
            if (!item.shouldSendTracking) {
                (itemView as TrackableView2).setIdentifier(SectionType.INVALID.sectionName)
            }
            // first step is to bind values to views
            if (item.propPhoto == null) {
                itemView.findViewById<ImageView>(ViewIds.ivPropImage)
                    .setImageResource(R.drawable.ic_zeroimage)
            } else {
                ValriLix.imageLoader.loadImage(
                    itemView.context,
                    item.propPhoto, itemView.findViewById(ViewIds.ivPropImage),
                    R.drawable.hp_fallback_image, R.drawable.ic_zeroimage,
                    true
                )
            }
            itemView.findViewById<TextView>(ViewIds.tvPropHeading).text = formatTitle(item)
            itemView.findViewById<TextView>(ViewIds.tvPropSubHeading).text = buildSubHeading(item)
            itemView.findViewById<TextView>(ViewIds.tvPropPostedByHeading).text =
                item.postedBySubHeading ?: ""
            // formatPrice picks the raw text, and SrpHelper then formats it with the property mode
            // and sharing count. A non-numeric sharingCount becomes null through toIntOrNull.
            itemView.findViewById<TextView>(ViewIds.tvPrice).text =
                SrpHelper.formatPrice(
                    formatPrice(item),
                    item.propertiesModel?.property_mode,
                    item.propertiesModel?.sharingCount?.toIntOrNull()
                )
            item.propertiesModel?.depositType.let { type ->
                val depositStr = SrpHelper.buildDepositTextShort(type,item.propertiesModel?.deposit)
                // The deposit row is hidden when the built text is null or empty and shown
                // otherwise, so a recycled card does not keep an earlier deposit visible.
                if (depositStr.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(ViewIds.tvDeposit).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(ViewIds.tvDeposit).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(ViewIds.tvDeposit).text = depositStr
                }
            }
            // bind tag label
            val tag = SeenTagManager.getPropertyTag(item.propId)?.status
            bindTagLabel(itemView.findViewById(ViewIds.tvOtherTag),tag,item.propertiesModel?.isFresh)
            // bind verified value
            if (item.isVerified.isTrue()) {
                itemView.findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).visibility = View.VISIBLE
            } else {
                itemView.findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).visibility = View.INVISIBLE
            }
            //Shortlist button state binding
            if(AppState.configMap[item.propId] ?: false) {
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_xid_shortlist_active)
            } else {
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setImageResource(R.drawable.ic_heart)
            }
            // bind click listeners
            itemView.setOnClickListener { view ->
                onCardClick(currentList, item, this, userPreference, algoName, view)
            }
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).tag = item.isShortlisted
            // The sectionIndex captured here decides which section name the shortlist tracking
            // identifier uses.
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setOnClickListener { view ->
                onShortlistClick(
                    item, currentList, this, userPreference, algoName,
                    itemView, sectionIndex, view
                )
            }
            // Both calls register an info-icon handler on the same VerifiedTag, one posting
            // LoadState and the next OpenVerifiedSheetEvent.
            itemView.findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).setInfoIconClick {
                LoadState().post()
            }
            itemView.findViewById<VerifiedTag>(ViewIds.tvVerifiedTag).setInfoIconClick{
                OpenVerifiedSheetEvent().post()
            }
        }

        /**
         * Builds a click event for the tapped item with a 1-based position and attaches its
         * recommendation and algoName to the card's tracking data. It then posts a section click
         * event whose KEY_POSITION stays 0-based. Example: the first card sends 1 to the builder
         * and 0 in KEY_POSITION.
         */
        private fun onCardClick(
            currentList: List<PropertyItemUiModel>,
            item: PropertyItemUiModel,
            propertiesViewHolder: RecommendedPropertyViewHolder,
            userPreference: UserPreferenceModel?,
            algoName: String?,
            it: View?
        ) {
            val e = ClickstreamEventBuilder.buildPropertyEventWithClick(
                null,
                currentList?.map { data -> data.propertiesModel },
                item.propertiesModel,
                propertiesViewHolder.adapterPosition + 1,
                userPreference?.resCom,
                userPreference?.preference,
                algoName
            )
            (itemView as? TrackableView2)?.setCustomData(
                mapOf(
                    "recommendation" to e.recommendation,
                    "algo_name" to algoName
                )
            )
            SectionItemClickAlternateEvent(
                data = mapOf(
                    "KEY_DATA" to item,
                    "KEY_POSITION" to propertiesViewHolder.adapterPosition,
                    "KEY_SECTION_ID" to item.sectionId
                )
            ).post()
        }

        /**
         * Reads the shortlist state from before the tap and sets the heart's tracking data to
         * match. An already shortlisted item is tracked as an unshortlist and any other item as a
         * shortlist. sectionIndex 2 uses the recommended-property section name and any other index
         * the fresh-listing one. Items not sending tracking get the invalid name.
         */
        private fun onShortlistClick(
            item: PropertyItemUiModel,
            currentList: List<PropertyItemUiModel>,
            propertiesViewHolder: RecommendedPropertyViewHolder,
            userPreference: UserPreferenceModel?,
            algoName: String?,
            itemView: View,
            sectionIndex: Int,
            it: View?
        ) {
            val isShortlisted = AppState.configMap[item.propId] ?: false
            if (isShortlisted) {
                val e = ClickstreamEventBuilder.buildPropertyEventWithClick(
                    null,
                    currentList?.map { data -> data.propertiesModel },
                    item.propertiesModel,
                    propertiesViewHolder.adapterPosition + 1,
                    userPreference?.resCom,
                    userPreference?.preference,
                    algoName
                )
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist)
                    .setCustomData(mapOf("recommendation" to e.recommendation))
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setIdentifier(
                    if (item.shouldSendTracking) {
                        if (sectionIndex == 2) SectionType.RECOMMENDED_PROPERTY.sectionName.append(
                            SectionType.UNSHORTLIST.sectionName
                        )
                        else SectionType.FRESH_LISTING_PROPERTY.sectionName.append(
                            SectionType.UNSHORTLIST.sectionName
                        )
                    } else SectionType.INVALID.sectionName
                )
            } else {
                val e = ClickstreamEventBuilder.buildPropertyEventWithClick(
                    null,
                    currentList?.map { data -> data.propertiesModel },
                    item.propertiesModel,
                    propertiesViewHolder.adapterPosition + 1,
                    userPreference?.resCom,
                    userPreference?.preference,
                    algoName
                )
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist)
                    .setCustomData(mapOf("recommendation" to e.recommendation))
                itemView.findViewById<NNImageView>(ViewIds.ivShortlist).setIdentifier(if (item.shouldSendTracking) {
                    if (sectionIndex == 2) SectionType.RECOMMENDED_PROPERTY.sectionName.append(
                        SectionType.SHORTLIST.sectionName
                    )
                    else SectionType.FRESH_LISTING_PROPERTY.sectionName.append(SectionType.SHORTLIST.sectionName)
                } else SectionType.INVALID.sectionName)
            }
            // ProjectShortlistEvent carries the state from before the tap and is skipped when
            // propertiesModel is null. The view tag is flipped to the new state, but the icon is
            // not redrawn here; it changes only on a later bind that reads configMap.
            item.propertiesModel?.let { ProjectShortlistEvent(isShortlisted, it).post() }
            itemView.findViewById<NNImageView>(ViewIds.ivShortlist).tag = !isShortlisted
        }
    }
    //endregion
}
