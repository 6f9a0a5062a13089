/*
 * Describes the photo-and-pricing page of the property form, which PpfStepFactory picks for
 * "PHOTO_PRICING". getSteps lists the media, ownership and approval, pricing, pre-lease, rent-term
 * and description field types in display order, and getFormModel returns no model.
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
public final class PreLeaseFormStep implements PpfFormStep {
    @Override
    public List<FieldType> getSteps() {
        // Fields for different listing kinds sit in one list, with pre-lease entries next to rent
        // terms and certificates. The list is fixed-size, so copy it before changing it.
        return CollectionsKt.listOf(
                FieldType.PRE_LEASE_BANNER,
                FieldType.ADD_VIDEO,
                FieldType.ADD_PHOTO,
                FieldType.UPLOAD_PHOTO,
                FieldType.AGREEMENT_TYPE,
                FieldType.OWNERSHIP,
                FieldType.AUTHORITY_APPROVED,
                FieldType.INDUSTRY_TYPES,
                FieldType.EXPECTED_PRICE,
                FieldType.BROKERAGE_CHARGES,
                FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL,
                FieldType.EXPECTED_ANNUAL_RETURN,
                FieldType.SECURITY_DEPOSIT,
                FieldType.LOCK_IN_PERIOD,
                FieldType.YEARLY_INCREASE_RENT,
                FieldType.RENT_SERVICES,
                FieldType.FOOD_DETAILS,
                FieldType.AGREEMENT_DURATION,
                FieldType.NOTICE_MONTH,
                FieldType.EARLY_LEAVING,
                FieldType.HOUSE_RULES,
                FieldType.NOC_CERTIFIED,
                FieldType.OCCUPANCY_CERTIFICATE,
                FieldType.OFFICE_PREV_USED,
                FieldType.PROPERTY_DESCRIPTION

        );
    }
    @Override
    public PPFFormUiModel getFormModel() {
        // Reads the "PPF_PRE_FILLED_FORMS" preference and drops the value, so the method always
        // returns null.
        AppUtils.Analytics.getPreference(ValriLix.getInstance(), "PPF_PRE_FILLED_FORMS");

        return null;
    }
}
