/*
 * Gathers the pricing form's selected types and range-field entries into one Serializable value,
 * so they travel together as a single object; every field is nullable, so an unset entry is simply
 * null.
 */
package com.valrilix.app.ppf_revamp.model

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.ppf_revamp.model.uimodels.RangeFieldUiModel
import java.io.Serializable

/**
 * Java serialization only succeeds if the non-null RangeFieldUiModel and MaintenanceChargesType
 * values are themselves Serializable; otherwise writing this object throws
 * NotSerializableException.
 */
@Keep
@StabilityInferred(parameters = 0)
data class PricingDetailFragmentData(
    val resComType: String?,
    val preferenceType: String?,
    val officePropType: String?,
    val maintenanceCharges: RangeFieldUiModel?,
    val bookingAmount: RangeFieldUiModel?,
    val annualDue: RangeFieldUiModel?,
    val memberShipCharges: RangeFieldUiModel?,
    val expectedRental: RangeFieldUiModel?,
    val maintenanceChargesType: MaintenanceChargesType?,
    val propType: String?,
) : Serializable
