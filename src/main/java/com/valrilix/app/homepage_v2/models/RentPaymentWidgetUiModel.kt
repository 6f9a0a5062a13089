package com.valrilix.app.homepage_v2.models

/** The rent payment widget, drawn by a React Native view; it carries only the section values. */
class RentPaymentWidgetUiModel(id: String, title: String, subtitle: String? = null) :
    HpBaseUiModel(id, title, subtitle) {

    override fun copy(): HpBaseUiModel {
        return RentPaymentWidgetUiModel(id, title, subtitle).also {
            it.trackingCustomData = trackingCustomData
            copyBaseData(it, this)
        }
    }
}
