/*
 * Holds one selectable filter choice. Assigning isSelected first runs the optional per-option
 * callback. It then posts a form-changed event and an applied-item event carrying filterName and
 * "APPLIED". Equality and hashing depend only on label and visibility, so two options that differ
 * only in selection or lock state count as the same.
 */
package com.valrilix.app.customviews

import android.graphics.drawable.Drawable
import com.valrilix.app.fillterform.event.AppliedFilterItemClickEvent
import com.valrilix.app.fillterform.event.FilterFormChangedEvent
import java.io.Serializable

open class FilterOption(
    var label: String,
    isSelected: Boolean,
    var onSelectionChange: ((oldValue: Boolean, newValue: Boolean, it: FilterOption) -> Unit)? = null,
    var isVisible: Boolean = true
) : Serializable {
    /**
     * The constructor value is written straight into the backing field, so construction fires no
     * callback or events. Every later assignment does fire them, even when the value is unchanged.
     */
    var isSelected: Boolean = isSelected
        set(value) {
            val oldValue = field
            // The field is written before the callback, so the option passed to the callback
            // already reports the new value.
            field = value
            onSelectionChange?.invoke(oldValue, value, this)
            FilterFormChangedEvent().post()
            AppliedFilterItemClickEvent(
                listOf(
                    filterName,
                    "APPLIED"
                )
            ).post()
        }
    var filterName: String? = null
    var isLocked: Boolean = false
    var rightIcon: Drawable? = null
    var showRightIconWhenUnselectedOrSelected: Boolean = false
    override fun equals(other: Any?): Boolean {
        // Equality uses only label and isVisible, so options differing in selection, filterName or
        // lock state compare equal; hashCode uses the same two fields.
        return if (other !is FilterOption) false
        else {
            other.label == label && other.isVisible == isVisible
        }
    }

    override fun hashCode(): Int {
        return 31 * label.hashCode() + isVisible.hashCode()
    }
}
