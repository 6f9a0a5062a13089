/*
 * Describes the basic-detail page of the property form, which PpfStepFactory picks for
 * "BASIC_DETAIL". It lists PREFERENCE, RES_COM and the property-type fields before
 * CONTACT_DETAILS.
 */
package com.valrilix.app.ppf_revamp.helpers;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.activity.ValriLix;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel;
import com.valrilix.app.utils.AppUtils;

import java.util.List;

import kotlin.collections.CollectionsKt;

@StabilityInferred(parameters = 0)
public final class PropertyTypeFormStep implements PpfFormStep {
    @Override
    public List<FieldType> getSteps() {
        // There is a separate property-type field for each category (office, hospitality, storage,
        // land, industry, retail). The fixed-size list must be copied before changing it.
        return CollectionsKt.listOf(
                FieldType.PREFERENCE,
                FieldType.RES_COM,
                FieldType.PROP_TYPE,
                FieldType.OFFICE_PROP_TYPE,
                FieldType.HOSPITALITY_PROP_TYPE,
                FieldType.STORAGE_PROP_TYPE,
                FieldType.LAND_PROP_TYPE,
                FieldType.INDUSTRY_PROP_TYPE,
                FieldType.RETAIL_PROP_TYPE,
                FieldType.CONTACT_DETAILS

        );
    }
    @Override
    public PPFFormUiModel getFormModel() {
        // The preference read is discarded, so this always returns null.
        AppUtils.Analytics.getPreference(ValriLix.getInstance(), "PPF_PRE_FILLED_FORMS");

        return null;
    }
}
