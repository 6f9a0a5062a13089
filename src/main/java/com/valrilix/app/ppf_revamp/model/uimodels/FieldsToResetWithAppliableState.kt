package com.valrilix.app.ppf_revamp.model.uimodels

import android.os.Bundle
import com.valrilix.app.ppf_revamp.constant.FieldType
import java.io.Serializable

/**
 * Pairs the field type whose saved Bundle should be restored with the field types to clear
 * alongside it.
 */
data class FieldsToResetWithAppliableState(
    val prevState: Pair<FieldType, Bundle>,
    val listOfFieldsToReset: List<FieldType>
):Serializable
