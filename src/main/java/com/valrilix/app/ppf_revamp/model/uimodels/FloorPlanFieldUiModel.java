/*
 * Chip field fixed to FieldType.FLOOR_PLAN that also keeps a selected floor plan id and name, a
 * category, floor plan items grouped by key and view tracking records. getValues returns the chip
 * list passed in, so callers and the base class share that one list. Validation only checks
 * visibility and reports no emptiness. Reset clears the selection, the chips and the groups, but
 * not the category or the tracking data.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.ViewTrackingData;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.constant.PpfFormState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class FloorPlanFieldUiModel extends PPFChipsFieldUiModel {
    
    private String category;

    private final List<PPFChipsFieldUiModel.PPFChipUIModel> chips;

    /**
     * Insertion-ordered, so groups iterate in the order they were first added.
     */
    private final Map<String, List<FloorPlanItemUiModel>> groupedItems;

    private String selectedId;

    private String selectedName;

    private List<ViewTrackingData> trackingData;

    public FloorPlanFieldUiModel(String heading, String subHeading, boolean optional, String serverKey, boolean isMultiSelect, List<PPFChipsFieldUiModel.PPFChipUIModel> chips, String csSectionName) {
        // Passes 0 for maxLines and null for the error message, in the argument order
        // RentServicesFieldUiModel uses.
        super(heading, subHeading, optional, serverKey, isMultiSelect, 0, FieldType.FLOOR_PLAN, chips, null, null, csSectionName, true);
        this.chips = chips;
        this.groupedItems = new LinkedHashMap();
        this.trackingData = new ArrayList();
    }

    public final Map<String, List<FloorPlanItemUiModel>> getGroupedItems() {
        return this.groupedItems;
    }

    public final String getCategory() {
        return this.category;
    }

    public final List<ViewTrackingData> getTrackingData() {
        return this.trackingData;
    }

    public final String getSelectedId() {
        return this.selectedId;
    }

    public final String getSelectedName() {
        return this.selectedName;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    @Override
    public List<PPFChipsFieldUiModel.PPFChipUIModel> getValues() {
        return this.chips;
    }

    public final void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    public final void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    @Override
    public void resetUserSelection() {
        this.selectedName = null;
        this.selectedId = null;
        // Clears the list given to the constructor, so the caller's list is emptied too; an
        // unmodifiable list would throw here.
        getValues().clear();
        this.groupedItems.clear();
    }

    @Override
    public PPFValidationData validate(Map<String, PPFFormUiModel> fieldValues, boolean areatUnitHide) {
        PpfFormState ppfFormState = new PpfFormState();
        ppfFormState.setFieldValues(fieldValues);
        ppfFormState.setLabel(getFieldName());
        // The fourth argument is fixed at true and the third at false, whatever has been selected.
        return new PPFValidationData(getFieldType().shouldShow(ppfFormState), false, false, true, null);
    }
}
