/*
 * Models an area section made of up to four range fields (carpet, built-up, super built-up, plot)
 * plus a chosen area unit, and validates them together. validate reads the property type from the
 * BASIC_DETAIL entry's OFFICE_PROP_TYPE field in the supplied map. It raises an error when all
 * four values are empty or when the value that type requires is empty. It then runs up to three
 * ordered comparisons between visible fields, and each is skipped once an error is already set.
 * isPartiallyFilled reuses validate in submit mode.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.R
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.ResetFieldEvent
import com.valrilix.app.utils.AppUtils

open class AreaDetailsField(
    fieldName: String,
    fieldLabel: String,
    optional: Boolean = false,
    fieldType: FieldType,
    hint: String,
    private val displayName: String,
    val areaUnits: List<AreaUnit>,
    val fields: List<RangeFieldUiModel>? = null
) : FormFieldUiModel(
    fieldName,
    fieldLabel,
    optional,
    fieldType,
    hint,
) {

    /**
     * Set by resetUserSelection to the first entry of areaUnits; it is not read during validation.
     */
    var selectedAreaUnit: AreaUnit? = null
    /**
     * The four range fields are assigned from outside after construction, and every method here
     * treats a null one as absent.
     */
    var carpetArea: RangeFieldUiModel? = null
    var builtUpArea: RangeFieldUiModel? = null
    var superBuiltUpArea: RangeFieldUiModel? = null
    var plotArea: RangeFieldUiModel? = null
    var unitLabel: String? = null

    /**
     * Negates the showErrorOnSubheading flag of a submit-mode validation, so the optional-field
     * error clearing in validate never applies here.
     */
    override fun isPartiallyFilled(map: Map<String, PPFFormUiModel>?): Boolean {
        return !this.validate(map, true).showErrorOnSubheading
    }

    override fun getSelectedValue(key: String?): String? = null

    override fun resetUserSelection() {
        // Throws if areaUnits is empty; the subfields are cleared and then hidden, so
        // visibility-gated checks in validate stop running until they are shown again.
        selectedAreaUnit = areaUnits[0]
        carpetArea?.resetUserSelection()
        builtUpArea?.resetUserSelection()
        plotArea?.resetUserSelection()
        superBuiltUpArea?.resetUserSelection()
        carpetArea?.isVisible = false
        superBuiltUpArea?.isVisible = false
        builtUpArea?.isVisible = false
        plotArea?.isVisible = false
    }

    override fun validate(
        fields: Map<String, PPFFormUiModel>?,
        isSubmit: Boolean
    ): PPFValidationData {
        // PpfFormState carries the whole form map so fieldType.shouldShow can decide visibility
        // from other fields' values.
        val formState = PpfFormState()
        formState.fieldValues = fields
        formState.label = fieldName
        val shouldShow = fieldType.shouldShow(formState)

        // The property type comes from another section of the form; a missing section or field
        // leaves propertyTypeId null.
        val categoryData = fields?.get("BASIC_DETAIL")?.fields?.get(
            FieldType.OFFICE_PROP_TYPE.name
        )
        val propertyTypeId = categoryData?.getSelectedValue()

        val carpetAreaData = carpetArea?.selectedValueRaw

        val builtUpAreaData = builtUpArea?.selectedValueRaw
        val superBuiltUpAreaData = superBuiltUpArea?.selectedValueRaw
        val plotAreaData = plotArea?.selectedValueRaw

        // Starts true only when all four raw values are null or empty; with only plot area filled
        // it is false.
        var shouldShowError = carpetAreaData.isNullOrEmpty() &&
                builtUpAreaData.isNullOrEmpty() &&
                superBuiltUpAreaData.isNullOrEmpty() &&
                plotAreaData.isNullOrEmpty()

        // These two checks are evaluated but their results are not used
        val isCarpetOrBuiltUpMissing =
            (carpetAreaData.isNullOrEmpty() && carpetArea?.isVisible.isTrue()) ||
                    (builtUpAreaData.isNullOrEmpty() && builtUpArea?.isVisible.isTrue())
        val isSuperBuiltUpOrPlotMissing =
            (superBuiltUpAreaData.isNullOrEmpty() && superBuiltUpArea?.isVisible.isTrue()) ||
                    (plotAreaData.isNullOrEmpty() && plotArea?.isVisible.isTrue())

        // Values are parsed as Double despite the names; non-numeric text becomes null and is then
        // treated as a passing comparison.
        val carpetAreaInt = carpetAreaData?.toDoubleOrNull()
        val superBuiltUpAreaInt = superBuiltUpAreaData?.toDoubleOrNull()
        val builtUpAreaInt = builtUpAreaData?.toDoubleOrNull()

        // Type "91" requires carpet area and "92" requires built-up area; any other type adds no
        // requirement.
        if (propertyTypeId == "91") {
            if (carpetAreaData.isNullOrEmpty()) shouldShowError = true
        } else if (propertyTypeId == "92") {
            if (builtUpAreaData.isNullOrEmpty()) shouldShowError = true
        }

        // Each comparison counts as 1 (no error) when a value is missing or not a number
        if (shouldShowError.not() && builtUpArea?.isVisible.isTrue()
            && superBuiltUpArea?.isVisible.isTrue()
        ) {
            // If either value is missing or not a number, this becomes 1, so the check passes.
            // With 1000 built-up and 1200 super built-up, compareTo gives 1 and passes; equal
            // values give 0 and fail.
            val builtUpToSuperBuiltUp = (builtUpAreaInt != null).and(
                superBuiltUpAreaInt != null
            )
                .let { if (it) superBuiltUpAreaInt!!.compareTo(builtUpAreaInt!!) else 1 }
            if (builtUpToSuperBuiltUp < 1) {
                errorMessage = AppUtils.getString(
                    R.string.error_label_superbuiltup_less_than_builtup
                )
                shouldShowError = true
            }
        }

        // Runs only if no earlier check failed, so the first failing comparison decides
        // errorMessage; carpet 800 with super built-up 800 gives 0 and fails, 900 gives 1 and
        // passes.
        if (shouldShowError.not() && superBuiltUpArea?.isVisible.isTrue() &&
            carpetArea?.isVisible.isTrue()
        ) {
            val superBuiltUpToCarpet =
                (carpetAreaInt != null).and(superBuiltUpAreaInt != null)
                    .let {
                        if (it) {
                            superBuiltUpAreaInt!!.compareTo(carpetAreaInt!!)
                        } else 1
                    }
            if (superBuiltUpToCarpet < 1) {
                errorMessage = AppUtils.getString(R.string.error_label_builtup_less_than_carpet)
                shouldShowError = true
            }
        }

        if (shouldShowError.not() && builtUpArea?.isVisible.isTrue()
            &&
            carpetArea?.isVisible.isTrue()
        ) {
            val builtUpToCarpet =
                (carpetAreaInt != null).and(builtUpAreaInt != null)
                    .let {
                        if (it) {
                            builtUpAreaInt!!.compareTo(carpetAreaInt!!)
                        } else {
                            1
                        }
                    }
            // For types "91" and "92" only a strictly smaller built-up value fails, so built-up
            // 500 with carpet 500 passes; with no type, equal values also fail, and any other type
            // never fails here.
            if (builtUpToCarpet < 0 && (propertyTypeId == "91" || propertyTypeId == "92")) {
                errorMessage = AppUtils.getString(
                    R.string.error_label_carpet_greater_than_superbuiltup
                )
                shouldShowError = true
            } else if (builtUpToCarpet < 1 && propertyTypeId.isNullOrEmpty()) {
                errorMessage = AppUtils.getString(
                    R.string.error_label_superbuiltup_less_than_carpet
                )
                shouldShowError = true
            }
        }

        // In non-submit mode an optional section reports no error, but any errorMessage set above
        // is left in place.
        if (isSubmit.isNullOrFalse() && optional.isTrue()) {
            shouldShowError = false
        }

        // No sub-heading list is passed, and the fourth flag is simply the inverse of the error
        // flag.
        return PPFValidationData(
            shouldShow,
            false,
            shouldShowError,
            shouldShowError.isNullOrFalse(),
            null,
        )
    }

    /**
     * Posts a ResetFieldEvent carrying whatever fields this field type reports as needing a reset.
     */
    fun postResetEvent() {
        ResetFieldEvent(fieldType.fieldsToReset(null, null)).post()
    }
}
