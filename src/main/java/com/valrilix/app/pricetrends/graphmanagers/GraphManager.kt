/*
 * Base class for a price-trend graph card. It fills the shared title views and a thumbs-up/down
 * feedback widget inside a container, and subclasses fill the header, chart, legend, table and
 * footer. bindAll sets the order of these steps, so trendData and feedbackStatus should be set
 * before calling it. Votes are written through a Room DAO on an IO coroutine scope under the
 * feedbackStatus key. A stored vote is read back and the matching thumb is highlighted on the main
 * thread.
 */
package com.valrilix.app.pricetrends.graphmanagers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.valrilix.app.R
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.modifyLayoutParams
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedback
import com.valrilix.app.pricetrends.feedback.PriceTrendsFeedbackDao
import com.valrilix.app.pricetrends.models.PriceTrends
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class GraphManager(
    protected val container: ViewGroup,
    protected val context: Context
) {
    /**
     * Resolved during construction, so the database is obtained from the given context before any
     * binding happens.
     */
    private val feedbackDao: PriceTrendsFeedbackDao = AppRoomDatabase.getDatabase(context).getPriceTrendsFeedbackDao()
    /**
     * Every DAO read and write launches here, off the main thread; view changes must switch back
     * to Dispatchers.Main as bindFeedbackFromDb does.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Key under which votes are inserted and looked up; clicks insert under whatever value it
     * holds at click time.
     */
    var feedbackStatus: String = "INVALID"

    /**
     * This is the reference of the feedback TextviewS
     */
    private val thumbUpView: TextView = container.findViewById(R.id.trend_feed_back_thumb_up)
    /**
     * Both thumb views are looked up at construction, so the container must already hold these
     * ids.
     */
    private val thumbDownView: TextView = container.findViewById(R.id.trend_feed_back_thumb_down)

    /**
     * This variable stores the trend data of the item
     */
    var trendData: PriceTrends? = null

    /**
     * These functions are implemented by the corresponding graph manager.
     */
    protected abstract fun bindHeader()

    protected abstract fun bindFooter()

    protected abstract fun bindLegend()

    protected abstract fun bindTable()

    protected abstract fun bindChart()

    abstract fun onFeedbackValue(value: Int?)

    /**
     * Binds the titles, the feedback view and every section of the graph
     */
    fun bindAll() {
        bindHeader()
        bindTitles()
        // Reads trendData to decide whether the feedback view is hidden, and starts the
        // stored-vote lookup.
        setupFeedbackView()
        bindChart()
        bindHeader()
        bindLegend()
        bindTable()
        bindFooter()
    }

    /**
     * Icons and toast update at once, before the launched insert completes; an up vote is stored
     * as 1.
     */
    private fun onThumbUpClicked(view: View) {
        setThumbIcon(thumbDownView, R.drawable.ic_thumb_down_pd)
        setThumbIcon(thumbUpView, R.drawable.ic_thumb_up_pd_dark)
        Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
        scope.launch { feedbackDao.insert(PriceTrendsFeedback(feedbackStatus, 1)) }
    }

    private fun onThumbDownClicked(view: View) {
        setThumbIcon(thumbDownView, R.drawable.ic_thumb_down_pd_dark)
        setThumbIcon(thumbUpView, R.drawable.ic_thumb_up_pd)
        Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
        scope.launch { feedbackDao.insert(PriceTrendsFeedback(feedbackStatus, -1)) }
    }

    private fun bindFeedbackFromDb() {
        scope.launch {
            // A missing row yields null, so neither icon changes; only 1 and -1 select a
            // highlighted thumb.
            val feedbackValue = feedbackDao.findById(feedbackStatus)?.feedbackType
            withContext(Dispatchers.Main) {
                when (feedbackValue) {
                    1 -> setThumbIcon(thumbUpView, R.drawable.ic_thumb_up_pd_dark)
                    -1 -> setThumbIcon(thumbDownView, R.drawable.ic_thumb_down_pd_dark)
                }
            }
        }
    }

    private fun setThumbIcon(view: TextView, @DrawableRes icon: Int) {
        // Puts the icon in the end slot and clears the start, top and bottom drawables.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, icon, 0);
    }

    private fun setOnClickListenersForThumbsUp() {
        thumbUpView.setOnClickListener(this::onThumbUpClicked)
    }

    private fun setOnClickListenersForThumbsDown() {
        thumbDownView.setOnClickListener(this::onThumbDownClicked)
    }

    private fun setupFeedbackView() {
        /**
         * 1. hide the whole feedback view layout if the [trendData.priceinsights] is null
         */
        if (trendData?.priceInsights == null) {
            // Hides the view only; listeners and the database read below still run, and nothing
            // here makes the view visible again.
            container.findViewById<View>(R.id.feedback_view).hide()
        }
        bindFeedbackFromDb()
        setOnClickListenersForThumbsUp()
        setOnClickListenersForThumbsDown()
    }

    /**
     * 1. Set the title
     * 2. Set the subtitle
     * 3. Set the graph title
     */
    private fun bindTitles() {
        val titleView = container.findViewById<TextView>(R.id.tv_title)
        val mainTitle = trendData?.priceInsights?.label
        titleView.text = mainTitle
        // Null and empty labels both hide the view, since null?.isNotEmpty() == true is false.
        titleView.setVisible(mainTitle?.isNotEmpty() == true)
        val subTitleView = container.findViewById<TextView>(R.id.tv_sub_title)
        val subTitle = trendData?.priceInsights?.keyPricePoints?.label
        subTitleView.text = subTitle
        subTitleView.setVisible(subTitle?.isNotEmpty() == true)
        // When the title ended up GONE, the subtitle gets the medium dimension as its top margin;
        // otherwise the margin is left as it was.
        if (titleView.visibility == View.GONE) {
            subTitleView.modifyLayoutParams {
                topMargin = context.resources.getDimensionPixelSize(R.dimen.medium)
            }
        }
        val graphTitleView = container.findViewById<TextView>(R.id.graph_title)
        val graphTitle = trendData?.priceInsights?.priceTrendsSection?.label
        graphTitleView.text = graphTitle
        graphTitleView.setVisible(graphTitle?.isNotEmpty() == true)
    }
}
