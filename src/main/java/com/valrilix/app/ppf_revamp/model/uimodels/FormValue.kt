package com.valrilix.app.ppf_revamp.model.uimodels

/**
 * A form step's model under the name the field models use for it: one step (heading, sub heading
 * and its field models keyed by field name), the same type as PPFFormUiModel so that the field
 * models' validate/isPartiallyFilled overrides match FormFieldUiModel.
 */
typealias FormValue = PPFFormUiModel
