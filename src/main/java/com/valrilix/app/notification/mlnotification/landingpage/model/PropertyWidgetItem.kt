package com.valrilix.app.notification.mlnotification.landingpage.model

import com.valrilix.app.homepage_v2.models.PropertyWidgetUiModel

/** The horizontal widget of other recommended properties. */
class PropertyWidgetItem : LandingItem() {
    var widgetModel: PropertyWidgetUiModel? = null
    override val viewType: Int get() = 6
}
