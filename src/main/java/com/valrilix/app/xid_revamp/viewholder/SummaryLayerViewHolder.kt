/*
 * Fills the top summary card of a property page: a cover image or placeholder, a RERA tag and
 * registration details, a media count, a rating chip, a reviews link, an action button for
 * callback requests, and an embedded React Native view. bindItem first runs bindSummary for the
 * native widgets. It then runs bindReact, which shows reactView and hides the basic detail and
 * property option views. Last comes bindClicks, which attaches taps that post MediaEvent,
 * ReraClickEvent and, through the action button, EoiEvent. The reactInitialized flag belongs to
 * each holder, so a recycled holder starts the React app once and later only replaces its app
 * properties. The context passed in supplies strings, drawables, colors and activity launches.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.hide
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.RatingsClickEvent
import com.valrilix.app.xid_revamp.event.ReraClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIFabData
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.view.XidFloatingActionButton
import com.valrilix.app.xid_revamp.xidutils.XidSection

class SummaryLayerViewHolder(
    itemView: View,
    private var context: Context?,
    parent: Int
) : XidHeaderViewHolder(
    itemView
) {


    private var cardView: CardView = itemView.findViewById(R.id.card_view)
    private var reraWrapper: LinearLayout = itemView.findViewById(R.id.tv_rera_wrapper)
    private var reraNumber: TextView = itemView.findViewById(R.id.tv_rera_number)
    private var reraLink: TextView = itemView.findViewById(R.id.tv_rera_link)
    private var galleryImage: NNImageView = itemView.findViewById(R.id.iv_gallery)
    private var reraTag: LinearLayout = itemView.findViewById(R.id.tv_rera_tag)
    private var reraTagText: TextView = itemView.findViewById(R.id.tv_rera_tag_within_wrapper)
    private var imageCount: TextView = itemView.findViewById(R.id.tv_image_count)
    private var secondaryArea: TextView = itemView.findViewById(R.id.tv_secondary_area)
    private var actionButton: XidFloatingActionButton = itemView.findViewById(R.id.summary_action_button)
    private var ratingBadge: RelativeLayout = itemView.findViewById(R.id.rating_badge)
    private val reviewsText: AppCompatTextView = ratingBadge.findViewById(R.id.review)
    private val ratingChip: CardView = ratingBadge.findViewById(R.id.ratingChip)
    private var ratingsInfoIcon: AppCompatImageView = itemView.findViewById(R.id.ratingsInfoIconXid)
    private val ratingText: TextView = ratingChip.findViewById(R.id.rating)
    /**
     * Obtained once per holder at construction and handed to startReactApp on the first bind.
     */
    private val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager();
    private val reactView: ReactRootView = itemView.findViewById(R.id.reactView);
    /**
     * bindReact hides this view and propertyOptionView on every bind, leaving reactView in their
     * place.
     */
    private val basicDetailView = itemView.findViewById(R.id.xid_basic_detail) as View
    private val propertyOptionView = itemView.findViewById(R.id.xid_property_option) as View

    /**
     * Set after the first startReactApp; later binds call setAppProperties instead.
     */
    private var reactInitialized: Boolean = false
    private var noTransactType : Boolean = false
    private var basicDetail: UIBasicDetail? = null

    /**
     * Maps a rating to a chip color. Null or 4.0 and above use the success color, 2.0 up to 4.0
     * uses the star color, and anything below 2.0 uses the poor color. For example, 3.5 gives
     * rating_star_color and 1.9 gives rating_color_poor.
     */
    private fun ratingColor(rating: Double?) =
        when {
            rating == null -> R.color.rating_color_succes
            rating >= 4.0 -> R.color.rating_color_succes
            rating >= 2.0 && rating < 4.0 -> R.color.rating_star_color
            else -> R.color.rating_color_poor
        }




    /**
     * Keeps only the first unit option of each inner list. For example, [[2BHK a, 2BHK b], [3BHK]]
     * yields two entries built from 2BHK a and 3BHK. An empty inner list makes configs[0] throw.
     */
    private fun buildConfigList(propTypeList: List<List<UISummaryLayerData.UnitOption>>): ArrayList<XidPropertyConfigurationModel> {
        val configSubTypes = arrayListOf<XidPropertyConfigurationModel>()
        propTypeList.forEach { configs ->
            configs[0].let {
                configSubTypes.add(
                    XidPropertyConfigurationSubTypeModel(
                        it.configLabel,
                        it.configId
                    )
                )
            }
        }
        return configSubTypes
    }



    /**
     * Builds at most one FAB item, a request-callback entry, and only when eoiData exists with a
     * non-empty eoiType. In every other case the button is hidden but still receives the empty
     * item list.
     */
    private fun bindCallback(summaryLayerData: UISummaryLayerData){

        val fabItems = mutableListOf<UIFabData>()
        summaryLayerData.eoiData?.run {
            if(!eoiType.isNullOrEmpty()) {

                // The label falls back to the literal INVALID when no context was given. The event
                // carries the eoi data, a source tag and the project id.
                val fabItem =
                    UIFabData(context?.getString(R.string.request_for_a_callback) ?: "INVALID", R.drawable.ic_call,
                        EoiEvent(this, "SUMMARY_TABLE.REQUEST_CALLBACK", summaryLayerData.basicDetails?.projectId)
                            ,"REQUEST_CALLBACK" )
                fabItems.add(fabItem)
            }
            else actionButton.hide()
        } ?: actionButton.hide()
        actionButton.applyMatchWidthLayout()
        actionButton.setActiveStyle(false)
        actionButton.setItems(fabItems)
    }

    /**
     * bindItem passes its content argument as dedupId and its preferenceType as xidSection.
     */
    private fun bindClicks(
        summaryLayerData: UISummaryLayerData,
        dedupId: String?,
        xidSection: String?
    ) {
        var configList = ArrayList<XidPropertyConfigurationModel>()
        galleryImage.setOnClickListener {

            // The config list is built on each tap, not at bind time, and only when xidSection is
            // non-null; otherwise the MediaEvent carries an empty list.
            if(xidSection!=null) {
                configList = summaryLayerData.configList?.let {
                            config ->
                    buildConfigList(config)
                } as ArrayList<XidPropertyConfigurationModel>
            }
            MediaEvent(
                summaryLayerData.coverImageType, "TOP_GALLERY",
                configList,dedupId,xidSection
            ).post()

        }
        //Rera Handling
        val projectId = summaryLayerData.basicDetails?.projectId
        bindCallback(summaryLayerData)
        // Captures this bind's rera object and project id; the next bind replaces the listener.
        reraTag.setOnClickListener {
            ReraClickEvent(summaryLayerData.rera, projectId).post()
        }

    }

    /**
     * The first call on this holder starts the React app with extraBundle. Later calls only pass
     * the new bundle as app properties.
     */
    private fun bindReact(summary: UISummaryLayerData) {
        reactView.visibility = View.VISIBLE
        propertyOptionView.visibility = View.GONE
        basicDetailView.visibility = View.GONE

        if (!reactInitialized) {
            val reactLauncher = ReactNativeLauncher()
            reactLauncher.startReactApp(reactInstanceManager, reactView, summary.extraBundle)
            reactInitialized = true
        } else {
            reactView.setAppProperties(summary.extraBundle)
        }

    }

    private fun bindSummary(summary: UISummaryLayerData) {
        val isRera = summary.isRera == true
        val hasRating = summary.rating != null

        // 1) Cover Image / Placeholder
        cardView.visibility = View.VISIBLE
        // The card is made visible again first, so a card hidden on an earlier bind can reappear.
        // Without a cover image, the placeholder is used only when there is a RERA tag or a
        // rating; otherwise the card is hidden.
        summary.coverImage
            ?.let { ValriLix.getImageLoader().loadWithAppContext(it, galleryImage) }
            ?: run {
                if (isRera || hasRating) {
                    val placeholder = context?.getDrawable(R.drawable.no_image_placeholder_svg)
                    galleryImage.setImageDrawable(placeholder)
                } else {
                    cardView.hide()
                }
            }

        // 2) RERA Tag/details
        if (isRera) {
            reraTag.visibility = View.VISIBLE
            reraTagText.text = summary.rera.label
            // Registration details appear only when showOnCoverMedia is set and both the
            // registration number and the url are non-empty. Every other case hides the wrapper.
            if (summary.rera.showOnCoverMedia) {
                summary.rera.registrationNumber
                    ?.takeIf { it.isNotEmpty() }
                    ?.let {
                        summary.rera.url?.takeIf { it.isNotEmpty() }
                            ?.let {
                                reraWrapper.visibility = View.VISIBLE
                                reraNumber.text = summary.rera.registrationNumber
                                reraLink.text = summary.rera.url
                            }
                            ?: run { reraWrapper.visibility = View.GONE }
                    } ?: run { reraWrapper.visibility = View.GONE }
            } else {
                reraWrapper.visibility = View.GONE
            }
        } else {
            // no RERA on summary
            reraTag.visibility = View.GONE
            reraWrapper.visibility = View.GONE
        }

        // 3) Media count
        summary.mediaCount
            ?.let { imageCount.visibility = View.VISIBLE; imageCount.text = it.toString() }
            ?: run { imageCount.visibility = View.GONE }


        // Example: a rating of 4.2 shows 4.2 on a success-colored chip. Context must be non-null
        // here because of the !! unwrap.
        summary.rating
            ?.let {
                ratingChip.visibility = View.VISIBLE
                ratingText.text = it.toString();
                ratingChip.setCardBackgroundColor(
                    ContextCompat.getColor(context!!,ratingColor(it.toDouble()))
                )
            }?: run {
            ratingChip.visibility = View.GONE
        }

        // 5) Reviews text + underline
        summary.reviews?.let {
            reviewsText.visibility = View.VISIBLE
            ratingsInfoIcon.visibility  = View.VISIBLE
            // Opens ReactNativeTransparentActivity with a launchOptions bundle whose key_id is
            // infoBSOnXID. Nothing starts when context is null.
            ratingsInfoIcon.setOnClickListener {
                val launchOptions:Bundle = Bundle()
                launchOptions.putString("key_id","infoBSOnXID")
                val intent = Intent(context, ReactNativeTransparentActivity::class.java)
                intent.putExtra("launchOptions", launchOptions)
                context?.startActivity(intent)

            }
            // Every occurrence is replaced, so 120 Reviews becomes 120 Reviews By Residents.
            val reviewsMsg = it.replace("Reviews","Reviews By Residents")

            reviewsText.text = reviewsMsg;
            reviewsText.background = context?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.dashed_underline)
            }
            // Taps post a RatingsClickEvent for the ratings and reviews section.
            reviewsText.setOnClickListener {
                RatingsClickEvent(XidSection.RATINGS_AND_REVIEWS).post()
            }

        } ?: run {
            reviewsText.hide()
        }
    }



    override fun bindItem(
        element2: XidUiModel,
        content: String?,
        position: Int?,
        preferenceType : String?
    ) {
        if (element2 is UISummaryLayerData) {
            // True when every unit option across all lists has a non-null transactType. It is also
            // true for an empty config list, since all() holds when there are no elements.
            val isNoTransactionType = element2.configList.flatten().all { it.transactType != null  }
            noTransactType = isNoTransactionType

            galleryImage.setCustomData(
                mapOf(
                    "index" to 1
                )
            )
            basicDetail = element2.basicDetails
            bindSummary(element2)
            bindReact(element2);
            bindClicks(
                element2,
                content,
                preferenceType,
            )

            // Position 3 hides the secondary area; any other position, including null, shows it.
            if (position != 3)
                secondaryArea.visibility = View.VISIBLE
            else
                secondaryArea.visibility = View.GONE
        }

    }
}
