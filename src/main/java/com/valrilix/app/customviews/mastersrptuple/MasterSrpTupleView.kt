/*
 * Renders one search-result property card in two looks, platinum and premium, inside a single
 * inflated view tree. bind chooses the look from the listing's product type. setIdFromView then
 * points the shared lateinit view fields at the chosen content container, and bind fills the
 * title, price, area, tags, status, dealer, photos, landmarks, USPs, FOMO and result-count header.
 * Carousel autoplay state lives in playing, which is read from ValriLix on each bind and toggled
 * by the play/pause control. Taps go out through the TupleActionListener given to
 * setClickListeners, which must run after bind because the views it wires are assigned there.
 */
package com.valrilix.app.customviews.mastersrptuple

import android.content.Context
import android.graphics.Outline
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.paris.extensions.style
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppState
import com.valrilix.app.clickstreamsdk.custom_view.NNConstraintLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNFrameLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.customviews.RatingsBadge
import com.valrilix.app.customviews.TagMapper
import com.valrilix.app.customviews.TagsView
import com.valrilix.app.customviews.TrackStyle
import com.valrilix.app.customviews.newSrpTuple.views.NewSrpTupleView
import com.valrilix.app.extensions.DrawableSpan
import com.valrilix.app.extensions.appendSpacer
import com.valrilix.app.extensions.appendSpaces
import com.valrilix.app.extensions.equalsIgnoreCase
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.orFalse
import com.valrilix.app.extensions.setNullableText
import com.valrilix.app.extensions.setTextIfPresent
import com.valrilix.app.extensions.setVisibleIf
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.toIntOrZero
import com.valrilix.app.extensions.toResultCountSuffix
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.model.Fomo
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.srp.listing.PropertyCardItem
import com.valrilix.app.srp.listing.SrpHelper
import com.valrilix.app.srp.listing.SrpTupleTag
import com.valrilix.app.ui.CustomCarouselView
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.FomoUtils
import com.valrilix.app.utils.RecentSearches
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.applyTypefaceSpan
import com.valrilix.app.viewbinder.createAdapterFromArray
import com.valrilix.app.ui.ActionCallback as UiActionCallback

/**
 * This view is given to the carousel as its listener and to MasterSrpTupleDelegate. Kotlin runs
 * property initializers and init blocks from top to bottom, so the inflate in the first init block
 * must stay above every field that is initialized with findViewById.
 */
class MasterSrpTupleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): FrameLayout(context, attrs, defStyle), ActionCallback, UiActionCallback {
    /**
     * Searches the whole tree once per id and stores hits in viewCache. A miss returns null and is
     * not stored, so a later call searches again. A stored view is returned even after
     * setIdFromView switches content containers.
     */
    fun findCachedView(id: Int): View? {
        var storedView = viewCache[id]
        if(storedView == null) {
            storedView = findViewById(id)
            if(storedView != null) {
                viewCache[id] = storedView
            }
        }
        return storedView
    }

    val viewCache = mutableMapOf<Int, View>()

    /**
     * Corner radius in pixels for the placeholder image's outline. setupPhotoOutline also
     * stretches that outline this far below the view's bottom edge.
     */
    val curveRadius = 20f
    /**
     * Decides which placeholder bindPhotos uses and which container setDealerInfo adjusts. Every
     * product-type binder sets it on each bind, so the true set in the init block only holds until
     * the first bind.
     */
    private var isPlatinumCard = false
    /**
     * Set only when the hosting Context implements IndexCallback. The play/pause handler reports
     * the bound position to it, and a null callback just skips that step.
     */
    private var callback: IndexCallback? = null
    /**
     * Assigned in setClickListeners. Until then, detail taps from the card, the carousel and the
     * placeholder image do nothing.
     */
    private var actionListener: NewSrpTupleView.TupleActionListener? = null
    /**
     * Autoplay flag for the photo carousel. bind reloads it from ValriLix.isSrpAutoScroll, and the
     * play/pause click flips it and writes it back, so the choice carries over to later cards.
     */
    private var playing = true

    init {
        if(context is IndexCallback) callback = context
        // Attaches the layout directly to this FrameLayout. The findViewById initializers below
        // rely on this having run first.
        LayoutInflater.from(context).inflate(R.layout.master_srp_tuple, this, true)
    }

    /**
     * Colors, fonts and pixel sizes are resolved once per instance. A font that cannot be loaded
     * falls back to Typeface.DEFAULT.
     */
    private val primaryTextColor = ContextCompat.getColor(context, R.color.Ng600)
    private val boldFont = ResourcesCompat.getFont(context, R.font.open_sans_bold) ?: Typeface.DEFAULT
    private val semiboldFont = ResourcesCompat.getFont(context, R.font.open_sans_semibold) ?: Typeface.DEFAULT
    private val extraExtraSmallSize =
        context.resources.getDimensionPixelSize(R.dimen.extra_extra_small)
    private val extraExtraExtraSmallSize =
        context.resources.getDimensionPixelSize(R.dimen.extra_extra_extra_small)
    private val extraSmallEvenSize =
        context.resources.getDimensionPixelSize(R.dimen.extra_small_even)
    private val smallMediumEvenSize =
        context.resources.getDimensionPixelSize(R.dimen.small_medium_even)
    private val textXxsSize = context.resources.getDimensionPixelSize(R.dimen.txt_xtra_xtra_small)
    private val textXsSize = context.resources.getDimensionPixelSize(R.dimen.txt_xtra_small)
    private val negativeDp50 = context.resources.getDimensionPixelSize(R.dimen.minus_dp_50)
    private val textSmallSize = context.resources.getDimensionPixelSize(R.dimen.txt_small)
    private val textNormalSize = context.resources.getDimensionPixelSize(R.dimen.txt_normal)
    private val textMediumSize = context.resources.getDimensionPixelSize(R.dimen.text_size_medium)
    private val dp22Size = context.resources.getDimensionPixelSize(R.dimen.dp_22)
    private val extraLargeEvenSize = context.resources.getDimensionPixelSize(R.dimen.extra_large_even)
    private val largeEvenSize =
        context.resources.getDimensionPixelSize(R.dimen.large_even)

