/*
 * Keeps the state of a location form field as a list of address fields, each with an address
 * level, a value, display text, a display order and a visibility flag, plus latitude and
 * longitude. Setting an address field's value posts a ResetFieldEvent when a non-null value
 * changes and calls onUiModelValueChange, and setting its display text appends the level to the
 * shared changedLevels list. The reset methods clear values and move secondary levels back to
 * display order 8, and which pair counts as primary depends on the locality remote-config flag.
 * validate reports only the first empty, visible field whose display order is 0.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.constant.PpfFormState
import com.valrilix.app.ppf_revamp.event.ResetFieldEvent
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppLog
import com.valrilix.app.extensions.isNullOrFalse

class LocationUiModel2(
    fieldName: String = "",
    optional: Boolean = false,
    tooltip: String? = null
) : FormFieldUiModel(fieldName, null, optional, FieldType.LOCATION, tooltip) {
    var subFieldNames: List<String>? = null
    var matchedPlaces: MutableList<FieldUiState> = mutableListOf()
    var latitude: String? = null
        set(value) {
            // Every assignment is logged before it is stored, including null.
            AppLog.logDebug("LATLONG", value)
            field = value
        }
    var longitude: String? = null
        set(value) {
            AppLog.logDebug("LATLONG", value)
            field = value
        }
    var locationSet: Boolean = false

    val addressFields: MutableList<AddressField> = mutableListOf()

    override fun getSelectedValue(key: String?): String? {
        return null
    }

    override fun isPartiallyFilled(fieldMap: Map<String, PPFFormUiModel>?): Boolean {
        // Returns true at the first city, locality or society field that holds a non-empty value;
        // other levels never count, and an empty list gives false.
        addressFields.forEach { addressField ->
            if (AddressLevel.CITY == addressField.fieldType
                || AddressLevel.LOCALITY == addressField.fieldType
                || AddressLevel.SOCIETY == addressField.fieldType
            ) {
                if (!addressField.value.isNullOrEmpty()) {
                    return true
                }
            }
        }
        return false
    }

    override fun resetSubFields(labels: List<String>?) {
        matchedPlaces = mutableListOf()
        subFieldNames = null
        // Only fields whose level name appears in labels are touched, so a null or empty labels
        // list clears just matchedPlaces and subFieldNames.
        addressFields.forEach { addressField ->
            if (labels?.contains(addressField.fieldType?.name) == true) {
                addressField.value = null
                addressField.displayText = null
                // With the locality flag on, city and locality keep their display order and every
                // other reset level drops to 8; with it off, society takes the place of locality.
                if (RemoteConfigManager.isLocalityFieldEnabled()) {
                    when(addressField.fieldType) {
                        AddressLevel.CITY,
                        AddressLevel.LOCALITY -> { }
                        else -> addressField.displayOrder = 8
                    }
                } else {
                    when(addressField.fieldType) {
                        AddressLevel.CITY,
                        AddressLevel.SOCIETY -> { }
                        else -> addressField.displayOrder = 8
                    }
                }
            }

        }
    }

    override fun resetUserSelection() {
        matchedPlaces = mutableListOf()
        subFieldNames = null
        addressFields.forEach { addressField ->
            if (addressField.fieldType != AddressLevel.CITY || !addressField.editable) {
                addressField.value = null
                addressField.displayText = null
            }
            // Unlike resetSubFields, the display order is reset on every field here, whether or
            // not it was cleared.
            if (RemoteConfigManager.isLocalityFieldEnabled()) {
                when(addressField.fieldType) {
                    AddressLevel.CITY,
                    AddressLevel.LOCALITY -> { }
                    else -> addressField.displayOrder = 8
                }
            } else {
                when(addressField.fieldType) {
                    AddressLevel.CITY,
                    AddressLevel.SOCIETY -> { }
                    else -> addressField.displayOrder = 8
                }
            }
        }
    }

    override fun validate(fieldMap: Map<String, PPFFormUiModel>?, interactionSeen: Boolean): PPFValidationData {
        val emptyLabels = arrayListOf<String>()
        val ppfFormState = PpfFormState()
        ppfFormState.fieldValues = fieldMap
        ppfFormState.label = fieldName
        val showError = fieldType.shouldShow(ppfFormState)
        var errorDescription = false
        addressFields.forEach { addressField ->
            if (addressField.hidden) {
                return@forEach
            }
            // Hidden fields and fields whose display order is not 0 never count as missing; a new
            // field starts at order 8.
            if (addressField.displayText.isNullOrEmpty() && addressField.displayOrder == 0) {
                // Only the first empty field is recorded
                if (!errorDescription) {
                    // ArrayList.add returns true, so recording one label sets errorDescription and
                    // later empty fields are skipped. A field with no level records nothing, so
                    // the next empty field can still be recorded. Example: an empty city at order
                    // 0 gives emptyLabels [CITY] and errorDescription true.
                    addressField.fieldType?.name?.let { errorDescription = emptyLabels.add(it) }
                }
            }
        }
        // True only when the single recorded label is CITY, so an empty locality on its own leaves
        // it false.
        val showErrorOnSubheading = !emptyLabels.firstOrNull { it == AddressLevel.CITY.name }.isNullOrEmpty()
        val noErrors = errorDescription.isNullOrFalse() && showErrorOnSubheading.isNullOrFalse()
        return PPFValidationData(showError, errorDescription, showErrorOnSubheading, noErrors, emptyLabels)
    }

    enum class AddressLevel {
        CITY,
        STATE,
        SOCIETY,
        LOCALITY,
        SUB_LOCALITY,
        HOUSE_NUMBER,
        TOWER_NAME,
        LOCALITY_INSIDE,
        ZONE_TYPE,
        ADDRESS;

        companion object
    }

    inner class AddressField {
        var fieldType: AddressLevel? = null
        var value: String? = null
            set(value) {
                // Posts only when a non-null value changes: going from null to "A" posts nothing,
                // while "A" to "B" or "A" to null does. onUiModelValueChange runs on every set,
                // even when the value is unchanged. this@LocationUiModel2 reaches the outer
                // FieldType, because fieldType here is the AddressLevel.
                if (value != field && field != null) {
                    ResetFieldEvent(this@LocationUiModel2.fieldType.fieldsToReset(null, fieldType?.name)).post()
                }
                field = value
                onUiModelValueChange()
            }
        var minLength: Int? = null
        var displayOrder: Int = 8
        var hidden: Boolean = false
        var inputStyle: InputStyle = InputStyle.EDITBOX
        var displayText: String? = null
            set(value) {
                if (fieldType != null) {
                    // Each set appends, even when the text is unchanged, so changedLevels can hold
                    // duplicates.
                    changedLevels.add(fieldType!!)
                }
                AppLog.logDebug("CHANGESET", "adding $changedLevels ${changedLevels.hashCode()}")
                field = value
            }
        var maxLength: Int? = null
        var editable: Boolean = false
        var hint: String? = null

        /** The label's string resource, under the name the form mapper sets it by; the field view shows it as the hint. */
        var labelRes: Int?
            get() = minLength
            set(value) {
                // labelRes has no storage of its own and shares minLength, so setting either one
                // overwrites the other.
                minLength = value
            }

        /** The error's string resource, under the name the form mapper sets it by; the field view shows it on a failed check. */
        var errorRes: Int?
            get() = maxLength
            set(value) {
                // errorRes shares maxLength in the same way.
                maxLength = value
            }

        /** The address level, under the name the form mapper sets it by. */
        var level: AddressLevel?
            get() = fieldType
            set(value) {
                fieldType = value
            }

        /**
         * Without the rename, this setter would compile to setHidden and clash with the setter of
         * hidden.
         */
        @set:JvmName("setIsHidden")
        var isHidden: Boolean
            get() = hidden
            set(value) {
                hidden = value
            }
    }

    enum class InputStyle {
        DROP_DOWN,
        EDITBOX,
        TEXTBOX
    }

    /**
     * All address fields of this model share this list; the resets here add to it through
     * displayText and do not clear it.
     */
    val changedLevels = mutableListOf<AddressLevel>()
}
