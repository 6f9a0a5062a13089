/*
 * Shows a form field as a group of checkboxes and keeps its header and error state in step with
 * the form's field map. bindField fills the header, chips and checkbox items from a
 * MultiChipUiModel. Each checkbox click goes either to a listener set through
 * setCheckBoxClickListener or, when none is set, out as a CheckBoxClickEvent. Validation and the
 * field callbacks only toggle the header's error state. Every child view is looked up through
 * findCachedView, which remembers each view it finds by id.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.customviews.CheckBoxGroupView
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.CheckBoxClickEvent
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.MultiChipUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFValidationData

open class PPFCheckBoxGroupFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), PpfFieldBinding<MultiChipUiModel>, PpfFieldListener {
    /**
     * Views found by id; null results are not stored, so a missing id is searched again on each
     * call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Read when a click happens rather than at bind time, so setting it after bindField still
     * takes effect.
     */
    private var checkBoxClickListener: ((list: List<FilterOption>, position: Int, isChecked: Boolean) -> Unit)? = null

    init {
        // Attaching to this FrameLayout puts the layout's children under this view, where
        // findViewById can reach them.
        LayoutInflater.from(context)
            .inflate(R.layout.ppf_check_box_group_field_layout, this, true)
    }

    override fun bindField(
        field: MultiChipUiModel,
        map: Map<String, PPFFormUiModel>,
    ) {
        // errorIcon is not passed here, so setHeader gets the default value declared by
        // PpfFieldBinding.
        setHeader(
            field,
            findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout?,
            findCachedView(ViewIds.header) as AppCompatTextView?,
            findCachedView(ViewIds.sub_header) as AppCompatTextView?,
            findCachedView(ViewIds.infoIcon) as NNImageView?,
            findCachedView(ViewIds.tvOptional) as AppCompatTextView?
        )

        bindChips(this, field, map)
        (findCachedView(ViewIds.checkBoxGroupView) as CheckBoxGroupView)?.setMaxLines(field.maxLines)
        // Without values, no items are set and no click listener is installed, but the colours and
        // clearFirstTimeBind still run.
        val chips = field.values
        if (chips != null) {
            // Carries every field value in the map plus this field's name, so the field type can
            // work out chip visibility from the rest of the form.
            val formState = PpfFormState().apply {
                this.setFieldValues(map)
                this.setLabel(field.fieldName)
            }
            // Runs on the same list before it is handed to setItems, so the group is built from
            // the adjusted chips.
            field.fieldType.updateChipsVisibility(
                formState, chips
            )
            (findCachedView(ViewIds.checkBoxGroupView) as CheckBoxGroupView).setItems("",
                chips,
                object : CheckBoxGroupView.Listener {
                    // Captures the bound field, so an event posted after a rebind still refers to
                    // the model from that bind.
                    override fun onItemChecked(
                        list: List<FilterOption>,
                        position: Int,
                        isChecked: Boolean,
                    ) {
                        // Without an external listener the click is published as an event
                        if (checkBoxClickListener != null) {
                            checkBoxClickListener?.invoke(list, position, isChecked)
                        } else {
                            CheckBoxClickEvent(field).post()
                        }
                    }

                    // Clicks on the group's "more" action are ignored.
                    override fun onMoreClicked(s: String?, list: List<FilterOption>) {}
                })
        }
        (findCachedView(ViewIds.checkBoxGroupView) as CheckBoxGroupView)?.setCheckBoxColors(
            R.color.P500,
            R.color.Ng400
        )

        // Called last, once the header, chips and items are in place.
        clearFirstTimeBind(field, map)
    }

    /**
     * The force flag is not used, and the method returns false whatever the validation result.
     */
    override fun validateField(
        field: MultiChipUiModel,
        map: Map<String, PPFFormUiModel>,
        force: Boolean,
    ): Boolean {
        val validationData: PPFValidationData = field.validate(map)
        // For OTHER_FEATURES the result is computed but neither the model flags nor the header
        // change.
        if (field.fieldType != FieldType.OTHER_FEATURES) {
            field.isErrorVisible = validationData.showErrorOnSubheading
            // Further interaction keeps validating only while the error is showing.
            field.shouldValidateOnFieldInteraction = validationData.showErrorOnSubheading
            updateErrorState(
                field,
                findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout?,
                validationData.showErrorOnSubheading
            )
        }
        return false
    }

    /**
     * Always shows the error on the header, whatever the field's current data.
     */
    override fun onFieldUpdated(field: FormFieldUiModel) {
        updateErrorState(field, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout?, true)

    }

    /**
     * Replaces any earlier listener; there is no way to clear it back to event posting.
     */
    fun setCheckBoxClickListener(listener: (list: List<FilterOption>, position: Int, isChecked: Boolean) -> Unit) {
        this.checkBoxClickListener = listener
    }

    fun findCachedView(id: Int): View? {
        return viewCache.getOrElse(id) {
            findViewById<View>(id)?.also { viewCache[id] = it }
        }
    }

    /**
     * Counterpart of onFieldUpdated: always hides the header error.
     */
    override fun onFieldValidated(field: FormFieldUiModel) {
        updateErrorState(field, findCachedView(ViewIds.ppfFieldHeaderSection) as ConstraintLayout?, false)
    }

    override fun updateErrorState(field: FormFieldUiModel?, header: ViewGroup?, showError: Boolean) {
        // Passes straight through to the implementation in PpfFieldBinding.
        super<PpfFieldBinding>.updateErrorState(field, header, showError)
    }

    override fun bindChips(
        view: View,
        field: FormFieldUiModel,
        fieldMap: Map<String, PPFFormUiModel>,
    ) {
        super<PpfFieldBinding>.bindChips(view, field, fieldMap)
    }

    override fun setHeader(
        field: FormFieldUiModel,
        ppfFieldHeaderSection: ViewGroup?,
        header: AppCompatTextView?,
        sub_header: AppCompatTextView?,
        infoIcon: NNImageView?,
        tvOptional: AppCompatTextView?,
        errorIcon: AppCompatTextView?,
    ) {
        super<PpfFieldBinding>.setHeader(
            field,
            ppfFieldHeaderSection,
            header,
            sub_header,
            infoIcon,
            tvOptional,
            errorIcon
        )
    }

}
