/*
 * Chip field for rent services, where each service in the rentServices map has its own
 * availability chips, a fixed-amount pair and an amount. isPartiallyFilled runs validation, then
 * looks for any selected availability chip in any service, and falls back to the validation result
 * when none is found. resetUserSelection unselects every availability chip and top-level chip,
 * puts each service back to the fixed pair with no amount, and clears hasSelection. The base class
 * always gets an empty string as subheading.
 */
package com.valrilix.app.ppf_revamp.model.uimodels;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.extensions.BooleanExtensionsKt;
import com.valrilix.app.ppf_revamp.constant.FieldType;
import com.valrilix.app.ppf_revamp.model.RentServices;

import kotlin.Pair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class RentServicesFieldUiModel extends PPFChipsFieldUiModel {
    /**
     * Set only from outside; the reset clears it.
     */
    private boolean hasSelection;

    private final String hint;
    private Integer selectedCount;

    private final List<PPFChipsFieldUiModel.PPFChipUIModel> values;
    /**
     * Starts as an empty insertion-ordered map, but the setter accepts null, which both loops
     * handle by skipping.
     */
    private Map<String, RentServices> rentServices = new LinkedHashMap();

    public RentServicesFieldUiModel(String heading, boolean optional, String serverKey, boolean isMultiSelect, int maxLines, FieldType fieldType, List<PPFChipsFieldUiModel.PPFChipUIModel> values, String errorMessage, String hint, String csSectionName) {
        super(heading, "", optional, serverKey, isMultiSelect, maxLines, fieldType, values, null, errorMessage, csSectionName, true);
        this.values = values;
        this.hint = hint;
    }

    @Override
    public List<PPFChipsFieldUiModel.PPFChipUIModel> getValues() {
        return this.values;
    }

    public final String getHint() {
        return this.hint;
    }

    public final Integer getSelectedCount() {
        return this.selectedCount;
    }

    public final Map<String, RentServices> getRentServices() {
        return this.rentServices;
    }

    public final boolean hasSelection() {
        return this.hasSelection;
    }

    public final void setSelectedCount(Integer selectedCount) {
        this.selectedCount = selectedCount;
    }

    public final void setRentServices(Map<String, RentServices> rentServices) {
        this.rentServices = rentServices;
    }

    public final void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }

    @Override
    public boolean isPartiallyFilled(Map<String, PPFFormUiModel> fieldValues) {
        // validate is called before the loop, so it runs on every call even when a selected chip
        // returns early.
        PPFValidationData validation = validate(fieldValues, true);
        Map<String, RentServices> map = this.rentServices;
        if (map != null) {
            // Any selected availability chip of a service counts as partially filled
            for (Map.Entry<String, RentServices> entry : map.entrySet()) {
                // entry.getValue() is used without a null check, so the map's values must not be
                // null.
                List<PPFChipsFieldUiModel.PPFChipUIModel> availableOrNot = entry.getValue().getAvailableOrNot();
                Boolean anySelected;
                if (availableOrNot != null) {
                    boolean selected = false;
                    for (PPFChipsFieldUiModel.PPFChipUIModel chip : availableOrNot) {
                        if (chip.isSelected()) {
                            selected = true;
                            break;
                        }
                    }
                    anySelected = selected;
                } else {
                    anySelected = null;
                }
                // A null chip list gives a null result, which isTrue treats as no selection, so
                // that service is passed over.
                if (BooleanExtensionsKt.isTrue(anySelected)) {
                    return true;
                }
            }
        }
        // Reached only when no service has a selected availability chip.
        return !validation.getShowErrorOnSubheading();
    }

    @Override
    public void resetUserSelection() {
        Map<String, RentServices> map = this.rentServices;
        if (map != null) {
            for (Map.Entry<String, RentServices> entry : map.entrySet()) {
                List<PPFChipsFieldUiModel.PPFChipUIModel> availableOrNot = entry.getValue().getAvailableOrNot();
                if (availableOrNot != null) {
                    for (PPFChipsFieldUiModel.PPFChipUIModel chip : availableOrNot) {
                        chip.setSelected(false);
                    }
                }
                // A new Pair is created for each service; the two strings are passed as given.
                Pair<String, String> fixed = new Pair<>("ADDITIONAL", "Fixed Amount");
                entry.getValue().setFixed(fixed);
                entry.getValue().setAmount(null);
            }
        }
        // getValues returns the list given to the constructor, so chips the caller holds are
        // unselected too.
        List<PPFChipsFieldUiModel.PPFChipUIModel> values = getValues();
        if (values != null) {
            for (PPFChipsFieldUiModel.PPFChipUIModel chip : values) {
                chip.setSelected(false);
            }
        }
        this.hasSelection = false;
    }
}
