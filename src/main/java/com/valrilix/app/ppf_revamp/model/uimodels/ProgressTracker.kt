/*
 * Counts completed form steps against a total that is fixed at construction from the step lists of
 * three form-step helpers. Every write to progress is reported to an optional listener with the
 * old and new values.
 */
package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.ppf_revamp.helpers.AmenitiesFormStep
import com.valrilix.app.ppf_revamp.helpers.PreLeaseFormStep
import com.valrilix.app.ppf_revamp.helpers.PropertyDetailFormStep
import com.valrilix.app.ppf_revamp.helpers.PropertyTypeFormStep
import java.io.Serializable
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ProgressTracker : Serializable {
    inner class ProgressChangeDelegate(initialValue: Int) : ObservableProperty<Int>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            progressListener?.invoke(oldValue,newValue)
        }
    }

    /**
     * Transient, so it is null after deserialization and must be attached again.
     */
    @Transient
    var progressListener: ((oldValue: Int, newValue: Int) -> Unit)? = null

    var progress: Int = 0
        set(value) {
            val oldValue = field
            field = value
            // Fires on every write, even when the value is unchanged.
            progressListener?.invoke(oldValue, value)
        }
    /**
     * Throws if any helper's getSteps returns null.
     */
    var totalItems: Int = PropertyTypeFormStep().getSteps()!!.size +
                            PropertyDetailFormStep().getSteps()!!.size +
                            PreLeaseFormStep().getSteps()!!.size
        private set

    init {
        // Evaluated but not added to the total
        AmenitiesFormStep().getSteps()!!.size
    }
}
