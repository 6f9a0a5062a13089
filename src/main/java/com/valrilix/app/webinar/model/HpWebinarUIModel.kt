package com.valrilix.app.webinar.model

import com.valrilix.app.homepage_v2.models.HpBaseUiModel

/**
 * Home page section holding a webinar widget; the widget's heading and sub heading double as the
 * section's title and subtitle.
 */
class HpWebinarUIModel(
    id: String,
    var uiWebinarModel: UIWebinarModel? = null
) : HpBaseUiModel(id, uiWebinarModel?.heading ?: "", uiWebinarModel?.subHeading) {

    override fun equals(other: Any?): Boolean {
        return if (other is HpWebinarUIModel) {
            other.id == this.id && other.title == this.title && other.uiWebinarModel == this.uiWebinarModel
        } else false
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (uiWebinarModel?.hashCode() ?: 0)
        return result
    }

    /**
     * The copy shares the same webinar model instance.
     */
    override fun copy(): HpWebinarUIModel {
        val result = HpWebinarUIModel(id, uiWebinarModel)
        result.title = title
        result.subtitle = subtitle
        result.trackingCustomData = trackingCustomData
        copyBaseData(result, this)
        return result
    }
}
