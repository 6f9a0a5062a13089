package com.valrilix.app.ppf_revamp.model.uimodels

import com.valrilix.app.fillterform.models.AreaUnit
import com.valrilix.app.ppf_revamp.constant.FieldType

/**
 * Base of the area fields: the area units to pick from, the picked unit and the area sub-fields
 * (carpet, built-up, super built-up and plot area) that a form shows.
 */
abstract class BaseFieldUiModel(
    heading: String?,
    subHeading: String?,
    optional: Boolean = false,
    fieldType: FieldType,
    errorMessage: String?,
    var hint: String? = null,
    val areaUnits: List<AreaUnit>? = null,
    var selectedAreaUnit: AreaUnit? = null
) : FormFieldUiModel(heading, subHeading, optional, fieldType, errorMessage) {

    var carpetArea: RangeFieldUiModel? = null
    var builtUpArea: RangeFieldUiModel? = null
    var superBuiltUpArea: RangeFieldUiModel? = null
    var plotArea: RangeFieldUiModel? = null
}
