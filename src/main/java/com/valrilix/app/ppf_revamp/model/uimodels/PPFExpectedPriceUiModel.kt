/*
 * Holds an expected-price form field built from a primary price input, several optional range
 * sub-fields (secondary, tertiary, type, monthly, yearly, quarterly) and flags that track what the
 * user touched. isPartiallyFilled reads those sub-fields and flags. resetUserSelection returns
 * them to their start values and hides the type, yearly and quarterly fields. validate checks only
 * the price input, against a minimum chosen from the selections in the BASIC_DETAIL entry of the
 * form values. The field reports no selected value of its own; its data lives in the sub-fields.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.model.AreaType
import com.valrilix.app.ppf_revamp.model.MaintenanceChargesType

class PPFExpectedPriceUiModel(
    fieldName: String,
    label: String,
    optional: Boolean,
    fieldType: FieldType,
    hint: String,
    tooltip: String?,
    private var sectionKey: String?,
    var fieldOptions: BaseFieldUiModel?,
    var dependencies: List<AreaType>?,
    val expectedPrices: List<PPFExpectedPriceModel>?
) : FormFieldUiModel(fieldName, label, optional, fieldType, hint) {

    data class PPFExpectedPriceModel(
        val id: String,
        val label: String,
        val type: String,
    )

    var validationSkipped = false
    var priceField: RangeFieldUiModel? = null

    var secondaryField: RangeFieldUiModel? = null
    var selectedPair: kotlin.Pair<String, String>? = null
    var optionalFlag = false
    var subFieldFlag = false
    var secondaryFlag = false

    var tertiaryField: RangeFieldUiModel? = null
    var typeField: RangeFieldUiModel? = null
    var monthlyField: RangeFieldUiModel? = null
    var yearlyField: RangeFieldUiModel? = null
    var quarterlyField: RangeFieldUiModel? = null

    var minAmount: Long? = null
    var maxAmount: Long? = null
    var locked = false
    var enabled = false
    var mandatory = false
    var readOnly = false
    var hidden = false
    var defaultPeriod = true
    var defaultType = true
    /**
     * resetUserSelection restores this same ("1", "Monthly") value.
     */
    var chargesType: MaintenanceChargesType = MaintenanceChargesType("1", "Monthly")

    /**
     * Reset assigns a new empty list rather than clearing this one, so a list read from here
     * earlier keeps its contents.
     */
    var selectedIndices: List<Int> = ArrayList()

    /**
     * True when any sub-field has a raw value or any of the six flags is true. Because
     * defaultPeriod and defaultType start and reset as true, this reports true until both are set
     * false.
     */
    override fun isPartiallyFilled(fieldValues: Map<String, FormValue>?): Boolean {
        return !(priceField?.selectedValueRaw.isNullOrEmpty() &&
                secondaryField?.selectedValueRaw.isNullOrEmpty() &&
                tertiaryField?.selectedValueRaw.isNullOrEmpty() &&
                yearlyField?.selectedValueRaw.isNullOrEmpty() &&
                quarterlyField?.selectedValueRaw.isNullOrEmpty() &&
                typeField?.selectedValueRaw.isNullOrEmpty() &&
                monthlyField?.selectedValueRaw.isNullOrEmpty() &&
                !defaultPeriod.isTrue() &&
                !secondaryFlag.isTrue() &&
                !optionalFlag.isTrue() &&
                !defaultType.isTrue() &&
                !subFieldFlag.isTrue())
    }

    override fun resetUserSelection() {
        priceField?.resetUserSelection()
        secondaryField?.resetUserSelection()
        selectedPair = null
        optionalFlag = false
        subFieldFlag = false
        defaultPeriod = true
        secondaryFlag = false
        defaultType = true

        tertiaryField?.resetUserSelection()
        chargesType = MaintenanceChargesType("1", "Monthly")
        typeField?.resetUserSelection()
        // Reset also hides the type, yearly and quarterly fields, while monthlyField keeps its
        // visibility.
        typeField?.isVisible = false

        monthlyField?.resetUserSelection()
        yearlyField?.resetUserSelection()
        yearlyField?.isVisible = false
        quarterlyField?.resetUserSelection()
        quarterlyField?.isVisible = false

        minAmount = null
        maxAmount = null

        selectedIndices = ArrayList()

    }

    override fun validate(fieldValues: Map<String, FormValue>?, isSubmit: Boolean): ValidationResult {
        val formState = PpfFormState().let {
            it.fieldValues = fieldValues
            it.label = fieldName
            it
        }
        val isVisible = fieldType.shouldShow(formState)

        val basicDetails = fieldValues?.get("BASIC_DETAIL")

        // Takes the first comma-separated token of the PREFERENCE selection. isAgent is true only
        // when that token is "S", and false when BASIC_DETAIL or the field is absent.
        val isAgent = basicDetails?.fields?.get(FieldType.PREFERENCE.name)
            ?.getSelectedValue()
            ?.split(",")?.get(0) == "S"
        // isCommercial is true only when the first RES_COM token is "R", under the same rules.
        val isCommercial = basicDetails?.fields?.get(FieldType.RES_COM.name)
            ?.getSelectedValue()
            ?.split(",")?.get(0) == "R"

        // An empty price is invalid; otherwise the minimum depends on the basic details
        val isInvalid =
            (priceField?.getSelectedValue().isNullOrEmpty() ||
                    ((isAgent && (isCommercial && (priceField?.selectedValueRaw?.toLong() != 0L && priceField?.selectedValueRaw?.toLong()!! < 25000L) || (!isCommercial && (priceField?.selectedValueRaw?.toLong()!! < 25000L)))) || (!isAgent && (priceField?.selectedValueRaw?.toLong()!! < 500L))))
        // With isAgent true and isCommercial true, a price of 0 passes; otherwise an agent's price
        // under 25000 fails, for example 20000. With isAgent false the floor is 500, so 499 fails
        // and 500 passes. These checks call toLong on selectedValueRaw, so they expect digits
        // there whenever getSelectedValue is non-empty. An optional field is not flagged before
        // submit.
        val isRequired = if (isSubmit.isNullOrFalse() && optional.isTrue()) false else isInvalid
        // The error is shown on the sub-fields and never on the subheading, and fieldValidated is
        // simply the opposite of that error.
        return ValidationResult(
            visible = isVisible,
            showErrorOnSubFields = isRequired,
            showErrorOnSubheading = false,
            fieldValidated = isRequired.isNullOrFalse(),
            subFieldsWithError = null
        )
    }

    /**
     * Always null, because the price data is read from the sub-fields rather than from this field.
     */
    override fun getSelectedValue(subFieldKey: String?): String? {
        return null
    }
}
