/*
 * Models a form field whose completeness is judged from an attached RangeFieldUiModel, while it
 * also carries a list of area units held by the base class. validate builds a PpfFormState from
 * the other fields' values to decide visibility, then reads the selection's text.
 * isPartiallyFilled runs validate with the flag set to true, so optional fields are still judged
 * by their text there. resetUserSelection restores the first area unit and then clears the
 * selection.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.fillterform.models.AreaUnit;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;

import java.util.List;
import java.util.Map;

/**
 * Selection-backed field. Completeness comes only from the text of the RangeFieldUiModel selection, while
 * the area unit itself is reset to the first configured unit.
 */
@StabilityInferred(parameters = 0)
public final class AreaUnitFieldUiModel extends BaseFieldUiModel {
    /**
     * May be null until set; validate then reads no text and treats the field as empty.
     */
    private RangeFieldUiModel selection;

    public AreaUnitFieldUiModel(String heading, String subHeading, boolean optional, FieldType fieldType, String errorMessage, String hint, List<AreaUnit> areaUnits) {
        super(heading, subHeading, optional, fieldType, errorMessage, hint, areaUnits, null);
    }

    public final RangeFieldUiModel getSelection() {
        return this.selection;
    }

    public final void setSelection(RangeFieldUiModel selection) {
        this.selection = selection;
    }

    @Override
    public String getSelectedValue(String selectedValue) {
        return null;
    }

    @Override
    public boolean isPartiallyFilled(Map<String, PPFFormUiModel> fieldValues) {
        // With the flag true the optional waiver is skipped, so the result depends only on whether
        // the selection has text.
        return !validate(fieldValues, true).getShowErrorOnSubheading();
    }

    @Override
    public void resetUserSelection() {
        // get(0) throws on an empty area-unit list, so at least one unit must be configured before
        // a reset.
        setSelectedAreaUnit(getAreaUnits().get(0));
        RangeFieldUiModel selection = this.selection;
        if (selection != null) {
            selection.resetUserSelection();
        }
    }

    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> fieldValues, boolean areatUnitHide) {
        PpfFormState ppfFormState = new PpfFormState();
        ppfFormState.setFieldValues(fieldValues);
        ppfFormState.setLabel(getFieldName());
        boolean shouldShowField = getFieldType().shouldShow(ppfFormState);
        RangeFieldUiModel selection = this.selection;
        CharSequence text = selection != null ? selection.getSelectedValue() : null;
        boolean isEmpty = text == null || text.length() == 0;
        // Optional fields are not reported as empty unless the flag is set
        if (BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(areatUnitHide)) && BooleanExtensionsKt.isTrue(Boolean.valueOf(getOptional()))) {
            isEmpty = false;
        }
        // Example: an optional field with empty text and the flag false has isEmpty forced to
        // false, giving false then true as the third and fourth arguments; with the flag true the
        // same field gives true then false.
        return new PPFValidationData(shouldShowField, false, isEmpty, BooleanExtensionsKt.isNullOrFalse(Boolean.valueOf(isEmpty)), null);
    }
}
