/*
 * Contract for supplying ordered form field steps and an optional form model.
 */
package com.valrilix.app.ppf_revamp.helpers

import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel

interface PpfFormStep {
    fun getSteps(): List<FieldType?>?

    val formModel: PPFFormUiModel?
}
