/*
 * Validates and resets an area input made of a unit choice plus a separately assigned
 * RangeFieldUiModel that holds the number. validate reports visibility from fieldType and one
 * empty-value flag, isPartiallyFilled reuses that flag in its after-submit form, and
 * resetUserSelection returns both the unit and the number to their starting state.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState

class AreaFieldUiModel(
    label: String,
    displayName: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    heading: String,
    areaUnits: List<AreaUnit>
) : AreaDetailsField(
    label,
    displayName,
    optional,
    fieldType,
    hint,
    heading,
    areaUnits
) {


    var areaField: RangeFieldUiModel? = null

    override fun validate(
        ppfFormDataMap: Map<String, PPFFormUiModel>?,
        afterSubmit: Boolean
    ): PPFValidationData {

        val shouldShow: Boolean = this.fieldType.shouldShow(
            PpfFormState().apply {
                fieldValues = ppfFormDataMap
                label = fieldName
            }
        )

        // A null areaField gives a null value here, so the field counts as empty until areaField
        // is set.
        val areaFieldValue =  areaField?.getSelectedValue()

        var hasNull = areaFieldValue.isNullOrEmpty()

        // Before submit, an empty area only counts on the property detail step
        if (afterSubmit.isNullOrFalse() && PPFFormUiModel.currentHeading != "PROPERTY_DETAIL") {
            hasNull = false
        }

        val isFieldValid = hasNull.isNullOrFalse()

        return PPFValidationData(
            visible = shouldShow,
            showErrorOnSubFields = false,
            showErrorOnSubheading = hasNull,
            fieldValidated = isFieldValid,
            subFieldsWithError = null
        )
    }

    override fun resetUserSelection() {
        // Falls back to the first unit, so areaUnits must hold at least one entry.
        selectedAreaUnit = areaUnits[0]
        areaField?.resetUserSelection()
    }

    override fun isPartiallyFilled(ppfFormDataMap: Map<String, PPFFormUiModel>?): Boolean {
        // True once the area has any value, since afterSubmit=true skips the heading exception in
        // validate.
        return !validate(ppfFormDataMap = ppfFormDataMap, afterSubmit = true).showErrorOnSubheading!!
    }
}
