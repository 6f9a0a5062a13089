/*
 * Binds a project summary card on a scrolling detail page. The card holds cover media with RERA,
 * rating and review badges, a logo and shortlist icon, status tags, and a row of configuration
 * tabs. Below the tabs it shows either a price-and-area block or a list of resale/rental cards for
 * the selected configuration. bindItem is the single entry point: it computes per-bind state
 * first, then fills the cover, the details, the tabs and the click handlers in that order. Clicks
 * never change data here; each one becomes an event object that is posted. Click bodies live in
 * the companion object and receive the holder explicitly.
 */
package com.valrilix.app.xid_revamp.viewholder

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat

import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.extensions.scrollToView
import com.valrilix.app.extensions.matches
import com.valrilix.app.extensions.ViewExtensions
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.utils.Logger2
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.app.xid_revamp.event.AreaUnitSheetEvent
import com.valrilix.app.xid_revamp.event.ChargesEvent
import com.valrilix.app.xid_revamp.event.ConfigurationEvent
import com.valrilix.app.xid_revamp.event.EoiEvent
import com.valrilix.app.xid_revamp.event.InterestEvent
import com.valrilix.app.xid_revamp.event.MediaEvent
import com.valrilix.app.xid_revamp.event.RatingsClickEvent
import com.valrilix.app.xid_revamp.event.ReraClickEvent
import com.valrilix.app.xid_revamp.event.ShortlistEvent
import com.valrilix.app.xid_revamp.event.WebinarTagClickEvent
import com.valrilix.app.xid_revamp.model.UiModel.UIBasicDetail
import com.valrilix.app.xid_revamp.model.UiModel.UIFabData
import com.valrilix.app.xid_revamp.model.UiModel.UISummaryLayerData
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationModel
import com.valrilix.app.xid_revamp.model.UiModel.XidPropertyConfigurationSubTypeModel
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.view.XidFloatingActionButton
import com.valrilix.app.xid_revamp.xidutils.TransactType2
import com.valrilix.app.xid_revamp.xidutils.XidHelper
import com.valrilix.app.xid_revamp.xidutils.XidSection

import kotlin.jvm.internal.Ref

/**
 * View holder for the summary layer; rootView must come from a layout containing every id looked
 * up below. context may be null for the drawable lookups guarded with ?., but the rating colour
 * lookup dereferences it with !!. itemPosition is compared with filtersCount in bindItem to derive
 * the area offset.
 */
