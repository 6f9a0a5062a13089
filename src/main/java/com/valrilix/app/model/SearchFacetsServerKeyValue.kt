/*
 * Holds the string values that the search filters use and, for each filter, a FacetsModel that
 * pairs an uppercase facet name with a map from those values to the codes that go with them. The
 * plain const strings act as the map keys, so any lookup must match their spelling and case
 * exactly. The FacetsModel vals are built once, when the companion is first used, and every caller
 * shares them. Several maps reuse the same keys, such as ONE and TWO, each with its own set of
 * codes.
 */
package com.valrilix.app.model

import com.valrilix.app.constants.AppConstants

/**
 * Has no instance members; every member lives in the companion.
 */
class SearchFacetsServerKeyValue {
    companion object {
        const val ACROOMS = "acRooms"
        const val Y = "Y"
        const val YES = "yes"
        /**
         * NO is uppercase while YES is lowercase, so the yes/no maps below match "yes" and "NO"
         * but not "no" or "YES".
         */
        const val NO = "NO"

        const val ONE = "one"
        const val TWO = "two"
        /**
         * TWO_PLUS appears only in SHARING_COUNT and FOUR_PLUS only in BHK, so each of those maps
         * accepts just one of the plus values.
         */
        const val TWO_PLUS = "two+"
        const val THREE = "three"
        const val FOUR = "four"
        const val FOUR_PLUS = "four+"

        const val BOYS = "Boys"
        const val GIRLS = "Girls"

        const val OWNER = "owner"
        const val BUILDER = "builder"
        const val DEALER = "dealer"

        const val FURNISHED = "Furnished"
        const val SEMI_FURNISHED = "Semi Furnished"
        const val UNFURNISHED = "UnFurnished"

        const val LAUNDRY = "laundry"
        const val FOODSERVICE = "foodService"
        const val WIFI = "wifi"

        const val SINGLE_MEN = "singleMen"
        const val SINGLE_WOMEN = "singleWomen"
        const val FAMILY = "family"
        /**
         * STUDENT, like BOYS and GIRLS, starts with a capital letter, unlike the other tenant
         * values; the AVAILABLE_FOR map matches only this exact case.
         */
        const val STUDENT = "Student"
        const val COMPANY_LEASE = "companyLease"
        const val WORKING_PROFESSIONAL = "workingProfessional"


        const val DOMINANCE = "dom"
        const val NEWEST_FIRST = "Newest First"
        const val ROI_FIRST = "Roi First"
        const val ASSURED_RETURNS_FIRST = "Assured First"
        const val RENTAL_YIELD_FIRST = "Rental First"

        const val COMMERCIAL_SPACE = "Commercial spaces"
        const val OFFICE_SPACE = "Office spaces"

        const val DEFAULT_GROUPING = "defaultGrouping"
        const val READY_TO_MOVE = "readyToMove"

        /**
         * VERIFIED, INCLUDE_COWORKING and PRELEASE each build their own map with the same two
         * entries, so "yes" gives "Y" and "NO" gives "N"; any other string has no entry.
         */
        val VERIFIED = FacetsModel(
            "VERIFIED",
            mapOf(Pair(YES, Y), Pair(NO, "N"))
        )
        val INCLUDE_COWORKING = FacetsModel(
            "INCLUDE_COWORKING",
            mapOf(Pair(YES, Y), Pair(NO, "N"))
        )
        val PRELEASE = FacetsModel(
            "IS_PRE_LEASED",
            mapOf(Pair(YES, Y), Pair(NO, "N"))
        )
        /**
         * The codes are not consecutive: SEMI_FURNISHED maps to "4", not "3", so a code can't be
         * worked out from a value's position in the map.
         */
        val FURNISH = FacetsModel(
            "FURNISH",
            mapOf(
                Pair(FURNISHED, "1"),
                Pair(UNFURNISHED, "2"),
                Pair(SEMI_FURNISHED, "4")
            )
        )
        val SERVICES = FacetsModel(
            "ADDITIONAL_SERVICES",
            mapOf(
                Pair(LAUNDRY, "106"),
                Pair(WIFI, "105"),
                Pair(FOODSERVICE, "104"),
                Pair(ACROOMS, "103")
            )
        )
        /**
         * Has only one entry, with "Y" as both key and code; "yes" or "N" have no entry here,
         * unlike in the yes/no maps above.
         */
        val BATHROOM_ATTACHED = FacetsModel(
            "BATHROOM_ATTACHED",
            mapOf(Pair(Y, Y))
        )
        val POSTED_BY = FacetsModel(
            "CLASS",
            mapOf(
                Pair(OWNER, "O"),
                Pair(DEALER, "A"),
                Pair(BUILDER, "B")
            )
        )

        /**
         * ONE and TWO map to "1" and "2" both here and in SHARING_COUNT, but this map ends at
         * FOUR_PLUS while SHARING_COUNT ends at TWO_PLUS.
         */
        val BHK = FacetsModel(
            "BEDROOM_NUM",
            mapOf(
                ONE to "1",
                TWO to "2",
                THREE to "3",
                FOUR to "4",
                FOUR_PLUS to "4+"
            )
        )
        val SHARING_COUNT = FacetsModel(
            "SHARING_COUNT",
            mapOf(
                ONE to "1",
                TWO to "2",
                TWO_PLUS to "2+"
            )
        )

        /**
         * Takes its map from AppConstants.PROPERTY_TYPE_NAMES instead of listing entries here, so
         * its keys and codes are whatever that map holds when this companion is first initialized.
         */
        val PROPERTY_TYPE =
            FacetsModel(
                "PROPERTY_TYPE",
                AppConstants.PROPERTY_TYPE_NAMES
            )

        val SUB_AVAILABILITY =
            FacetsModel(
                "SUB_AVAILABILITY",
                mapOf(
                    READY_TO_MOVE to "1001"
                )
            )

        /**
         * The facet name TENANT_PREFERENCES differs from the field name AVAILABLE_FOR; all eight
         * tenant values share this one map, GIRLS and BOYS included.
         */
        val AVAILABLE_FOR = FacetsModel(
            "TENANT_PREFERENCES",
            mapOf(
                SINGLE_MEN to "SM",
                SINGLE_WOMEN to "SW",
                FAMILY to "FA",
                COMPANY_LEASE to "CL",
                WORKING_PROFESSIONAL to "WP",
                STUDENT to "STU",
                GIRLS to "G",
                BOYS to "B"
            )
        )
        val COMMERCIAL_CATEGORIES = FacetsModel(
            "COMMERCIAL_CATEGORY",
            mapOf(
                Pair(OFFICE_SPACE, "OS"),
                Pair(COMMERCIAL_SPACE, "CS")
            )
        )
        /**
         * The sort keys are the spaced labels defined above, for example NEWEST_FIRST ("Newest
         * First") gives "date_d", while DOMINANCE uses the short key "dom" and gives "dominance".
         */
        val SORT_BY = FacetsModel(
            "SORT_BY",
            mapOf(
                Pair(NEWEST_FIRST, "date_d"),
                Pair(ROI_FIRST, "roi_d"),
                Pair(RENTAL_YIELD_FIRST, "rental_yield_d"),
                Pair(ASSURED_RETURNS_FIRST, "assured_ret_d"),
                Pair(DOMINANCE, "dominance")
            )
        )
    }

}
