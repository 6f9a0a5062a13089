/*
 * Contract each form page implements: its ordered field types and its form model.
 */
package com.valrilix.app.ppf_revamp.helpers;

import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel;

import java.util.List;

public interface PpfFormStep {
    List<FieldType> getSteps();

    PPFFormUiModel getFormModel();
}
