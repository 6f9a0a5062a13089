/*
 * Shows a webinar card as a home page row. The factory inflates the shared webinar layout, sets
 * its top margin to zero and its bottom margin from a dimension resource, and marks it with the HP
 * view type before wrapping it. bind then pushes the webinar model into that view.
 */
package com.valrilix.app.webinar.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.extensions.updateLayoutParams
import com.valrilix.app.homepage_v2.HpBaseViewHolder
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.webinar.model.HpWebinarUIModel
import com.valrilix.app.webinar.view.ViewType
import com.valrilix.app.webinar.view.WebinarView

class HpWebinarViewHolder private constructor(private val webinarView: WebinarView): HpBaseViewHolder(webinarView) {

    override fun bind(item: HpBaseUiModel, viewPool: RecyclerView.RecycledViewPool) {
        // Items of any other model type return without calling setData, so the view keeps what it
        // last showed.
        if (item !is HpWebinarUIModel) return
        webinarView.setData(item.uiWebinarModel)
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup
        ): HpWebinarViewHolder {

            // The cast throws ClassCastException if the layout's root is not a WebinarView.
            val webinarView = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_webinar_view, parent, false) as WebinarView
            webinarView.updateLayoutParams<RecyclerView.LayoutParams> {
                topMargin = 0
                bottomMargin =
                    webinarView.context.resources.getDimensionPixelSize(R.dimen.extra_extra_extra_extra_large)
            }
            webinarView.type = ViewType.HP

            return HpWebinarViewHolder(webinarView)
        }
    }

}
