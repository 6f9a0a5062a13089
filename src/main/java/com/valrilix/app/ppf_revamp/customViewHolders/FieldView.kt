package com.valrilix.app.ppf_revamp.customViewHolders

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.custom_view.NNImageView
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

/**
 * A form field view of the post-property flow: it is bound with its UI model and the map of all
 * form sections (keyed by section name), and validates its model against that map.
 * bind/bindField and validate/validateField are two names of the same step; a field overrides one
 * of each pair.
 */
interface FieldView<T : FormFieldUiModel> {

    fun bind(field: T, map: Map<String, PPFFormUiModel>?) {
        bindField(field, map)
    }

    fun bindField(field: T, map: Map<String, PPFFormUiModel>?) {
        bind(field, map)
    }

    /** Returns true when the field counts as failed for its section. */
    fun validate(field: T, map: Map<String, PPFFormUiModel>?, isPopUpInteraction: Boolean): Boolean {
        return validateField(field, map, isPopUpInteraction)
    }

    fun validateField(field: T, map: Map<String, PPFFormUiModel>?, isPopUpInteraction: Boolean): Boolean {
        return validate(field, map, isPopUpInteraction)
    }

    fun bindFieldToView(view: View, field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        FieldBindingHelper.updateVisibility(this, view, field, map)
    }

    fun updateVisibility(view: View, field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        FieldBindingHelper.updateVisibility(this, view, field, map)
    }

    fun setHeader(
        field: FormFieldUiModel,
        headerSection: ViewGroup,
        titleLeft: AppCompatTextView,
        titleRight: AppCompatTextView,
        infoIcon: NNImageView,
        optional: AppCompatTextView,
        helpText: AppCompatTextView
    ) {
        FieldBindingHelper.applyHeaderLayout(this, field, headerSection, titleLeft, titleRight, infoIcon, optional, helpText)
    }

    fun updateHeaderVisibility(field: FormFieldUiModel, headerSection: ViewGroup, showError: Boolean) {
        field.isErrorVisible = showError
        FieldBindingHelper.applySubHeaderState(this, field, headerSection, true)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateField(field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        updateFieldState(field as T, map)
    }

    fun updateFieldState(field: T, map: Map<String, PPFFormUiModel>?) {
        FieldBindingHelper.onFieldInteraction(this, field, map)
    }

    fun clearFirstTimeBind(field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
        FieldBindingHelper.clearFirstTimeBind(this, field, map)
    }

    /** The shared steps of binding a field: visibility, header, error state, first-bind marker. */
    object FieldBindingHelper {

        /** Marks the model as bound once; later binds are no longer the first. */
        fun clearFirstTimeBind(fieldView: Any?, field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
            if (field.isFirstTimeBind) {
                field.isFirstTimeBind = false
            }
        }

        /** Shows the view only while the model's validation against the other fields says it is visible. */
        fun updateVisibility(fieldView: Any?, view: View, field: FormFieldUiModel, map: Map<String, PPFFormUiModel>?) {
            view.isVisible = field.validate(map).visible
        }

        /**
         * Fills the header: heading on the left title, sub-heading on the right/under title, the info
         * icon when the model has one, the optional label when the field is optional.
         */
        fun applyHeaderLayout(
            fieldView: Any?,
            field: FormFieldUiModel,
            headerSection: ViewGroup?,
            titleLeft: AppCompatTextView?,
            titleRight: AppCompatTextView?,
            infoIcon: NNImageView?,
            optional: AppCompatTextView?,
            helpText: AppCompatTextView? = null
        ) {
            headerSection?.isVisible = !field.heading.isNullOrEmpty() || !field.subHeading.isNullOrEmpty()
            titleLeft?.let {
                TextViewCompat.setTextAppearance(it, field.headerStyle)
                it.text = field.heading
                it.isVisible = !field.heading.isNullOrEmpty()
            }
            titleRight?.let {
                it.text = field.subHeading
                it.isVisible = !field.subHeading.isNullOrEmpty()
            }
            infoIcon?.let {
                if (field.infoIcon != -1) {
                    it.setImageResource(field.infoIcon)
                    it.isVisible = true
                } else {
                    it.isVisible = false
                }
            }
            // The optional label goes on the next line (help text) when the model asks for it.
            if (field.showOptionalNextLine && helpText != null) {
                optional?.isVisible = false
                helpText.isVisible = field.optional
            } else {
                optional?.isVisible = field.optional
                helpText?.isVisible = false
            }
            if (headerSection != null) {
                applySubHeaderState(fieldView, field, headerSection, false)
            }
        }

        /**
         * Shows the model's error message in the sub-header while its error is visible, else the
         * sub-heading. With updateErrorMessage false, an error already shown keeps its text.
         */
        fun applySubHeaderState(fieldView: Any?, field: FormFieldUiModel, headerSection: ViewGroup?, updateErrorMessage: Boolean) {
            val subHeader = headerSection?.findViewById<AppCompatTextView>(R.id.sub_header) ?: return
            val context = subHeader.context
            if (field.isErrorVisible && !field.errorMessage.isNullOrEmpty()) {
                if (updateErrorMessage || subHeader.text.isNullOrEmpty() || subHeader.text.toString() == field.subHeading) {
                    subHeader.text = field.errorMessage
                }
                subHeader.setTextColor(ContextCompat.getColor(context, R.color.red_error))
                subHeader.isVisible = true
            } else {
                subHeader.text = field.subHeading
                subHeader.setTextColor(ContextCompat.getColor(context, R.color.grey))
                subHeader.isVisible = !field.subHeading.isNullOrEmpty()
            }
        }

        /** After a user change, a field that showed an error is validated again. */
        @Suppress("UNCHECKED_CAST")
        fun <T : FormFieldUiModel> onFieldInteraction(fieldView: FieldView<T>, field: T, map: Map<String, PPFFormUiModel>?) {
            if (field.shouldValidateOnFieldInteraction) {
                fieldView.validate(field, map, false)
            }
        }
    }
}