    /**
     * These lookups run once during construction, after inflation, and never change. Views that
     * are looked up per content container are lateinit instead and are assigned by setIdFromView.
     */
    private var projectNameView: TextView = findViewById(R.id.projectName)
    private var landmarkDistanceView: TextView = findViewById(R.id.landmarkDistance)
    private var photoContainer: FrameLayout = findViewById(R.id.ivParent)
    private var noImageView: ImageView = findViewById(R.id.noImageView)
    private var propertyHeaderView: TextView = findViewById(R.id.propertyDetailHeader)
    private var photoCarousel: CustomCarouselView = findViewById(R.id.propertyPhotosCarouselView)
    private var verifiedTagView: ImageView = findViewById(R.id.verifiedTag)
    private var otherTagView: TextView = findViewById(R.id.otherTag)
    private var hideIconView: ImageView = findViewById(R.id.hideIcon)
    private var shortlistIconView: ImageView = findViewById(R.id.shortlistIcon)
    private var priceHeaderView: TextView = findViewById(R.id.priceHeader)
    private var priceView: TextView = findViewById(R.id.propertyPrice)
    private var priceDetailView: TextView = findViewById(R.id.priceDetail)
    private var areaHeaderView: TextView = findViewById(R.id.areaHeader)
    private var areaView: TextView = findViewById(R.id.propertyArea)
    private var areaDetailView: TextView = findViewById(R.id.areaDetail)
    /**
     * Assigned only by setIdFromView, from whichever content container is active. Reading it, or
     * any lateinit field below, before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var tagsView: TagsView
    private var fomoContainer: LinearLayout = findViewById(R.id.fomoParent)
    private var fomoAnimationView: LottieAnimationView = findViewById(R.id.fomoAnimation)
    private var fomoTextView: TextView = findViewById(R.id.fomoText)
    private lateinit var landmarkScrollView: View
    private lateinit var uspSectionView: NNConstraintLayout
    private lateinit var uspCtaView: NNTextView
    private lateinit var expandedUspContainer: NNLinearLayout
    private lateinit var collapsedUspText: TextView
    private lateinit var callIconView: ImageView
    private lateinit var whatsappIconView: ImageView
    private lateinit var viewNumberView: TextView
    private lateinit var dealerNameView: TextView
    private lateinit var postedNowView: TextView
    private lateinit var postedByView: TextView
    private lateinit var postedOnView: TextView
    private lateinit var divider: View
    private lateinit var topDealerView: ConstraintLayout
    private lateinit var featureDealerView: ConstraintLayout
    private lateinit var fdDivider: View
    private lateinit var preLeaseDataView: ConstraintLayout
    private lateinit var preLeaseText1: TextView
    private lateinit var preLeaseText2: TextView
    private lateinit var preLeaseText3: TextView
    private lateinit var preLeaseDivider1: View
    private lateinit var preLeaseDivider2: View

    private var playPauseContainer: NNFrameLayout = findViewById(R.id.playPauseParent)
    private var playPauseIconView: ImageView = findViewById(R.id.playPauseIcon)
    private var verticalBorderView: View = findViewById(R.id.verticalBorder)
    private var platinumCardContent: View = findViewById(R.id.cardContentPlatinum)
    private var premiumCardContent: View = findViewById(R.id.cardContentPremium)
    private var startGuideline: Guideline = findViewById(R.id.startGuideline)
    private var endGuideline: Guideline = findViewById(R.id.endGuideline)
    private var cardParentView: NNConstraintLayout = findViewById(R.id.cardParent)
    private var ivParentStartGuideline: Guideline = findViewById(R.id.ivParentStartGuideline)
    private var ivParentEndGuideline: Guideline = findViewById(R.id.ivParentEndGuideline)
    private var shadowBackgroundView: FrameLayout = findViewById(R.id.shadowBackground)
    private var barrierCardView: View = findViewById(R.id.barrierCard)
    private var srpBottomCardView: View = findViewById(R.id.srpBottomCardView)
    private var platinumBackgroundView: View = findViewById(R.id.backgroundViewPlatinum)
    private var premiumBackgroundView: View = findViewById(R.id.backgroundViewPremium)
    private var playPauseCoverView: View = findViewById(R.id.playPauseCover)
    private var resultCountView: TextView = findViewById(R.id.srpResultCount)
    private var resultLayoutScroll: HorizontalScrollView = findViewById(R.id.srpResultLayout)
    init {
        // The adapter's delegate receives this card, and the carousel reports back to this card
        // through setCustomCarouselViewListener.
        photoCarousel.setAdapter(createAdapterFromArray(MasterSrpTupleDelegate(this)))
        photoCarousel.setCustomCarouselViewListener(this)
        noImageView.setOnClickListener {
            actionListener?.onDetailsClick()
        }

        // The cover forwards its taps to the play/pause container, so the handler installed by
        // setCarouselAnimation runs for taps on either view.
        playPauseCoverView.setOnClickListener {
            this.playPauseContainer.performClick()
        }

        // A tap on the card that no child view consumes opens the details.
        this.setOnClickListener {
            this.onItemClick()
        }

        isPlatinumCard = true
    }

    /**
     * Whole-card taps and landmark chip taps both end here. With no actionListener set yet, the
     * call does nothing.
     */
    fun onItemClick() {
        actionListener?.onDetailsClick()
    }

    /**
     * Turns carousel autoplay back on and shows the pause icon. It changes neither playing nor the
     * saved preference.
     */
    fun onAutoplayStarted() {
        setPlayPauseListener(true)
    }

    // A tap on a carousel photo counts as a tap on the tuple.
    override fun onAction2() {
        onItemClick()
    }

    // The carousel has finished a pass over the photos: autoplay starts again.
    override fun onAction() {
        onAutoplayStarted()
    }

    /**
     * position is the adapter index, and the default -1 is treated like any position other than 0.
     * bindByProductType must run first: it calls setIdFromView, which assigns the lateinit views
     * that every later step uses, including uspSectionView on the line after it.
     */
    fun bind(cardItem: PropertyCardItem, position: Int = -1) {
        // Read on every bind, so a play/pause choice made on another card also applies here.
        playing = ValriLix.isSrpAutoScroll(context)
        bindByProductType(cardItem.properties, position)
        this.uspSectionView.getCustomViewEventHandler().putCustomData(mapOf("product_type" to cardItem.properties?.productType.orEmpty(), "prop_id" to cardItem.properties?.propId.orEmpty()))
        val configMap = AppState.getConfigMap()
        // The config map is looked up by propId, and a missing entry counts as not shortlisted.
        val isShortlisted = configMap[cardItem.properties?.propId] ?: false
        projectNameView.setTextIfPresent(cardItem.societyName)

        // The rating badge appears only when both the society name and the rating are present. It
        // is found through findCachedView, so repeated binds reuse one lookup.
        if (!cardItem.societyName.isNullOrEmpty() && !cardItem.tagRating.isNullOrEmpty()) {
            (findCachedView(ViewIds.rating_badge) as RatingsBadge).badgeType = TrackStyle.INVERTED
            (findCachedView(ViewIds.rating_badge) as RatingsBadge).rating = cardItem.tagRating!!.toFloat()
            (findCachedView(ViewIds.rating_badge) as RatingsBadge).show()
        } else {
            (findCachedView(ViewIds.rating_badge) as RatingsBadge).hide()
        }
        // The landmark distance is written only for screen type "LS". For other screens this
        // method does not touch landmarkDistanceView.
        val isLandmarkListing = cardItem.screenType == "LS"
        if (isLandmarkListing) {
            setLandmarkDistance(
                cardItem.properties?.landmarkDistance.orEmpty(),
                cardItem.landmarkName.orEmpty()
            )
        }
        setPropertyDetailHeaderMaxLines(cardItem.properties)
        // A null title becomes an empty string, and subtitle is passed unchanged as the part to
        // highlight.
        setHighlightedTitle(cardItem.title ?: "", cardItem.subtitle)
        setTags(cardItem.dealers)
        setPropertyAndAreaDetail(cardItem)
        verifiedTagView.setVisibleIf(cardItem.hasDiscount)
        // The status comes from RecentSearches for this propId and may be null. In that case only
        // isFresh can make the tag appear.
        val propertyTag = RecentSearches.getPropertyTag(cardItem.properties?.propId)?.status
        val isFresh = cardItem.properties?.isFresh ?: false
        setStatusTag(propertyTag, isFresh)
        // equals with ignoreCase on a nullable String gives false for null, so a card without
        // properties counts as not masked. "y" and "Y" both count as masked.
        setEoiState(cardItem.properties?.isMaskingContact().equals("Y", ignoreCase = true))
        setShortlistedState(isShortlisted)
        setDealerInfo(cardItem)
        hideIconView.visibility = View.GONE

        val photos = cardItem.properties?.propertyImages
        // Must come after bindByProductType, which sets isPlatinumCard, because bindPhotos picks
        // its placeholder from that flag.
        bindPhotos(cardItem, photos)

        // Landmarks appear only when hasNearbyLandmarks accepts the city and list and the total
        // count is at least 3. Example: a count of "2" hides them, and a count of "5" in a listed
        // city shows them.
        val showLandMarks = if(hasNearbyLandmarks(cardItem.properties)) {
            if(cardItem.properties?.totalLandmarkCount.toIntOrZero() >= 3) {
                true
            } else {
                false
            }
        } else false
        toggleLandmarks(showLandMarks, cardItem.properties?.formattedLandmarkDetailsList,
            cardItem.properties?.totalLandmarkCount)

        // Dealer accounts without an available pack get a disabled contact button
        if(cardItem.featured && cardItem.bossBanner != null){
            // This branch returns early, so the enabled styling below is skipped; that is why
            // setResultCount is called on both exits. The contact tap handler in setClickListeners
            // checks the same condition and ignores the tap.
            if(cardItem.bossBanner?.dealerAccount == true && cardItem.bossBanner?.packAvailable == false ){
                viewNumberView.setTextColor(this.resources.getColor(R.color.disable_btn))
                viewNumberView.background = AppUtils.getDrawableById(R.drawable.shape_rectangle_corner_radius_4_grey_stroke_white_bg)
                viewNumberView.isFocusable = false
                setResultCount(cardItem, position)
                return
            }
        }
        // Enabled styling is restored on every bind, because a recycled card may still carry the
        // disabled look of an earlier item.
        viewNumberView.setTextColor(this.resources.getColor(R.color.srp_call_icon_color))
        viewNumberView.background = AppUtils.getDrawableById(R.drawable.shape_rectangle_corner_radius_4_blue_stroke_white_bg)
        viewNumberView.isFocusable = true
        setResultCount(cardItem, position)
    }

