/*
 * Binds a price-insights section: an estimate card, a trends graph with a row of key-price-point
 * cards, and thumbs-up/down feedback. bindViewData drives everything from one
 * PDPriceInsightsUiModel and must assign priceTrendsView.contentId before bindFeedbackFromDb
 * launches, because that id is the key for both reading and writing feedback. Database work runs
 * on ioScope, and view updates then switch to the main thread. Taps do not navigate from here;
 * they post InfoIconClickEvent or PriceTrendEvent instead. After the graph is drawn, cards whose
 * heading contains "-" are removed and the remaining row is resized.
 */
package com.valrilix.app.pd_revamp.viewholder.residential

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import com.valrilix.app.R
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.model.UiModel.PDUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDPriceInsightsUiModel
import com.valrilix.app.pd_revamp.viewholder.base.PDBaseViewHolder
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedback
import com.valrilix.app.pricetrends.models.PriceTrends
import com.valrilix.app.pricetrends.views.PriceTrendsView
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent
import com.valrilix.app.xid_revamp.event.PriceTrendEvent
import com.valrilix.customview.graphview.series.GraphType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Child views are looked up once, at construction. mContext may be null: the database falls back
 * to view.context, but image loading, dp conversions and toasts receive mContext as given.
 */
class PDPriceInsightsViewHolder(val view: View, private val mContext: Context?) : PDBaseViewHolder(view) {

