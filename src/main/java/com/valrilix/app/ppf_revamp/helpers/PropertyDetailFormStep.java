/*
 * Describes the property-detail page of the form, which PpfStepFactory picks for
 * "PROPERTY_DETAIL". getSteps returns the field types in display order, from location and area
 * through construction, floors, lifts and parking to availability and owner response preference,
 * while getFormModel yields no model. Unlike the other form steps in this package, its list is
 * mutable.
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
public final class PropertyDetailFormStep implements PpfFormStep {
    @Override
    public List<FieldType> getSteps() {
        // mutableListOf builds a new ArrayList on each call, so a caller may add, remove or
        // reorder entries without affecting later calls. ROAD_WIDTH and PROPERTY_FACING also
        // appear in the amenities step, so a field can occur on more than one page.
        return CollectionsKt.mutableListOf(
                FieldType.PLOTS_LANDS_MISSING_BANNER,
                FieldType.LOCATION,
                FieldType.FLOOR_PLAN,
                FieldType.ADD_ROOM_DETAIL,
                FieldType.TYPE_OF_ROOMS,
                FieldType.NO_OF_SHAREABLE_ROOMS,
                FieldType.CAPACITY_AND_AVAILABILITY,
                FieldType.AREA,
                FieldType.ADDITIONAL_ROOM,
                FieldType.FURNISHING,
                FieldType.RESERVED_PARKING,
                FieldType.OFFICE_SETUP,
                FieldType.SALEABLE_AREA,
                FieldType.LEASEABLE_AREA,
                FieldType.WALLS_CONSTRUCTION_STATUS,
                FieldType.DOORS_CONSTRUCTION_STATUS,
                FieldType.AVAILABLE_FEATURES,
                FieldType.AC_STATUS,
                FieldType.FIRE_SAFETY,
                FieldType.FLOOR_DETAILS,
                FieldType.NO_OF_STAIRCASE,
                FieldType.PASSENGER_LIFT,
                FieldType.SERVICE_LIFT,
                FieldType.PARKING_TYPE,
                FieldType.QUALITY_RATING,
                FieldType.PROPERTY_DIMENSION,
                FieldType.ROAD_WIDTH,
                FieldType.ALLOWED_FLOORS,
                FieldType.BOUNDARY_WALL,
                FieldType.NO_OF_OPEN_SIDES,
                FieldType.ANY_CONSTRUCTION_DONE,
                FieldType.TYPE_OF_CONSTRUCTION_DONE,
                FieldType.PROPERTY_FACING,
                FieldType.AVAILABILITY,
                FieldType.POSSESSION_TIME,
                FieldType.PROPERTY_AGE,
                FieldType.AVAILABLE_FROM,
                FieldType.AVAILABLE_FOR_RENT,
                FieldType.AVAILABLE_FOR_PG,
                FieldType.SUITABLE_FOR,
                FieldType.OWNER_RESPONSE_PREFERENCE

        );

    }
    @Override
    public PPFFormUiModel getFormModel() {
        // The preference lookup result is not kept, and getFormModel always returns null.
        AppUtils.Analytics.getPreference(ValriLix.getInstance(), "PPF_PRE_FILLED_FORMS");

        return null;
    }
}
