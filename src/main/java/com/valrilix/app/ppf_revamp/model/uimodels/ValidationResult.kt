package com.valrilix.app.ppf_revamp.model.uimodels

/**
 * The result of a field model's validate(): the same type as PPFValidationData, which
 * FormFieldUiModel.validate declares as its return type.
 */
typealias ValidationResult = PPFValidationData
