package com.valrilix.app.ppf_revamp.model.uimodels

import android.os.Bundle
import androidx.annotation.StyleRes
import com.valrilix.app.R
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fillterform.event.FilterFormChangedEvent
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Base for every form field; subclasses define selection, reset and validation against the other
 * form fields.
 */
abstract class FormFieldUiModel (
    heading: String?,
    subHeading: String?,
    optional: Boolean = false,
    val fieldType: FieldType,
    var errorMessage: String?,
    var csSectionName: String? = null,
    @StyleRes val headerStyle: Int = R.style.ppf_chip_field_header
): Serializable {
    var fieldName: String? = null
    var isErrorVisible: Boolean = false
    var showOptionalNextLine: Boolean = false
    var heading: String? = heading
    var subHeading: String? = subHeading
    var optional: Boolean = optional

    /**
     * The flag is transient, so it is not carried through Java serialization and must be
     * set again after restore.
     */
    @Transient
    var shouldValidateOnFieldInteraction: Boolean = false
        set(value) {
            if (!field || field == value) field = value
        }
    // Once enabled, the flag can no longer be switched back off
    private class ValidateOnInteractionDelegate(initialValue: Boolean) :
        ObservableProperty<Boolean>(initialValue) {
        // Returning false vetoes the change: true can only be "changed" to true, so once on it
        // stays on.
        override fun beforeChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean): Boolean {
            return !oldValue || oldValue == newValue
        }
    }
    var isFirstTimeBind: Boolean = true
    var infoIcon: Int = -1

    /**
     * Defaults to true so that models without their own check never count as empty.
     */
    open fun isPartiallyFilled(fieldValues:Map<String, PPFFormUiModel>?) = true

    /**
     * Every value change posts a FilterFormChangedEvent, so listeners see each update, including
     * resets.
     */
    protected fun onUiModelValueChange() = FilterFormChangedEvent().post()
    open fun resetSubFields(resetFields:List<String>?){
        // ResetSubFields availability depends on UIModel
        // Override with proper reset handling by FormFieldUIModel
    }

    abstract fun resetUserSelection()
    abstract fun getSelectedValue(separator:String? = ","):String?
    abstract fun validate(formFields:Map<String, PPFFormUiModel>?,ignoreOptional:Boolean = false):PPFValidationData

    /**
     * The check of a field that only needs a value: shown as the form's state says, and in error while
     * it has no value, unless it is optional and optional fields are not being checked.
     */
    protected fun validateHasValue(formFields: Map<String, PPFFormUiModel>?, ignoreOptional: Boolean): PPFValidationData {
        val form = PpfFormState()
        form.fieldValues = formFields
        form.label = fieldName
        val shown = fieldType.shouldShow(form)
        var showError = getSelectedValue().isNullOrEmpty()
        if (ignoreOptional.isNullOrFalse() && optional.isTrue()) {
            showError = false
        }
        return PPFValidationData(shown, false, showError, !showError, null)
    }

    open fun fieldsToReset(formFields:ConcurrentHashMap<String, PPFFormUiModel>?,label: String?): FieldsToResetWithAppliableState? {
        // Fields to Reset depends on UIModel
        // Override with proper reset handling by FormFieldUIModel
        return null
    }

    /**
     * Returns false when nothing was restored; subclasses return true only if they applied the
     * bundle.
     */
    open fun applyPrevState(state: Bundle?):Boolean {
        return false
    }

    open fun isForthFormField(fieldType:FieldType?) = false
}