    private fun setResultCount(cardItem: PropertyCardItem, position: Int) {
        // Shown only on the first tuple, and only when a summary or a count exists. If only the
        // summary is present, the view shows the summary alone.
        if ((cardItem.searchSummary == null && cardItem.resultCount == null) || position != 0 ) {
            resultCountView.hide()
        } else {
            resultCountView.show()
            // Sets the base typeface to normal, so only the parts inside b tags come out bold.
            resultCountView.setTypeface(null, Typeface.NORMAL)
            cardItem.resultCount?.let {
                // Everything up to and including the word "in" stays plain and the rest is
                // bolded. For example, "Flats in Noida" gives "Flats in<b> Noida</b>".
                val footer = cardItem.searchSummary.toResultCountSuffix()
                // The count is converted to Long, formatted by AppUtils.formatNumber and wrapped
                // in b tags. The resulting HTML reads "<b>count</b> results " followed by the
                // suffix.
                val number = "<b>" + AppUtils.formatNumber(it.toLong()) + "</b>"
                resultCountView.text = HtmlCompat.fromHtml(
                    "$number results $footer",
                    HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                )
            } ?: run { resultCountView.text = cardItem.searchSummary }
        }
    }

    /**
     * Picks one of three dealer layouts. While cardItem.loading is true it shows the
     * featured-dealer strip, when hasOffer is true it shows the top-dealer strip, and otherwise it
     * shows the plain posted-by and posted-on texts. loading is checked first, so a card with both
     * flags gets the featured strip.
     */
    private fun setDealerInfo(cardItem: PropertyCardItem) {
        Log.d("postedOnColored ==", " " + cardItem.expanded + " / " + cardItem.userPostedDateStatus + " / " + cardItem.registeredDays)
        if(cardItem.loading) {
            topDealerView.hide()
            featureDealerView.show()
            postedByView.hide()
            postedOnView.hide()
            postedNowView.hide()
            dealerNameView.hide()
            fdDivider.show()
            // The tighter bottom margin goes on whichever content container is active for this
            // card.
            if(isPlatinumCard) {
                val margin = platinumCardContent.layoutParams as ViewGroup.MarginLayoutParams
                margin.bottomMargin = textXxsSize
                platinumCardContent.layoutParams = margin
            } else {
                val margin = premiumCardContent.layoutParams as ViewGroup.MarginLayoutParams
                margin.bottomMargin = textXxsSize
                premiumCardContent.layoutParams = margin
            }
            // Moves the contact controls below fdDivider, which this branch shows, instead of
            // below the USP band.
            alignViewBelow(true, whatsappIconView)
            alignViewBelow(true, callIconView)
            alignViewBelow(true, viewNumberView)
            divider.hide()
            // Inside apply, findViewById and context resolve on featureDealerView. postedTime and
            // the photo views are therefore searched only within this strip, and the postedTime
            // inside topDealerView is left alone.
            featureDealerView.apply {
                if(!cardItem.properties?.getTopDealerImageUrl.isNullOrEmpty()) {
                    val imageUrl = cardItem.properties?.getTopDealerImageUrl
                    // A URL that contains this marker is handled like a missing one: the no-photo
                    // view is shown and Glide loads nothing.
                    if(imageUrl != null && !imageUrl.contains("dealer_pnava")) {
                        findViewById<View>(R.id.featuredDealerPhoto).show()
                        Glide.with(context)
                            .load(cardItem.properties?.getTopDealerImageUrl)
                            .apply(RequestOptions.centerCropTransform())
                            .into(findViewById<ImageView>(R.id.featuredDealerPhoto))
                        findViewById<View>(R.id.noFeaturedDealerPhoto).hide()
                    } else {
                        findViewById<View>(R.id.noFeaturedDealerPhoto).show()
                        findViewById<View>(R.id.featuredDealerPhoto).hide()
                    }
                } else {
                    findViewById<View>(R.id.noFeaturedDealerPhoto).show()
                    findViewById<View>(R.id.featuredDealerPhoto).hide()
                }
                findViewById<TextView>(R.id.featuredDealerName)
                    .text = cardItem.locationText
                // The posted text prefers userPostedDateStatus and falls back to registeredDays
                // when that is null or empty.
                if(cardItem.userPostedDateStatus.isNullOrEmpty()){
                    findViewById<TextView>(R.id.postedTime)
                        .text = cardItem.registeredDays
                } else {
                    findViewById<TextView>(R.id.postedTime)
                        .text = cardItem.userPostedDateStatus
                }
                // The Paris style call applies whichever of the two posted-on styles matches
                // expanded.
                if(cardItem.expanded.isTrue()) {
                    findViewById<TextView>(R.id.postedTime).style(R.style.postedOnColorTrueStyle)
                } else { findViewById<TextView>(R.id.postedTime).style(R.style.postedOnColorFalseStyle) }
            }
        } else if(cardItem.hasOffer) {
            topDealerView.show()
            featureDealerView.hide()
            postedByView.hide()
            postedOnView.hide()
            postedNowView.hide()
            dealerNameView.hide()
            // Lookups here are scoped to topDealerView, as in the featured strip. The image URL
            // goes to Glide without the marker check used above.
            topDealerView.apply {
                Glide.with(context)
                    .load(cardItem.properties?.getTopDealerImageUrl)
                    .apply(RequestOptions.centerCropTransform())
                    .into(findViewById<ImageView>(R.id.topDealerImage))
                findViewById<TextView>(R.id.topDealerName)
                    .text = cardItem.locationText
                if(cardItem.userPostedDateStatus.isNullOrEmpty()){
                    findViewById<TextView>(R.id.postedTime)
                        .text = cardItem.registeredDays
                } else {
                    findViewById<TextView>(R.id.postedTime)
                        .text = cardItem.userPostedDateStatus
                }
                if(cardItem.expanded.isTrue()) {
                    findViewById<TextView>(R.id.postedTime).style(R.style.postedOnColorTrueStyle)
                } else { findViewById<TextView>(R.id.postedTime).style(R.style.postedOnColorFalseStyle) }
                // hasOffer is always true in this branch, so the badge is always shown here.
                findViewById<View>(R.id.topDealerBadge).setVisibleIf(cardItem.hasOffer)
            }
        } else {
            topDealerView.hide()
            featureDealerView.hide()
            fdDivider.hide()
            // If both posted texts are null, nothing is written and the posted views keep their
            // current contents.
            if(cardItem.userPostedDateStatus.isNullOrEmpty()) {
                cardItem.registeredDays?.let {
                    setPostedInfo(cardItem, it)
                }
            } else {
                cardItem.userPostedDateStatus?.let {
                    setPostedInfo(cardItem, it)
                }
            }
        }
    }

