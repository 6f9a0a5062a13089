/*
 * Fills a price-trends card with a bar chart of rental trends and a colour legend beneath it. It
 * hides the header year range, the scrolling legend and the locality table. Every bind and helper
 * reads trendData from the GraphManager base again on each call instead of caching it. bindChart
 * configures the cursor and grid labels, then renderSeries turns each trend into sorted points,
 * adds one bar series per trend, and fixes the axes to the distinct x labels and the highest y
 * value. bindFooter rebuilds the legend using the same colour rule as the bars.
 */
package com.valrilix.app.pricetrends.graphmanagers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.valrilix.app.R
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.pricetrends.labelformatters.WrappedLabelFormatter
import com.valrilix.app.pricetrends.models.PricePoint
import com.valrilix.app.pricetrends.models.PriceTrendPoint
import com.valrilix.app.pricetrends.models.TrendSeries
import com.valrilix.app.pricetrends.utils.PriceFormatter
import com.valrilix.app.utils.ScreenTracker
import com.valrilix.customview.graphview.GraphView
import com.valrilix.customview.graphview.GridLabelRenderer
import com.valrilix.customview.graphview.series.GraphSeries
import com.valrilix.customview.graphview.series.GraphType

class PriceTrendsGraphManager(container: ViewGroup, context: Context) :
    GraphManager(container, context) {

    private val graphView: GraphView = container.findViewById(R.id.price_trends_graph_view)
    /**
     * The regular typeface is shared by the cursor and the grid labels, and axisColor by the
     * cursor line and both axes.
     */
    private val typeface = ResourcesCompat.getFont(context, R.font.open_sans_regular)
    private val axisColor = ContextCompat.getColor(context, R.color.Ng500)
    private val subtitleColor = ContextCompat.getColor(context, R.color.subtitle_text_color)

    /**
     * Feedback values are ignored for this chart.
     */
    override fun onFeedbackValue(value: Int?) {}

    override fun bindHeader() {
        container.findViewById<TextView>(R.id.tv_year_range).hide()
    }

    override fun bindChart() {
        // Without rental trends the chart is hidden, and none of the configuration or series work
        // runs.
        if (trendData?.priceInsights?.priceTrendsSection?.rentalTrends == null) {
            graphView.hide()
            return
        }
        with(graphView) {
            show()
            setScrollable(false, false)
            // Cursor and label setup run before refresh and before any series is added.
            // renderSeries then sets the viewport and labels from the data.
            configureCursor()
            configureGridLabels()
            refresh()
            renderSeries(this)
        }
    }

    override fun bindLegend() {
        container.findViewById<HorizontalScrollView>(R.id.trends_scrollview).hide()
    }

    override fun bindTable() {
        container.findViewById<LinearLayout>(R.id.location_trends_container).hide()
    }

    override fun bindFooter() {
        val legendItemsContainer = container.findViewById<LinearLayout>(R.id.secondaryLegendContainer)
        legendItemsContainer.show()
        // Clearing first keeps repeated binds from stacking duplicate legend items. When
        // rentalTrends is null, the container stays visible but empty.
        legendItemsContainer.removeAllViews()

        val itemTypeReference = trendData?.priceInsights?.priceTrendsSection?.rentalTrends ?: return
        itemTypeReference.forEach {
            val legendItem = LayoutInflater.from(context).inflate(
                R.layout.secondary_legend_item, legendItemsContainer, false
            )
            val colorPill: View = legendItem.findViewById(R.id.secondary_legend_color)
            // The fallback grey is the same one createSeries uses, so each legend pill matches its
            // bar. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            val color = if (it.strokeColorCode != null) Color.parseColor(it.strokeColorCode) else Color.parseColor("#8993A4")
            colorPill.backgroundTintList = ColorStateList.valueOf(color)

            val textView: TextView = legendItem.findViewById(R.id.secondary_legend_text)
            textView.text = it.name
            legendItemsContainer.addView(legendItem)
        }
    }

    private fun renderSeries(graph: GraphView) {
        val unitLabel = trendData?.priceInsights?.priceTrendsSection?.unitLabel
        val itemTypeReference = trendData?.priceInsights?.priceTrendsSection?.rentalTrends
        val dataPoints = collectLabels()
        // maxY starts at Double.MIN_VALUE, the smallest positive double, and keeps that value when
        // no series has points.
        var maxY = Double.MIN_VALUE
        if (!itemTypeReference.isNullOrEmpty()) {
            itemTypeReference.forEach { itemTypeDetails ->
                val points = toDataPoints(itemTypeDetails.dataPoints.orEmpty())
                maxY = maxOf(maxY, points.maxByOrNull { point -> point.y }?.y ?: Double.MIN_VALUE)
                val series = createSeries(points, itemTypeDetails, unitLabel)
                graph.addSeries(series)
            }
        }
        with(graph.viewport) {
            isXAxisBoundsManual = true
            // With n distinct labels the x range runs from 0.5 to n + 0.5, so three labels give
            // 0.5 to 3.5.
            setMaxX(dataPoints.size + 0.5)
            setMinX(0.5)
            isYAxisBoundsManual = true
            setMinY(0.0)
            // Y runs from zero up to the largest y found across all series.
            setMaxY(maxY)
        }
        with(graph.gridLabelRenderer) {
            // One horizontal label is drawn per distinct x value.
            setHorizontalLabels(dataPoints)
            numHorizontalLabels = dataPoints.size
        }
        graph.invalidate()
    }

    private fun configureCursor() {
        with(graphView) {
            setCursorMode(true)
            with(cursorMode) {
                setCursorPosition(-1)
                setAnimationDuration(100)
                areLabelsVisible = false
                setLineColor(axisColor)
                setTypeface(this@PriceTrendsGraphManager.typeface)
                setTextStyle(ResourcesCompat.getFont(this@PriceTrendsGraphManager.context, R.font.open_sans_semibold), ContextCompat.getColor(this@PriceTrendsGraphManager.context, R.color.Ng800), this@PriceTrendsGraphManager.context.resources.getDimensionPixelSize(R.dimen.text_size_xxxx_small))
                textSize = graphView.context.resources.getDimension(R.dimen.text_size_xxxx_small)
                horizontalPadding = ScreenTracker.dpToPixelsCtx(graphView.context, 8)
                verticalPadding = ScreenTracker.dpToPixelsCtx(graphView.context, 8)
            }
        }
    }

    private fun configureGridLabels() {
        with(graphView.gridLabelRenderer) {
            // Axis labels are hidden, but the formatter still receives the distinct label list
            // built from the current data.
            setLabelsVisible(false, false)
            setTypeface(this@PriceTrendsGraphManager.typeface)
            labelFormatter = WrappedLabelFormatter(collectLabels())
            graphType = GraphType.BAR_GRAPH
            with(graphStyles) {
                setOrientation(GridLabelRenderer.Orientation.HORIZONTAL)
                gridColor = ContextCompat.getColor(context, R.color.pd_price_trends_grid_color)
                setTextColor(this@PriceTrendsGraphManager.subtitleColor)
                horizontalColor = this@PriceTrendsGraphManager.axisColor
                verticalColor = this@PriceTrendsGraphManager.axisColor
                textPadding = ScreenTracker.dpToPxResource(context.resources, 12f)
                isShowTicks = false
            }
            setAxisLinesVisible(false, false)
        }
        graphView.gridLabelRenderer.invalidateLabels()
    }

    /**
     * Gathers every point's xVal across all series and keeps only the first occurrence of each, so
     * series sharing an x value yield one label. A null xVal becomes a single null entry, and
     * missing rentalTrends gives an empty list. The list is rebuilt on every call.
     */
    private fun collectLabels(): List<String?> {
        val itemTypeReference = trendData?.priceInsights?.priceTrendsSection?.rentalTrends
        return itemTypeReference?.flatMap { item ->
            item.dataPoints.orEmpty().map { it?.xVal }
        }?.distinct() ?: emptyList()
    }

    private fun createSeries(
        points: Array<PriceTrendPoint>,
        itemTypeDetails: TrendSeries,
        unitLabel: String?
    ): GraphSeries<PriceTrendPoint> {
        val graphSeries = GraphSeries(points)
        val color = if (itemTypeDetails.strokeColorCode != null) Color.parseColor(itemTypeDetails.strokeColorCode) else Color.parseColor("#8993A4")
        with(graphSeries) {
            setColor(color)
            borderWidth =
                ScreenTracker.dpToPxResource(context.resources, 2f).toInt()
            // Spacing depends only on the number of distinct labels, so every series gets the same
            // value.
            spacing = PriceFormatter.getStepCount(collectLabels().size)
            dataWidth =
                ScreenTracker.dpToPxResource(context.resources, 2f)
            textSize =
                ScreenTracker.dpToPxResource(context.resources, 12f)
            // With unitLabel "sqft" the suffix becomes "/sqft ".
            unitSuffix = "/" + unitLabel + " "
        }
        return graphSeries
    }

    private fun toDataPoints(details: List<PricePoint?>): Array<PriceTrendPoint> {
        // Null entries still produce points. Points whose value is null or empty are then dropped,
        // and the rest are sorted by x; each point receives the full label list.
        return details.map { PriceTrendPoint(it?.xVal, it?.yVal, collectLabels()) }
            .filter { it.value.isNullOrEmpty().not()}.sortedWith(ValueComparator()).toTypedArray()
    }

    internal class ValueComparator : Comparator<PriceTrendPoint> {
        override fun compare(left: PriceTrendPoint, right: PriceTrendPoint): Int {
            // compareValues orders a null x before any non-null x.
            return compareValues(left.x, right.x)
        }
    }
}
