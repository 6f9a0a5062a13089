/*
 * Shows a pair of number boxes for plot length and breadth inside a form field, and keeps breadth
 * bounded by the entered length. bind reads other sections of formData: the plot area under
 * PROPERTY_DETAIL caps the length, while the property type under BASIC_DETAIL, together with the
 * selected area unit, decides whether the two labels are rewritten with a unit name. Each box is
 * bound to its child RangeFieldUiModel and tagged with that child's displayValue. validate later
 * matches those tags against the names in subFieldsWithError to mark each box as failing or
 * passing.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.children
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.AreaDetailsField
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PairedFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel

@StabilityInferred(parameters = 0)
class PPFPropertyDimensionsField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), FieldView<PairedFieldUiModel> {
    init {
        LayoutInflater.from(context).inflate(R.layout.ppf_property_dimensions_field, this, true)
    }
    /**
     * A null child model leaves the box unbound. Otherwise every text change refreshes the whole
     * paired field, not just this child.
     */
    private fun bindDimensionField(
        view: PPFInputBoxView?,
        field: RangeFieldUiModel?,
        parentUiModel: PairedFieldUiModel,
        formData: Map<String, PPFFormUiModel?>?
    ) {
        if (field != null) {
            // A null map is passed to the box as an empty one.
            view?.bind(field, (formData ?: emptyMap()) as Map<String, PPFFormUiModel>)
            view?.tag = field.displayValue
            view?.setTextChangedListener {
                refreshField(parentUiModel, formData)
            }
        }
    }

    override fun bind(uiModel: PairedFieldUiModel, formData: Map<String, PPFFormUiModel?>?) {
        setHeader(
            uiModel,
            findViewById(ViewIds.ppfFieldHeaderSection),
            findViewById(ViewIds.header),
            findViewById(ViewIds.sub_header),
            findViewById(ViewIds.infoIcon),
            findViewById(ViewIds.tvOptional)
        )
        bindChildView(this, uiModel, formData)

        val unitData = (formData?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.AREA.name))
                as? AreaDetailsField
        // Length limit is one below the entered plot area, or 99.99 when no area is available
        uiModel.firstChild?.maxAmount =
            unitData?.plotArea?.selectedValueRaw?.toDoubleOrNull()?.minus(1.0) ?: 99.99

        // Set field names based on selected area unit
        val formWithBasicDetails = formData?.get("BASIC_DETAIL")
        val formWithPropertyDetails = (formData?.get("PROPERTY_DETAIL")
            ?.fields?.get(FieldType.AREA.name)
                as? AreaDetailsField)?.selectedAreaUnit
        // A missing unit is treated as unit "1".
        val selectedAreaUnit = (formWithPropertyDetails?.id?.toString()) ?: "1"
        val defaultAreaUnit = "1"
        // Only the first comma-separated token of the selected value is compared, so "3,7" counts
        // as property type "3".
        val selectedPropertyType = (formWithBasicDetails
            ?.fields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()?.split(",")?.get(0))

        val vacantPlotPropertyType = "3"

        // Labels are rewritten only for property type "3" with unit "1", "2" or "3". Any other
        // combination keeps the labels the children already hold.
        if (selectedPropertyType == vacantPlotPropertyType &&
                (selectedAreaUnit == defaultAreaUnit || selectedAreaUnit == "2" || selectedAreaUnit == "3")) {
            uiModel.firstChild?.serverValue =
                "Length of Plot in ${AppConstants.AREA_UNIT_SHORT_NAMES[selectedAreaUnit]}"
            uiModel.secondChild?.serverValue =
                "Breadth of Plot in ${AppConstants.AREA_UNIT_SHORT_NAMES[selectedAreaUnit]}"
        }

        findViewById<PPFInputBoxView>(ViewIds.lengthOfPlot).run {
            bindDimensionField(this, uiModel.firstChild, uiModel, formData)
            setBottomMargin(R.dimen.medium_even)
            setHorizontalMargins(R.dimen.zeroDp)
        }

        findViewById<PPFInputBoxView>(ViewIds.breadthOfPlot).run {
            bindDimensionField(this, uiModel.secondChild, uiModel, formData)
            setBottomMargin(R.dimen.zeroDp)
            setHorizontalMargins(R.dimen.zeroDp)
        }

        // Each length edit clears the breadth box and resets its range. An empty length restores
        // the breadth child's own maximum, which defaults to 99.0. A length of "40" caps breadth
        // at 40.0. Non-numeric text falls back to the same maximum as an empty length.
        findViewById<PPFInputBoxView>(ViewIds.lengthOfPlot).setTextChangedListener {
            val secondChild = findViewById<PPFInputBoxView>(ViewIds.breadthOfPlot)
            secondChild.text = null
            val secondFieldEnabled = uiModel.secondChild?.isEnabled ?: false
            if(it.toString().isEmpty()) {
                secondChild.setRange(
                    secondFieldEnabled,
                    uiModel.secondChild?.minAmount ?: 0.0,
                    uiModel.secondChild?.maxAmount ?: 99.0
                )
            } else {
                secondChild.setRange(
                    secondFieldEnabled,
                    uiModel.secondChild?.minAmount ?: 0.0,
                    it.toString().toDoubleOrNull() ?: (uiModel.secondChild?.maxAmount ?: 99.0)
                )
            }
        }
        applyFieldState(uiModel, formData)
    }
    override fun validate(
        uiModel: PairedFieldUiModel,
        formData: Map<String, PPFFormUiModel?>?,
        shouldShowAllErrors: Boolean
    ): Boolean {
        val validationResult = uiModel.validate(formData as Map<String, PPFFormUiModel>?)

        // isErrorVisible follows the sub-field flag, while the header layout below follows the
        // sub-heading flag.
        uiModel.isErrorVisible = validationResult.showErrorOnSubFields

        uiModel.shouldValidateOnFieldInteraction = validationResult.showErrorOnSubFields

        updateLayout(uiModel, findViewById(ViewIds.ppfFieldHeaderSection),
            validationResult.showErrorOnSubheading)
        // Each box is marked only when the sub-heading shows no error and at least one sub-field
        // does.
        if (validationResult.showErrorOnSubheading.isNullOrFalse() &&
            validationResult.showErrorOnSubFields.isTrue()) {

            val dimensionContainer = findViewById<LinearLayout>(ViewIds.dimensionContainer)
            // Children that do not implement PpfFieldListener are skipped. A box whose tag appears
            // in subFieldsWithError gets onFieldUpdated, and every other box gets
            // onFieldValidated.
            dimensionContainer.children.forEach { dimensionView ->
                if(dimensionView !is PpfFieldListener) return@forEach
                val subFieldsWithError = validationResult.subFieldsWithError
                if(subFieldsWithError?.contains(dimensionView.tag) == true) {
                    dimensionView.onFieldUpdated(uiModel)
                } else {
                    dimensionView.onFieldValidated(uiModel)
                }
            }
        }
        return false
    }
}
