/*
 * Binds a home-page card that shows a listing's buyer and broker response counts, a prompt asking
 * whether an ageing sale or rental listing is already sold or rented, and a warning banner for
 * owners. bind accepts only ListingLeadsUiModel and sets up tracking once per model. It then
 * labels the two response tiles, fills their counts and handlers, binds the outdated-listing
 * prompt and finally the warning section. Each tile is restyled as active before its counts are
 * read, so a recycled holder does not keep the greyed look of an earlier listing. Taps become
 * ListingClickEvent or ResponseClickEvent posts, or an activity launch, through private helpers in
 * the companion object.
 */
package com.valrilix.app.homepage_v2.personalize_hp.viewholder

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.BuyOurServicesActivity
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isEqualTo
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.default_hp.event.ListingClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.ResponseClickEvent
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.ListingLeadsUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.utils.AppUtils
import java.text.DateFormat
import java.text.SimpleDateFormat

/**
 * The constructor is private, so holders are built through Factory.create, which inflates the
 * matching layout.
 */
class ListingLeadsViewHolder private constructor(view: View) : HpBaseViewHolder(view) {
    /**
     * These views are looked up once per holder and reused on every bind.
     */
    private val outdatedListingContainer = view.findViewById<NNLinearLayout>(R.id.outdatedListingTuple)
    private val heading = view.findViewById<TextView>(R.id.heading)
    private val subHeading = view.findViewById<TextView>(R.id.subHeading)
    private val deleteButton = view.findViewById<TextView>(R.id.deleteButton)
    private val backgroundCard = view.findViewById<CardView>(R.id.backgroundCard)
    private val warningIcon = view.findViewById<ImageView>(R.id.warningIcon)
    private val warningText = view.findViewById<TextView>(R.id.warningText)
    private val listingLeads = view.findViewById<NNLinearLayout>(R.id.listingLeads)

    /**
     * Fills one response tile with its icon, title and details label. True targets the broker tile
     * and false targets the buyer tile, so bind calls it once with each.
     */
    private fun setInterestTile(isBroker: Boolean) {
        val tittle = if (isBroker) R.string.buyers_dealers_interested else R.string.buyers_interested
        val image = if (isBroker) R.drawable.ic_seller_brokers else R.drawable.ic_hp_seller_dealer
        val tileId = if (isBroker) ViewIds.brokerInterested else ViewIds.buyerInterested
        val view = itemView.findViewById<View>(tileId)

        view.findViewById<ImageView>(ViewIds.image).setImageResource(image)
        view.findViewById<TextView>(ViewIds.tvResponseTitle).text = itemView.context.getString(tittle)
        view.findViewById<TextView>(ViewIds.tvDetails).text =
            itemView.context.getString(R.string.view_details_cta)
    }

    /**
     * Disables a tile whose count is 0; a null counts object is treated as 0 for both tiles. It
     * runs after bindListingResponses has attached the click listeners, so the listener removal
     * here is the one that sticks for empty tiles.
     */
    private fun hideEmptyResponseOptions(responseCounts: ListingTuple.ResponseCounts?) {
        val individualCount = responseCounts?.individualCount ?: 0
        val dealerCount = responseCounts?.dealerCount ?: 0

        if (individualCount == 0) disableResponseOption(itemView.findViewById(ViewIds.buyerInterested))
        if (dealerCount == 0) disableResponseOption(itemView.findViewById(ViewIds.brokerInterested))
    }

    /**
     * Drops the tap handler and greys both the details text and its compound drawable, so the tile
     * reads as unavailable.
     */
    private fun disableResponseOption(responseOption: View) {
        responseOption.setOnClickListener(null)
        val disabledColor = ContextCompat.getColor(itemView.context, R.color.view_responses_disabled)
        val responseDetails = responseOption.findViewById<TextView>(R.id.tvDetails)
        responseDetails.setTextColor(disabledColor)
        responseDetails.compoundDrawableTintList = ColorStateList.valueOf(disabledColor)
    }

    /**
     * Restores the active colour on a details label so a reused holder starts from the active
     * style before empty tiles are greyed again.
     */
    private fun styleActiveResponseText(responseTextView: TextView) {
        val colorId = ContextCompat.getColor(itemView.context, R.color.Ng800)
        responseTextView.setTextColor(colorId)
        responseTextView.compoundDrawableTintList = ColorStateList.valueOf(colorId)
    }

    /**
     * The warning shows only for an owner user whose listing has a product type of exactly Plain
     * and fewer than 10 responses of each kind. For example, 3 dealer and 12 individual responses
     * hide it, because 12 is not below 10. Null counts are treated as 0.
     */
    private fun bindWarningSection(responseCounts: ListingTuple.ResponseCounts?, productTypeName: String?, context: Context) {
        val dealerResponses = responseCounts?.dealerCount ?: 0
        val individualResponses = responseCounts?.individualCount ?: 0
        val isListingOwner = HomePageUtils.isOwnerUser()
        val shouldShowWarning =
            isListingOwner && dealerResponses < 10 && individualResponses < 10 && productTypeName == "Plain"

        // The card, icon and text are toggled together so the banner never shows in part.
        backgroundCard.setVisible(shouldShowWarning)
        warningIcon.setVisible(shouldShowWarning)
        warningText.setVisible(shouldShowWarning)
        // The listener is attached even when the banner is hidden; a hidden view receives no taps.
        warningText.setOnClickListener () { onWarningClicked(itemView.context)
        }
    }

