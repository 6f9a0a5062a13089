/*
 * Wraps the shared webinar layout as a card in a list of UIWebinarDetailModel items. It fills the
 * card from the webinarData of upcoming-section models.
 */
package com.valrilix.app.webinar.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.webinar.model.UIUpcomingWebinarSectionModel
import com.valrilix.app.webinar.model.UIWebinarDetailModel
import com.valrilix.app.webinar.view.ViewType
import com.valrilix.app.webinar.view.WebinarView

class RecommendationWebinarViewHolder private constructor(
    private val webinarView: WebinarView
): WebinarDetailViewHolder(webinarView) {

    /**
     * The type is set at construction, so every instance is marked RECOMMENDATION before its first
     * bind.
     */
    init {
        webinarView.type = ViewType.RECOMMENDATION
    }

    override fun bind(item: UIWebinarDetailModel) {
        // Any other detail model leaves the view untouched.
        if (item is UIUpcomingWebinarSectionModel)
            webinarView.setData(item.webinarData)
    }

    companion object {
        fun createViewHolder(
            parent: ViewGroup
        ): RecommendationWebinarViewHolder {
            val webinarView = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_webinar_view, parent, false) as WebinarView

            return RecommendationWebinarViewHolder(webinarView)
        }
    }
}