    companion object {
        /**
         * Inflates with attachToRoot false, so the parent is used only for layout params. The
         * separate context becomes mContext.
         */
        fun from(parent: ViewGroup, context: Context): PDPriceInsightsViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            return PDPriceInsightsViewHolder(
                layoutInflater.inflate(
                    R.layout.pd_price_insights_layout,
                    parent,
                    false
                ), context
            )
        }
    }

    private var referrer: String? = null
    private val price: TextView = view.findViewById(R.id.price)
    private val projectIcon: NNImageView = view.findViewById(R.id.icon)
    /**
     * Shared by the feedback read and both feedback writes, so DAO calls stay off the main thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val feedbackDao = AppRoomDatabase.getDatabase(mContext ?: view.context).getPriceTrendsFeedbackDao()
    private val thumbsUpBtn: NNTextView = view.findViewById(R.id.trend_feed_back_thumb_up)
    private val thumbsDownBtn: TextView = view.findViewById(R.id.trend_feed_back_thumb_down)
    private val priceTrendsView: PriceTrendsView = view.findViewById(R.id.xid_pricetrends_view)
    private val priceDescription: TextView = view.findViewById(R.id.description)
    private val priceDisclaimer: TextView = view.findViewById(R.id.disclaimer)
    private val infoIcon: NNImageView = view.findViewById(R.id.info_symbol)
    private val priceEstimateCard: RelativeLayout = view.findViewById(R.id.price_estimator_card)
    private val priceInsightFeedback: NNLinearLayout =
        view.findViewById(R.id.price_insights_feedback)
    private val headingForGraph: TextView = view.findViewById(R.id.graph_heading_for_pd)
    private val graphSubHeading: TextView = view.findViewById(R.id.graph_title)
    private val keyPricePointContainer: LinearLayout = view.findViewById(R.id.trends_item_holder)
    /**
     * Found inside priceTrendsView rather than the holder root, so these are the titles belonging
     * to the trends view.
     */
    private val keyPricePointsSubHeading: TextView =
        priceTrendsView.findViewById(R.id.tv_sub_title)
    private val keyPricePointsHeading: TextView = priceTrendsView.findViewById(R.id.tv_title)
    private val priceTrendsDisclaimerIcon: NNImageView =
        view.findViewById(R.id.info_symbol_for_price_trends)
    private val header: ConstraintLayout = view.findViewById(R.id.price_insights_header)

    /**
     * Walks the container's current children and removes every card whose trend_heading text
     * contains "-". Example: with headings "+5%", "-2%", "-1%", index 1 is removed, i steps back
     * and returns to 1, and the former "-1%" card is checked and removed too. That leaves one
     * card, so the single-card layout below applies.
     */
    private fun removeDepreciationCard() {
        var i = 0
        while (i < keyPricePointContainer.childCount) {
            val child = keyPricePointContainer.getChildAt(i)
            val headingOfThePriceTrend =
                child.findViewById<TextView>(R.id.trend_heading).text.contains("-", true)
            if (headingOfThePriceTrend) {
                child.visibility = View.GONE
                keyPricePointContainer.removeView(child)
                // Step back so the child shifted into this index is checked too
                i--
            }
            i++
        }

        // With one card left, the scroll view is sized to the screen width minus twice the
        // converted 20dp value. Example: if the conversion gives 52.5, it is truncated to 52, so a
        // 1080px screen yields 1080 - 104 = 976px.
        if (keyPricePointContainer.childCount == 1) {
            priceTrendsView.findViewById<HorizontalScrollView>(R.id.trends_scrollview).updateLayoutParams<ViewGroup.LayoutParams> {
                val screenWidth = StringUtils.getScreenWidthDefault()
                this.width =
                    screenWidth - (StringUtils.dpToPxResource(mContext?.resources, 20F).toInt() * 2)
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            expandViewWidth(keyPricePointContainer.getChildAt(0))
        }

        // If every card was removed, the scroll view and both key-price-point titles are hidden,
        // leaving no empty row.
        if (keyPricePointContainer.childCount == 0) {
            priceTrendsView.findViewById<HorizontalScrollView>(R.id.trends_scrollview).visibility =
                View.GONE
            priceTrendsView.findViewById<View>(R.id.tv_title).hide()
            priceTrendsView.findViewById<View>(R.id.tv_sub_title).hide()
        }
    }

    /**
     * Models of any other type are ignored and leave the views as they were.
     */
    override fun bindViewData(item: PDUiModel) {
        if (item is PDPriceInsightsUiModel) {
            setSectionHeader(item)
            // The stored choice is read on the IO dispatcher, and the icon is set back on the main
            // thread. The read happens in a coroutine that starts after contentId is assigned
            // below, so the lookup sees the new id.
            setOnClickListenersForThumbsUp()
            setOnClickListenersForThumbsDown()

            // If basicDetails, location or projectId is null, Kotlin's nullable toString produces
            // the text "null". All such items then share one feedback key.
            priceTrendsView.contentId = item.basicDetails?.location?.projectId.toString()
            bindFeedbackFromDb()
            referrer = item.basicDetails?.referrer

            // Inside apply, priceEstimateCard, showFeedback, priceInsight and disclaimer resolve
            // to the model's properties. That shadowing is why the view field needs the this@
            // qualifier.
            item.apply {
                if (priceEstimateCard != null) {
                    this@PDPriceInsightsViewHolder.priceEstimateCard.visibility = View.VISIBLE
                    // Comparing with true treats null as false. A false or null value leaves the
                    // feedback row's current visibility unchanged.
                    if (showFeedback == true) priceInsightFeedback.visibility = View.VISIBLE
                    price.text = priceEstimateCard.priceHeading
                    priceDescription.text = priceEstimateCard.description
                    if (!StringUtils.isNullOrEmpty(priceEstimateCard.disclaimerText)) {
                        infoIcon.visibility = View.VISIBLE
                        priceDisclaimer.visibility = View.VISIBLE
                        priceDisclaimer.text = priceEstimateCard.disclaimerText
                    } else priceDisclaimer.visibility = View.GONE
                    val context = mContext
                    // The icon loads only when mContext is non-null; view.context is not used as a
                    // fallback for this.
                    if (!StringUtils.isNullOrEmpty(priceEstimateCard.icon) && context != null) {
                        projectIcon.visibility = View.VISIBLE
                        N9GlideImageLoader(context).loadWithAppContext(
                            priceEstimateCard.icon, projectIcon
                        )
                    } else projectIcon.visibility = View.GONE

                    // The icon and the disclaimer text post the same event, carrying the card's
                    // disclaimer and the "PRICEINSIGHTS" tag.
                    infoIcon?.setOnClickListener {
                        InfoIconClickEvent(
                            priceEstimateCard.disclaimer,
                            "PRICEINSIGHTS"
                        ).post()
                    }
                    priceDisclaimer?.setOnClickListener {
                        InfoIconClickEvent(
                            priceEstimateCard.disclaimer,
                            "PRICEINSIGHTS"
                        ).post()
                    }
                }

                // Only the fifth argument carries data; the other four stay null.
                var priceTrends = PriceTrends(
                    null, null,
                    null,
                    null,
                    priceInsight
                )
                // Without a trends section and key price points there is nothing to render
                if (priceInsight?.priceTrendsSection == null && priceInsight?.keyPricePoints == null)
                    priceTrends = PriceTrends(null, null, null, null, null)
                // Rental trends switch to a bar graph and hide the graph sub-heading; everything
                // else, including the all-null case, draws a line graph.
                if (priceInsight?.priceTrendsSection?.rentalTrends != null) {
                    priceTrendsView.renderGraph(priceTrends, GraphType.BAR_GRAPH)
                    graphSubHeading.visibility = View.GONE
                } else {
                    priceTrendsView.renderGraph(priceTrends, GraphType.LINE_GRAPH)
                }

                // The graph heading and its disclaimer icon are shown only for a non-empty title.
                if (!StringUtils.isNullOrEmpty(priceInsight?.priceTrendsSection?.title)) {
                    headingForGraph.visibility = View.VISIBLE
                    headingForGraph.text = priceInsight?.priceTrendsSection?.title
                    priceTrendsDisclaimerIcon.visibility = View.VISIBLE
                }

                if (priceInsight?.keyPricePoints?.label != null) {
                    keyPricePointsHeading.visibility = View.VISIBLE
                    keyPricePointsHeading.text = priceInsight?.keyPricePoints?.label
                }

                // The sub-heading is hidden on every bind, whatever the model holds.
                keyPricePointsSubHeading.visibility = View.GONE
                // Unlike the estimate card's listeners, this one posts the model-level disclaimer.
                priceTrendsDisclaimerIcon.setOnClickListener {
                    InfoIconClickEvent(
                        disclaimer,
                        "PRICEINSIGHTS"
                    ).post()
                }
                // Runs after renderGraph, so it filters whatever cards the container holds at that
                // point.
                removeDepreciationCard()
                // A non-null zoneId is the only condition for showing the touchpoint; otherwise it
                // is hidden.
                if (item.zoneId != null) {
                    handleRlpTouchpoint(item)
                } else {
                    priceTrendsView.findViewById<LinearLayout>(R.id.price_trend_rlp_touchpoint).visibility =
                        View.GONE
                }
            }
        }
    }

    /**
     * Makes the touchpoint visible and replaces its click listener. Each tap posts a
     * PriceTrendEvent whose map holds the whole model under "KEY_DATA".
     */
    fun handleRlpTouchpoint(item: PDUiModel) {
        val rlpButtonText = priceTrendsView.findViewById<TextView>(R.id.tv_rlp_touchpoint_title)
        val rlpTouchPoint =
            priceTrendsView.findViewById<LinearLayout>(R.id.price_trend_rlp_touchpoint)
        rlpTouchPoint.visibility = View.VISIBLE

        rlpTouchPoint.setOnClickListener {
            PriceTrendEvent(
                mapOf(
                    "KEY_DATA" to item
                )
            )
                .post()
        }
    }

    /**
     * Only -1 (thumbs down) and 1 (thumbs up) darken an icon; a missing row or any other value
     * shows both buttons in their plain state.
     */
    private fun bindFeedbackFromDb() {
        ioScope.launch {

            // The id is read when the coroutine runs, not when it is launched.
            val feedback = feedbackDao.findById(priceTrendsView.contentId)
            withContext(Dispatchers.Main) {
                when (feedback?.feedbackType) {
                    -1 -> {
                        bindIconToView(thumbsDownBtn, R.drawable.ic_thumb_down_pd_dark)
                        bindIconToView(thumbsUpBtn, R.drawable.ic_thumb_up_pd)
                    }
                    1 -> {
                        bindIconToView(thumbsDownBtn, R.drawable.ic_thumb_down_pd)
                        bindIconToView(thumbsUpBtn, R.drawable.ic_thumb_up_pd_dark)
                    }
                    else -> {
                        bindIconToView(thumbsDownBtn, R.drawable.ic_thumb_down_pd)
                        bindIconToView(thumbsUpBtn, R.drawable.ic_thumb_up_pd)
                    }
                }
            }
        }
    }

    /**
     * Places the drawable in the end slot (right in left-to-right layouts) and clears the start,
     * top and bottom slots by passing 0.
     */
    fun bindIconToView(view: TextView, @DrawableRes id: Int) {
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, id, 0)
    }

    /**
     * The cast to LinearLayout.LayoutParams holds because callers pass a child of
     * keyPricePointContainer. Width is the screen width minus four times the converted 16dp value,
     * with about 10dp margins on each side, so a lone card nearly fills the row.
     */
    private fun expandViewWidth(view: View) {
        view.updateLayoutParams<LinearLayout.LayoutParams> {
            val screenWidth = StringUtils.getScreenWidthDefault()
            this.width =
                screenWidth - (StringUtils.dpToPxResource(mContext?.resources, 16F).toInt() * 4)
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            this.marginStart =
                StringUtils.dpToPxResource(mContext?.resources, 10F).toInt()
            this.marginEnd =
                StringUtils.dpToPxResource(mContext?.resources, 10F).toInt()
        }
    }

    /**
     * Stores -1 under the current contentId. The icons and toast update only after the insert
     * returns, so they reflect a completed write, and the darkened icon matches the -1 case in
     * bindFeedbackFromDb.
     */
    private fun setOnClickListenersForThumbsDown() {
        thumbsDownBtn.setOnClickListener {
            ioScope.launch {
                feedbackDao.insert(PriceTrendsFeedback(priceTrendsView.contentId, -1))
                withContext(Dispatchers.Main) {
                    bindIconToView(thumbsDownBtn, R.drawable.ic_thumb_down_pd_dark)
                    bindIconToView(thumbsUpBtn, R.drawable.ic_thumb_up_pd)
                    Toast.makeText(mContext, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Mirror of the thumbs-down handler: it stores 1 and darkens the thumbs-up icon, matching the
     * 1 case in bindFeedbackFromDb.
     */
    private fun setOnClickListenersForThumbsUp() {
        thumbsUpBtn.setOnClickListener {
            ioScope.launch {
                feedbackDao.insert(PriceTrendsFeedback(priceTrendsView.contentId, 1))
                withContext(Dispatchers.Main) {
                    bindIconToView(thumbsDownBtn, R.drawable.ic_thumb_down_pd)
                    bindIconToView(thumbsUpBtn, R.drawable.ic_thumb_up_pd_dark)
                    Toast.makeText(mContext, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Passes the index straight to the trends view, which does the range selection.
     */
    fun changeRange(i: Int) {
        priceTrendsView.setSelectedIndex(i)
    }
}