    /**
     * Shows the delete prompt only when the listing is Active, its mode is S or R, and the stored
     * class preference equals O. Anything else, including a null listing, hides the container.
     */
    private fun bindOutdatedListing(listingData: ListingTuple?) {
        listingData?.outdatedListing
        val listingType = listingData?.propMode
        if (listingType.isNullOrEmpty() ||
          !(listingData?.propMode.equals("S") || listingData?.propMode.equals("R")) || !listingData?.propStatus.isEqualTo("Active") || !
                AppUtils.getPreferenceValue(itemView.context, "class").isEqualTo("O")) {
            outdatedListingContainer.visibility = View.GONE
        } else {
            // The posted time is parsed with this pattern in the device's default time zone.
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val postedOn = listingData?.postedBy
            // With no posted date the prompt is hidden.
            if (postedOn.isNullOrEmpty()) {
                outdatedListingContainer.visibility = View.GONE
                return
            }
            val date = inputFormat.parse(postedOn)
            val epochMilli = date?.time
            val currentDate = System.currentTimeMillis()
            // This gives whole days since posting, truncated by integer division, so 40.9 days
            // becomes 40.
            val delta = (currentDate - epochMilli!!) / (1000 * 60 * 60 * 24)

            // Sale listings stay hidden for 30 days and rentals for 15. A rental posted 20 days
            // ago passes and shows the prompt, while a sale posted 20 days ago is hidden here.
            if (listingData?.propMode.isEqualTo("S") && delta <= 30 ||
                listingData?.propMode.isEqualTo("R") && delta <= 15
            ) {
                outdatedListingContainer.visibility = View.GONE
                return
            }

            // Only S or R can reach this point, because every other mode returned or hid the
            // container earlier.
            if (listingData?.propMode.isEqualTo("S"))
                outdatedListingContainer.findViewById<TextView>(R.id.heading).text = "Property already sold?"
            if ((listingData?.propMode ?: null).isEqualTo("R"))
                outdatedListingContainer.findViewById<TextView>(R.id.heading).text = "Property already rented?"

            outdatedListingContainer.visibility = View.VISIBLE
            // The listener is replaced on each bind, so a recycled holder reports the listing it
            // currently shows.
            deleteButton.setOnClickListener() {
                onDeleteClicked(listingData)
            }
        }
    }

