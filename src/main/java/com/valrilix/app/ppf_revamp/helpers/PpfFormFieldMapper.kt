/*
 * Turns a form action, plus an optional code and listing type, into the ordered list of field
 * types to use as form steps. getSteps switches on the action string. Two actions return fixed
 * lists, while the deep-link, lease-to-sell and sell-to-lease actions hand off to private lookups
 * keyed on the code string. Each lookup falls back to an empty list for an unmatched or null code,
 * so an unknown combination yields no steps rather than null. The constructor values never change,
 * so repeated calls return equal lists.
 */
package com.valrilix.app.ppf_revamp.helpers

import com.valrilix.app.activity.ValriLix
import com.valrilix.app.ppf_revamp.constant.FieldType
import com.valrilix.app.ppf_revamp.model.uimodels.PPFFormUiModel
import com.valrilix.app.utils.AppUtils

/**
 * action picks the branch in getSteps. code selects the field set inside the three lookups.
 * listingType is read only by the deep-link lookup.
 */
class PpfFormFieldMapper(val action: String,private  val code : String?,private val listingType : String?) :
    PpfFormStep {

    /**
     * Returns null on every access, so callers get no form model from this class.
     */
    override val formModel: PPFFormUiModel?
        get() {
            AppUtils.getPreference(ValriLix.getInstance(), "PPF_PRE_FILLED_FORMS");
            return null
        }

    override fun getSteps(): List<FieldType?>? {
        // Starts empty, so an action matched by no branch below returns an empty list, never null,
        // despite the nullable return type.
        var steps = listOf<FieldType?>()
        // Actions match exactly and case-sensitively. For example, "POST_FOR_SELL" returns
        // OWNERSHIP, EXPECTED_PRICE, PROPERTY_DESCRIPTION whatever code and listingType hold,
        // while "post_for_sell" falls through to the empty list.
        when (action) {
            "DEEPLINK_FORM" -> steps = deepLinkFields(code,listingType)
            "POST_FOR_RENT" -> steps = listOf(FieldType.AVAILABLE_FOR_RENT,FieldType.OWNER_RESPONSE_PREFERENCE,FieldType.AVAILABLE_FROM,
                FieldType.AGREEMENT_TYPE,FieldType.EXPECTED_PRICE,FieldType.PROPERTY_DESCRIPTION)
            "POST_FOR_SELL" -> steps = listOf(FieldType.OWNERSHIP,FieldType.EXPECTED_PRICE,FieldType.PROPERTY_DESCRIPTION)
            "LEASE_TO_SELL"  -> steps = leaseToSellFields(code)
            "SELL_TO_LEASE" -> steps = sellToLeaseFields(code)
        }
        return steps
    }

    /**
     * Each known code has two variants: listingType equal to exactly "L" selects the shorter list,
     * and any other value, including null, selects the longer one. Only the non-"L" lists contain
     * PRE_LEASE. Every list starts with EDITPPF_CARD and ends with PROPERTY_DESCRIPTION. Example:
     * code "81" with "L" gives two steps, and with a null listingType gives three, with PRE_LEASE
     * inserted between them.
     */
    private fun deepLinkFields(code: String?, listingType: String?): List<FieldType?> {
        // Codes accepted by the other lookups but absent here, such as "10" or "83", fall to the
        // empty list, as does a null code.
        return when (code) {
            "6" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION,
                FieldType.PROPERTY_AGE, FieldType.AVAILABLE_FROM,
                FieldType.SECURITY_DEPOSIT, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.LOCATION,
                FieldType.PROPERTY_AGE,
                FieldType.AVAILABLE_FROM,
                FieldType.POSSESSION_TIME,
                FieldType.OWNERSHIP,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "9" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION,
                FieldType.POSSESSION_TIME, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.LOCATION,
                FieldType.POSSESSION_TIME,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "18" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION,
                FieldType.PROPERTY_AGE, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.LOCATION,
                FieldType.PROPERTY_AGE,
                FieldType.POSSESSION_TIME,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "20" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION,
                FieldType.POSSESSION_TIME, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.LOCATION,
                FieldType.POSSESSION_TIME,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "15" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION,
                FieldType.PROPERTY_AGE, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.LOCATION,
                FieldType.PROPERTY_AGE,
                FieldType.POSSESSION_TIME,
                FieldType.OWNERSHIP,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "16" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION,
                FieldType.POSSESSION_TIME, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.LOCATION,
                FieldType.POSSESSION_TIME,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "81" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD,
                FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "82" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION, FieldType.PARKING_TYPE, FieldType.PROPERTY_AGE,
                FieldType.SUITABLE_FOR, FieldType.SECURITY_DEPOSIT, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD, FieldType.LOCATION, FieldType.PARKING_TYPE, FieldType.PROPERTY_AGE,
                FieldType.AVAILABLE_FROM, FieldType.POSSESSION_TIME, FieldType.SUITABLE_FOR,
                FieldType.OWNERSHIP, FieldType.PRE_LEASE, FieldType.PROPERTY_DESCRIPTION
            )
            "91" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.FURNISHING, FieldType.LOCATION, FieldType.PROPERTY_AGE,
                FieldType.OWNERSHIP, FieldType.LOCK_IN_PERIOD, FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.FURNISHING,
                FieldType.LOCATION,
                FieldType.PROPERTY_AGE,
                FieldType.OWNERSHIP,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            "92" -> if (listingType == "L") listOf(
                FieldType.EDITPPF_CARD, FieldType.FURNISHING, FieldType.LOCATION, FieldType.PROPERTY_AGE,
                FieldType.OWNERSHIP, FieldType.DOORS_CONSTRUCTION_STATUS, FieldType.LOCK_IN_PERIOD,
                FieldType.PROPERTY_DESCRIPTION
            ) else listOf(
                FieldType.EDITPPF_CARD,
                FieldType.FURNISHING,
                FieldType.LOCATION,
                FieldType.PROPERTY_AGE,
                FieldType.OWNERSHIP,
                FieldType.PRE_LEASE,
                FieldType.PROPERTY_DESCRIPTION
            )
            else -> emptyList()
        }
    }


    /**
     * Used for SELL_TO_LEASE. Every non-empty result contains EXPECTED_PRICE. Codes "9", "16" and
     * "20" give the same two steps, EXPECTED_PRICE then PROPERTY_FACING, and "6" and "82" share
     * one four-step list. Example: code "17" returns only EXPECTED_PRICE.
     */
    private fun sellToLeaseFields(code: String?): List<FieldType?> {
        // Codes compare as whole strings, so "09" or " 6" match nothing and produce an empty list.
        return when (code) {
            "6" -> listOf(
                FieldType.EXPECTED_PRICE,
                FieldType.SECURITY_DEPOSIT,
                FieldType.LOCK_IN_PERIOD,
                FieldType.YEARLY_INCREASE_RENT
            )
            "9", "16" -> listOf(FieldType.EXPECTED_PRICE, FieldType.PROPERTY_FACING)
            "10", "83", "15", "17", "18", "19" -> listOf(FieldType.EXPECTED_PRICE)
            "91", "92" -> listOf(
                FieldType.AVAILABLE_FROM, FieldType.EXPECTED_PRICE,
                FieldType.LOCK_IN_PERIOD, FieldType.YEARLY_INCREASE_RENT
            )
            "82" -> listOf(
                FieldType.EXPECTED_PRICE, FieldType.SECURITY_DEPOSIT, FieldType.LOCK_IN_PERIOD,
                FieldType.YEARLY_INCREASE_RENT
            )
            "20" -> listOf(FieldType.EXPECTED_PRICE, FieldType.PROPERTY_FACING)
            else -> emptyList()
        }
    }

    /**
     * Used for LEASE_TO_SELL. Every non-empty list contains EXPECTED_PRICE, PRE_LEASE,
     * PRE_LEASE_DETAIL, EXPECTED_ANNUAL_RETURN consecutively in that order. "6" and "82" give
     * identical six-step lists, and "9" and "16" give identical four-step lists. Example: "10"
     * yields eight steps beginning with ADD_ROOM_DETAIL.
     */
    private fun leaseToSellFields(code: String?): List<FieldType?> {
        // "20" is handled by the other two lookups but not here, so LEASE_TO_SELL with code "20"
        // yields no steps.
        return when (code) {
            "6" -> listOf(
                FieldType.OWNERSHIP,
                FieldType.EXPECTED_PRICE,
                FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL,
                FieldType.EXPECTED_ANNUAL_RETURN,
                FieldType.AMENITIES
            )
            "9" -> listOf(
                FieldType.EXPECTED_PRICE,
                FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL,
                FieldType.EXPECTED_ANNUAL_RETURN
            )
            "10", "83" -> listOf(
                FieldType.ADD_ROOM_DETAIL, FieldType.PROPERTY_AGE, FieldType.FURNISHING,
                FieldType.OWNERSHIP, FieldType.EXPECTED_PRICE, FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL, FieldType.EXPECTED_ANNUAL_RETURN
            )
            "91", "92" -> listOf(
                FieldType.AVAILABILITY, FieldType.PROPERTY_AGE, FieldType.POSSESSION_TIME,
                FieldType.EXPECTED_PRICE, FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL, FieldType.EXPECTED_ANNUAL_RETURN
            )
            "82" -> listOf(
                FieldType.OWNERSHIP,
                FieldType.EXPECTED_PRICE,
                FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL,
                FieldType.EXPECTED_ANNUAL_RETURN,
                FieldType.AMENITIES
            )
            "15", "17", "18", "19" -> listOf(
                FieldType.OWNERSHIP,
                FieldType.EXPECTED_PRICE,
                FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL,
                FieldType.EXPECTED_ANNUAL_RETURN
            )
            "16" -> listOf(
                FieldType.EXPECTED_PRICE,
                FieldType.PRE_LEASE,
                FieldType.PRE_LEASE_DETAIL,
                FieldType.EXPECTED_ANNUAL_RETURN
            )
            else -> emptyList()
        }
    }
}
