/*
 * Hosts form field views, each tagged with a field type's name, and finds them by that tag to
 * bind, validate and revalidate them against a map of sections keyed by name. bindFields and
 * populateFields rebind chosen fields. validateSection counts visible and passing fields, posts
 * the shown errors, and may disable the property description field. validateFieldOnInteraction
 * rechecks a single field after user input. Lookups succeed only when the tag given to addField
 * equals the key used in the section field maps.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.event.FormValidatedEvent
import com.valrilix.app.ppf_revamp.event.PpfRefreshEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.uimodels.CountFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

class PPFFieldContainer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    fun addField(fieldView: FieldView<FormFieldUiModel>, tag: String) {
        // Field views that are not Android views are silently not added, so they are never found
        // for binding or validation.
        if (fieldView is View) {
            fieldView.tag = tag
            this.addView(fieldView)
        }
    }

    fun bindFields(
        map: Map<String, PPFFormUiModel>?,
        viewsToUpdate: List<FieldType>?,
        firstFormUiModel: PPFFormUiModel?,
    ) {
        // Does nothing for a null or empty map or a null list of field types.
        if (!map.isNullOrEmpty() && viewsToUpdate != null) {
            for (entry in viewsToUpdate) {
                val view = findViewWithTag<View>(entry.name)
                if(view != null) {
                    // Prefers the given section's field; otherwise it takes the first section, in
                    // map iteration order, that has a field with this name.
                    val field = firstFormUiModel?.fields?.get(entry.name) ?: map.entries.firstNotNullOfOrNull { it.value.fields?.get(entry.name) }
                    if(field != null) {
                        (view as FieldView<FormFieldUiModel>).bind(field, map)
                    }
                }
            }
        }
    }

    /** Binds every field of the named section again. */
    fun populateFields(map: Map<String, PPFFormUiModel>?, sectionName: String) {
        // A missing section returns without binding anything.
        val section = map?.get(sectionName) ?: return
        bindFields(map, section.fields.values.map { it.fieldType }, section)
    }

    fun validateSection(
        map: Map<String, PPFFormUiModel>?,
        sectionName: String,
        isPopUpInteraction: Boolean = false
    ): Pair<Int, Int> {
              // Pairs each shown error with the field's position in the section's entry order, and
              // this list is what FormValidatedEvent carries.
              val validationErrorsList = ArrayList<Pair<Int, FormFieldUiModel>>()
        validationErrorsList.clear()
        var totalFields = 0
        var failedList = 0
        val fields = map?.get(sectionName)?.fields
        if (map != null && fields != null) {
            fields.entries.forEachIndexed { index, entry ->
                val fieldView = findViewWithTag<View>(entry.key)
                // Hidden or missing views count neither toward the total nor as failed.
                if (fieldView != null && fieldView.isVisible) {
                    totalFields++
                    if ((fieldView as FieldView<FormFieldUiModel>).validate(entry.value, map, isPopUpInteraction)) {
                        failedList++
                    }
                    // Error collection reads the model flag set during validate, independent of
                    // validate's return value.
                    if (entry.value.isErrorVisible) {
                        validationErrorsList.add(Pair(index, entry.value))
                    }
                }
            }
        }
        // Popup interactions skip the event, so only full section checks report errors.
        if(!isPopUpInteraction)
            FormValidatedEvent(validationErrorsList).post()
        // Takes the first comma-separated id of the preference and property type selections from
        // the BASIC_DETAIL section.
        val basicDetailField = map?.get("BASIC_DETAIL")?.fields
        val preferenceMap = basicDetailField?.get(FieldType.PREFERENCE.name)?.getSelectedValue()
        val preferenceId = preferenceMap?.split(",")?.get(0)
        val pType = map?.get("BASIC_DETAIL")?.fields?.get(FieldType.PROP_TYPE.name)?.getSelectedValue()?.split(",")?.get(0)
        val isOldPropTypeInRemoteConfig = PpfHelpers.isInRemoteConfigList(PpfHelpers.getFirstSubtypeValue(map as Map<String?, PPFFormUiModel>?, pType))
        // The description field is disabled and a refresh posted when its count is below its max
        // and either the preference id is "P" or the property subtype is in the remote config
        // list. For example, count 2 of max 5 with preference "P" disables it.
        val propDesField = map?.get(sectionName)?.fields?.get(FieldType.PROPERTY_DESCRIPTION.name) as CountFieldUiModel?
        if(propDesField != null && propDesField.count < propDesField.maxCount && (map.isNullOrEmpty() || preferenceId=="P" || isOldPropTypeInRemoteConfig)) {
            propDesField.enabled = false
            (PpfRefreshEvent()).post()
        }
        // Returns the visible fields and those that did not return true. For example, 5 visible
        // fields with 1 returning true gives (5, 4).
        return Pair(totalFields, (totalFields - failedList))
    }

    fun validateFieldOnInteraction(map: Map<String, PPFFormUiModel>?, sectionName: String, field: FieldType) {
        val view = findViewWithTag<View>(field.name)
        // Only a visible field whose model asks for revalidation on interaction is rechecked, and
        // no event is posted. The chip field sets that flag when its error shows.
        if (view != null && view.isVisible) {
            val fieldData = map?.get(sectionName)?.fields?.get(field.name)
            if (fieldData!=null && fieldData.shouldValidateOnFieldInteraction) {
                (view as FieldView<FormFieldUiModel>).validate(fieldData, map, false)
            }
        }
    }
}
