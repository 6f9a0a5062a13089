/*
 * Renders one row of the price trend option list and reports taps on it. bind sets the label and
 * picks a bold style with a visible tick when the row's trend id equals the selected config, or a
 * semibold style with the tick hidden otherwise. It also installs a click listener that posts a
 * PriceTrendsRangeEvent with the tapped id, the current selection and the pager position.
 */
package com.valrilix.app.pricetrends.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.extensions.invisible
import com.valrilix.app.extensions.visible
import com.valrilix.app.pricetrends.events.PriceTrendsRangeEvent
import com.valrilix.app.pricetrends.models.TrendHistory

class PriceTrendViewHolder(private val rootView : View) : RecyclerView.ViewHolder(rootView) {
    private val labelView : TextView = rootView.findViewById(R.id.label)
    private val tickIcon : ImageView = rootView.findViewById(R.id.ic_tick)
    fun bind(trend : TrendHistory?, selectedConfig : Int?, pagerPosition : String?) {
        labelView.text = trend?.label
        rootView.setOnClickListener { postClickEvent(trend, selectedConfig, pagerPosition,it) }
        // When both trend and selectedConfig are null, null == null holds, so the row is styled as
        // selected.
        if(selectedConfig == trend?.id) {
            TextViewCompat.setTextAppearance(labelView,R.style.bold_label_header)
            tickIcon.visible()
        } else {
            TextViewCompat.setTextAppearance(labelView,R.style.semibold_label)
            tickIcon.invisible()
        }
    }

    private fun postClickEvent(trend : TrendHistory?, selectedConfig : Int?, pagerPosition : String?, v: View) {
        // The event carries the previous selection next to the tapped id, so a receiver can tell
        // whether the choice changed.
        PriceTrendsRangeEvent(trend?.id, selectedConfig, pagerPosition).post()
    }
}
