/*
 * Binds browse-by entries into one of four item layouts, with the adapter's layoutType used both
 * as the layout resource inflated for every row and as the key that picks which binding branch
 * runs. The adapter hands each holder the item, the layout type and the current selectedSection,
 * and the holder fills that layout's images, titles, price and listing labels and installs a click
 * listener. On a click, every branch writes the item's params and the row's position into the
 * tracking data of a TrackableView2. It then posts a SectionItemClickAlternateEvent carrying the
 * item and the section id captured at bind time.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.PageSection
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.applySpanStyle
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.homepage_v2.models.BrowseByItemUiModel
import com.valrilix.app.srp.listing.formatPrice as formatAmount
import com.valrilix.app.utils.AppUtils2

/**
 * All rows share one layout, so RecyclerView's viewType plays no part and layoutType drives both
 * inflation and binding; selectedSection is read on each bind and captured by that row's click
 * listener.
 */
class BrowseByItemAdapter(private val layoutType: Int, var selectedSection: String) :
    ListAdapter<BrowseByItemUiModel, BrowseByItemAdapter.BrowseByViewHolder>(
        BrowseByItemDiffCallback()
    ) {
    /**
     * Passes layoutType as the bind's viewType, so the when in bind must list the same layout
     * resource that create inflated, or the row gets no data and no click listener.
     */
    override fun onBindViewHolder(holder: BrowseByViewHolder, position: Int) {
        holder.bind(
            getItem(position), layoutType, selectedSection
        )
    }

    /**
     * Every row inflates layoutType whatever viewType RecyclerView reports.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseByViewHolder {
        return BrowseByViewHolder.create(parent, layoutType)
    }

    /**
     * The public var already generates a JVM setter named setSelectedSection, so this function is
     * renamed on the JVM to avoid a clashing signature. A new value reaches only rows bound after
     * the change, because existing click listeners keep the string captured when they were bound.
     */
    @JvmName("changeSelectedSection")
    fun setSelectedSection(selectedSection: String) {
        this.selectedSection = selectedSection
    }

    /**
     * Keeps no references to child views; every bind looks each view up again with findViewById.
     */
    class BrowseByViewHolder constructor(view: View) :
        RecyclerView.ViewHolder(view) {

        /**
         * Resolved once per holder from R.color.Ng400 and reused as the colour of the count suffix
         * in the variant-one heading.
         */
        private val accentColor = ResourcesCompat.getColor(
            itemView.context.resources,
            R.color.Ng400,
            null
        )

        /**
         * Each branch sets only the views of its own layout; a layout resource not listed in the
         * when leaves the row untouched.
         */
        fun bind(
            item: BrowseByItemUiModel,
            viewType: Int,
            selectedSection: String
        ) {

            when (viewType) {
                R.layout.hp_browse_by_varient_three_type_item -> {
                    // A bundled drawable resource takes precedence over imageUrl; the remote load
                    // runs only when image is null and imageUrl is present.
                    if (item.image != null) {
                        itemView.findViewById<ImageView>(ViewIds.image).setImageDrawable(
                            ContextCompat.getDrawable(
                                itemView.findViewById<ImageView>(ViewIds.image).context,
                                item.image
                            )
                        )
                    } else if (item.imageUrl != null) {
                        // Remote load through the shared image loader, with hp_fallback_image
                        // passed as the fallback drawable.
                        ValriLix.getImageLoader().load(
                            itemView.context,
                            item.imageUrl,
                            itemView.findViewById<ImageView>(ViewIds.image),
                            R.drawable.hp_fallback_image,
                            true
                        )
                    }
                    itemView.findViewById<TextView>(ViewIds.tvTitle).text = item.title

                    // A non-null label enlarges the image to 180 by 100 dp, converted to pixels
                    // for the device, and shows the location line with the count.
                    if(item.activeListingsLabel != null){
                        val layoutParams = itemView.findViewById<ImageView>(ViewIds.image).layoutParams
                        layoutParams.width = AppUtils2.utils.dpToPixelsCtx(itemView.context,180)
                        layoutParams.height = AppUtils2.utils.dpToPixelsCtx(itemView.context,100)
                        itemView.findViewById<ImageView>(ViewIds.image).layoutParams = layoutParams
                        itemView.findViewById<TextView>(ViewIds.tv_project_location).visibility = View.VISIBLE
                        // Only an exact "1" picks the singular wording, "1 listing in this city";
                        // any other value, such as "12", gives "12 Listings in this city".
                        if(item.activeListingsLabel == "1"){
                            itemView.findViewById<TextView>(ViewIds.tv_project_location).text = item.activeListingsLabel + " listing in this city"
                        }else{
                            itemView.findViewById<TextView>(ViewIds.tv_project_location).text = item.activeListingsLabel + " Listings in this city"
                        }
                    } else {
                        itemView.findViewById<TextView>(ViewIds.tv_project_location).visibility = View.GONE
                    }

                    // The price line shows only when minPrice is set, and a range is added only
                    // for a different maxPrice.
                    if(item.minPrice != null){
                        // %,d groups digits with the default locale's separator before
                        // formatAmount receives the text, e.g. 4500000 becomes "4,500,000" in an
                        // English locale.
                        var minPrice = formatAmount(String.format("%,d", item.minPrice), null, null)
                        // Equal bounds collapse to one value, e.g. min 5000 and max 5000 show only
                        // the min, while min 5000 and max 8000 show both joined by " - ".
                        if (item.maxPrice != null && item.maxPrice != item.minPrice) {
                            minPrice += " - "+ formatAmount(String.format("%,d", item.maxPrice), null, null)
                        }
                        itemView.findViewById<TextView>(ViewIds.tv_project_price).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(ViewIds.tv_project_price).text =  minPrice
                    } else {
                        itemView.findViewById<TextView>(ViewIds.tv_project_price).visibility = View.GONE
                    }

                    // customData is written inside the listener, so the rank is adapterPosition at
                    // click time, and it is set before the event is posted.
                    itemView.setOnClickListener {
                        (itemView as? TrackableView2)?.apply {
                            customData = mapOf(
                                ListingParamKeys.getIdKey() to item.params,
                                ListingParamKeys.getRankKey() to adapterPosition
                            )
                        }
                        // The map carries the bound item and the selectedSection passed to this
                        // bind, not the adapter's current value.
                        SectionItemClickAlternateEvent(
                            mapOf(
                                "KEY_DATA" to item,
                                "KEY_SECTION_ID" to selectedSection
                            )
                        ).post()
                    }
                }
                // This layout sets its icon only from a bundled drawable resource and takes no
                // remote URL.
                R.layout.browse_by_item_varient_four_layout -> {
                    item.image?.let { itemView.findViewById<ImageView>(ViewIds.ivAvailableFor).setImageResource(it) }
                    itemView.findViewById<TextView>(ViewIds.tvHeading).text = item.title
                    itemView.findViewById<TextView>(ViewIds.tvSubHeading).text = item.subtitle
                    itemView.setOnClickListener {
                        (itemView as? TrackableView2)?.apply {
                            customData = mapOf(
                                ListingParamKeys.getIdKey() to item.params,
                                ListingParamKeys.getRankKey() to adapterPosition
                            )
                        }
                        SectionItemClickAlternateEvent(
                            mapOf(
                                "KEY_DATA" to item,
                                "KEY_SECTION_ID" to selectedSection
                            )
                        ).post()
                    }
                }
                R.layout.browse_by_item_varient_one_layout -> {
                    item.image?.let { itemView.findViewById<ImageView>(ViewIds.ivIcon).setImageResource(it) }
                    // Builds the heading as the title followed by a coloured "(count)" suffix,
                    // e.g. title "Villas" and count "42" give "Villas(42)" with only "(42)" in
                    // accentColor.
                    val stringBuilder = SpannableStringBuilder()
                    stringBuilder.append(item.title)
                    // A null or empty propertyCount leaves the heading as the plain title with no
                    // suffix.
                    if (item.propertyCount.isNullOrEmpty().not()) {
                        stringBuilder.applySpanStyle()
                        val color = ForegroundColorSpan(accentColor)
                        // start is taken before the append, so the span covers exactly the
                        // parenthesised count, from its opening bracket to the end of the text.
                        val start = stringBuilder.length
                        stringBuilder.append("(${item.propertyCount})")
                        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start would take
                        // the colour, but text added at its end would not.
                        stringBuilder.setSpan(
                            color,
                            start,
                            stringBuilder.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    // SpannedString copies the builder into immutable text for the TextView.
                    itemView.findViewById<TextView>(ViewIds.tvHeading).text =
                        SpannedString(stringBuilder)
                    itemView.findViewById<TextView>(ViewIds.tvSubHeading).text = item.subtitle

                    //set remote identifier
                    item.trackingSection?.let {
                        (itemView as? TrackableView2)?.apply {
                            // At bind time the tracking identifier and customData come from the
                            // model; a later click replaces customData with the params and rank
                            // map.
                            setIdentifier(PageSection(it))
                            customData = item.trackingCustomObj
                        }
                    }
                    itemView.setOnClickListener {
                        (itemView as? TrackableView2)?.apply {
                            customData = mapOf(
                                ListingParamKeys.getIdKey() to item.params,
                                ListingParamKeys.getRankKey() to adapterPosition
                            )
                        }
                        SectionItemClickAlternateEvent(
                            mapOf(
                                "KEY_DATA" to item,
                                "KEY_SECTION_ID" to selectedSection
                            )
                        ).post()

                    }
                }

                R.layout.browse_by_item_varient_two_layout -> {
                    item.image?.let {
                        itemView.findViewById<ImageView>(ViewIds.ivPropType).setImageResource(it)
                    }
                    // backgroundColor is a colour resource id, resolved to a colour state list and
                    // applied as a tint on the container, not a raw colour value.
                    item.backgroundColor?.let { itemView.findViewById<NNConstraintLayout>(ViewIds.clContainer)
                        .setBackgroundTintList(
                            ContextCompat.getColorStateList(
                                itemView.context,
                                it
                            )
                        ) }
                    itemView.findViewById<TextView>(ViewIds.tvHeading).text = item.title
                    itemView.findViewById<TextView>(ViewIds.tvSubHeading).text = item.subtitle
                    // newTag is nullable, so only an explicit true shows the tag; INVISIBLE keeps
                    // the tag's space in the layout.
                    if (item.newTag == true)
                        itemView.findViewById<TextView>(ViewIds.tvTagNew).visibility = View.VISIBLE
                    else itemView.findViewById<TextView>(ViewIds.tvTagNew).visibility = View.INVISIBLE

                    //set remote identifier
                    item.trackingSection?.let {
                        (itemView.findViewById<NNConstraintLayout>(ViewIds.clContainer) as? TrackableView2)?.apply {
                            // In this layout the tracking identifier goes on the clContainer view,
                            // while the click below writes params and rank to itemView's tracking
                            // data.
                            setIdentifier(PageSection(it))
                            customData = item.trackingCustomObj
                        }
                    }
                    // Here the click target is clContainer rather than the whole row.
                    itemView.findViewById<NNConstraintLayout>(ViewIds.clContainer)
                        .setOnClickListener {

                            (itemView as? TrackableView2)?.apply {
                                customData = mapOf(
                                    ListingParamKeys.getIdKey() to item.params,
                                    ListingParamKeys.getRankKey() to adapterPosition
                                )
                            }
                            SectionItemClickAlternateEvent(
                                mapOf(
                                    "KEY_DATA" to item,
                                    "KEY_SECTION_ID" to selectedSection
                                )
                            ).post()
                        }
                }
            }
        }

        companion object {
            /**
             * Inflates layoutType with attachToRoot false, since RecyclerView attaches the row
             * itself.
             */
            fun create(parent: ViewGroup, layoutType: Int) =
                BrowseByViewHolder(
                    LayoutInflater
                        .from(parent.context)
                        .inflate(layoutType, parent, false)
                )
        }
    }
}
