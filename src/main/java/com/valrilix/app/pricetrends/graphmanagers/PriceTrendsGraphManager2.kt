/*
 * Binds a price-trends section into a container: a clickable year-range header, a line graph of
 * sales trends, a row of key price point cards, a table of location trends with up or down
 * deviation rows, and a hidden secondary legend. bindChart sets up the graph, then calls
 * onFeedbackValue with the first trend history's id. onFeedbackValue finds the history with that
 * id and shows its label in the header. It then redraws every sales trend, limited to that
 * history's value of most recent points, and sets the x range, tick count and cursor. graphView
 * and yearRangeText are lateinit and shared, so both bindHeader and the lookup in bindChart must
 * have run before onFeedbackValue.
 */
package com.valrilix.app.pricetrends.graphmanagers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valrilix.app.R
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pricetrends.events.PriceTrendsBottomSheetEvent
import com.valrilix.app.pricetrends.labelformatters.DateLabelFormatter
import com.valrilix.app.pricetrends.models.DateSeriesPoint
import com.valrilix.app.pricetrends.models.DeviationTrends
import com.valrilix.app.pricetrends.models.KeyPricePoint
import com.valrilix.app.pricetrends.models.PricePoint
import com.valrilix.app.pricetrends.models.TrendSeries
import com.valrilix.app.pricetrends.utils.getTickCount
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.customview.graphview.GraphView
import com.valrilix.customview.graphview.GridLabelRenderer
import com.valrilix.customview.graphview.series.GraphSeries
import com.valrilix.customview.graphview.series.GraphType
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class PriceTrendsGraphManager2(container: ViewGroup, context: Context) :
    GraphManager(container, context) {

    /**
     * Assigned only in bindChart and read by onFeedbackValue, configureCursor, configureGridLabels
     * and setViewport, so any of those called earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var graphView: GraphView
    /**
     * Assigned in bindHeader and written by onFeedbackValue, so bindHeader must run before
     * bindChart, whose last step calls onFeedbackValue.
     */
    private lateinit var yearRangeText: TextView

    override fun bindHeader() {
        yearRangeText = container.findViewById(R.id.tv_year_range)
        yearRangeText.show()
        // The manager itself is passed, so feedbackStatus is read at tap time rather than when the
        // header is bound.
        yearRangeText.setOnClickListener { v -> onYearClick(this) }
    }

    override fun bindChart() {

        graphView = container.findViewById(R.id.price_trends_graph_view)
        // With no sales trends there is nothing to plot, so the graph is hidden and no history is
        // selected.
        if (trendData?.priceInsights?.priceTrendsSection?.salesTrends == null) {
            graphView.hide()
            return
        }
        graphView.show()
        graphView.setScrollable(false, false)

        configureGridLabels()
        graphView.viewport.setScalable(false)
        // If there are no trend histories, the id is null and nothing matches it. The header label
        // is cleared and toDataPoints gets a null limit, so no series is added.
        onFeedbackValue(trendData?.priceInsights?.priceTrendsSection?.trendHistories?.firstOrNull()?.id)
    }

    override fun bindLegend() {
        container.findViewById<View>(R.id.trends_scrollview).show()
        val itemHolder = container.findViewById<LinearLayout>(R.id.trends_item_holder)
        val keyPricePoints = trendData?.priceInsights?.keyPricePoints?.keyPricePoints
        // Only a null list hides the row; an empty list leaves it shown with no cards.
        if (keyPricePoints == null) {
            container.findViewById<View>(R.id.trends_scrollview).hide()
            return
        }


        // Old cards are cleared first so that binding again does not duplicate them.
        itemHolder.removeAllViews()

        keyPricePoints.filterNotNull().forEach { trend: KeyPricePoint ->
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.price_trends_item, itemHolder, false)
            itemHolder.addView(bindTrendItem(view, trend))
        }

        // The count includes null entries because it checks the unfiltered list. For one card the
        // scroll view takes the screen width minus 20dp per side, e.g. 1080px at 3x density gives
        // 1080 - 120 = 960px.
        if(keyPricePoints.size == 1) {
            (container.findViewById<HorizontalScrollView>(R.id.trends_scrollview).updateLayoutParams<ViewGroup.LayoutParams> {
                width = ScreenTracker.StringUtils.getScreenWidthDefault() - ScreenTracker.StringUtils.dpToPxResource(context?.resources, 20f).toInt() * 2
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            })
            fitItemToScreen(itemHolder.getChildAt(0))
        }
    }

    override fun bindTable() {
        // This local shadows the container property, so inside this method container means the
        // location trends layout.
        val container = container.findViewById<LinearLayout>(R.id.location_trends_container)
        container.show()
        container.removeAllViews()

        // forEach returns Unit, so the elvis only hides the table when salesTrends is null; an
        // empty list leaves it shown but empty.
        trendData?.priceInsights?.priceTrendsSection?.salesTrends?.forEach { item ->
            val view =
                LayoutInflater.from(context).inflate(R.layout.location_trends_item, container, false)
            container.addView(
                bindLocationTrend(
                    view,
                    item
                )
            )
        } ?: container.hide()
    }

    override fun bindFooter() {
        container.findViewById<View>(R.id.secondaryLegendContainer).hide()
    }

    /**
     * Called at the end of onFeedbackValue, which first turns the cursor off, so each redraw turns
     * it back on with this styling.
     */
    private fun configureCursor() {

        graphView.apply {

            setCursorMode(true)

            val render = cursorMode

            render.setAnimationDuration(50)
            render.setBackgroundColor(Color.WHITE)
            render.setLineColor(ContextCompat.getColor(context, R.color.Ng500))
            render.setTypeface(ResourcesCompat.getFont(context, R.font.open_sans_regular))
            render.setTextStyle(
                ResourcesCompat.getFont(context, R.font.open_sans_semibold),
                ContextCompat.getColor(context, R.color.Ng800),
                context.resources.getDimensionPixelSize(R.dimen.text_size_xxxx_small)
            )
            render.setTextSize(context.resources.getDimension(R.dimen.text_size_xxxx_small))

            render.setHorizontalPadding(ScreenTracker.StringUtils.dpToPx(context, 8))
            render.setVerticalPadding(ScreenTracker.StringUtils.dpToPx(context, 8))

        }

    }

    private fun bindLocationTrend(view: View, trend: TrendSeries): View {

        // A null stroke colour falls back to the same grey that buildSeries uses, so the swatch
        // matches the line.
        view.findViewById<View>(R.id.graph_legend_color).backgroundTintList =
            trend.strokeColorCode?.let { ColorStateList.valueOf(Color.parseColor(it)) }
                ?: ColorStateList.valueOf(Color.parseColor("#8993A4"))

        view.findViewById<TextView>(R.id.location_trend_title).text = trend.name

        // There are only two slots. Deviations past the second are not shown. getOrNull passes
        // null for a missing index, and bindTrendSubitem then hides that slot.
        val subItems = arrayOf(
            view.findViewById<View>(R.id.trend_subitem_1),
            view.findViewById<View>(R.id.trend_subitem_2)
        )

        if (trend.deviationTrends.isNullOrEmpty()) {
            // hide
            subItems.forEach { item ->
                item.hide()
            }
        } else {
            subItems.forEachIndexed { i, item ->
                bindTrendSubitem(item, trend.deviationTrends?.getOrNull(i))
            }
        }

        return view
    }

    private fun bindTrendSubitem(view: View, subItem: DeviationTrends?): View {

        view.apply {

            val title = findViewById<TextView>(R.id.location_trend_subitem_title)
            val subtitle = findViewById<TextView>(R.id.location_trend_subitem_subtitle)
            val icon = findViewById<ImageView>(R.id.location_trend_subitem_icon)

            // hide() here acts on the whole subitem view, the receiver of apply, not on one of its
            // children.
            if (subItem == null || subItem.deviation.isNullOrEmpty()) {
                hide()
                return view
            }

            title.text = subItem.deviation
            subtitle.text = subItem.label

            // A null inflated flag hides only the icon; the deviation text and label stay visible.
            when (subItem.inflated) {
                true -> {
                    icon.setImageResource(R.drawable.ic_uparrow)
                }

                false -> {
                    icon.setImageResource(R.drawable.ic_downarrow)
                }

                null -> {
                    icon.hide()
                }
            }

        }

        return view
    }

    private fun bindTrendItem(view: View, item: KeyPricePoint): View {

        // Any exception while binding is printed and the partly bound view is still returned, so
        // one bad card does not stop the rest of the legend.
        try {
            view.apply {

                val imageView: ImageView = findViewById(R.id.trend_icon)
                val title: TextView = findViewById(R.id.trend_heading)
                val body: TextView = findViewById(R.id.trend_body)

                // Without a URL no load is started and the image view keeps whatever the layout
                // gives it.
                item.imageUrl?.let { imageUrl ->
                    N9GlideImageLoader(this@PriceTrendsGraphManager2.context).loadWithAppContext(imageUrl, imageView)
                }

                title.text = item.label
                body.text = item.content

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return view
    }

    private fun configureGridLabels() {

        val textColor = ContextCompat.getColor(context, R.color.Ng500)

        val renderer: GridLabelRenderer = graphView.gridLabelRenderer

        renderer.setLabelsVisible(false, false)

        renderer.setTypeface(ResourcesCompat.getFont(context, R.font.open_sans_regular))
        renderer.setGraphType(GraphType.LINE_GRAPH)


        renderer.setLabelFormatter(DateLabelFormatter("yyyy"))

        renderer.setOrientation(GridLabelRenderer.Orientation.NONE)

        val styles = renderer.graphStyles

        styles.gridColor = textColor
        renderer.setTextColor(ContextCompat.getColor(context, R.color.subtitle_text_color))
        styles.horizontalColor = textColor
        styles.verticalColor = textColor
        styles.isShowTicks = true
        styles.textPadding = ScreenTracker.StringUtils.dpToPxResource(context.resources, 12f)

        renderer.setAxisLinesVisible(false, false)


        graphView.gridLabelRenderer.invalidateLabels()
    }

    /**
     * Stroke uses strokeColorCode or the grey fallback, and fill uses fillColorCode. The suffix
     * joins a slash and the unit label, e.g. "sqft" gives "/sqft".
     */
    private fun buildSeries(
        seriesData: Array<DateSeriesPoint>,
        trend: TrendSeries,
        unitLabel: String?
    ): GraphSeries<DateSeriesPoint> {
        val series = GraphSeries<DateSeriesPoint>(seriesData)

        series.setAnimated(true)
        series.setBorderWidth(ScreenTracker.StringUtils.dpToPxResource(context.resources, 1f).toInt())
        series.setColor(Color.parseColor(trend.strokeColorCode ?: "#8993A4"))
        series.setBackgroundColor(Color.parseColor(trend.fillColorCode))
        series.setDrawBackground(true)

        // A single point has no segment to draw, so its data point is drawn instead.
        if (seriesData.size == 1) {
            series.setDrawDataPoints(true)
        }

        series.setUnitSuffix("/$unitLabel")

        return series
    }

    private fun fitItemToScreen(container: View) {
        (container.updateLayoutParams<LinearLayout.LayoutParams> {
            // The card is the screen width minus four times 16dp, with 10dp margins on each side,
            // e.g. 1080 - 192 = 888px at 3x density.
            width = ScreenTracker.StringUtils.getScreenWidthDefault() - ScreenTracker.StringUtils.dpToPxResource(context.resources, 16f).toInt() * 4
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            marginStart = ScreenTracker.StringUtils.dpToPxResource(context?.resources, 10f).toInt()
            marginEnd = ScreenTracker.StringUtils.dpToPxResource(context?.resources, 10f).toInt()
        })
    }


    private fun isEndOfMarch(timestamp: Double): Boolean {
        // Calendar.getInstance uses the device's default time zone, so the same timestamp may fall
        // on a different day on another device.
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp.toLong())

        val month = calendar.get(Calendar.MONTH)   // March = 2
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        return month == Calendar.MARCH && day == 31
    }

    private fun monthsBefore(timestamp: Double, monthsBefore: Int): Double {
        val calendar = Calendar.getInstance()
        calendar.time = Date(timestamp.toLong())

        // Calendar clamps the day when it is out of range, e.g. 31 March minus 3 months gives 31
        // December, and minus 1 month gives the last day of February.
        calendar.add(Calendar.MONTH, -monthsBefore)

        return calendar.timeInMillis.toDouble()
    }

    private fun setViewport(minX: Double, maxX: Double) {
        graphView.viewport.apply {
            // Manual bounds pin the visible x range to the given values instead of letting the
            // graph fit them itself.
            setXAxisBoundsManual(true)
            setMaxX(maxX)
            setMinX(minX)
        }
    }

    private fun toDataPoints(
        points: List<PricePoint?>,
        limit: Int?
    ): List<DateSeriesPoint> {
        // A null limit becomes 0, which returns no points. A limit larger than the list keeps
        // every point, e.g. five points with limit 3 keep the last three.
        val takeLast = limit ?: 0
        return points
            .takeLast(takeLast)
            .map { point ->
                DateSeriesPoint(
                    date = point?.xVal,
                    value = point?.yVal
                )
            }
    }

    override fun onFeedbackValue(value: Int?) {
        // set the text
        val t = trendData?.priceInsights?.priceTrendsSection?.trendHistories?.firstOrNull { it.id == value }
        yearRangeText.text = t?.label
        val monthsBefore = t?.value
        // Old series are removed and the cursor is reset before rebuilding, so changing the
        // history replaces the lines instead of stacking them.
        graphView.removeAllSeries()
        graphView.setCursorMode(false)
        val trends = trendData?.priceInsights?.priceTrendsSection?.salesTrends
        val unitLabel = trendData?.priceInsights?.priceTrendsSection?.unitLabel

        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so it works
        // as a starting maximum only for positive timestamps.
        var maxStamp = Double.MIN_VALUE
        var minStamp = Double.MAX_VALUE

        trends?.forEach { trend ->

            val dataPoints: List<DateSeriesPoint> = toDataPoints(trend.dataPoints.orEmpty(), monthsBefore)
            // A trend with no points in the window adds no series and does not affect the bounds.
            if (dataPoints.isEmpty()) return@forEach

            // The bounds come from the window before points without value text are dropped, so a
            // dropped point still widens the x range.
            maxStamp = kotlin.math.max(maxStamp, dataPoints.last().timestamp)
            minStamp = kotlin.math.min(minStamp, dataPoints.first().timestamp)

            val pointsH = dataPoints.fold(arrayListOf<DateSeriesPoint>()) { acc: ArrayList<DateSeriesPoint>, point: DateSeriesPoint ->
                if(!point.getValueText().isNullOrEmpty()) {
                    acc.add(point)
                }
                acc
            }

            graphView.addSeries(buildSeries(pointsH.toTypedArray(), trend, unitLabel))
        }

        // If the earliest point is 31 March, the range starts three months earlier, e.g. 31 March
        // becomes 31 December of the year before, while the end stays at maxStamp.
        if(isEndOfMarch(minStamp)) {
            setViewport(monthsBefore(minStamp, 3), maxStamp)
        } else {
            setViewport(minStamp, maxStamp)
        }



        // The tick count comes from the selected history's value through the getTickCount
        // extension, which also receives null when no history matched.
        graphView.gridLabelRenderer.setNumHorizontalLabels(monthsBefore.getTickCount())

        configureCursor()
        graphView.setScrollable(
            false,
            false
        )

    }

    private fun onYearClick(manager: PriceTrendsGraphManager2) {
        // feedbackStatus from the base class is sent as the locality of the bottom sheet event.
        PriceTrendsBottomSheetEvent(
            locality = manager.feedbackStatus
        ).post()
    }
}
