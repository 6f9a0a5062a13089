/*
 * Shows a CompositeFieldGroup as a header above numeric input boxes. bind fills the header and the
 * first three boxes, while the fourth box is bound only after the add-max-seats text is tapped.
 * Every edit ends in onFieldChanged with the same group and map. validate writes the group's check
 * result back to the model flags, the header and each sub-field view, and all lookups go through
 * one id-to-view cache.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.show
import com.valrilix.app.ppf_revamp.model.uimodels.CompositeFieldGroup
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel

@StabilityInferred(parameters = 0)
open class PPFOfficeSetupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PpfFieldBinding<CompositeFieldGroup> {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_office_setup_view, this, true)
    }



    private fun findCachedView(id: Int): View? = viewCache.getOrPut(id) {
        // The non-local return skips getOrPut's insert, so a missing id yields null, is not
        // cached, and is searched again on the next call.
        findViewById(id) ?: return null
    }



    override fun bind(
        field: CompositeFieldGroup,
        fieldMap: Map<String, PPFFormUiModel>
    ) {
        // Bind Header Section and Visibility
        bindHeaderSection(this, field, fieldMap)
        applyHeaderLayout(field, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout, findCachedView(ViewIds.header) as AppCompatTextView, findCachedView(ViewIds.sub_header) as AppCompatTextView, findCachedView(ViewIds.infoIcon) as NNImageView, findCachedView(ViewIds.tvOptional) as AppCompatTextView)

        // Bind Fields
        bindInputBox(findCachedView(ViewIds.noOfCabins) as? PPFInputBoxView, field.firstField, field, fieldMap)
        (findCachedView(ViewIds.noOfCabins) as PPFInputBoxView).setBottomMargin(R.dimen.s)
        (findCachedView(ViewIds.noOfCabins) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        bindInputBox(findCachedView(ViewIds.noOfMeetingRooms) as? PPFInputBoxView, field.secondField, field, fieldMap)
        (findCachedView(ViewIds.noOfMeetingRooms) as PPFInputBoxView).setBottomMargin(R.dimen.s)
        (findCachedView(ViewIds.noOfMeetingRooms) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        bindInputBox(findCachedView(ViewIds.minSeats) as? PPFInputBoxView, field.thirdField, field, fieldMap)
        (findCachedView(ViewIds.minSeats) as PPFInputBoxView).setBottomMargin(R.dimen.s)
        (findCachedView(ViewIds.minSeats) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)

        (findCachedView(ViewIds.maxSeats) as PPFInputBoxView).setHorizontalMargins(R.dimen.zeroDp)
        (findCachedView(ViewIds.maxSeats) as PPFInputBoxView).setBottomMargin(R.dimen.s)

        (findCachedView(ViewIds.addMaxSeats) as AppCompatTextView).setOnClickListener {
            onAddMaxSeatsClick(this, field, fieldMap, it)
        }

        (findCachedView(ViewIds.minSeats) as PPFInputBoxView).setTextChangedListener {
            // Empty or non-numeric text counts as 0. For example, min 4 with max empty gives 4 >=
            // 0 and the min_less_than_max message, while min 2 with max 5 gives
            // error_label_min_seats.
            val minSeats =
                (findCachedView(ViewIds.minSeats) as PPFInputBoxView).text?.toIntOrNull() ?: 0
            val maxSeats =
                (findCachedView(ViewIds.maxSeats) as PPFInputBoxView).text?.toIntOrNull() ?: 0
            if (minSeats >= maxSeats) {
                (findCachedView(ViewIds.minSeats) as PPFInputBoxView).setErrorMessage(
                    context.getString(R.string.min_less_than_max)
                )
            } else {
                (findCachedView(ViewIds.minSeats) as PPFInputBoxView).setErrorMessage(
                    context.getString(R.string.error_label_min_seats)
                )
            }
            onFieldChanged(field, fieldMap)
        }

        clearFirstTimeBind(field, fieldMap)
    }

    private fun onAddMaxSeatsClick(
        view: View,
        field: CompositeFieldGroup,
        fieldMap: Map<String, PPFFormUiModel>,
        clickedView: View
    ) {
        // If fourthField is null, the box is still shown but left unbound. Hiding the add text
        // stops later taps from binding it again.
        bindInputBox(findCachedView(ViewIds.maxSeats) as? PPFInputBoxView, field.fourthField, field, fieldMap)
        field.fourthField?.isVisible = true
        (findCachedView(ViewIds.maxSeats) as PPFInputBoxView).show()
        (findCachedView(ViewIds.addMaxSeats) as AppCompatTextView).hide()
    }

    private fun bindInputBox(
        view: PPFInputBoxView?,
        model: RangeFieldUiModel?,
        field: CompositeFieldGroup,
        fieldMap: Map<String, PPFFormUiModel>
    ) {
        // A null sub-model leaves the view without a binding, a tag or a change listener.
        if (model == null) return

        view?.bind(model, fieldMap)
        // The tag holds the display value, and validate compares it with the entries in
        // subFieldsWithError.
        view?.tag = model.displayValue
        view?.setTextChangedListener {
            onFieldChanged(field, fieldMap)
        }
    }

    override fun validate(
        field: CompositeFieldGroup,
        fieldMap: Map<String, PPFFormUiModel>,
        fromSubmit: Boolean
    ): Boolean {
        val result = field.validate(fieldMap)
        // Both flags follow showErrorOnSubFields, so checks on interaction switch off again once
        // the group passes.
        field.isErrorVisible = result.showErrorOnSubFields
        field.shouldValidateOnFieldInteraction = result.showErrorOnSubFields
        setErrorState(field, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout, result.showErrorOnSubheading)

        // Sub-field views are updated only when the header shows no error. Each PpfFieldListener
        // child of the container is marked updated if its tag has an error and validated
        // otherwise, and it receives the whole group, not its own model.
        if (result.showErrorOnSubheading.isNullOrFalse()) {
            (findCachedView(ViewIds.officeSpaceContainer) as LinearLayout).children.forEach {
                if (it is PpfFieldListener) {
                    if (result.subFieldsWithError?.contains(it.tag) == true) {
                        it.onFieldUpdated(field)
                    } else {
                        it.onFieldValidated(field)
                    }
                }
            }
        }
        // False is returned on every path; the outcome lives only in the model flags and the view
        // states.
        return false
    }
}
