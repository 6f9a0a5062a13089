/*
 * Base class whose helpers turn coded search preferences into readable values and write them into
 * a caller-owned click-properties map for tracking. Subclasses call each helper with the same map,
 * and each helper adds its own key or keys. Most helpers write nothing for null input. Three of
 * them catch and ignore any exception raised while writing.
 */
package com.valrilix.app.trackingDataProviders

import com.valrilix.app.model.AdvertisersModel
import com.valrilix.app.utils.ScreenTracker

abstract class BaseTrackingDataProvider<D> {

    protected fun putPaidStatus(
        clickProps: MutableMap<String, String?>,
        advertisersList: ArrayList<AdvertisersModel?>?
    ) {
        // A null list writes nothing. An empty list gives "Non paid", and any entry gives "Paid",
        // even when that entry is null.
        advertisersList?.let {
            if (advertisersList.size > 0) {
                clickProps.put("xid_adv", "Paid")
            } else {
                clickProps.put("xid_adv", "Non paid")
            }
        }
    }

    protected fun putPreferredAvailability(
        preferredAvailability: String?,
        clickProps: MutableMap<String, String?>
    ) {
        try {
            preferredAvailability?.let {
                // Matching ignores case: "1", "U" and "UC" map to Under Construction, and "2", "R"
                // and "R2M" map to Ready To Move. Any other value writes no key.
                if (preferredAvailability.equals("1", true)) {
                    clickProps.put("preferred_availability", "Under Construction")
                } else if (preferredAvailability.equals("2", true)) {
                    clickProps.put("preferred_availability", "Ready To Move")
                } else if (preferredAvailability.equals("U", true) || preferredAvailability.equals(
                        "UC",
                        true
                    )
                ) {
                    clickProps.put("preferred_availability", "Under Construction")
                } else if (preferredAvailability.equals("R", true) || preferredAvailability.equals(
                        "R2M",
                        true
                    )
                ) {
                    clickProps.put("preferred_availability", "Ready To Move")
                }
                Unit
            }
        } catch (e: Exception) {
        }

    }

    protected fun putBuyerPreference(buyerPreference: String?, clickProps: MutableMap<String, String?>) {
        try {
            buyerPreference?.let {
                // Unlike the other helpers, this match is case-sensitive, and unmatched codes
                // still write the key with an empty value. For example, "s" stores "".
                var buyer = ""
                when (buyerPreference) {
                    "R" -> buyer = "Rent"
                    "L" -> buyer = "Lease"
                    "P" -> buyer = "PG"
                    "S" -> buyer = "Buy"
                }
                clickProps.put("buyer_preference", buyer)
            }
        } catch (e: Exception) {
        }
    }

    protected fun putPreferredPostedBy(
        preferredPostedBy: String?,
        clickProps: MutableMap<String, String?>
    ) {
        try {
            preferredPostedBy?.let {
                // Matching ignores case, and unknown codes are stored unchanged. For example, "X"
                // stores "X".
                if (preferredPostedBy.equals("O", true)) {
                    clickProps.put("preferred_posted_by", "Owner")
                } else if (preferredPostedBy.equals("A", true)) {
                    clickProps.put("preferred_posted_by", "Dealer")
                } else if (preferredPostedBy.equals("B", true)) {
                    clickProps.put("preferred_posted_by", "Builder")
                } else {
                    clickProps.put("preferred_posted_by", preferredPostedBy)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * to track budget range from given string.
     *
     * @param clickProps map to set parsed data.
     * @param budgetBuyRangePref string containing any budget in format of min-max.
     */
    protected fun putBudgetRange(clickProps: MutableMap<String, String?>, budgetBuyRangePref: String) {
        // Returns before writing anything when ScreenTracker reports the string as null or empty.
        if (ScreenTracker.isNullOrEmpty(budgetBuyRangePref)) {
            return
        }
        // A string without "-" writes neither budget key.
        if(budgetBuyRangePref.contains("-")){
            val budgetBuyArray = ScreenTracker.parseRangeToStrings(budgetBuyRangePref.trim())

            // Keys are written only when the parser gives exactly two parts.
            if (budgetBuyArray != null && budgetBuyArray.size == 2) {
                clickProps.put("min_budget", budgetBuyArray[0])
                // If the parsed maximum is "0", the minimum is stored as max_budget too. For
                // example, parts ["500000", "0"] store 500000 under both keys.
                if (budgetBuyArray[1]!="0") {
                    clickProps.put("max_budget", budgetBuyArray[1])
                } else {
                    clickProps.put("max_budget", budgetBuyArray[0])
                }
            }
        }
    }

}
