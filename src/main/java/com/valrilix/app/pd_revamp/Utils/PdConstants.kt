/*
 * Holds shared string and number constants for the PD screens: intent and bundle keys, fragment
 * and dialog tags, listing tag labels, and fixed English texts such as the EMI and bank
 * disclaimers. The only mutable member is foreGroundPropId.
 */
package com.valrilix.app.pd_revamp.Utils

class PdConstants {
    companion object {
        const val ABOUT_PROPERTY_TITLE = "About Property"
        const val KEY_BOTTOM_SHEET_TITLE: String = "BOTTOM_SHEET_TITLE"
        /**
         * Intent extra key that EmiCalculatorActivity reads for the loan amount, defaulting to -1
         * when the extra is absent.
         */
        const val LOAN_AMOUNT: String = "LOAN_AMOUNT"
        const val KEY_EMI_CALCULATOR_RATE: String = "EMI_CALCULATOR_RATE"
        const val KEY_EMI_CALCULATOR_TENURE: String = "EMI_CALCULATOR_TENURE"
        const val EMI_DISCLAIMER_TEXT = "In case you are planning to take a home loan, EMI calculator can help you get an idea of your monthly home loan installments." +
                "You can adjust loan amount, tenure and interest rate in the EMI calculator to arrive at an EMI that fits your budget." +
                "Please contact your bank/financing institution to get the exact interest rate and EMI. This tool is built in good faith to help buyers, but we don't take legal responsibility of its accuracy."
        const val BUILT_UP_AREA: String = "BUILT_UP_AREA"
        const val CARPET_AREA: String = "CARPET_AREA"
        const val SUPER_BUILT_UP_AREA: String = "SUPERBUILTUP_AREA"
        const val EMI_CALCULATOR_TITLE: String = "EMI Calculator"
        const val BANK_LOAN_FOOTER_TITLE = "Looking for home loan? Click here"
        const val KEY_WEB_VIEW_STICKY_EOI_DATA: String = "WEB_VIEW_STICKY_EOI_DATA"
        const val SELLER_LISTING: String = "sellerListing"
        const val INFINITY_LISTING: String = "Y"
        /**
         * EmiCalculatorActivity uses this tag both to look for an existing disclaimer dialog and
         * to show a new one.
         */
        const val TAG_INFO_ICON_DIALOG: String = "INFO_ICON_DIALOG"
        /**
         * Has the same string value as TAG_PD_REQUEST, so a fragment lookup by either tag also
         * finds fragments added under the other.
         */
        const val TAG_PROP_ALERT_REQUEST: String = "TAG_PD_REQUESTS"
        const val TAG_PD_REQUEST: String = "TAG_PD_REQUESTS"
        const val KEY_EOI_DATA: String = "EOI_DATA"
        const val KEY_SUB_HEADER_NAME: String = "SUB_HEADER_NAME"
        const val KEY_FRAGMENT_DATA: String = "FRAGMENT_DATA"
        const val TAG_PRE_LEASE_BOTTOM_SHEET: String = "TAG_PRE_LEASE_BOTTOM_SHEET"
        const val TAG_AUTHORITY_INFO_DIALOG: String = "TAG_AUTHORITY_INFO_DIALOG"
        const val AREA = "AREA"
        const val TAG_FEATURED = "Featured"
        const val TAG_PLATINUM = "Platinum"
        const val TAG_PRE_LEASED = "Pre Leased"
        const val OFFER = "OFFER"
        const val TAG_AREA_INFO_DIALOG = "AREA_INFO_DIALOG"
        /**
         * Held in the companion, so a single value is shared by every user of PdConstants for the
         * life of the process, and it stays null until something assigns it.
         */
        var foreGroundPropId: String? = null

        const val BANK_INFO_TEXT = "These banks have given approval to provide home loan on this project. Interest rates mentioned may vary depending on the individual\u2019s eligibility or as per bank policies. We do not guarantee home loan to any individual."

        const val MEAL_OPTIONS = "MEAL_OPTIONS"
        const val PAGE_NAME: String = "PD"

        const val HOUSE_RULES: String = "HOUSE_RULES"
        const val PORTRAIT: String = "PORTRAIT"
        const val PD_DEFAULT_API_CONSTANT = 1111

        const val PD_PAGE_VERSION_V1 = "v1"
        const val PD_PSEUDO_PAGE_VERSION_OLD = "old_pseudo"
    }
}
