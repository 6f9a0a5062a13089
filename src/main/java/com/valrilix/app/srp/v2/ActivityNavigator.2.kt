package com.valrilix.app.srp.v2

import androidx.compose.runtime.internal.StabilityInferred
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.SearchParamsModel

@StabilityInferred(parameters = 0)
class ActivityNavigator {

    // Decides whether a quick filter is selected according to the search parameters.
    private fun applySelection(model: SearchParamsModel?, filter: NewSrpQuickFilter) {
        // With no search parameters the filter keeps whatever selection state it already had.
        if (model == null) return
        val string = filter.string
        // Branches are tried top to bottom and the first match wins, so the exact-title checks
        // must stay above the broader substring checks. For example, "Ownership Type" also
        // contains "Owner" and would otherwise be decided by the classType test.
        val selected = when {
            string == "Ownership Type" -> model.ownerShipType != null
            string == "Approved for Industry Type" -> model.industriesTypes != null
            // These checks are substring matches on the filter title and on the raw parameter
            // value. For example, availability "1,2" selects both "Ready to Move" and "Under
            // construction".
            string.contains("Ready to Move") ->
                (model.availability?.contains("2") == true || model.projectConstructionStatus?.contains("R2M") == true)
            string.contains("Verified") -> "Y".equals(model.verified, ignoreCase = true)
            string.contains("Owner") -> model.classType?.contains("O") == true
            string.contains("New Launch") -> model.availability?.contains("3") == true
            string.contains("Assured Returns") ->
                model.projectAssuredReturns?.contains("00001:") == true
            string.contains("Rental Yield") ->
                model.projectRentalYield?.contains("0.00001:") == true
            string.contains("ROI") ->
                model.projectRoi?.contains("0.00001:") == true
            string.contains("Lease Guarantee") ->
                model.projectLeaseGuarantee?.contains("0.00001:") == true
            string.contains("Upcoming Development") ->
                model.transactType?.contains("2") == true
            string.contains("With Photos") -> model.media?.contains("PHOTO") == true
            string.contains("New Bookings") -> model.transactType?.contains("2") == true
            string.contains("Furnished") -> model.furnish?.contains("1") == true
            string.contains("For Single Women") -> model.tenantPref?.contains("SW") == true
            string.contains("For Single Men") -> model.tenantPref?.contains("SM") == true
            string.contains("For Boys") -> model.tenantPref?.contains("B") == true
            string.contains("For Girls") -> model.tenantPref?.contains("G") == true
            string.contains("For Family") -> model.tenantPref?.contains("FA") == true
            string.contains("Top Dealers") -> model.topDealer?.contains("Y") == true
            string.contains("Featured Dealers") -> model.classType?.contains("F") == true
            string.contains("Corner Property") -> model.cornerProperty?.contains("Y") == true
            string.contains("Gated Society") -> model.inGatedSociety?.contains("Y") == true
            string.contains("North Facing") -> model.facingDirection?.contains("1") == true
            string.contains("East Facing") -> model.facingDirection?.contains("3") == true
            string.contains("Zero Brokerage") -> model.brokerage?.contains("0") == true
            string.contains("Newest First") -> model.sortBy?.contains("date_d") == true
            string.contains("Live Video Tour") -> model.videoTourAvailable?.equals("Y") == true
            string.contains("Under construction") -> {
                model.availability?.contains("1") == true ||
                        model.projectConstructionStatus?.contains("UC") == true
            }

            // This is a plain equality test, so unlike the verified check above, a lowercase "y"
            // does not count.
            string.contains("Pre-leased") -> model.isPreLeased == "Y"
            string.contains("Hot Desk") -> model.seatTypes?.contains("1") == true
            string.contains("Dedicated Desk") -> model.seatTypes?.contains("3") == true
            string.contains("Private Cabins") -> model.seatTypes?.contains("4") == true
            string.contains("Private Offices") -> model.seatTypes?.contains("5") == true
            string.contains("Conference rooms") -> model.commSpaceAccess?.contains("15") == true
            // Any sort value marks "Sort" as selected. Titles containing "Newest First" never
            // reach this branch.
            string.contains("Sort") -> model.sortBy != null
            // A non-null but empty exclusion list leaves "Hide Seen" unselected.
            string.contains("Hide Seen") -> model.exclude_seen != null && model.exclude_seen.isNotEmpty()
            // && binds tighter than ||, so the filter is selected when the lower bound is not "0",
            // or when the upper bound is neither empty nor "100 Crores". For example, ["0", "50
            // Lac"] is selected, while ["0", "100 Crores"] is not. When the first element is "0",
            // the list needs at least two elements or indexing throws.
            string.contains("Budget") -> model.budget != null && (model.budget[0] != "0" || model.budget[1] != "" && model.budget[1] != "100 Crores")
            string.contains("BHK") -> model.bhk != null
            string.contains("Property type") -> model.propType != null && model.propType.isNotEmpty()
            // The same rule applies as for budget, but without a maximum sentinel: ["0", ""]
            // counts as unselected. At least two elements are needed when the first is "0".
            string.contains("Area") -> model.area != null && (model.area[0] != "0" || model.area[1] != "")
            string.contains("Posted By") -> model.classType != null
            string.contains("Localities") -> model.localityIds != null
            string.contains("New Project / Society") -> model.projectId != null
            // The selection depends only on transactType being non-empty. The sell and rent flags
            // do not affect the result.
            string.contains("PurchaseType") -> {
                val isSell = model.transactType?.split(",")?.contains("1") ?: false
                val isRent = model.transactType?.split(",")?.contains("2") ?: false

                model.transactType != null && model.transactType.isNotEmpty()
            }
            string.contains("No of Baths") -> model.bathroom != null
            string.contains("Amenities") -> model.amenities != null && model.amenities.isNotEmpty()
            string.contains("RERA Approved") -> model.rerastatus != null
            string.contains("Furnishing Status") -> model.furnish != null
            string.contains("Available for") -> model.tenantPref != null
            string.contains("Age of Property") -> model.constructionAge != null
            string.contains("Available From") -> model.availableFrom != null
            string.contains("With offers") -> model.isWithOffers != null
            string.contains("Sharing") -> model.sharingParam != null
            string.contains("PG Service") -> model.pgServices != null
            string.contains("Total Capacity") -> model.capacityParam != null
            string.contains("With Videos") -> model.media?.contains("VIDEO") == true
            string.contains("Investment Options") -> {
                model.propType?.contains("2") == true ||
                        model.propType?.contains("94") == true ||
                        model.propType?.contains("96") == true ||
                        model.propType?.contains("98") == true ||
                        model.propType?.contains("95") == true ||
                        model.propType?.contains("93") == true ||
                        model.propType?.contains("21") == true
            }
            // Either an exact seat number or a seat count range is enough to select this filter.
            string.contains("No. Of Seats") ->
                model.seatNum.isNullOrEmpty().not() || model.seatCountRng.isNullOrEmpty().not()

            string.contains("Seat Type") -> model.seatTypes != null
            string.contains("Plans and Pricing") -> model.planType != null
            string.contains("Other Filters") -> model.otherCommFilter != null
            string.contains("Services") -> model.commCwServices != null
            string.contains("Office Supplies") -> model.commOfcSupplies != null
            string.contains("Space Access") -> model.commSpaceAccess != null
            string.contains("Internet and Electricity") -> model.commINEServices != null
            string.contains("Food and Drinks") -> model.commFNDServices != null
            string.contains("Activities") -> model.commActivities != null
            string.contains("Additional Amenities") -> model.commAdditionalAmenities != null
            string.contains("Covid Readiness") -> model.commMedicalFacilities != null
            string.contains("Co-working spaces") -> model.includeCoworking != null && model.includeCoworking.contains(
                "true"
            )

            // Any one of these office specification fields being set marks the group as selected.
            string.contains("Key Office Specification") -> model.keyOfficeSpecifications != null || model.cabinNums != null
                    || model.washRoomNum != null || model.parking != null || model.wallType != null || model.flooringType != null || model.doors != null

            // Either the located-on floor or the spread-over value selects the floor preference.
            string.contains("Floor prefrence") -> model.locatedOn.isNullOrEmpty()
                .not() || model.officeSpreadOver.isNullOrEmpty().not()

            string.contains("Attached Bathroom") -> {
                model.bathRoomAttached != null
            }

            // A non-null but empty availability string does not count as selected.
            string.contains("Construction Status") -> model.availability?.isNotEmpty() == true

            string.contains("Facilities") -> model.facilities != null
            string.contains("Building Amenities") -> model.buildingAmenities != null
            string.contains("Approved by Authority") -> model.approvedByAuthorities != null
            string.contains("Width of Facing Road") -> model.widthOfFacingRoad != null
            string.contains("Facing Direction") -> model.facingDirection != null
            //Rest of the filters have Boolean value
            else -> filter.isSelected
        }

        // Every matched branch overwrites the previous state, which clears the selection when the
        // parameter is absent.
        filter.isSelected = selected
    }
}