    /**
     * Fills both tiles with counts, colours, weekly deltas, tracking data and tap handlers. With a
     * null listing it returns before touching any view, so the tiles keep whatever they showed
     * last.
     */
    private fun bindListingResponses(listingData: ListingTuple?, listingCategory: String?) {
        listingData ?: return
        val listingId = listingData.propId
        // positionInListings starts at 0, so it is shifted to give 1 for the first listing in the
        // heading.
        itemView.findViewById<TextView>(ViewIds.tvRespHeading).text =
            itemView.resources.getString(R.string.responses_on_property_number,
                listingCategory, listingData.positionInListings + 1
            )
        itemView.findViewById<TextView>(ViewIds.tvResponseId).text = listingId

        styleActiveResponseText(
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById(ViewIds.tvDetails)
        )
        styleActiveResponseText(
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById(ViewIds.tvDetails)
        )

        val responseCounts = listingData.responseCounts
        // formatCount shows a count of 0 as --, and that dash selects the greyed title and tinted
        // arrow below. Any other count gets the darker title and an untinted arrow.
        itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<TextView>(ViewIds.tvResponseCount)
            .setText(formatCount(responseCounts?.individualCount ?: 0))
        if(!formatCount(responseCounts?.individualCount ?: 0).equals("--")) {
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<TextView>(ViewIds.tvResponseTitle)
                .setTextColor(itemView.context.resources.getColor(R.color.Ng600))
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<ImageView>(ViewIds.arrow_key)
                .setImageTintList(null)
        } else {
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<TextView>(ViewIds.tvResponseTitle)
                .setTextColor(itemView.context.resources.getColor(R.color.Ng400))
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<ImageView>(ViewIds.arrow_key)
                .setImageTintList(itemView.context.resources.getColorStateList(R.color.Ng400))
        }
        itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<TextView>(ViewIds.tvResponseCount)
            .setText(formatCount(responseCounts?.dealerCount ?: 0))
        if(!formatCount(responseCounts?.dealerCount ?: 0).equals("--")) {
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<TextView>(ViewIds.tvResponseTitle)
                .setTextColor(itemView.context.resources.getColor(R.color.Ng600))
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<ImageView>(ViewIds.arrow_key)
                .setImageTintList(null)
        } else {
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<TextView>(ViewIds.tvResponseTitle)
                .setTextColor(itemView.context.resources.getColor(R.color.Ng400))
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<ImageView>(ViewIds.arrow_key)
                .setImageTintList(itemView.context.resources.getColorStateList(R.color.Ng400))
        }
        // The weekly line appears only for a non-zero weekly dealer count, so 4 becomes +4 this
        // week. A null counts object hides it.
        if (responseCounts != null && responseCounts.dealerResponseCountWeely != 0) {
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<TextView>(ViewIds.tvResponseWeekly).visibility =
                View.VISIBLE
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<TextView>(ViewIds.tvResponseWeekly).text =
                "+" + responseCounts.dealerResponseCountWeely + " this week"
        } else {
            itemView.findViewById<View>(ViewIds.brokerInterested).findViewById<TextView>(ViewIds.tvResponseWeekly).visibility =
                View.GONE
        }

        // The buyer tile follows the same weekly rule using the individual weekly count.
        if (responseCounts != null && responseCounts.individualResponseCountWeekly != 0) {
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<TextView>(ViewIds.tvResponseWeekly).visibility =
                View.VISIBLE
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<TextView>(ViewIds.tvResponseWeekly).text =
                "+" + responseCounts.individualResponseCountWeekly + " this week"
        } else {
            itemView.findViewById<View>(ViewIds.buyerInterested).findViewById<TextView>(ViewIds.tvResponseWeekly).visibility =
                View.GONE
        }

        // Only a tile that is a TrackableView2 gets a section identifier and custom data holding
        // the listing id and the 1-based rank.
        when (val buyerResponseView = itemView.findViewById<View>(ViewIds.buyerInterested)) {
            is TrackableView2 -> {
                buyerResponseView.setIdentifier(SectionType.BUYER.sectionName)
                buyerResponseView.customData = mapOf("id" to listingData.propId, "rank" to listingData.positionInListings + 1)
            }
        }

        when (val brokerResponseView = itemView.findViewById<View>(ViewIds.brokerInterested)) {
            is TrackableView2 -> {
                brokerResponseView.setIdentifier(SectionType.BROKER.sectionName)
                brokerResponseView.customData = mapOf("id" to listingData.propId, "rank" to listingData.positionInListings + 1)
            }
        }

        itemView.findViewById<View>(ViewIds.buyerInterested).setOnClickListener() {
            onBuyerInterestedClicked(listingId)
        }
        itemView.findViewById<View>(ViewIds.brokerInterested).setOnClickListener() {
            onBrokerInterestedClicked(listingId)
        }
        hideEmptyResponseOptions(responseCounts)
    }

    override fun bind(model: HpBaseUiModel, pool: RecyclerView.RecycledViewPool) {
        // Any other model type returns at once and leaves the views as they were.
        if(model !is ListingLeadsUiModel) return
        // Tracking data is set only on the first bind of a model; clearing the flag on the model
        // stops later rebinds from setting it again.
        if(model.shouldSendTracking) {
            when (val parentView = itemView) {
                is TrackableView2 -> {
                    parentView.setIdentifier(model.trackingIdentifier)
                    parentView.customData = mapOf("id" to model.listingData?.propId, "rank" to model.listingData?.positionInListings)
                }
            }
            model.shouldSendTracking = false
        }
        // For owner users the lead section's background resource is removed.
        if(HomePageUtils.isOwnerUser()) listingLeads.setBackgroundResource(0)
        // Tiles are labelled before the responses are bound, then the outdated prompt and the
        // warning follow, each reading the same listing.
        setInterestTile(true)
        setInterestTile(false)
        bindListingResponses(model.listingData, model.title)
        bindOutdatedListing(model.listingData)
        bindWarningSection(model.listingData?.responseCounts, model.listingData?.productTypeName, itemView.context)
    }

    companion object Factory {
        /**
         * Zero maps to the -- placeholder that bindListingResponses compares against; every other
         * value prints as a plain number.
         */
        private fun formatCount(count: Int): String {
            return if (count == 0) "--" else count.toString()
        }
        private fun onWarningClicked(context : Context) {
           // as? yields null when the context is not an Activity, and that null is what gets
           // passed on.
           BuyOurServicesActivity.startBuyOurServices(context as? Activity)
        }

        private fun onDeleteClicked(listingData: ListingTuple?) {
            ListingClickEvent(listingData?.propId, listingData?.listingCategory, listingData?.propMode).post()
        }

        private fun onBuyerInterestedClicked(listingId: String?) {
            ResponseClickEvent(listingId, "I").post()
        }

        private fun onBrokerInterestedClicked(listingId: String?) {
            ResponseClickEvent(listingId, "D").post()
        }

        /**
         * The view is inflated without being attached to parent, because RecyclerView adds the
         * item view itself.
         */
        fun create(parent: ViewGroup): ListingLeadsViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.homepage_seller_prop_response, parent, false)
            return ListingLeadsViewHolder(view)
        }
    }
}