    /**
     * Builds the header as the title with the highlight stripped from its front, in bold at
     * textNormalSize, followed by the highlight in semibold at textSmallSize. Example: title
     * "Green Court 2 BHK" with highlight "Green Court" gives " 2 BHK" followed by "Green Court".
     * An empty highlight leaves the plain title.
     */
    private fun setHighlightedTitle(title: String, highlight: String) {
        val highlightText: CharSequence = if (highlight.isNotEmpty()) {
            SpannableStringBuilder().apply {
                applyTypefaceSpan(boldFont) {
                    val builder = this
                    // removePrefix strips the trimmed highlight only when the title starts with
                    // it. Otherwise the whole title stays, and the highlight is still appended
                    // after it.
                    builder.append(title.removePrefix(highlight.trim()), AbsoluteSizeSpan(textNormalSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                applyTypefaceSpan(semiboldFont) {
                    val builder = this
                    // The highlight is appended untrimmed, even though the trimmed form was used
                    // for prefix removal.
                    builder.append(highlight, AbsoluteSizeSpan(textSmallSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.run {
                SpannedString(this)
            }
        } else {
            title
        }
        propertyHeaderView.setTextIfPresent(highlightText)
    }

    private fun setPropertyDetailHeaderMaxLines(property: PropertiesModel?) {
        // The header gets two lines only when propResCom is "C" and propertyTypeId is "91". Every
        // other case, including a null property, gets one line.
        if (property?.propResCom == "C" && property.propertyTypeId == "91") {
            propertyHeaderView.maxLines = 2
        } else {
            propertyHeaderView.maxLines = 1
        }
    }

    private fun setLandmarkDistance(distanceText: String, label: String) {
        if (distanceText.isNotEmpty()) {
            // An empty label, or "Near Me" in any case, produces "<distance> of your location".
            // Any other label produces "in <distance> of <label>", with the distance in bold.
            val text = if (label.isEmpty() || label.equals("Near Me", ignoreCase = true)){
                SpannableStringBuilder().apply {
                    applyTypefaceSpan(semiboldFont) {
                        val builder = this
                        builder.append(distanceText, AbsoluteSizeSpan(textXsSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    applyTypefaceSpan(semiboldFont) {
                        val builder = this
                        builder.append(" of your location",
                            AbsoluteSizeSpan(textXxsSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }.run {
                    SpannedString(this)
                }
            }else{
                SpannableStringBuilder().apply {
                    append("in ")
                    applyTypefaceSpan(boldFont) {
                        val builder = this
                        builder.append("$distanceText ", AbsoluteSizeSpan(textXsSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                    applyTypefaceSpan(semiboldFont) {
                        val builder = this
                        // Labels of up to 20 characters are kept whole. Longer ones are cut to 17
                        // characters plus "...", which is 20 in all; a 25-character label becomes
                        // its first 17 characters and the dots.
                        if (label.length <= 20){
                            builder.append("of $label", AbsoluteSizeSpan(textXxsSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }else{
                            builder.append("of ${label.substring(0, 17)}...", AbsoluteSizeSpan(textXxsSize), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    }
                }.run {
                    SpannedString(this)
                }
            }
            landmarkDistanceView.setTextIfPresent(text)
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            landmarkDistanceView.visibility = View.INVISIBLE
        }
    }

    /**
     * isFresh is checked first, so a fresh listing shows the fresh tag even if it was also
     * contacted, seen or reported. When nothing applies, the view is hidden and its old text is
     * left in place.
     */
    private fun setStatusTag(status: Char?, isFresh: Boolean) {
        otherTagView.setVisibleIf(isFresh || status == PropTag.CONTACTED_STATUS || status == PropTag.SEEN_STATUS || status == PropTag.REPORTED_STATUS)
        when {
            isFresh -> {
                otherTagView.text = context.getString(R.string.fresh)
                // The fresh tag uses a rounded drawable while the status tags use a flat color, so
                // the background is replaced every time the tag changes.
                otherTagView.background = ContextCompat.getDrawable(context, R.drawable.rounded_corner_green_background)
            }
            status == PropTag.CONTACTED_STATUS -> {
                otherTagView.text = "Contacted"
                otherTagView.setBackgroundColor(ContextCompat.getColor(context, R.color.Og100))
            }
            status == PropTag.SEEN_STATUS -> {
                otherTagView.text = "Seen"
                otherTagView.setBackgroundColor(ContextCompat.getColor(context, R.color.Og100))
            }
            status == PropTag.REPORTED_STATUS -> {
                otherTagView.text = "Reported by you"
                otherTagView.setBackgroundColor(ContextCompat.getColor(context, R.color.Og100))
            }
        }
    }

    /**
     * The tag stored on viewNumberView is the value handed to onContactClick when it is tapped. It
     * must stay an Int, because the handler in setClickListeners casts it to Int.
     */
    private fun setEoiState(isEoiSubscribed: Boolean) {
        // Masked-contact cards hide the call and WhatsApp icons and offer the message action on
        // viewNumberView instead.
        whatsappIconView.setVisibleIf(!isEoiSubscribed)
        callIconView.setVisibleIf(!isEoiSubscribed)
        if (isEoiSubscribed) {
            this.viewNumberView.text = context.getString(R.string.send_message)
            this.viewNumberView.tag = 3
        } else {
            this.viewNumberView.text = context.getString(R.string.view_contact)
            this.viewNumberView.tag = 2
        }
    }

    private fun setShortlistedState(isShortlisted: Boolean) {
        if (isShortlisted) {
            shortlistIconView.setImageResource(R.drawable.ic_pd_shortlist_active)
        } else {
            this.shortlistIconView.setImageResource(R.drawable.ic_favorite_border_24px)
        }
        // The tag mirrors the shortlist state as a Boolean.
        this.shortlistIconView.tag = isShortlisted
    }

    private fun bindPhotos(cardItem: PropertyCardItem, photos: List<String>?) {
        val imageItems = ArrayList<MasterSrpTupleItem>()
        noImageView.hide()
        photoCarousel.show()
        if(isPlatinumCard){
            // Scrolls back to the first photo, so a recycled card does not open in the middle of
            // its gallery.
            photoCarousel.scrollToStart()
            shadowBackgroundView.background = resources.getDrawable(R.drawable.bg_black_gradient)
        }else {
            photoCarousel.scrollToStart()
            shadowBackgroundView.background = resources.getDrawable(R.drawable.bg_black_gradient)
        }

        // With no gallery, the single propPhoto is used unless it is empty or "blank" in any case.
        // With neither, the placeholder is shown and the carousel hidden. The empty list is still
        // handed to the carousel, which clears items left from an earlier bind.
        if (photos.isNullOrEmpty()) {
            playPauseContainer.hide()
            var isAdded = false
            if (cardItem.properties?.propPhoto.isNullOrEmpty().not()
                && !cardItem.properties?.propPhoto.equalsIgnoreCase("blank")
            ) {
                // This item is built with true here, and gallery items below are built with false.
                imageItems.add(MasterSrpTupleItem(cardItem.properties?.propPhoto, true, this.isPlatinumCard))
                isAdded = true
            }
            if (!isAdded) {
                noImageView.show()
                // The placeholder drawable depends on isPlatinumCard, which the product-type
                // binder set earlier in bind.
                if(isPlatinumCard){
                    shadowBackgroundView.background = resources.getDrawable(R.drawable.bg_black_gradient)
                    noImageView.setImageResource(R.drawable.no_image_srp)
                }else {
                    shadowBackgroundView.background = resources.getDrawable(R.drawable.bg_black_gradient)
                    noImageView.setImageResource(R.drawable.no_photo_premium_placeholder)
                }
                photoCarousel.hide()
            }
            photoCarousel.setItemArrayList(imageItems)
        } else {
            // A single photo leaves nothing to autoplay. The play/pause control is hidden even if
            // bindPremiumListing had just shown it.
            if (photos.size == 1) {
                playPauseContainer.hide()
            }
            for (url in photos) {
                imageItems.add(MasterSrpTupleItem(url, false, this.isPlatinumCard))
            }
            photoCarousel.setItemArrayList(imageItems)
        }
    }

    /**
     * Landmarks are bound only when enabled and the list is non-null. Otherwise both the strip and
     * the divider are hidden.
     */
    private fun toggleLandmarks(
        isLandmarkEnabled: Boolean,
        formattedLandmarkDetails: List<PropertiesModel.FormattedLandmarkDetails>?,
        totalLandmarks: String?
    ) {
        if (isLandmarkEnabled && formattedLandmarkDetails != null) {
            bindLandmarks(formattedLandmarkDetails, totalLandmarks)
            landmarkScrollView.show()
        } else {
            landmarkScrollView.hide()
            divider.hide()
        }
    }

    private fun bindLandmarks(
        formattedLandmarkDetails: List<PropertiesModel.FormattedLandmarkDetails>?,
        totalLandmarks: String?,
    ) {
        val landmarkContainer =
            landmarkScrollView.findViewById<LinearLayout>(R.id.landmark_container)
        val placesNearBy =
            landmarkScrollView.findViewById<TextView>(R.id.places_nearby)
        // The header "<count> Places nearby" is rebuilt only when a count is given; otherwise
        // places_nearby keeps its current text. Example: "7" becomes "7 Places nearby" with the 7
        // in bold.
        if (!totalLandmarks.isNullOrEmpty()) {
            val styledNumber = SpannableString(totalLandmarks)
            styledNumber.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                styledNumber.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            context?.let {
                AppUtils.applyFontAndColor(
                    it,
                    styledNumber,
                    styledNumber.toString(),
                    styledNumber.toString(),
                    R.font.open_sans_bold,
                    R.color.black
                )
            }

            val finalText = SpannableStringBuilder(styledNumber).apply {
                append(" ")
                append("Places nearby")
            }

            placesNearBy.setText(finalText)
        }
        // Removes the chips from the previous bind before adding one chip per landmark.
        landmarkContainer.removeAllViews()

        formattedLandmarkDetails?.forEachIndexed { index, landmark ->

            val inflater = LayoutInflater.from(context)
            val landmarkDetailsTagView =
                inflater.inflate(R.layout.landmark_scroll_tag, landmarkContainer, false)
                    .findViewById<LinearLayout>(R.id.landmark_details_tag_view)
            landmarkDetailsTagView.background =
                ContextCompat.getDrawable(context, R.drawable.white_border_corner_30)
            // Only the last chip gets an end margin, which leaves space after the final item when
            // the strip is scrolled to its end.
            if (index == formattedLandmarkDetails.size - 1) {
                val layoutParams = landmarkDetailsTagView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.marginEnd = extraLargeEvenSize
            }
            val icon = landmarkDetailsTagView.findViewById<ImageView>(R.id.image)
            // Without an icon URL, the image view is left as inflated.
            if (!landmark.icon.isNullOrEmpty()) {
                N9GlideImageLoader(context).loadWithAppContext(landmark.icon, icon)
            }

            val description = landmarkDetailsTagView.findViewById<TextView>(R.id.description)
            description.text = landmark.text

            // Tapping a chip opens the details, just like tapping the card.
            landmarkDetailsTagView.setOnClickListener {
                this.onItemClick()
            }
            landmarkContainer.addView(landmarkDetailsTagView)
        }
    }

    private fun hasNearbyLandmarks(model : PropertiesModel?): Boolean {
        val landmarkAnchorCityList =
            AppUtils.getConfigValue(
                this.context,
                "searchAnchorCities",
                "1,2,3,4,5,6,7,8,9,10,220,222,16,17,274,275,218,219,12,13,14,15,19,20,21,22,23,217,252,32,33,34,35,36,25,26,27,28,29,30"
            )
        // True only when the landmark list is non-empty and cityId is among the trimmed,
        // comma-separated ids of the searchAnchorCities config value. A null cityId is compared as
        // "-1", and a null config value gives false. Example: config "1, 2,3" with cityId "2"
        // gives true.
        return model?.formattedLandmarkDetailsList?.isNotEmpty() == true &&
                landmarkAnchorCityList?.split(",")?.map { it.trim() }?.contains(model?.cityId ?: "-1") ?: false
    }

    /**
     * Fills the price and area columns from SrpHelper. The vertical border between them is hidden
     * only when all three area texts are empty.
     */
    private fun setPropertyAndAreaDetail(cardItem: PropertyCardItem) {
        priceHeaderView.setNullableText(SrpHelper.getPriceOrRentLabel(cardItem.properties))
        priceView.setNullableText(cardItem.priceText)
        priceDetailView.setNullableText(cardItem.priceDetails)

        val areaHeaderText = SrpHelper.areaLabel(cardItem.properties)
        areaHeaderView.setNullableText(areaHeaderText)

        val areaText = SrpHelper.buildAreaSubtitle(cardItem.properties)
        areaView.setNullableText(areaText)

        val areaDetailText = SrpHelper.buildAreaText(cardItem.properties)
        areaDetailView.setNullableText(areaDetailText)

        if (areaHeaderText.isEmpty() && areaText.isNullOrEmpty() && areaDetailText.isEmpty()) {
            verticalBorderView.hide()
        } else {
            verticalBorderView.show()
        }
    }

    private fun setUspSection(formattedUspItem: PropertiesModel?, preLeaseData: List<String>?) {
        // Without USP items, the band and its CTA are hidden and the pre-lease row is filled. With
        // USP items, the pre-lease row is hidden, so a card shows one or the other.
        if (formattedUspItem == null || formattedUspItem.topUsps == null) {
            uspSectionView.hide()
            uspCtaView.hide()
            setTextsForPreLease(preLeaseData)
        } else {
            // The See more CTA appears only when there is more than one USP to expand into.
            uspCtaView.setVisibleIf(formattedUspItem.topUsps.size > 1)
            uspSectionView.show()
            setTextsForPreLease(null)
            setForCollapsedUsp(formattedUspItem.topUsps)
            uspCtaView.setIdentifier(SectionType.USP_EXPAND.sectionName)
            uspCtaView.setCustomData(mapOf("product_type" to formattedUspItem.productType, "prop_id" to formattedUspItem.propId))
            uspCtaView.setEventType(EventType.CLICK)
            uspCtaView.setOnClickListener {
                // The CTA's own text holds the expanded state, and "See more" means collapsed.
                // Each bind installs a new listener that captures formattedUspItem, so it always
                // expands the current card's USPs.
                if(uspCtaView.text == "See more") {
                    uspCtaView.setText("See less")
                    setExpandedUsps(formattedUspItem.topUsps)
                    collapsedUspText.hide()
                    expandedUspContainer.show()
                    val margin = uspCtaView.layoutParams as ViewGroup.MarginLayoutParams
                    // The expanded state uses a bottom margin of textSmallSize. The collapsed
                    // state uses textXxsSize, set in setForCollapsedUsp.
                    margin.setMargins(0,0,0, textSmallSize)
                    uspCtaView.layoutParams = margin
                    uspCtaView.setIdentifier(SectionType.USP_EXPAND.sectionName)
                } else {
                    uspCtaView.setIdentifier(SectionType.USP_COLLAPSE.sectionName)
                    setForCollapsedUsp(formattedUspItem.topUsps)
                }
            }
        }
    }

    private fun setTextsForPreLease(viewArray: List<String>?) {
        if(viewArray.isNullOrEmpty()) {
            preLeaseDataView.hide()
        } else {
            preLeaseDataView.show()
            // The first entry is shown as is only when it contains "Roi" in any case. Otherwise it
            // goes through AppUtils2.urlEncodeDefault, as the other two entries always do.
            // getOrNull lets lists shorter than three through without an index error.
            preLeaseText1.text = if(viewArray.getOrNull(0)?.contains("Roi", true).isTrue()) { viewArray.getOrNull(0) } else { AppUtils2.urlEncodeDefault(viewArray.getOrNull(0)) }
            preLeaseText2.text = AppUtils2.urlEncodeDefault(viewArray.getOrNull(1))
            preLeaseText3.text = AppUtils2.urlEncodeDefault(viewArray.getOrNull(2))
            // Each divider is shown when the entry at its index is present.
            preLeaseDivider1.setVisibleIf(!viewArray.getOrNull(1).isNullOrEmpty())
            preLeaseDivider2.setVisibleIf(!viewArray.getOrNull(2).isNullOrEmpty())
        }
    }

    /**
     * Puts the USP area back into its collapsed state: the CTA reads "See more", the one-line text
     * is rebuilt and the expanded rows are hidden. It runs on bind and when See less is tapped.
     */
    private fun setForCollapsedUsp(uspItemList: List<String>) {
        uspCtaView.setText("See more")
        setCollapsedUsps(uspItemList)
        val margin = uspCtaView.layoutParams as ViewGroup.MarginLayoutParams
        margin.setMargins(0,0,0, textXxsSize)
        uspCtaView.layoutParams = margin
        expandedUspContainer.hide()
        collapsedUspText.show()
    }

    /**
     * Builds one run of text covering every item. Each item is a check icon on a spacer, 2 spaces,
     * the text from toTitleCaseWords2 and 4 spaces, all in semibold.
     */
    private fun setCollapsedUsps(uspItemList: List<String>) {
        val checkIconDrawable = SrpHelper.getCheckIcon(context)
        val stringBuilder = SpannableStringBuilder().apply {
            applyTypefaceSpan(
                semiboldFont
            ) {
                val builder = this
                val smallAbsSpan = AbsoluteSizeSpan(textSmallSize)
                val sizeStart = builder.length
                repeat(uspItemList.size) { index ->
                    if (checkIconDrawable != null) {
                        val checkIconSpan = DrawableSpan(checkIconDrawable)
                        val checkStart = builder.length
                        builder.appendSpacer()
                        builder.setSpan(checkIconSpan, checkStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        builder.appendSpacer()
                    }
                    builder.appendSpaces(2)
                    builder.append(AppUtils2.toTitleCaseWords2(uspItemList[index]))
                    builder.appendSpaces(4)
                }
                // sizeStart was taken before the loop, so this one size span covers every item.
                builder.setSpan(smallAbsSpan, sizeStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }.run {

            SpannedString(this)
        }
        collapsedUspText.text = stringBuilder
    }

    /**
     * Clears the container, then adds one row per item through SrpHelper.createUspView. Every row
     * gets the same tinted check drawable instance.
     */
    private fun setExpandedUsps(uspItemList: List<String>) {
        expandedUspContainer.removeAllViews()
        val uspCheckIconDrawable = ContextCompat.getDrawable(context, R.drawable.ic_check_24px)?.apply {
            setTint(ContextCompat.getColor(context, R.color.I_success))
        }

        repeat(uspItemList.size) { index ->
            val stringBuilder = SpannableStringBuilder().apply {
                applyTypefaceSpan(
                    semiboldFont) {
                    val builder = this
                    val colorSpan = ForegroundColorSpan(primaryTextColor)
                    val colorStart = builder.length
                    val textSmallSpan = AbsoluteSizeSpan(textSmallSize)
                    val textSmallStart = builder.length
                    builder.append(AppUtils2.toTitleCaseWords2(uspItemList[index]))
                    builder.setSpan(textSmallSpan, textSmallStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    builder.setSpan(colorSpan, colorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }.run {
                SpannedString(this)
            }
            // Only the first row gets textSmallSize as the fifth argument; later rows get 0.
            val usp = SrpHelper.createUspView(
                context, stringBuilder,
                uspCheckIconDrawable,
                textXxsSize,
                if (index == 0) textSmallSize else 0, textXxsSize,
                textSmallSize
            )
            expandedUspContainer.addView(usp)
        }
    }

    /**
     * Premium look with FOMO, USPs and, when any photo exists, the play/pause control. Photos
     * count as empty when the gallery is null or empty and propPhoto is empty or "blank", which
     * matches the fallback in bindPhotos.
     */
    private fun bindPremiumListing(cardItem: PropertiesModel, position: Int) {
        // Set first, so later steps in bind, such as bindPhotos, use the premium placeholder.
        isPlatinumCard = false
        val photos = cardItem.propertyImages
        val isPhotosEmpty = photos.isNullOrEmpty() && (cardItem.propPhoto.isNullOrEmpty() || cardItem.propPhoto.equals("blank", ignoreCase = true))
        setCardForPremium(position)
        setFomoSection(cardItem.fomo)
        // With photos and no FOMO, the price and area detail texts get extraLargeEvenSize as their
        // gone-bottom margin. ConstraintLayout uses that margin when the view they are constrained
        // to is GONE.
        if(cardItem.fomo == null && !isPhotosEmpty) {
            (priceDetailView.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin = extraLargeEvenSize
            (areaDetailView.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin = extraLargeEvenSize

        }
        setUspSection(cardItem, cardItem.preleaseData)
        playPauseContainer.setVisibleIf(!isPhotosEmpty)

        if (!isPhotosEmpty) {
            // Autoplay wiring is skipped when there is no photo to show.
            setCarouselAnimation(position)
        }
        applyCardSizing("PREMIUM", isPhotosEmpty, cardItem.fomo, cardItem)
    }

    /**
     * Also handles null and unknown product types, so cardItem may be null, and every access here
     * is null-safe. Platinum cards get no FOMO, no USPs (only pre-lease data) and no play/pause
     * control.
     */
    private fun bindPlatinumListing(cardItem: PropertiesModel?, position: Int) {
        val photos = cardItem?.propertyImages
        val isPhotosEmpty = photos.isNullOrEmpty() && (cardItem?.propPhoto.isNullOrEmpty() || cardItem?.propPhoto.equals("blank", ignoreCase = true))
        setCardForPlatinum(position)
        isPlatinumCard = true

        setFomoSection(null)

        setUspSection(null, cardItem?.preleaseData)
        playPauseContainer.hide()

        applyCardSizing("PLATINUM", isPhotosEmpty, null, cardItem)
    }

    /**
     * Premium layout without FOMO, USPs or play/pause; pre-lease data can still appear.
     */
    private fun bindPseudoListing(cardItem: PropertiesModel, position: Int) {
        val photos = cardItem.propertyImages
        val isPhotosEmpty = photos.isNullOrEmpty() && (cardItem.propPhoto.isNullOrEmpty() || cardItem.propPhoto.equals("blank", ignoreCase = true))
        isPlatinumCard = false
        setCardForPremium(position)
        setFomoSection(null)
        setUspSection(null, cardItem.preleaseData)
        playPauseContainer.hide()
        applyCardSizing("PREMIUM", isPhotosEmpty, null, cardItem)
    }

    /**
     * Uses the platinum layout but, unlike bindPlatinumListing, keeps FOMO and USPs.
     */
    private fun bindFreeOwnerListing(cardItem: PropertiesModel, position: Int) {
        var isPhotosEmpty = false
        isPlatinumCard = true
        setCardForPlatinum(position)

        setFomoSection(cardItem.fomo)
        setUspSection(cardItem, cardItem.preleaseData)

        playPauseContainer.hide()

        if(cardItem.propertyImages.isNullOrEmpty()
                    && (cardItem.propPhoto.isNullOrEmpty() || cardItem.propPhoto.equals("blank", ignoreCase = true))
        ) {
            isPhotosEmpty = true
        }
        applyCardSizing("PLATINUM", isPhotosEmpty, cardItem.fomo, cardItem)
    }

    /**
     * A string literal can match only when productType is non-null, which needs cardItem to be
     * non-null, so the !! in those branches cannot throw. Null items and unknown types fall
     * through to the platinum binder. PAID_OWNER_LISTING and PREMIUM_LISTING share the premium
     * binder.
     */
    private fun bindByProductType(cardItem: PropertiesModel?, position: Int) {
        when (cardItem?.productType) {
            "PSEUDO_LISTING" ->  bindPseudoListing(cardItem!!, position)
            "FREE_OWNER_LISTING" -> bindFreeOwnerListing(cardItem!!, position)
            "PLATINUM_LISTING" -> bindPlatinumListing(cardItem, position)
            "PAID_OWNER_LISTING" -> bindPremiumListing(cardItem!!, position)
            "PREMIUM_LISTING" -> bindPremiumListing(cardItem!!, position)
            else -> bindPlatinumListing(cardItem, position)
        }
    }

    private fun setPostedInfo(cardItem: PropertyCardItem, postedOn: String) {
        // A posted text that contains "just now" in any case switches to the compact dealer line
        // and hides the posted-by and posted-on views.
        val isPostedNow = postedOn.contains("just now", true).isTrue()
        var brokerName = ""
        if(isPostedNow) {
            postedNowView.show()
            postedByView.hide()
            postedOnView.hide()
            val stringBuilder = SpannableStringBuilder().apply {
                val smallAbsSpan = AbsoluteSizeSpan(textXxsSize)
                val textSmallStart = this.length
                // Featured owner posts (property_mode "P") read "by Owner : <name>", and other
                // featured posts show only the owner name. All remaining posts read "by <class> :
                // <company>".
                if(cardItem.featured) {
                    if(cardItem.properties?.property_mode == "P") {
                        append("by Owner : " + cardItem.ownerName)
                    } else {
                        append(cardItem.ownerName.toString())
                    }
                } else {
                    append(
                        "by " + (cardItem.properties?.propDealerClassValue
                            ?: "") + " : " + cardItem.properties?.dealerCompanyName
                    )
                }
                setSpan(smallAbsSpan, textSmallStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run {
                SpannedString(this)
            }
            dealerNameView.setTextIfPresent(stringBuilder)
        } else {
            postedNowView.hide()
            val margin = postedOnView.layoutParams as ViewGroup.MarginLayoutParams
            val stringBuilder =
                SpannableStringBuilder().apply {
                    // selected wins over featured. selected gives the RERA line plus the broker
                    // name. featured gives a larger "by <class>" with no broker name. The
                    // remaining case gives a small "by <class>" plus the broker name.
                    if(cardItem.selected) {
                        val extraExtraSmallAbsSpan = AbsoluteSizeSpan(textXxsSize)
                        val textExtraExtraSmallStart1 = this.length
                        append("by RERA registered dealer")
                        setSpan(
                            extraExtraSmallAbsSpan,
                            textExtraExtraSmallStart1,
                            this.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
                        )
                        brokerName = cardItem.properties?.property_dealer_broker_name ?: ""
                        margin.setMargins(0, smallMediumEvenSize, smallMediumEvenSize, 0)
                    } else if(cardItem.featured) {
                        val smallAbsSpan = AbsoluteSizeSpan(textSmallSize)
                        val textSmallStart = this.length
                        append("by " + (cardItem.properties?.propDealerClassValue ?: ""))
                        setSpan(smallAbsSpan, textSmallStart, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        margin.setMargins(0, extraSmallEvenSize, smallMediumEvenSize, 0)
                    } else {
                        val extraExtraSmallAbsSpan = AbsoluteSizeSpan(textXxsSize)
                        val textExtraExtraSmallStart = this.length
                        append("by " + (cardItem.properties?.propDealerClassValue ?: ""))
                        setSpan(
                            extraExtraSmallAbsSpan,
                            textExtraExtraSmallStart,
                            this.length,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        brokerName = cardItem.properties?.property_dealer_broker_name ?: ""
                        margin.setMargins(0, smallMediumEvenSize, smallMediumEvenSize, 0)
                    }
                }.run {
                    SpannedString(this)
                }
            // When expanded, the broker name joins the dealer line after " :" and postedByView is
            // cleared; otherwise the broker name goes into postedByView. Example: "by Agent" with
            // broker "Realty" in expanded mode gives "by Agent :Realty".
            if(cardItem.expanded.isTrue()) {
                dealerNameView.setTextIfPresent("${stringBuilder} :${brokerName}")
                postedByView.setTextIfPresent(null)
                postedOnView.style(R.style.postedOnColorTrueStyle)
            } else {
                dealerNameView.setTextIfPresent(stringBuilder)
                postedByView.setTextIfPresent(brokerName)
                postedOnView.style(R.style.postedOnColorFalseStyle)
            }
            postedOnView.setTextIfPresent(postedOn)
        }
    }

    /**
     * Hidden when there is no FOMO or its icon key is empty. Otherwise the icon key selects the
     * Lottie animation from FomoUtils.getAnimations(), which then starts playing.
     */
    private fun setFomoSection(fomo: Fomo?) {
        if(fomo == null || fomo.icon.isEmpty()) {
            fomoContainer.hide()
        } else {
            fomoContainer.show()
            fomoAnimationView.setAnimation(FomoUtils.getAnimations()[fomo.icon])
            fomoAnimationView.playAnimation()
            fomoTextView.setText(fomo.text)
        }
    }

    /**
     * Sets carousel autoplay, the icon, the tag and the analytics identifier together from one
     * flag, without touching playing. Playing shows a pause icon at a fixed textSmallSize by
     * textXsSize, and paused shows the play icon at its own wrap_content size.
     */
    private fun setPlayPauseListener(isPlaying: Boolean) {
        val lp = playPauseIconView.layoutParams
        if (isPlaying) {
            playPauseContainer.setIdentifier(SectionType.PHOTO_ANIMATION_PLAY.sectionName)
            photoCarousel.setAutoplay(true)
            playPauseIconView.tag = true
            playPauseIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pause))
            lp.height = textSmallSize
            lp.width = textXsSize
            playPauseIconView.layoutParams = lp
        } else {
            playPauseContainer.setIdentifier(SectionType.PHOTO_ANIMATION_PAUSE.sectionName)
            photoCarousel.setAutoplay(false)
            playPauseIconView.tag = false
            playPauseIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play))
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            playPauseIconView.layoutParams = lp
        }
    }

    /**
     * Points every container-specific lateinit field at the children of view, which is either the
     * premium or the platinum container. Every later step of bind reads these fields, so the
     * card-type setters call this before relying on them.
     */
    private fun setIdFromView(view: View) {
        tagsView = view.findViewById(R.id.tagsParent)
        uspSectionView = view.findViewById(R.id.uspSectionText)
        expandedUspContainer = view.findViewById(R.id.uspSectionTextExpanded)
        collapsedUspText = view.findViewById(R.id.uspSectionTextCollapsed)
        uspCtaView = view.findViewById(R.id.uspSectionCta)
        callIconView = view.findViewById(R.id.callIcon)
        whatsappIconView = view.findViewById(R.id.whatsappIcon)
        viewNumberView = view.findViewById(R.id.viewNumber)
        dealerNameView = view.findViewById(R.id.dealerName)
        postedNowView = view.findViewById(R.id.postedNowText)
        postedByView = view.findViewById(R.id.postedByText)
        postedOnView = view.findViewById(R.id.postedOnText)
        topDealerView = view.findViewById(R.id.topDealerView)
        featureDealerView = view.findViewById(R.id.featureDealerView)
        preLeaseDataView = view.findViewById(R.id.preLeaseData)
        preLeaseText1 = view.findViewById(R.id.preLeaseData1)
        preLeaseText2 = view.findViewById(R.id.preLeaseData2)
        preLeaseText3 = view.findViewById(R.id.preLeaseData3)
        preLeaseDivider1 = view.findViewById(R.id.preLeaseDivider1)
        preLeaseDivider2 = view.findViewById(R.id.preLeaseDivider2)
        landmarkScrollView = view.findViewById(R.id.landmark_scroll_view)
        divider = view.findViewById(R.id.divider)
        fdDivider = view.findViewById(R.id.dividerFd)

        // Sets up impression tracking each time the fields are re-pointed, because each container
        // holds its own USP band.
        uspSectionView.getCustomViewEventHandler().trackingMode = EventType.IMPRESSION
        uspSectionView.getCustomViewEventHandler().section = SectionType.USP_BAND.sectionName
    }

    /**
     * Sets the photo area's height from getCardHeight, then its margins. Platinum insets the photo
     * and shadow by textSmallSize on each side and pulls the shadow up by a fixed -20 px. Premium
     * spans the full width and pulls the shadow up by negativeDp50.
     */
    private fun applyCardSizing(
        cardType: String, isPhotosEmpty: Boolean, fomo: Fomo?, cardItem: PropertiesModel?
    ) {
        val photoMarginParams = photoContainer.layoutParams as ViewGroup.MarginLayoutParams
        val shadowMarginParams = shadowBackgroundView.layoutParams as ViewGroup.MarginLayoutParams

        // For premium cards, getCardHeight also updates the barrier card's bottom margin as a side
        // effect.
        photoMarginParams.height = getCardHeight(cardType, isPhotosEmpty, fomo, cardItem)
        if(cardType == "PLATINUM"){
            photoMarginParams.setMargins(textSmallSize, textXxsSize, textSmallSize, 0)
            shadowMarginParams.setMargins(textSmallSize, -20, textSmallSize, 0)
        }else {
            photoMarginParams.setMargins(0, textXsSize, 0, 0)
            shadowMarginParams.setMargins(0,negativeDp50 , 0, 0)
        }
        photoContainer.layoutParams = photoMarginParams
        shadowBackgroundView.layoutParams = shadowMarginParams
    }

    /**
     * Clips the placeholder to a rounded rectangle that reaches curveRadius below the view's
     * bottom edge. The lower corners fall outside the view, so only the top corners look rounded.
     * Example: a 300 px tall view gets an outline from 0 to 320 with 20 px corners.
     */
    private fun setupPhotoOutline() {
        noImageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline?) {
                outline?.setRoundRect(
                    0, 0,
                    view.width,
                    (view.height + curveRadius).toInt(), curveRadius
                )
            }
        }
        noImageView.clipToOutline = true
    }

    // Returns the photo height for the card; for premium cards also adjusts the barrier card's bottom margin
    private fun getCardHeight(
        cardType: String, isPhotosEmpty: Boolean, fomo: Fomo?, cardItem: PropertiesModel?
    ): Int {
        // Platinum returns one of four heights, chosen by whether photos and FOMO are present, and
        // changes nothing else.
        val res = context.resources
        if (cardType == "PLATINUM") {
            return if (isPhotosEmpty) {
                if (fomo != null) res.getDimensionPixelSize(R.dimen.srp_tuple_platinum_height_with_no_image_with_fomo)
                else res.getDimensionPixelSize(R.dimen.srp_tuple_platinum_height_with_no_image_without_fomo)
            } else {
                if (fomo != null) res.getDimensionPixelSize(R.dimen.srp_tuple_platinum_height_with_image_with_fomo)
                else res.getDimensionPixelSize(R.dimen.srp_tuple_platinum_height_with_image_without_fomo)
            }
        }
        // Premium with no photos: FOMO selects the first margin, and otherwise a non-null topUsps
        // selects the second. With neither, a third margin and the smaller no-USP height are used.
        // The third condition is reached only when topUsps is null, so it always holds there.
        val shadowMarginParams = barrierCardView.layoutParams as ViewGroup.MarginLayoutParams
        if (isPhotosEmpty) {
            if (fomo != null) {
                shadowMarginParams.setMargins(0, 0, 0, res.getDimensionPixelSize(R.dimen.srp_tuple_premium_card_no_image_fomo))
            } else if (cardItem?.topUsps != null) {
                shadowMarginParams.setMargins(0, 0, 0, res.getDimensionPixelSize(R.dimen.srp_tuple_premium_card_no_image_no_fomo))
            } else if (cardItem?.topUsps == null) {
                shadowMarginParams.setMargins(0, 0, 0, res.getDimensionPixelSize(R.dimen.srp_tuple_premium_card_no_image_no_fomo_no_usp))
                return res.getDimensionPixelSize(R.dimen.srp_tuple_premium_height_no_image_no_fomo_no_usp)
            }
            return res.getDimensionPixelSize(R.dimen.srp_tuple_premium_height_without_image)
        }
        // With photos, the first margin applies only when FOMO, preLeaseTags and topUsps are all
        // non-null. The height is the same either way.
        if(fomo != null && cardItem?.preLeaseTags != null && cardItem.topUsps != null) {
            shadowMarginParams.setMargins(0,0,0, res.getDimensionPixelSize(R.dimen.srp_tuple_premium_card_with_image_with_fomo_with_usp))
        } else {
            shadowMarginParams.setMargins(0,0,0, res.getDimensionPixelSize(R.dimen.srp_tuple_premium_card_with_image_no_usp))
        }
        return res.getDimensionPixelSize(R.dimen.srp_tuple_premium_height_with_image)
    }

    /**
     * Re-anchors a contact control's top edge. Featured puts it under fdDivider with textSmallSize
     * above and extraSmallEvenSize below. Otherwise it goes under uspSectionView with
     * largeEvenSize above and no bottom margin. Both anchors are lateinit fields from
     * setIdFromView, so the active container's views are used.
     */
    private fun alignViewBelow(isFeatured: Boolean, view: View) {
        val cardItemLayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if(!isFeatured) {
            cardItemLayoutParams.topToBottom = uspSectionView.id
            cardItemLayoutParams.topMargin = largeEvenSize
            cardItemLayoutParams.bottomMargin = 0
            view.layoutParams = cardItemLayoutParams
        } else {
            cardItemLayoutParams.topToBottom = fdDivider.id
            cardItemLayoutParams.topMargin = textSmallSize
            cardItemLayoutParams.bottomMargin = extraSmallEvenSize
            view.layoutParams = cardItemLayoutParams
        }
    }

    /**
     * Switches to the premium container and background, hides the featured-dealer strip and both
     * dividers, places the contact controls under the USP band and sets the guidelines to
     * dp22Size. setIdFromView runs first, so the following lines act on the premium container's
     * views.
     */
    private fun setCardForPremium(position: Int) {
        setIdFromView(premiumCardContent)
        barrierCardView.show()
        this.srpBottomCardView.show()
        platinumCardContent.hide()
        premiumBackgroundView.show()
        platinumBackgroundView.hide()
        featureDealerView.hide()
        alignViewBelow(false, whatsappIconView)
        alignViewBelow(false, viewNumberView)
        alignViewBelow(false, callIconView)
        divider.hide()
        fdDivider.hide()
        startGuideline.setGuidelineBegin(dp22Size)
        val margin =
            premiumCardContent.layoutParams as ViewGroup.MarginLayoutParams
        margin.bottomMargin = textMediumSize
        premiumCardContent.layoutParams = margin
        endGuideline.setGuidelineEnd(dp22Size)
        ivParentStartGuideline.setGuidelineBegin(dp22Size)
        ivParentEndGuideline.setGuidelineEnd(dp22Size)
        // The first card (position 0) gets extraExtraSmallSize above it, and every other card gets
        // textXxsSize. The platinum setter follows the same rule.
        val tupleMargin = cardParentView.layoutParams as ViewGroup.MarginLayoutParams
        tupleMargin.setMargins(
            extraSmallEvenSize,
            if (position == 0) extraExtraSmallSize else textXxsSize,
            extraSmallEvenSize,
            textXxsSize
        )
        cardParentView.layoutParams = tupleMargin
    }

    /**
     * Platinum container and background, with the barrier and bottom card hidden and the divider
     * shown. The content uses narrower textSmallSize guidelines, the photo uses wider
     * extraLargeEvenSize ones, and the card is given an elevation.
     */
    private fun setCardForPlatinum(position: Int) {
        setupPhotoOutline()

        barrierCardView.hide()
        setIdFromView(platinumCardContent)
        srpBottomCardView.hide()
        platinumCardContent.show()
        fdDivider.hide()
        featureDealerView.hide()
        premiumBackgroundView.hide()
        platinumBackgroundView.show()
        val platinumCardMargins = platinumCardContent.layoutParams as ViewGroup.MarginLayoutParams
        platinumCardMargins.bottomMargin = textSmallSize
        platinumCardContent.layoutParams = platinumCardMargins
        divider.show()
        alignViewBelow(false, whatsappIconView)
        alignViewBelow(false, viewNumberView)
        alignViewBelow(false, callIconView)
        startGuideline.setGuidelineBegin(textSmallSize)
        endGuideline.setGuidelineEnd(textSmallSize)
        ivParentStartGuideline.setGuidelineBegin(extraLargeEvenSize)
        ivParentEndGuideline.setGuidelineEnd(extraLargeEvenSize)
        (priceDetailView.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin = textSmallSize
        (areaDetailView.layoutParams as ConstraintLayout.LayoutParams).goneBottomMargin = textSmallSize
        val cardMargin = cardParentView.layoutParams as ViewGroup.MarginLayoutParams
        cardMargin.setMargins(
            textSmallSize,
            if (position == 0) extraExtraSmallSize else textXxsSize,
            textSmallSize,
            textXxsSize
        )
        cardParentView.layoutParams = cardMargin
        cardParentView.elevation = extraExtraExtraSmallSize.toFloat()
    }

    /**
     * Applies the current playing state, then installs a click handler. The handler flips playing,
     * saves it with ValriLix.setSrpAutoScroll, updates the carousel and reports position to the
     * IndexCallback. A new handler is installed on each bind, so the reported position is the
     * current item's.
     */
    private fun setCarouselAnimation(position: Int) {
        this.setPlayPauseListener(playing)
        playPauseContainer.setEventType(EventType.CLICK)
        playPauseContainer.setOnClickListener {
            playing = !playing
            ValriLix.setSrpAutoScroll(context, playing)
            setPlayPauseListener(playing)
            callback?.onIndexSelected(position)
        }
    }

    /**
     * Tags are mapped by TagMapper and handed to the TagsView of the active container.
     */
    private fun setTags(tags: List<SrpTupleTag?>?) {
        tagsView.setTags(TagMapper.instance.mapSrpTags(context, tags))
    }

    /**
     * Only forwards the tap; the shortlist icon is not changed here.
     */
    private fun setShortlistClickListener(tupleActionListener: NewSrpTupleView.TupleActionListener) {
        tupleActionListener.onShortlistToggle()
    }

    /**
     * Wires the card's controls to tupleActionListener. It must run after bind, because these
     * views are lateinit fields set there. bind may switch containers, so calling this again after
     * each bind keeps the handlers on the visible views.
     */
    fun setClickListeners(tupleActionListener: NewSrpTupleView.TupleActionListener, cardItem: PropertyCardItem? = null){
        this.actionListener = tupleActionListener
        topDealerView.setOnClickListener {
            tupleActionListener.onCardClick()
        }

        hideIconView.setOnClickListener {
            tupleActionListener.onHideClick()
        }

        // Taps are ignored for featured dealer-account cards without a pack, which matches the
        // disabled look set in bind; this needs cardItem to be passed in. Otherwise the tag set by
        // setEoiState is passed on.
        viewNumberView.setOnClickListener { view ->
            if (cardItem != null && cardItem.featured && cardItem.bossBanner != null) {
                if (cardItem.bossBanner?.dealerAccount == true && cardItem.bossBanner?.packAvailable == false) return@setOnClickListener
            }
            tupleActionListener.onContactClick(view.tag as Int)
        }

        // The call and WhatsApp icons pass the fixed codes 1 and 16 to the listener.
        callIconView.setOnClickListener {
            tupleActionListener.onContactClick(1)
        }
        shortlistIconView.setOnClickListener {
            this.setShortlistClickListener(tupleActionListener)
        }
        whatsappIconView.setOnClickListener {
            tupleActionListener.onWhatsAppClick(16)
        }
        verifiedTagView.setOnClickListener {
            tupleActionListener.onInfoIconClick()
        }
        featureDealerView.setOnClickListener {
            tupleActionListener.onMoreClick()
        }
    }

    fun startPhotoCarousel() {
        photoCarousel.stopAutoScroll()
    }
}
