/*
 * A FrameLayout that inflates the price trends layout into itself and hands all graph drawing to a
 * GraphManager. renderGraph picks a manager by GraphType, gives it the trend data and the optional
 * contentId, makes the view visible and calls bindAll. setSelectedIndex forwards to that manager,
 * so renderGraph must have set a manager first.
 */
package com.valrilix.app.pricetrends.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StyleRes
import com.valrilix.app.R
import com.valrilix.app.extensions.gone
import com.valrilix.app.extensions.visible
import com.valrilix.app.pricetrends.graphmanagers.GraphManager
import com.valrilix.app.pricetrends.graphmanagers.PriceTrendsGraphManager
import com.valrilix.app.pricetrends.graphmanagers.PriceTrendsGraphManager2
import com.valrilix.app.pricetrends.models.PriceTrends
import com.valrilix.customview.graphview.series.GraphType

class PriceTrendsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    /**
     * With attachToRoot true, inflate returns the root, so contentView is this FrameLayout and the
     * ViewGroup casts below hold.
     */
    private val contentView: View =
        LayoutInflater.from(context).inflate(R.layout.price_trends_layout, this, true)

        /**
         * Only a value other than the "INVALID" default is passed on as feedbackStatus.
         */
        var contentId : String = "INVALID"

    private lateinit var graphManager : GraphManager

    fun renderGraph(trends : PriceTrends?, graphType : GraphType) {
        // A null trends object or missing priceInsights hides the whole view instead of drawing an
        // empty graph.
        if(trends?.priceInsights == null) {
            gone()
            return
        }
        // LINE_GRAPH uses PriceTrendsGraphManager2 and BAR_GRAPH uses PriceTrendsGraphManager. Any
        // other type hides the view and keeps any manager set by an earlier call.
        when(graphType) {
            GraphType.LINE_GRAPH -> graphManager = PriceTrendsGraphManager2(contentView as ViewGroup, context)
            GraphType.BAR_GRAPH -> graphManager = PriceTrendsGraphManager(contentView as ViewGroup, context)
            else -> {
                gone()
                return
            }
        }
        // Data and feedback status are set before bindAll so the binding sees them.
        graphManager.trendData = trends
        if(contentId != "INVALID"){
            graphManager.feedbackStatus = contentId
        }
        visible()
        graphManager.bindAll()
    }

    fun setSelectedIndex(selectedConfig : Int?) {
        // If no earlier renderGraph call assigned graphManager, this access throws
        // UninitializedPropertyAccessException.
        graphManager.onFeedbackValue(selectedConfig)
    }
}
