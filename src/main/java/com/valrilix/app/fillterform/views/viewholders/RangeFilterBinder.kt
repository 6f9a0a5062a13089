/*
 * Binds a range filter model to a RangeWithHeaderView and writes the user's slider choice back
 * into that same model. bind either hides the container and stops, or fills the header, range,
 * bucket labels and selected thumbs from rangeFilterValues and adds the area-unit control and
 * preference-driven styling. The seek bar listener attached last sends every change through
 * applyRangeSelection, so the RangeFilterUI is the state shared by what is shown and what is
 * picked.
 */
package com.valrilix.app.fillterform.views.viewholders

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.customviews.RangeWithHeaderView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.show
import com.valrilix.app.fillterform.event.AreaUnitClickEvent
import com.valrilix.app.fillterform.models.RangeBucketValue
import com.valrilix.app.fillterform.models.RangeFilterUI
import com.valrilix.app.fillterform.models.RangeFilterValue
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.ui.RangeSeekBar
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2

class RangeFilterBinder {

    //region private methods

    private fun buildBucketLabels(bucketMap: Map<String, RangeBucketValue>?,
                                  unitlabel: String?): Map<String, String>? {
        // A null bucket map yields null, which bind turns into an empty map.
        if(bucketMap == null) return null

        // Each key maps to its label, a space and the unit, e.g. label 500 with unit sq ft gives
        // "500 sq ft"; with no unit the label keeps a trailing space.
        return bucketMap.entries.map { entry ->
                    entry.key to "${entry.value.label} ${if (unitlabel.isNullOrEmpty()) "" else unitlabel}"
                }.toMap()
    }

    //endregion

    //region event handlers

    private fun onUnitClick(value: RangeFilterValue, view: View) {
        // Posts the current unit together with the full unit list; the clicked view is not used.
        AreaUnitClickEvent(value.selectedUnit, value.unitsList).post()
    }

    private fun applyRangeSelection(ui: RangeFilterUI,
                                    seekBar: RangeSeekBar<*>,
                                    minSelected: Int?,
                                    maxSelected: Int?) {

        // Stored as strings, which bind parses back with toInt the next time it runs.
        ui.rangeFilterValues?.selectedMinValue = minSelected.toString()

        ui.rangeFilterValues?.selectedMaxValue = maxSelected.toString()

        // Stamps the model with the time of this change.
        ui.lastUpdateTimeStamp = System.currentTimeMillis()
    }

    //endregion

    //region public methods

    fun bind(ui: RangeFilterUI, view: RangeWithHeaderView) {
        // Returns before the seek bar listener is attached, so a hidden filter never writes
        // selections back.
        if (!ui.shouldShowFilter) {
            view.findViewById<ConstraintLayout>(ViewIds.rangeFilterContainter).hide()
            return
        }

        view.findViewById<ConstraintLayout>(ViewIds.rangeFilterContainter).show()
        // Cleared on every bind so a reused view does not keep a unit label from an earlier area
        // filter; the area branch below turns it on again.
        view.setOptionalTextVisibility(false)

        ui.rangeFilterValues?.let { value ->
            view.setHeaderText(ui.title)

            val bucketedRanges = buildBucketLabels(
                    value.buckets, value.selectedUnit?.label)

            view.setRange(Pair(value.minRangeValue, value.maxRangeValue), bucketedRanges ?: emptyMap())
            val minVal = value.selectedMinValue

            val maxVal = value.selectedMaxValue
            // Null or empty saved values fall back to the range ends; a non-numeric saved string
            // makes toInt throw NumberFormatException.
            if (!maxVal.isNullOrEmpty()) view.setSelectedMaxRange(maxVal.toInt())
            else view.setSelectedMaxRange(value.maxRangeValue)

            if (!minVal.isNullOrEmpty()) view.setSelectedMinRange(minVal.toInt())
            else view.setSelectedMinRange(value.minRangeValue)

            if (FilterFormHelper.isAreaFilter(ui.filterName) && value.selectedUnit != null)
            {
                view.setOptionalText(value.selectedUnit?.label)
                view.setOptionalTextVisibility(true)
                view.setHeaderIcons(0, R.drawable.ic_arrow_down_with_top_padding, 0, 0)
                view.setHeaderPaddings(0,0,AppUtils2.DimensionUtils.dpToPx(view.context,10),0)
                view.setOptionalTextClickListener { onUnitClick(value, it) }
           }

            // Styling changes only when this stored preference equals the exact string: budget
            // filters get a top shadow and every range gets its background.
            if(AppUtils.helper.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION") {

                if (FilterFormHelper.isBudgetFilter(ui.filterName)) view.setShadowOnTop(true)
                view.setRangeBackground()
            }
        }

        // Attached even when rangeFilterValues is null; in that case applyRangeSelection only
        // updates the timestamp.
        view.setOnRangeSeekBarChangeListener { thisSeekBar, minValue, maxValue ->
            applyRangeSelection(ui, thisSeekBar, minValue, maxValue)
        }
    }

    //endregion

}
