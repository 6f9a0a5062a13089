/*
 * Describes the amenities page of the property form, which PpfStepFactory picks for
 * "ADD_AMENITIES". getSteps gives its field types in display order, and getFormModel gives no
 * model.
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
public final class AmenitiesFormStep implements PpfFormStep {
    @Override
    public List<FieldType> getSteps() {
        // The order here is the order of the fields. The list is fixed-size, so a caller must copy
        // it before adding or removing entries.
        return CollectionsKt.listOf(
                FieldType.FORM_PROGRESS,
                FieldType.UPLOAD_PHOTO,
                FieldType.AMENITIES,
                FieldType.WATER_SOURCE,
                FieldType.OVERLOOKING,
                FieldType.OTHER_FEATURES,
                FieldType.POWER_BACKUP,
                FieldType.PROPERTY_FACING,
                FieldType.FLOORING_TYPE,
                FieldType.ROAD_WIDTH,
                FieldType.LOCATION_ADVANTAGE,
                FieldType.SUGGESTED_USP,
                FieldType.UPDATE_DESCRIPTION,
                FieldType.LISTING_REACH

        );
    }
    @Override
    public PPFFormUiModel getFormModel() {
        // The preference value is read and dropped, so getFormModel always returns null.
        AppUtils.Analytics.getPreference(ValriLix.getInstance(), "PPF_PRE_FILLED_FORMS");
        return null;
    }
}
