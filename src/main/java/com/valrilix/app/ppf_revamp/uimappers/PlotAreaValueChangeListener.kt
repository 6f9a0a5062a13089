package com.valrilix.app.ppf_revamp.uimappers

import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField

/**
 * Set as the plot area's value listener: a changed plot area posts the area field's reset event,
 * so the fields that depend on the area are cleared.
 */
class PlotAreaValueChangeListener(private val areaField: AreaDetailsField) : () -> Unit {

    override fun invoke() {
        areaField.postResetEvent()
    }
}
