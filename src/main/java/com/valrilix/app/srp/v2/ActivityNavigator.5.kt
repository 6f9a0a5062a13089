package com.valrilix.app.srp.v2

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ViewTrackingData

class ActivityNavigator {

    // Builds the quick filter for a given filter name and applies the selection to it.
    private fun buildQuickFilter(name: String, model: SearchParamsModel): NewSrpQuickFilter? {
        // The icon locals below are used by more than one branch, so changing one changes every
        // chip that uses it.
        val pgServiceIcon = R.drawable.ic_quick_filter_pg_service
        // Shared by "For Single Men" and "For Boys".
        val singleMenIcon = R.drawable.ic_quick_filter_for_single_men
        // Shared by "Facilities" and "Other Filters".
        val otherFiltersIcon = R.drawable.ic_quick_filter_other_filters
        // Shared by "Amenities" and "Building Amenities".
        val amenitiesIcon = R.drawable.ic_quick_filter_amennities

        return when (name) {
            "Amenities" -> {
                // The label passed to the constructor repeats the branch key, so renaming a branch
                // means changing both strings together.
                NewSrpQuickFilter("Amenities", 5, true).apply {
                    // Inside apply, this is the new filter, so the selection from the model is
                    // written onto the chip being built.
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AMENITIES_NUDGE.sectionName)
                    drawableStart = amenitiesIcon
                }
            }

            "Verified" -> {
                NewSrpQuickFilter("Verified", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_verified
                }
            }

            "Space Access" -> {
                NewSrpQuickFilter("Space Access", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SPACE_ACCESS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_space_access
                }
            }

            "Facilities" -> {
                NewSrpQuickFilter("Facilities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FACILITIES_NUDGE.sectionName)
                    drawableStart = otherFiltersIcon
                }
            }

            "PurchaseType" -> {
                NewSrpQuickFilter("PurchaseType", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PURCHASE_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_purchase_type
                }
            }

            "Available for" -> {
                NewSrpQuickFilter("Available for", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AVAILABLE_FOR_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_available_for
                }
            }

            "Featured Dealers" -> {
                // This branch sets no drawableStart, so this chip keeps whatever default
                // NewSrpQuickFilter gives it.
                NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                }
            }

            "Hide Seen" -> {
                NewSrpQuickFilter("Hide Seen", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.HIDE_ALREADY_SEEN_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_hide_seen
                }
            }

            "Private Offices" -> {
                NewSrpQuickFilter("Private Offices", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PRIVATE_OFFICES.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_pvt_office
                }
            }

            "New Bookings" -> {
                NewSrpQuickFilter("New Bookings", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NEW_BOOKING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_new_booking
                }
            }

            "Ownership Type" -> {
                NewSrpQuickFilter("Ownership Type", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OWNERSHIP_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_ownership
                }
            }

            "Attached Bathroom" -> {
                NewSrpQuickFilter("Attached Bathroom", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ATTACHED_BATHROOM_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_attached_bathroom
                }
            }

            "No. Of Seats" -> {
                NewSrpQuickFilter("No. Of Seats", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NO_OF_SEATS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_no_of_seats
                }
            }

            "Gated Society" -> {
                NewSrpQuickFilter("Gated Society", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.GATED_SOCIETY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_gated_society
                }
            }

            "New Project / Society" -> {
                // Same pattern as the other branches, split across lines only for length.
                NewSrpQuickFilter(
                    "New Project / Society",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NEW_PROJECT_SOCIETY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_new_proj_society
                }
            }

            "Localities" -> {
                NewSrpQuickFilter("Localities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.LOCALITIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_localities
                }
            }

            "Conference rooms" -> {
                NewSrpQuickFilter("Conference rooms", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.CONFERENCE_ROOMS.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_meeting_room
                }
            }

            "Corner Property" -> {
                NewSrpQuickFilter("Corner Property", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_corner_property_quick_filter
                }
            }

            "Width of Facing Road" -> {
                NewSrpQuickFilter("Width of Facing Road", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.WIDTH_OF_FACING_ROAD_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_width_of_facing_road
                }
            }

            "Sharing" -> {
                NewSrpQuickFilter("Sharing", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SHARING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_sharing
                }
            }

            "Furnishing Status" -> {
                NewSrpQuickFilter("Furnishing Status", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FURNISHING_STATUS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_furnishing_status
                }
            }