@StabilityInferred(parameters = 0)
class XidSummaryLayerViewHolder(
    private val rootView: View,
    private var context: Context?,
    private val itemPosition: Int
) : XidHeaderViewHolder(rootView) {

    /**
     * Every view is resolved once at construction. Each !! throws a NullPointerException while the
     * holder is built if the layout lacks that id, which is why later code never null-checks these
     * fields.
     */
    private val cardView = rootView.findViewById<CardView>(R.id.card_view)!!
    private val coverImageView = rootView.findViewById<NNImageView>(R.id.iv_gallery)!!
    private val reraWrapper = rootView.findViewById<LinearLayout>(R.id.tv_rera_wrapper)!!

    private val reraNumberView = rootView.findViewById<TextView>(R.id.tv_rera_number)!!
    private val reraLinkView = rootView.findViewById<TextView>(R.id.tv_rera_link)!!
    private val reraTag = rootView.findViewById<LinearLayout>(R.id.tv_rera_tag)!!
    private val reraTagLabel = rootView.findViewById<TextView>(R.id.tv_rera_tag_within_wrapper)!!

    private val logoView = rootView.findViewById<ImageView>(R.id.iv_logo)!!
    private val shortlistIcon = rootView.findViewById<ImageView>(R.id.iv_ic_shortlist)!!

    private val imageCountView = rootView.findViewById<TextView>(R.id.tv_image_count)!!
    private val constructionStatusView = rootView.findViewById<TextView>(R.id.tv_status1)!!
    private val completionDateView = rootView.findViewById<TextView>(R.id.tv_status2)!!
    private val webinarTagView = rootView.findViewById<TextView>(R.id.tv_webinar_tag)!!

    private val unitOptionTitleView = rootView.findViewById<TextView>(R.id.tv_unit_option_title)!!
    private val unitOptionsContainer =
        rootView.findViewById<LinearLayout>(R.id.unit_options_container)!!

    private val rootLayout = rootView.findViewById<LinearLayout>(R.id.ll_root)!!
    private val priceLabelView = rootView.findViewById<TextView>(R.id.tv_price_label)!!
    private val priceView = rootView.findViewById<TextView>(R.id.tv_price)!!
    private val secondaryPriceLabelView =
        rootView.findViewById<TextView>(R.id.tv_secondary_price_label)!!
    private val additionalChargesView =
        rootView.findViewById<TextView>(R.id.additional_charges_label)!!
    private val areaLabelView = rootView.findViewById<TextView>(R.id.tv_area_label)!!
    private val areaView = rootView.findViewById<TextView>(R.id.tv_area)!!
    private val secondaryAreaView = rootView.findViewById<TextView>(R.id.tv_secondary_area)!!

    private val propertyTypeScroll = rootView.findViewById<HorizontalScrollView>(R.id.rv_property_type)!!
    private val summaryActionButton = rootView.findViewById<XidFloatingActionButton>(R.id.summary_action_button)!!

    private val priceLayout = rootView.findViewById<RelativeLayout>(R.id.rl_price)!!
    private val areaLayout = rootView.findViewById<RelativeLayout>(R.id.rl_area)!!

    private val ratingBadge = rootView.findViewById<RelativeLayout>(R.id.rating_badge)!!
    /**
     * Searched within ratingBadge's subtree, and ratingView within ratingChip's, so these resolve
     * to the badge's own children.
     */
    private val reviewView = ratingBadge.findViewById<AppCompatTextView>(R.id.review)!!
    private val ratingChip = ratingBadge.findViewById<CardView>(R.id.ratingChip)!!
    private val ratingView = ratingChip.findViewById<TextView>(R.id.rating)!!

    /**
     * Set on each bind and read later by the government charges click, which tags its event with
     * this project id.
     */
    private var basicDetail: UIBasicDetail? = null
    /**
     * Recomputed on each bind before the tabs are built. showConfigOption reads it to choose
     * between the resale/rental card list (true) and the single price-and-area block (false).
     */
    private var hasNoTransactTypes = false

    /**
     * Index into item.configList of the group whose tab is active. It stays -1 until a bind
     * matches a tab or a tab is clicked, and selectConfig uses it to pick the group to show.
     */
    private var selectedConfigIndex = -1

    fun getView(): View = rootView

    fun getActionButton(): XidFloatingActionButton = summaryActionButton

    /** Called while the page scrolls with this layer on screen; nothing in the layer follows the scroll. */
    fun onParentScrolled() = Unit

    override fun bindItem(
        item: XidUiModel,
        key: String?,
        filtersCount: Int?,
        category: String?,
    ) {
        // Any other model type is ignored, and the views keep whatever the previous bind left in
        // them.
        if (item !is UISummaryLayerData) return

        // True when every option across all groups has a non-null transactType. Kotlin's all
        // returns true for an empty list, so an empty configList also yields true, though
        // bindConfigTabs then returns before showConfigOption runs.
        hasNoTransactTypes = item.configList.flatten().all {
            it.transactType != null
        }

        // Tags the cover image with index 1 under the "index" key as clickstream custom data.
        coverImageView.setCustomData(mapOf(CARD_INDEX to 1))
        // The offset is 0.0 when itemPosition equals filtersCount; otherwise XidHelper converts
        // the pair. A null filtersCount never equals an Int position, so it always goes through
        // the conversion. The result feeds every area range formatted in this bind.
        val convertedOffset = if (itemPosition != filtersCount) {
            XidHelper.convertAreaValue(itemPosition, filtersCount)
        } else {
            0.0
        }
        // Stored before the click listeners are bound so the charges click can read the project
        // id.
        basicDetail = item.basicDetails
        bindCoverMedia(item)
        bindDetails(item)
        // Must run after hasNoTransactTypes is set, because the initial showConfigOption call
        // inside it reads that flag.
        bindConfigTabs(item, key, filtersCount, convertedOffset, category)
        bindClickListeners(item, key, category)
        // Hidden only when filtersCount is exactly 3; any other value, null included, shows it.
        secondaryAreaView.visibility = if (filtersCount == 3) View.GONE else View.VISIBLE
    }

    /**
     * Cover precedence: a cover image URL wins. Without one, a placeholder is drawn only when
     * there is a rating or a RERA flag to overlay. With none of the three, the whole card is
     * hidden. Media count, rating chip and review link are then each shown or hidden by their own
     * null check.
     */
    private fun bindCoverMedia(item: UISummaryLayerData) {
        val rera = item.rera
        // isRera is nullable; only an explicit true counts, so null behaves like false.
        val reraAvailable = item.isRera == true

        // Cover image
        when {
            item.coverImage != null -> {
                ValriLix.getImageLoader()
                    .loadWithAppContext(item.coverImage, coverImageView)
            }

            item.rating != null || reraAvailable -> {
                coverImageView.setImageDrawable(
                    context?.getDrawable(R.drawable.no_image_placeholder_svg)
                )
            }

            else -> {
                ViewExtensions.hide(cardView)
            }
        }

        // RERA tag
        if (reraAvailable) {
            reraTag.visibility = View.VISIBLE
            reraTagLabel.text = rera?.label

            when {
                // The number-and-link wrapper needs all three conditions: showOnCoverMedia true
                // and both the registration number and the URL non-empty. Failing any one hides
                // the wrapper, while the RERA tag itself stays visible.
                rera?.showOnCoverMedia == true &&
                        rera.registrationNumber?.isNotEmpty() == true &&
                        rera.url?.isNotEmpty() == true -> {

                    reraWrapper.visibility = View.VISIBLE
                    reraNumberView.text = rera.registrationNumber
                    reraLinkView.text = rera.url
                }

                else -> {
                    reraWrapper.visibility = View.GONE
                }
            }
        } else {
            reraTag.visibility = View.GONE
            reraWrapper.visibility = View.GONE
        }

        // Media count
        if (item.mediaCount != null) {
            // The count is shown as its plain toString; a null count hides the label instead.
            imageCountView.text = item.mediaCount.toString()
        } else {
            imageCountView.visibility = View.GONE
        }

        // Rating
        if (item.rating != null) {
            // The chip colour comes from ratingColor. This branch dereferences context with !!, so
            // a null context throws whenever a rating is present.
            ratingView.text = item.rating.toString()
            ratingChip.setCardBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    ratingColor(item.rating)
                )
            )
        } else {
            ratingChip.visibility = View.GONE
        }

        // Reviews
        if (item.reviews != null) {
            reviewView.text = item.reviews
            // With a null context, the let yields null and the review text gets no background.
            reviewView.background =
                context?.let { ContextCompat.getDrawable(it, R.drawable.dashed_underline) }
            reviewView.setOnClickListener { openRatingsAndReviews(it) }
        } else {
            ViewExtensions.hide(reviewView)
        }
    }

    /**
     * Fills one inflated resale/rental card. A single card is stretched to the screen width minus
     * 20dp on each side; if 20dp converts to 60px on a 1080px screen, the width is 1080 - 120 =
     * 960px. With several cards, the separate price label carries additionalPriceLabel; a single
     * card hides that label and appends the text to its area line instead.
     */
    private fun bindUnitOption(
        option: UISummaryLayerData.UnitOption,
        view: View,
        isSingleOption: Boolean
    ) {
        if (isSingleOption) {
            ViewExtensions.updateLayoutParams(view) {
                width = ScreenTracker.getScreenWidthDefault() -
                        ScreenTracker.dpToPxResource(rootView.resources, 20f).toInt() * 2
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        val iconView = view.findViewById<ImageView>(R.id.iv_heading_icon)
        val iconUrl = option.icon

        // Visibility checks only for null, while loading also skips blank URLs.
        ViewExtensions.setVisible(iconView,iconUrl != null)
        // A loader exception is printed and swallowed, so the rest of the card still binds.
        try {
            if(!iconUrl.isNullOrBlank()){
                N9GlideImageLoader(context)
                    .loadWithAppContext(iconUrl, iconView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        view.findViewById<TextView>(R.id.tv_number_label).text = option.propCountLabel
        view.findViewById<TextView>(R.id.tv_area_label).text =
            if (isSingleOption) {
                // Example: primaryArea "1200 sq.ft", areaType "Carpet" and additionalPriceLabel
                // "onwards" give "1200 sq.ft (Carpet) onwards". Without the label, the text ends
                // at "(Carpet)".
                if(option.additionalPriceLabel != null) "${option.primaryArea} (${option.areaType}) ${option.additionalPriceLabel}"
                else "${option.primaryArea} (${option.areaType})"
            }
            else "${option.primaryArea} (${option.areaType})"
        val layout = view.findViewById<NNLinearLayout>(R.id.ll_option_price)
        val priceLabel = view.findViewById<TextView>(R.id.tv_price_label)
        priceLabel.text =option.additionalPriceLabel
        ViewExtensions.setVisible(priceLabel,!isSingleOption)
        view.findViewById<TextView>(R.id.tv_redirect_heading).text = option.priceHeading
        view.findViewById<TextView>(R.id.tv_redirect_label).text = option.price
        ViewExtensions.show(view.findViewById<TextView>(R.id.tv_redirect_unit))

        // Any transactType that does not match RESALE's enum name is tagged with the RENTAL
        // section identifier for click tracking.
        if (option.transactType.matches(TransactType2.RESALE.name)) {
            layout.setIdentifier(SectionType.RESALE.sectionName)
        } else {
            layout.setIdentifier(SectionType.RENTAL.sectionName)
        }

        // Tapping the price row posts an InterestEvent built from this option's srpParams.
        layout.setOnClickListener { openSearchResults(option.srpParams, it) }
    }

    private fun bindResaleRentalItems(optionList: List<UISummaryLayerData.UnitOption>) {
        val layout =
            rootView.findViewById<LinearLayout>(R.id.ll_resale_rental).apply {
                // Clears the previous cards first, so switching configurations replaces the list
                // instead of stacking onto it.
                removeAllViews()
            }

        val isOnlyOneOption =optionList.size == 1

        // One card per option. Inflating with the parent but attachToRoot false gives each card
        // layout params from the container, and addView then inserts it.
        optionList.forEach { option ->
            val view = LayoutInflater.from(context).inflate(
                R.layout.xid_summary_layer_prop_group_item,
                layout,
                false
            )
            bindUnitOption(option, view,isOnlyOneOption)
            layout.addView(view)
        }
    }

    private fun bindDetails(item: UISummaryLayerData) {
        if (item.logoImage != null) {
            ValriLix.getImageLoader().loadWithAppContext(item.logoImage, logoView)
        } else {
            ViewExtensions.hide(logoView)
        }

        // The shortlist icon is active only when the feature flag map holds exactly true for this
        // project id. A missing key or any other value shows the inactive icon.
        val flags: FeatureFlagMap =
            ValriLix.getDataFactory().featureFlagsHolder.featureFlagMap
        val projectId = item.basicDetails?.projectId

        if (flags.containsKey(projectId) && flags[projectId] == true) {
            shortlistIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    shortlistIcon.context,
                    R.drawable.ic_xid_shortlist_active
                )
            )
        } else {
            shortlistIcon.setImageDrawable(
                ContextCompat.getDrawable(
                    shortlistIcon.context,
                    R.drawable.ic_xid_shortlist_inactive
                )
            )
        }

        // Each status tag mirrors its field: the text is set, and the view is visible only when
        // that field is non-null.
        constructionStatusView.text = item.constructionStatus
        ViewExtensions.setVisible(constructionStatusView, item.constructionStatus != null)
        completionDateView.text = item.completionDate
        ViewExtensions.setVisible(completionDateView, item.completionDate != null)
        webinarTagView.text = item.webinarTag
        ViewExtensions.setVisible(webinarTagView, item.webinarTag != null)
        webinarTagView.setOnClickListener { openWebinar(it) }
        bind(item)
    }

    /**
     * Fills the fixed price and area block from one option. The price block hides only when both
     * heading and price are null, and the area block hides when areaType is null.
     */
    private fun bindPriceAndArea(
        option: UISummaryLayerData.UnitOption,
        convertedOffset: Double,
        filtersCount: Int?,
    ) {
        if (option.priceHeading == null && option.price == null) {
            ViewExtensions.hide(priceLayout)
        } else {
            ViewExtensions.show(priceLayout)
            priceLabelView.text = option.priceHeading
            priceView.text = option.price
            secondaryPriceLabelView.text = option.priceSecondary
            // The charges label is shown when the option has one and hidden when it is absent.
            if (option.govtChargesLabel != null) {
                additionalChargesView.visibility = View.VISIBLE
                additionalChargesView.text = " " + option.govtChargesLabel
                additionalChargesView.setOnClickListener {
                    openGovtCharges(option, this, it)
                }
            } else {
                additionalChargesView.visibility = View.GONE
            }
        }

        if (option.areaType != null) {
            areaLayout.visibility = View.VISIBLE
            areaLabelView.text = option.areaType
            // The range is first formatted for a single line. formatPriceRange's extra true
            // argument is used only in the layout callback below, after this text is found to
            // wrap.
            val areaRangeString = XidHelper.formatPriceRange(
                convertedOffset,
                option.areaMin,
                option.areaMax,
                filtersCount
            )
            areaView.text = areaRangeString
            // Appends a space carrying a baseline-aligned drop-down arrow. The bounds must be set
            // because ImageSpan sizes and draws the drawable from its bounds, and empty bounds
            // would draw nothing.
            context?.getDrawable(R.drawable.ic_arrow_drop_down)?.let { drawable ->
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                val spannable = SpannableStringBuilder(areaRangeString)
                spannable.append(" ", imageSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                areaView.text = spannable
            }
            // lineCount is only meaningful after layout, so the wrap check waits for the next
            // global layout pass. If the single-line text took more than one line, it is
            // reformatted with the wrapping flag and the arrow is reattached.
            areaView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    Logger2.logDebug("TEXT_VIEW_COUNT", areaView.lineCount.toString())
                    if (areaView.lineCount > 1) {
                        val wrappedAreaRange =
                            XidHelper.formatPriceRange(
                                convertedOffset,
                                option.areaMin,
                                option.areaMax,
                                filtersCount,
                                true
                            )
                        areaView.text = wrappedAreaRange
                        context?.getDrawable(R.drawable.ic_arrow_drop_down)?.let { drawable ->
                            drawable.setBounds(
                                0,
                                0,
                                drawable.intrinsicWidth,
                                drawable.intrinsicHeight
                            )
                            val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                            val spannable = SpannableStringBuilder(wrappedAreaRange)
                            spannable.append(" ", imageSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            areaView.text = spannable
                        }
                    }
                    // Remove the listener to avoid multiple calls
                    areaView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
            secondaryAreaView.text = option.secondaryArea
        } else {
            areaLayout.visibility = View.GONE
        }
    }

    /**
     * Builds up to two FAB entries, brochure download first and request callback second, each only
     * when its eoiType is non-empty. A missing title falls back to "INVALID". When both types are
     * empty, the button is hidden but still receives the empty list.
     */
    private fun bindFabButtons(item: UISummaryLayerData,) {
        val items = mutableListOf<UIFabData>()

        val eoiData = item.eoiData
        val brochureData = item.brochureCTA

        if (!brochureData?.eoiType.isNullOrEmpty()) {
            items.add(
                UIFabData(
                    fabTitle = brochureData?.eoiTitle ?: "INVALID",
                    iconRes = R.drawable.ic_brochure_download,
                    event = EoiEvent(
                        brochureData,
                        "SUMMARY_TABLE.DOWNLOAD_BROCHURE",
                        item.basicDetails?.projectId
                    ),
                    trackingIdentifier = "DOWNLOAD_BROCHURE",
                    lottieResource = null,
                    isBaseItem = false
                )
            )
        }

        if (!eoiData?.eoiType.isNullOrEmpty()) {
            items.add(
                UIFabData(
                    fabTitle = eoiData?.eoiTitle ?: "INVALID",
                    iconRes = R.drawable.ic_call,
                    event = EoiEvent(
                        eoiData,
                        "SUMMARY_TABLE.REQUEST_CALLBACK",
                        item.basicDetails?.projectId
                    ),
                    trackingIdentifier = "REQUEST_CALLBACK",
                    lottieResource = null,
                    isBaseItem = false
                )
            )
        }

        if (eoiData?.eoiType.isNullOrEmpty() && brochureData?.eoiType.isNullOrEmpty())
            ViewExtensions.hide(summaryActionButton)

        summaryActionButton.apply {
            applyMatchWidthLayout()
            setActiveStyle(false)
            setItems(items, shouldCoalesce = true)
        }
    }

    /**
     * Rebuilds the configuration tabs. Each group contributes one tab from its first option, so
     * every inner list must be non-empty. The tab whose configId equals the incoming configId,
     * ignoring case, is shown as selected; without a match, the first tab is. selectedIndex is
     * shared by all tab click lambdas from this bind, so each click can reset the tab that was
     * active before it.
     */
    private fun bindConfigTabs(
        item: UISummaryLayerData,
        configId: String?,
        filtersCount: Int?,
        convertedOffset: Double,
        category: String?,
    ) {
        val selectedIndex = Ref.IntRef()
        unitOptionTitleView.text = item.unitOptionHeading
        // Clearing first keeps repeated binds from duplicating tabs.
        unitOptionsContainer.removeAllViews()

        val configList = item.configList
        // With no groups, the heading, the tab scroller and the price/area root are all hidden,
        // and nothing else is bound.
        if (configList.isNullOrEmpty()) {
            ViewExtensions.hide(unitOptionTitleView)
            ViewExtensions.hide(propertyTypeScroll)
            ViewExtensions.hide(rootLayout)
            return
        }

        var hasActiveConfig = false
        configList.forEachIndexed { i, list ->
            val config = list[0]
            val view = LayoutInflater.from(context)
                .inflate(R.layout.inflate_property_type, unitOptionsContainer, false).apply {
                    // The tab's position is stored as its tag; selectConfig reads it back as an
                    // Int to index configList.
                    tag = i
                }
            val tag = view.findViewById<NNTextView>(R.id.tv_prop_config)
            // The clickstream identifier is set only when a category is present.
            category?.let { tag.setIdentifier(SectionType.VIEW_PROPERTY_OPTION.sectionName) }
            val selectionKey = config.configLabel
            tag.setCustomData(mapOf(ListingParamKeys.getNewSelectionKey() to selectionKey.orEmpty()))
            // Labels longer than 10 characters are cut to 10 plus "...", so "3 BHK Apartment"
            // becomes "3 BHK Apar...". setActiveTag later restores the full label on the selected
            // tab.
            val label = if (selectionKey != null && selectionKey.length > 10) {
                selectionKey.substring(0, 10) + "..."
            } else {
                selectionKey
            }
            tag.text = label

            // If several tabs match, each is styled active, and selectedConfigIndex ends at the
            // last match.
            if (config.configId?.equals(configId, true) == true) {
                selectedConfigIndex = i
                scrollToView(view, propertyTypeScroll)

                selectedIndex.element = i
                showConfigOption(list, view, convertedOffset, filtersCount)
                hasActiveConfig = true
            }
            unitOptionsContainer.addView(view)

            view.setOnClickListener {
                selectConfig(
                    selectedIndex,
                    item,
                    convertedOffset,
                    filtersCount,
                    config,
                    configId,
                    it
                )
            }

            // This is reassigned on every pass with the same captured values, so one area click
            // handler stands however many tabs there are.
            areaView.setOnClickListener { openAreaUnitSheet(this, filtersCount, item, it) }
        }

        if (!hasActiveConfig) {
            // Without a match, the first group is shown and its tab marked active; index 0 exists
            // because the list was checked non-empty above.
            selectedIndex.element = 0
            if (configList.isNotEmpty()) {
                showConfigOption(
                    configList[0],
                    unitOptionsContainer.getChildAt(0),
                    convertedOffset,
                    filtersCount
                )
            } else {
                priceLayout.visibility = View.GONE
                areaLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Null ratings and ratings of 4 or above get the success colour, 2 up to below 4 the star
     * colour, and anything lower the poor colour. For example, 3.5 gives rating_star_color and 1.9
     * gives rating_color_poor.
     */
    private fun ratingColor(rating: Double?): Int =
        when {
            rating == null -> R.color.rating_color_succes
            rating >= 4 -> R.color.rating_color_succes
            rating >= 2.0 && rating < 4.0 -> R.color.rating_star_color
            else -> R.color.rating_color_poor
        }

    /**
     * Builds one configuration model per group from the first option's label and id, collected
     * into an ArrayList for the gallery event.
     */
    private fun toConfigModels(
        rawConfigList: List<List<UISummaryLayerData.UnitOption>>
    ) = rawConfigList.mapTo(ArrayList<XidPropertyConfigurationModel>()) { config ->
        XidPropertyConfigurationSubTypeModel(config[0].configLabel, config[0].configId)
    }

    /**
     * Handles a tab click, and order matters. The previously active tab, still held in
     * selectedIndex, is restyled inactive before selectedIndex moves to the clicked tab; swapping
     * the steps would reset the new tab instead. Then the clicked group is shown, and a
     * ConfigurationEvent posts the clicked configId, the configId the holder was bound with, and
     * the clicked option's price bounds.
     */
    private fun selectConfig(
        selectedIndex: Ref.IntRef,
        item: UISummaryLayerData,
        convertedOffset: Double,
        filtersCount: Int?,
        config: UISummaryLayerData.UnitOption,
        configId: String?,
        view: View
    ) {
        if(view.tag != null)
            selectedConfigIndex = view.tag as Int
        setInactiveTag(unitOptionsContainer, selectedIndex.element)
        scrollToView(view, propertyTypeScroll)

        if (view.tag != null)
            selectedIndex.element = view.tag as Int
        // Uses selectedConfigIndex as just updated from the tag; a view without a tag shows the
        // previously selected group again.
        showConfigOption(
            item.configList[selectedConfigIndex],
            view,
            convertedOffset,
            filtersCount
        )
        ConfigurationEvent(
            config.configId,
            configId,
            XidSection.SUMMARY_LAYER.sectionName,
            config.priceMin,
            config.priceMax
        ).post()
    }


    /**
     * Shows one group: the full card list when hasNoTransactTypes is set, otherwise the
     * price-and-area block from the first option only. It then marks the tab active with the full
     * label, or "INVALID_TYPE" when the label is null.
     */
    private fun showConfigOption(
        configList: List<UISummaryLayerData.UnitOption>,
        view: View,
        convertedOffset: Double,
        filtersCount: Int?,
    ) {
        val layout = rootView.findViewById<LinearLayout>(R.id.ll_resale_rental)
        val rootLayout1 = rootView.findViewById<LinearLayout>(R.id.ll_root)
        if (hasNoTransactTypes) {
            bindResaleRentalItems(configList)
            ViewExtensions.show(layout)
            ViewExtensions.hide(rootLayout1)
        } else {
            bindPriceAndArea(configList[0], convertedOffset, filtersCount)
            ViewExtensions.hide(layout)
            ViewExtensions.show(rootLayout1)
        }
        val configLabel = configList[0].configLabel ?: "INVALID_TYPE"
        setActiveTag(view, configLabel)
    }


    /**
     * Restores the full label text, applies the active background and switches to the semibold
     * style.
     */
    private fun setActiveTag(view: View, text: String) {
        val tagView = view.findViewById<TextView>(R.id.tv_prop_config)
        tagView.text = text
        view.background = context?.getDrawable(R.drawable.shape_active_tag)
        tagView.setTextAppearance(context, R.style.semibold_list_header)
    }

    /**
     * Resets the tab at index to the default background and caption style. It re-truncates labels
     * longer than 10 characters so a tab expanded by setActiveTag returns to its short form.
     */
    private fun setInactiveTag(tagsContainer: LinearLayout, index: Int) {
        val child = tagsContainer.getChildAt(index)
        child.background = context?.getDrawable(R.drawable.shape_default_tag)
        val tagView = child.findViewById<TextView>(R.id.tv_prop_config)
        tagView.setTextAppearance(context, R.style.captionStrongLarge)
        val label = tagView.text
        if (label.length > 10) {
            tagView.text = label.subSequence(0, 10).toString() + "..."
        }
    }

    private fun scrollToView(view: View, scrollView: HorizontalScrollView) {
        scrollView.scrollToView(view)
    }

    /**
     * Posts a ShortlistEvent carrying the project id, tagged with the summary layer section name.
     */
    private fun postShortlistEvent(
        shortlist: Boolean?,
        projectId: String?,
    ) {
        ShortlistEvent(
            null, projectId,
            XidSection.SUMMARY_LAYER.sectionName
        ).post()
    }

    /**
     * Posts an AreaUnitSheetEvent with the given selection, list, title and section unchanged.
     */
    private fun showAreaUnitSheet(
        selectedOffset: Int?,
        areaUnitList: ArrayList<XidPropertyConfigurationModel>?,
        areaUnitSheetTitle: String?,
        sectionType: SectionType
    ) {
        AreaUnitSheetEvent(
            selectedOffset,
            areaUnitList,
            areaUnitSheetTitle,
            sectionType
        ).post()
    }

    /**
     * Wires the cover, shortlist and RERA clicks and binds the FAB. configs starts as an empty
     * list, and the gallery click replaces it only when category is non-null, so with a null
     * category the gallery event always carries the empty list. The flag map reference is taken at
     * bind time and looked up when the icon is tapped.
     */
    private fun bindClickListeners(
        item: UISummaryLayerData,
        storyId: String?,
        category: String?,
    ) {
        val configs = Ref.ObjectRef<ArrayList<XidPropertyConfigurationModel>>()
        configs.element = ArrayList()
        coverImageView.setOnClickListener { openGallery(category, configs, this, item, storyId, it) }
        val flags: FeatureFlagMap =
            ValriLix.getDataFactory().featureFlagsHolder.featureFlagMap
        val projectId = item.basicDetails?.projectId
        bindFabButtons(item,)
        shortlistIcon.setOnClickListener { toggleShortlist(this, flags, projectId) }
        reraTag.setOnClickListener { openRera(item, projectId, it) }
    }

    companion object {
        /**
         * Key under which the cover image's card index is stored in its custom data.
         */
        private const val CARD_INDEX = "index"

        /** A configuration tab's click: selects that configuration on [handler]. */
        fun handleConfigClick(
            handler: XidSummaryLayerViewHolder,
            state: Ref.IntRef,
            summary: UISummaryLayerData,
            value: Double,
            index: Int?,
            unitOption: UISummaryLayerData.UnitOption,
            key: String,
            view: View,
        ) {
            handler.selectConfig(state, summary, value, index, unitOption, key, view)
        }

        /**
         * Posts a MediaEvent for the top gallery, carrying the cover image type, the configuration
         * models, the bound key and the category.
         */
        private fun openGallery(
            category: String?,
            configs: Ref.ObjectRef<ArrayList<XidPropertyConfigurationModel>>,
            holder: XidSummaryLayerViewHolder,
            item: UISummaryLayerData,
            key: String?,
            view: View,
        ) {
            if (category != null) {
                configs.element = holder.toConfigModels(item.configList)
            }
            MediaEvent(
                item.coverImageType,
                "TOP_GALLERY",
                configs.element,
                key,
                category
            ).post()
        }

        /**
         * Tapping the webinar tag posts a WebinarTagClickEvent for the webinar section.
         */
        private fun openWebinar(view: View) {
            WebinarTagClickEvent(XidSection.WEBINAR).post()
        }

        /**
         * Tapping the review text posts a RatingsClickEvent for the ratings and reviews section.
         */
        private fun openRatingsAndReviews(view: View) {
            RatingsClickEvent(XidSection.RATINGS_AND_REVIEWS).post()
        }

        private fun openSearchResults(
            params: HashMap<String, String>?,
            view: View,
            ) {
            // ScreenTracker encodes srpParams into a query string (second argument false), which
            // the InterestEvent carries.
            val queryString = ScreenTracker.buildQueryStringEncoded(params, false)
            InterestEvent(
                queryString
            ).post()
        }

        private fun openGovtCharges(
            option: UISummaryLayerData.UnitOption,
            holder: XidSummaryLayerViewHolder,
            view: View
        ) {
            // The event's tag is the project id from the holder's basicDetail at click time, which
            // is the one set by the most recent bind.
            ChargesEvent(
                option.govtChargesLabel,option.govtCharges, option.eoiData, tag = holder.basicDetail?.projectId
            ).post()
        }

        private fun toggleShortlist(
            holder: XidSummaryLayerViewHolder,
            flags: FeatureFlagMap,
            storyId: String?,
        ) {
            // Passes the map's current value for the project id, or null when the key is absent.
            holder.postShortlistEvent(flags[storyId], storyId)
        }

        private fun openRera(
            item: UISummaryLayerData,
            storyId: String?,
            view: View
        ) {
            // Carries the item's RERA data and the project id.
            ReraClickEvent(
                item.rera,
                storyId
            ).post()
        }

        private fun openAreaUnitSheet(
            holder: XidSummaryLayerViewHolder,
            selectedOffset: Int?,
            item: UISummaryLayerData,
            view: View
        ) {
            // filtersCount from the bind is passed as the selected offset, and the section is
            // always SUMMARY_TABLE.
            holder.showAreaUnitSheet(
                selectedOffset,
                item.areaUnitList,
                item.areaUnitSheetTitle,
                SectionType.SUMMARY_TABLE,
            )
        }
    }

}
