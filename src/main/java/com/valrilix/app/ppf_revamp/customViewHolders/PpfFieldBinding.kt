package com.valrilix.app.ppf_revamp.customViewHolders

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

/**
 * Binding of a post-property form field to its view, with the map of all form sections.
 * bind/bindField and validate/validateField are two names of the same step; a field overrides one
 * of each pair. The shared header, error and visibility steps are those of FieldView.
 */
interface PpfFieldBinding<T : FormFieldUiModel> {

    fun bind(field: T, map: Map<String, PPFFormUiModel>) {
        bindField(field, map)
    }

    fun bindField(field: T, map: Map<String, PPFFormUiModel>) {
        bind(field, map)
    }

    /** Returns true when the field counts as failed. */
    fun validate(field: T, map: Map<String, PPFFormUiModel>, showError: Boolean): Boolean {
        return validateField(field, map, showError)
    }

    fun validateField(field: T, map: Map<String, PPFFormUiModel>, showError: Boolean): Boolean {
        return validate(field, map, showError)
    }

    fun setHeader(
        field: FormFieldUiModel,
        headerSection: ViewGroup?,
        header: AppCompatTextView?,
        subHeader: AppCompatTextView?,
        infoIcon: NNImageView?,
        optional: AppCompatTextView?,
        helpText: AppCompatTextView? = null
    ) {
        FieldView.FieldBindingHelper.applyHeaderLayout(this, field, headerSection, header, subHeader, infoIcon, optional, helpText)
    }

    fun updateErrorState(field: FormFieldUiModel?, header: ViewGroup?, showError: Boolean) {
        if (field == null) return
        field.isErrorVisible = showError
        FieldView.FieldBindingHelper.applySubHeaderState(this, field, header, true)
    }

    fun updateHeaderVisibility(field: FormFieldUiModel, header: ViewGroup?, showError: Boolean) {
        updateErrorState(field, header, showError)
    }

    /** Shows the field's view only while its model is visible for the current form values. */
    fun bindChips(view: View, field: FormFieldUiModel, fieldMap: Map<String, PPFFormUiModel>) {
        FieldView.FieldBindingHelper.updateVisibility(this, view, field, fieldMap)
    }

    fun bindViewState(view: View, field: FormFieldUiModel, fieldMap: Map<String, PPFFormUiModel>) {
        bindChips(view, field, fieldMap)
    }

    fun clearFirstTimeBind(field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        FieldBindingHelper.clearFirstTimeBind(this, field, map)
    }

    object FieldBindingHelper {
        /** Marks the model as bound once; later binds are no longer the first. */
        fun clearFirstTimeBind(view: Any?, model: FormFieldUiModel, formValues: Map<String, PPFFormUiModel>?) {
            FieldView.FieldBindingHelper.clearFirstTimeBind(view, model, formValues)
        }
    }
}