            "Seat Type" -> {
                NewSrpQuickFilter("Seat Type", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SEAT_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_seat_type
                }
            }

            "Co-working spaces" -> {
                // The tracking section here is the same one used by "Covid Readiness", so events
                // from these two chips carry the same section name.
                NewSrpQuickFilter("Co-working spaces", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.COVID_READINESS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_co_working_spaces
                }
            }

            "Facing Direction" -> {
                NewSrpQuickFilter("Facing Direction", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FACING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_facing
                }
            }

            "For Single Men" -> {
                NewSrpQuickFilter("For Single Men", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.MEN_NUDGE.sectionName)
                    drawableStart = singleMenIcon
                }
            }

            "Investment Options" -> {
                NewSrpQuickFilter("Investment Options", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.INVESTMENT_OPTIONS.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_investment_option
                }
            }

            "Hot Desk" -> {
                NewSrpQuickFilter("Hot Desk", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.HOT_DESK.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_hot_desk
                }
            }

            "Posted By" -> {
                NewSrpQuickFilter("Posted By", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.POSTED_BY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_posted_by
                }
            }

            "Property type" -> {
                NewSrpQuickFilter("Property type", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PROP_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_property_type
                }
            }

            "Activities" -> {
                NewSrpQuickFilter("Activities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ACTIVITIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_activities
                }
            }

            "Age of Property" -> {
                NewSrpQuickFilter("Age of Property", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AGE_OF_PROPERTY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_age_of_property
                }
            }

            "BHK" -> {
                NewSrpQuickFilter("BHK", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BHK_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_bhk
                }
            }

            "ROI" -> {
                NewSrpQuickFilter("ROI", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ROI_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_roi
                }
            }

            "Area" -> {
                NewSrpQuickFilter("Area", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AREA_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_area
                }
            }

            "Sort" -> {
                // "Sort" is the only branch built with 4 as the second argument.
                NewSrpQuickFilter("Sort", 4, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SORT_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_sort
                }
            }

            "RERA Approved" -> {
                NewSrpQuickFilter("RERA Approved", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.RERA_APPROVED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_rera_approved
                }
            }

            "Owner" -> {
                NewSrpQuickFilter("Owner", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_owner
                }
            }

            "Total Capacity" -> {
                NewSrpQuickFilter("Total Capacity", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.TOTAL_CAPACITY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_total_capacity
                }
            }

            "Office Supplies" -> {
                NewSrpQuickFilter("Office Supplies", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OFFICE_SUPPLIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_office_supplies
                }
            }

            "Ready to Move" -> {
                NewSrpQuickFilter("Ready to Move", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_ready_to_move
                }
            }

            "Upcoming Development" -> {
                NewSrpQuickFilter("Upcoming Development", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.UPCOMING_DEVELOPMENT_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_upcoming
                }
            }

            "Construction Status" -> {
                NewSrpQuickFilter("Construction Status", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.CONSTRUCTION_STATUS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_construction_status
                }
            }

            "For Boys" -> {
                NewSrpQuickFilter("For Boys", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BOYS_NUDGE.sectionName)
                    drawableStart = singleMenIcon
                }
            }

            "Floor prefrence" -> {
                // The misspelt key and label must stay as they are to match the callers' string.
                NewSrpQuickFilter("Floor prefrence", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FLOOR_PREFRENCE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_floor_prefrence
                }
            }

            "Other Filters" -> {
                NewSrpQuickFilter("Other Filters", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.OTHER_FILTERS_NUDGE.sectionName)
                    drawableStart = otherFiltersIcon
                }
            }

            "Approved by Authority" -> {
                NewSrpQuickFilter("Approved by Authority", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AUTHORITY_APPROVED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_authority_approved
                }
            }

            "Assured Returns" -> {
                NewSrpQuickFilter("Assured Returns", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.ASSURED_RETURNS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_assured_returns
                }
            }

            "No of Baths" -> {
                NewSrpQuickFilter("No of Baths", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NO_OF_BATHS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_no_of_bath
                }
            }

            "North Facing" -> {
                NewSrpQuickFilter("North Facing", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_north_facing_quick_filter
                }
            }

            "Plans and Pricing" -> {
                NewSrpQuickFilter("Plans and Pricing", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PLANS_AND_PRICING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_plans_and_pricing
                }
            }

            "Filters" -> {
                // "Filters" is the only branch built with 3 as the second argument.
                NewSrpQuickFilter("Filters", 3, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FILTER_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_filter_srp
                }
            }

            "Rental Yield" -> {
                NewSrpQuickFilter("Rental Yield", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.RENTAL_YIELD_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_rental_yield
                }
            }

            "Available From" -> {
                NewSrpQuickFilter("Available From", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.AVAILABLE_FROM_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_available_from
                }
            }

            "Additional Amenities" -> {
                NewSrpQuickFilter("Additional Amenities", 5, true).apply {
                    applySelection(model, this)
                    // The section constant and drawable names differ from the "Additional
                    // Amenities" label; they are used as they stand.
                    trackingData = ViewTrackingData(SectionType.ADDITIONAL_ABILITIES_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_aditional_abilities
                }
            }

            "Building Amenities" -> {
                NewSrpQuickFilter("Building Amenities", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BUILDING_AMENITIES_NUDGE.sectionName)
                    drawableStart = amenitiesIcon
                }
            }

            "PG Service" -> {
                // Shares its icon with "Services".
                NewSrpQuickFilter("PG Service", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PG_SERVICE_NUDGE.sectionName)
                    drawableStart = pgServiceIcon
                }
            }

            "Lease Guarantee" -> {
                NewSrpQuickFilter("Lease Guarantee", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.LEASE_GUARANTEE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_lease_guarantee
                }
            }

            "Internet and Electricity" -> {
                NewSrpQuickFilter(
                    "Internet and Electricity",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.INTERNET_AND_ELECTRICITY_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_internet_and_electricity
                }
            }

            "Furnished" -> {
                NewSrpQuickFilter("Furnished", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_furnished
                }
            }

            "Services" -> {
                NewSrpQuickFilter("Services", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.SERVICES_NUDGE.sectionName)
                    drawableStart = pgServiceIcon
                }
            }

            "With Photos" -> {
                NewSrpQuickFilter("With Photos", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_with_photos
                }
            }

            "New Launch" -> {
                NewSrpQuickFilter("New Launch", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.NEW_LAUNCH_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_new_launch
                }
            }

            "For Girls" -> {
                NewSrpQuickFilter("For Girls", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.GIRLS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_for_girls
                }
            }

            "Pre-leased" -> {
                NewSrpQuickFilter("Pre-leased", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PRE_LEASED_NUDGE.sectionName)
                    // The drawable name does not follow the ic_quick_filter_ pattern used by most
                    // branches.
                    drawableStart = R.drawable.ic_frame_3285_1_
                }
            }

            "With Videos" -> {
                NewSrpQuickFilter("With Videos", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.WITH_VIDEOS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_with_video
                }
            }

            "Approved for Industry Type" -> {
                NewSrpQuickFilter(
                    "Approved for Industry Type",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.APPROVED_FOR_INDUSTRY_TYPE_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_approved_for_industry_type
                }
            }

            "Private Cabins" -> {
                NewSrpQuickFilter("Private Cabins", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.PRIVATE_CABINS.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_pvt_cabin
                }
            }

            "Under construction" -> {
                NewSrpQuickFilter("Under construction", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.UNDER_CONSTR_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_under_construction
                }
            }

            "Dedicated Desk" -> {
                NewSrpQuickFilter("Dedicated Desk", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.DEDICATED_DESK.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_dedicated_desk
                }
            }

            "Covid Readiness" -> {
                NewSrpQuickFilter("Covid Readiness", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.COVID_READINESS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_covid_readiness
                }
            }

            "Budget" -> {
                NewSrpQuickFilter("Budget", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.BUDGET_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_budget
                }
            }

            "East Facing" -> {
                NewSrpQuickFilter("East Facing", 1, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_east_facing_quick_filter
                }
            }

            "Food and Drinks" -> {
                NewSrpQuickFilter("Food and Drinks", 5, true).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.FOOD_AND_DRINKS_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_food_and_drink
                }
            }

            "Key Office Specification" -> {
                NewSrpQuickFilter(
                    "Key Office Specification",
                    5,
                    true
                ).apply {
                    applySelection(model, this)
                    trackingData = ViewTrackingData(SectionType.KEY_OFFICE_SPECIFICATION_NUDGE.sectionName)
                    drawableStart = R.drawable.ic_quick_filter_key_office_specification
                }
            }

            else -> null
        }
    }
}
