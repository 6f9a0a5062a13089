package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.valrilix.app.utils.AppUtils

/**
 * The featured dealers of the posted listing's place on the thank-you page, drawn by React
 * Native's featured dealer widget (the same props as the search results' widget).
 */
class FDWidgetTuple(context: Context, attrs: AttributeSet?) : ThankYouReactWidget(context, attrs) {

    fun bindWidget(widget: FDWidget) {
        launch(
            bundleOf(
                "key_id" to widget.identifier,
                "CityID" to widget.cityId,
                "cityName" to widget.cityName,
                "preference" to widget.preference,
                "LocalityID" to widget.localityId,
                "resComFlag" to widget.resCom,
                "propertyType" to widget.propertyType,
                "buildingId" to widget.buildingId,
                "pageName" to "PPF",
                "FD_WIDGET_THRESHOLD" to AppUtils.getFdWidgetThreshold(),
                "minPrice" to widget.listingPrice,
                "maxPrice" to widget.listingPrice
            )
        )
    }
}
