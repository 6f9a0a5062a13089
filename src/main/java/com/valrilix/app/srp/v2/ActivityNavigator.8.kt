package com.valrilix.app.srp.v2

import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.orFalse
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.PropertiesSearchResultModel
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.utils.AppUtils

/**
 * Decides which quick-filter chips a search results page shows and in what order, from the search
 * parameters and the facet map the server returned for that search.
 */
class ActivityNavigator {

    /**
     * Switches buildQuickFilters2 to the short nudge list (Verified, With Photos and, for
     * residential rent or PG, Furnished) in place of the full per-category list.
     */
    private var disabled: Boolean = false

    // Builds the list of quick filters shown on a search results page, by property category and
    // by preference, from the facets returned by the server.
    fun buildQuickFilters2(
        searchParamsModel: SearchParamsModel,
        facetMap: HashMap<String, List<PropertiesSearchResultModel.Facet>>?,
    ): List<NewSrpQuickFilter> {
        // The order of adds below is the order the chips appear in, so moving a block reorders the
        // chips on screen.
        val list = ArrayList<NewSrpQuickFilter>()
        val resCom = searchParamsModel.getResCom()
        val preference = searchParamsModel.getPreference()
        val propType = searchParamsModel.getPropType()
        val commercialCategory = searchParamsModel.commercialCategory
        val isFeaturedDealersEnabled = AppUtils.isFeaturedDealersEnabled()
        // The Pre-leased chip appears only if the server reports at least one listing under the
        // PRELEASE facet's "yes" id.
        val prelaseFacetValue = SearchFacetsServerKeyValue.PRELEASE.key
        var isPreleaseAvailable = false
        val prelaseFacet = facetMap?.get(prelaseFacetValue)
        // A missing facet map or missing PRELEASE facet leaves isPreleaseAvailable false, so the
        // chip is hidden rather than shown with no results.
        if (facetMap != null && prelaseFacet != null) {
            isPreleaseAvailable = false
            for (facet in prelaseFacet) {
                // Every entry matching the "yes" id is checked, and any one with a positive count
                // turns the flag on. A null count or a count of zero does not.
                if (facet.id.equals(SearchFacetsServerKeyValue.PRELEASE.ids["yes"])) {
                    val count = facet.count
                    // The count is read with toInt(), so only its integer part is compared with
                    // zero.
                    if (count != null && count.toInt() > 0) {
                        isPreleaseAvailable = true
                    }
                }
            }
        }



        // These flags stay false unless isFeaturedSearch is true, so the facet-driven chips
        // further down never appear in a non-featured search.
        var isCornerProperty = false
        var isNorthFacing = false
        var isEastFacing = false
        var isGatedSociety = false
        var isOwnershipType = false
        var isApprovedByAuthority = false
        var isApprovedForIndustryType = false
        var isWidthOfFacingRoad = false
        var isFacingDirection = false

        // The third argument is computed only for commercial sale (resCom "C", preference "S").
        // Every other combination passes false.
        val isFeaturedSearch = isFeaturedSearch(
            propType,
            commercialCategory,
            if ((resCom.equals("C") && preference.equals("S"))) {
                hasNoExcludedCodes(propType)
            } else {
                false
            }
        )
        if (isFeaturedSearch) {
            // Only facet entries with id "Y" are kept, so a "No" entry never enables the chip.
            val isCornerPropertyFacets =
                facetMap?.get("IS_CORNER_PROPERTY")?.filter { it.id.equals("Y") }
            val isGatedSocietyFacets =
                facetMap?.get("IN_GATED_SOCIETY")?.filter { it.id.equals("Y") }

            // Elvis binds tighter than ">", so this reads as (size ?: 0) > 0. A missing facet
            // gives 0 and the flag is false. The first "Y" entry must also have isDisabled equal
            // to the string "false".
            isGatedSociety =
                (isGatedSocietyFacets?.size) ?: 0 > 0 && isGatedSocietyFacets?.firstOrNull()?.isDisabled.equals(
                    "false"
                );

            // Uses the same rule as isGatedSociety: at least one "Y" entry, and the first one not
            // marked disabled.
            isCornerProperty =
                (isCornerPropertyFacets?.size) ?: 0 > 0 && isCornerPropertyFacets?.firstOrNull()?.isDisabled.equals(
                    "false"
                )
            // A null facet list or a missing id "1" entry makes isDisabled null, and
            // null.equals("false") is false, so the chip stays hidden.
            isNorthFacing =
                facetMap?.get("FACING_DIRECTION")
                    ?.find { it.id.equals("1") }?.isDisabled.equals("false")
            // Same rule as North Facing, applied to the FACING_DIRECTION entry with id "3".
            isEastFacing =
                facetMap?.get("FACING_DIRECTION")
                    ?.find { it.id.equals("3") }?.isDisabled.equals("false")
            isApprovedByAuthority = hasFacet(
                "APPROVED_BY_AUTHORITY",
                facetMap
            )
            isWidthOfFacingRoad = hasFacet(
                "WIDTH_OF_FACING_ROAD",
                facetMap
            )
            isFacingDirection =
                hasFacet("FACING_DIRECTION", facetMap)
            isOwnershipType =
                hasFacet("OWNERSHIP_TYPE", facetMap)
            // A null propType, or a propType containing "20", skips the facet lookup and leaves
            // the Approved for Industry Type chip hidden.
            isApprovedForIndustryType =
                if (propType != null && !propType.contains("20")) hasFacet(
                    "APPROVED_FOR_INDUSTRY",
                    facetMap
                ) else false
        }
        // check new launch properties
        val availableFacet =
            facetMap?.get("AVAILABILITY")
        var isNewLaunchAvailable = false
        if (facetMap != null && availableFacet != null) {
            isNewLaunchAvailable = false
            for (facet in availableFacet) {
                if (facet.id.equals("3")) {
                    val count = facet.count
                    if (count != null && count.toInt() > 0) {
                        isNewLaunchAvailable = true
                    }
                }
            }
        }
        // Nudge mode returns only the nudges below, plus the optional Live Video Tour. The sort
        // and filter chips are not added.
        if (disabled == true) {
            // Each nudge gets its selected state from the current search through applySelection
            // before it is added, and it carries its own tracking section.
            val verifiedNudge: NewSrpQuickFilter =
                NewSrpQuickFilter("Verified", 1, true).apply {
                    applySelection(searchParamsModel, this)

                    trackingData =
                        ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)

                }
            list.add(verifiedNudge)
            val photoFilter: NewSrpQuickFilter =
                NewSrpQuickFilter("With Photos", 1, true).apply {
                    applySelection(searchParamsModel, this)

                    trackingData =
                        ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)

                }
            list.add(photoFilter)
            // Furnished is added only for residential rent ("R") and PG ("P"). Residential sale
            // gets just the first two nudges.
            if (resCom.equals("R")) when (preference) {
                "R", "P" -> {
                    val furnishNudge: NewSrpQuickFilter =
                        NewSrpQuickFilter("Furnished", 1, true).apply {
                            applySelection(searchParamsModel, this)

                            trackingData =
                                ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)

                        }
                    list.add(furnishNudge)
                }
            }

        } else {
            //  Filters
            val filterNewFilter = buildQuickFilter("Filters", searchParamsModel)
            if (filterNewFilter != null) {
                list.add(filterNewFilter)
            }
            //  Sort
            val filterNewSort = buildQuickFilter("Sort", searchParamsModel)
            if (filterNewSort != null) {
                list.add(filterNewSort)
            }
            // Residential searches. The preference then picks sale, PG or rent.
            if (resCom.equals("R")) {
                val discountObject = buildQuickFilter("Owner", searchParamsModel)
                if (discountObject != null) {
                    list.add(discountObject)
                }
                // New Launch appears only for residential sale when the AVAILABILITY facet reports
                // listings for id "3".
                if (preference.equals("S") && isNewLaunchAvailable) {
                    val newLaunch = buildQuickFilter("New Launch", searchParamsModel)
                    if (newLaunch != null) {
                        list.add(newLaunch)
                    }
                }
                // verified
                if (!isFeaturedSearch) {
                    val verifiedFilter = buildQuickFilter("Verified", searchParamsModel)
                    if (verifiedFilter != null) {
                        list.add(verifiedFilter)
                    }
                }

                // A preference other than "S", "P" or "R" adds nothing from this block, leaving
                // only the chips added above.
                when (preference) {
                    "S" -> {

                        val filterCovid = buildQuickFilter("New Bookings", searchParamsModel)
                        if (filterCovid != null) {
                            list.add(filterCovid)
                        }
                        // Non-featured residential sale gets the full generic chip set.
                        if (!isFeaturedSearch) {
                            val readyToMove =
                                buildQuickFilter("Ready to Move", searchParamsModel)
                            if (readyToMove != null) {
                                list.add(readyToMove)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val bhkFilter = buildQuickFilter("BHK", searchParamsModel)
                            if (bhkFilter != null) {
                                list.add(bhkFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }

                            val constructionFilter = buildQuickFilter(
                                "Construction Status",
                                searchParamsModel
                            )
                            if (constructionFilter != null) {
                                list.add(constructionFilter)
                            }
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            val purchaseTypeFilter =
                                buildQuickFilter("PurchaseType", searchParamsModel)
                            if (purchaseTypeFilter != null) {
                                list.add(purchaseTypeFilter)
                            }
                                val amenitiesFilter =
                                    buildQuickFilter("Amenities", searchParamsModel)
                                if (amenitiesFilter != null) {
                                    list.add(amenitiesFilter)
                                }
                                val noOfBathFilter =
                                    buildQuickFilter("No of Baths", searchParamsModel)
                                if (noOfBathFilter != null) {
                                    list.add(noOfBathFilter)
                                }
                                val reraFilter =
                                    buildQuickFilter("RERA Approved", searchParamsModel)
                                if (reraFilter != null) {
                                    list.add(reraFilter)
                                }
                                val furnishingFilter =
                                    buildQuickFilter("Furnishing Status", searchParamsModel)
                                if (furnishingFilter != null) {
                                    list.add(furnishingFilter)
                                }

                        } else {
                            if (isCornerProperty) {
                                val cornerPropertyFilter =
                                    buildQuickFilter("Corner Property", searchParamsModel)
                                if (cornerPropertyFilter != null) {
                                    list.add(cornerPropertyFilter)
                                }
                            }
                            if (isNorthFacing) {
                                val northFacingFilter =
                                    buildQuickFilter("North Facing", searchParamsModel)
                                if (northFacingFilter != null) {
                                    list.add(northFacingFilter)
                                }
                            }
                            if (isEastFacing) {
                                val eastFacingFilter =
                                    buildQuickFilter("East Facing", searchParamsModel)
                                if (eastFacingFilter != null) {
                                    list.add(eastFacingFilter)
                                }
                            }
                            if (isGatedSociety) {
                                val gatedSocietyFilter =
                                    buildQuickFilter("Gated Society", searchParamsModel)
                                if (gatedSocietyFilter != null) {
                                    list.add(gatedSocietyFilter)
                                }
                            }

                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            val purchaseTypeFilter =
                                buildQuickFilter("PurchaseType", searchParamsModel)
                            if (purchaseTypeFilter != null) {
                                list.add(purchaseTypeFilter)
                            }
                            // These chips depend on hasFacet having found the named facet in the
                            // server response.
                            if (isApprovedByAuthority) {
                                val approvedByAuthorityFilter = buildQuickFilter(
                                    "Approved by Authority",
                                    searchParamsModel
                                )
                                if (approvedByAuthorityFilter != null) {
                                    list.add(approvedByAuthorityFilter)
                                }
                            }
                            if(isOwnershipType){
                                val ownerShipTypeFilter = buildQuickFilter(
                                    "Ownership Type",
                                    searchParamsModel
                                )
                                if (ownerShipTypeFilter != null) {
                                    list.add(ownerShipTypeFilter)
                                }
                            }
                            if(isFacingDirection){
                                val facingDirectionFilter = buildQuickFilter(
                                    "Facing Direction",
                                    searchParamsModel
                                )
                                if (facingDirectionFilter != null) {
                                    list.add(facingDirectionFilter)
                                }
                            }
                            if(isWidthOfFacingRoad){
                                val widthOfFacingRoadFilter = buildQuickFilter(
                                    "Width of Facing Road",
                                    searchParamsModel
                                )
                                if (widthOfFacingRoadFilter != null) {
                                    list.add(widthOfFacingRoadFilter)
                                }
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val reraFilter =
                                buildQuickFilter("RERA Approved", searchParamsModel)
                            if (reraFilter != null) {
                                list.add(reraFilter)
                            }
                        }


                    }

                    "P" -> {
                            // PG chip order. Hide Seen comes after the gender chips here, unlike
                            // in the sale list.
                            val discountObject =
                                buildQuickFilter("Furnished", searchParamsModel)
                            if (discountObject != null) {
                                list.add(discountObject)
                            }
                            val forGirlFilter = buildQuickFilter("For Girls", searchParamsModel)
                            if (forGirlFilter != null) {
                                list.add(forGirlFilter)
                            }
                            val forBoyFilter = buildQuickFilter("For Boys", searchParamsModel)
                            if (forBoyFilter != null) {
                                list.add(forBoyFilter)
                            }
                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val attachedBathroomFilter =
                                buildQuickFilter("Attached Bathroom", searchParamsModel)
                            if (attachedBathroomFilter != null) {
                                list.add(attachedBathroomFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val availableForFilter =
                                buildQuickFilter("Available for", searchParamsModel)
                            if (availableForFilter != null) {
                                list.add(availableForFilter)
                            }
                            val sharingFilter = buildQuickFilter("Sharing", searchParamsModel)
                            if (sharingFilter != null) {
                                list.add(sharingFilter)
                            }
                            val furnishingFilter =
                                buildQuickFilter("Furnishing Status", searchParamsModel)
                            if (furnishingFilter != null) {
                                list.add(furnishingFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            // pg services
                            val hotelServicesFilter =
                                buildQuickFilter("PG Service", searchParamsModel)
                            if (hotelServicesFilter != null) {
                                list.add(hotelServicesFilter)
                            }
                            // capacity
                            val capacityFilter =
                                buildQuickFilter("Total Capacity", searchParamsModel)
                            if (capacityFilter != null) {
                                list.add(capacityFilter)
                            }
                            // bhk
                            val bhkFilter = buildQuickFilter("BHK", searchParamsModel)
                            if (bhkFilter != null) {
                                list.add(bhkFilter)
                            }
                            // localities
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            // projects
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            // amenities
                            val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                            if (amenitiesFilter != null) {
                                list.add(amenitiesFilter)
                            }
                            // posted by
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                    }

                    "R" -> {
                            // Residential rent chip order. For rent, the Live Video Tour nudge is
                            // also inserted at index 2 further down.
                            val discountObject = buildQuickFilter("Furnished", searchParamsModel)
                            if (discountObject != null) {
                                list.add(discountObject)
                            }
                            val singleMenFilter =
                                buildQuickFilter("For Single Men", searchParamsModel)
                            if (singleMenFilter != null) {
                                list.add(singleMenFilter)
                            }
                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val bhkFilter = buildQuickFilter("BHK", searchParamsModel)
                            if (bhkFilter != null) {
                                list.add(bhkFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val furnishingFilter =
                                buildQuickFilter("Furnishing Status", searchParamsModel)
                            if (furnishingFilter != null) {
                                list.add(furnishingFilter)
                            }
                            // posted by
                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                            // availablefor
                            val availableForFilter =
                                buildQuickFilter("Available for", searchParamsModel)
                            if (availableForFilter != null) {
                                list.add(availableForFilter)
                            }

                            // localities
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            // projects
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            // bathrooms
                            val bathroomsFilter =
                                buildQuickFilter("No of Baths", searchParamsModel)
                            if (bathroomsFilter != null) {
                                list.add(bathroomsFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            val amenitéFilter = buildQuickFilter("Amenities", searchParamsModel)
                            if (amenitéFilter != null) {
                                list.add(amenitéFilter)
                            }
                            val availableFromFilter =
                                buildQuickFilter("Available From", searchParamsModel)
                            if (availableFromFilter != null) {
                                list.add(availableFromFilter)
                            }
                        }



                }
                // The Featured Dealers chip is added after any residential preference when the
                // app-level switch is on.
                if (isFeaturedDealersEnabled) {
                    val fdCardFilter =
                        buildQuickFilter("Featured Dealers", searchParamsModel)
                    if (fdCardFilter != null) {
                        list.add(fdCardFilter)
                    }
                }
            } else if ((preference.equals("S"))) {
                if (isPreleaseAvailable) {
                    // check prelease button
                    val prelaseFF = buildQuickFilter("Pre-leased", searchParamsModel)
                    if (prelaseFF != null) {
                        list.add(prelaseFF)
                    }
                }
                val discountObject = buildQuickFilter("Owner", searchParamsModel)
                if (discountObject != null) {
                    list.add(discountObject)
                }
                if (isNewLaunchAvailable) {
                    val newLaunch = buildQuickFilter("New Launch", searchParamsModel)
                    if (newLaunch != null) {
                        list.add(newLaunch)
                    }
                }
                // Non-featured commercial sale gets the investment chips (Assured Returns, Lease
                // Guarantee, Rental Yield, ROI, Upcoming Development) ahead of the generic set.
                if (!isFeaturedSearch) {
                    val assuredFilter =
                        buildQuickFilter("Assured Returns", searchParamsModel)
                    if (assuredFilter != null) {
                        list.add(assuredFilter)
                    }
                    val leaseFilter =
                        buildQuickFilter("Lease Guarantee", searchParamsModel)
                    if (leaseFilter != null) {
                        list.add(leaseFilter)
                    }
                    val rentalFilter = buildQuickFilter("Rental Yield", searchParamsModel)
                    if (rentalFilter != null) {
                        list.add(rentalFilter)
                    }
                    val roiFilter = buildQuickFilter("ROI", searchParamsModel)
                    if (roiFilter != null) {
                        list.add(roiFilter)
                    }
                    val developmentFilter =
                        buildQuickFilter("Upcoming Development", searchParamsModel)
                    if (developmentFilter != null) {
                        list.add(developmentFilter)
                    }
                    val verifiedFilter = buildQuickFilter("Verified", searchParamsModel)
                    if (verifiedFilter != null) {
                        list.add(verifiedFilter)
                    }

                    val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                    if (readyToMove != null) {
                        list.add(readyToMove)
                    }
                    val underConstructionFilter =
                        buildQuickFilter("Under construction", searchParamsModel)
                    if (underConstructionFilter != null) {
                        list.add(underConstructionFilter)
                    }
                    val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                    if (photoFilter != null) {
                        list.add(photoFilter)
                    }
                    val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                    if (videoFilter != null) {
                        list.add(videoFilter)
                    }
                    val hideSeenFilter =
                        buildQuickFilter("Hide Seen", searchParamsModel)
                    if (hideSeenFilter != null) {
                        list.add(hideSeenFilter)
                    }
                    val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                    if (budgetFilter != null) {
                        list.add(budgetFilter)
                    }

                    val propertyTypeFilter =
                        buildQuickFilter("Property type", searchParamsModel)
                    if (propertyTypeFilter != null) {
                        list.add(propertyTypeFilter)
                    }
                    val investmentOptionsFilter = buildQuickFilter(
                        "Investment Options", searchParamsModel
                    )
                    if (investmentOptionsFilter != null) {
                        list.add(investmentOptionsFilter)
                    }
                        val purchaseTypeFilter =
                            buildQuickFilter("PurchaseType", searchParamsModel)
                        if (purchaseTypeFilter != null) {
                            list.add(purchaseTypeFilter)
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                        if (amenitiesFilter != null) {
                            list.add(amenitiesFilter)
                        }
                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }
                    // In commercial sale, Featured Dealers appears only in the non-featured
                    // branch.
                    if (isFeaturedDealersEnabled) {
                        val fdCardFilter =
                            buildQuickFilter("Featured Dealers", searchParamsModel)
                        if (fdCardFilter != null) {
                            list.add(fdCardFilter)
                        }
                    }
                } else {
                    if (isCornerProperty) {
                        val cornerPropertyFilter =
                            buildQuickFilter("Corner Property", searchParamsModel)
                        if (cornerPropertyFilter != null) {
                            list.add(cornerPropertyFilter)
                        }
                    }
                    if (isNorthFacing) {
                        val northFacingFilter =
                            buildQuickFilter("North Facing", searchParamsModel)
                        if (northFacingFilter != null) {
                            list.add(northFacingFilter)
                        }
                    }
                    if (isEastFacing) {
                        val eastFacingFilter =
                            buildQuickFilter("East Facing", searchParamsModel)
                        if (eastFacingFilter != null) {
                            list.add(eastFacingFilter)
                        }
                    }

                    val hideSeenFilter =
                        buildQuickFilter("Hide Seen", searchParamsModel)
                    if (hideSeenFilter != null) {
                        list.add(hideSeenFilter)
                    }
                    val propertyTypeFilter =
                        buildQuickFilter("Property type", searchParamsModel)
                    if (propertyTypeFilter != null) {
                        list.add(propertyTypeFilter)
                    }
                    val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                    if (budgetFilter != null) {
                        list.add(budgetFilter)
                    }
                    val areaFilter = buildQuickFilter("Area", searchParamsModel)
                    if (areaFilter != null) {
                        list.add(areaFilter)
                    }

                    val postedByFilter =
                        buildQuickFilter("Posted By", searchParamsModel)
                    if (postedByFilter != null) {
                        list.add(postedByFilter)
                    }
                    val localitiesFilter =
                        buildQuickFilter("Localities", searchParamsModel)
                    if (localitiesFilter != null) {
                        list.add(localitiesFilter)
                    }
                    val projectsFilter =
                        buildQuickFilter("New Project / Society", searchParamsModel)
                    if (projectsFilter != null) {
                        list.add(projectsFilter)
                    }
                    if (isApprovedByAuthority ) {
                        val approvedByAuthorityFilter = buildQuickFilter(
                            "Approved by Authority",
                            searchParamsModel
                        )
                        if (approvedByAuthorityFilter != null) {
                            list.add(approvedByAuthorityFilter)
                        }
                    }
                    if(isApprovedForIndustryType) {
                        val approvedForIndustryTypeFilter =
                            buildQuickFilter("Approved for Industry Type", searchParamsModel)
                        if (approvedForIndustryTypeFilter != null) {
                            list.add(approvedForIndustryTypeFilter)
                        }
                    }
                    if(isOwnershipType) {
                        val ownerShipTypeFilter = buildQuickFilter(
                            "Ownership Type",
                            searchParamsModel
                        )
                        if (ownerShipTypeFilter != null) {
                            list.add(ownerShipTypeFilter)
                        }
                    }
                    if(isFacingDirection){
                        val facingDirectionFilter = buildQuickFilter(
                               "Facing Direction",
                                searchParamsModel
                        )
                        if (facingDirectionFilter != null) {
                            list.add(facingDirectionFilter)
                        }
                    }
                    if(isWidthOfFacingRoad){
                        val widthOfFacingRoadFilter = buildQuickFilter(
                            "Width of Facing Road",
                            searchParamsModel
                        )
                        if (widthOfFacingRoadFilter != null) {
                            list.add(widthOfFacingRoadFilter)
                        }
                    }

                    val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                    if (photoFilter != null) {
                        list.add(photoFilter)
                    }
                    val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                    if (videoFilter != null) {
                        list.add(videoFilter)
                    }
                }

            } else if((preference.equals("L"))) {
                // A null propType makes every flag false through orFalse, which leads to the
                // branch for plain commercial lease.
                val isWorkSpace = propType?.contains("93").orFalse()
                val isCoWorking = propType?.contains("91").orFalse()
                val isVirtualOffice = propType?.contains("92").orFalse()
                val isCommercialProperties = propType?.contains("81").orFalse()

                // Workspace (code "93") is checked first, so a propType that also holds "91" or
                // "92" still gets the workspace chips.
                if(isWorkSpace){
                    val hotDeskFilter = buildQuickFilter("Hot Desk", searchParamsModel)
                    if (hotDeskFilter != null) {
                        list.add(hotDeskFilter)
                    }
                    val dedicatedDeskFilter =
                        buildQuickFilter("Dedicated Desk", searchParamsModel)
                    if (dedicatedDeskFilter != null) {
                        list.add(dedicatedDeskFilter)
                    }
                    val privateCabinsFilter =
                        buildQuickFilter("Private Cabins", searchParamsModel)
                    if (privateCabinsFilter != null) {
                        list.add(privateCabinsFilter)
                    }
                    val privateOfficesFilter =
                        buildQuickFilter("Private Offices", searchParamsModel)
                    if (privateOfficesFilter != null) {
                        list.add(privateOfficesFilter)
                    }
                    val conferenceRoomsFilter =
                        buildQuickFilter("Conference rooms", searchParamsModel)
                    if (conferenceRoomsFilter != null) {
                        list.add(conferenceRoomsFilter)
                    }
                    val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                    if (hideSeenFilter != null) {
                        list.add(hideSeenFilter)
                    }
                    val  noOfSeatsFilter = buildQuickFilter("No. Of Seats", searchParamsModel)
                    if (noOfSeatsFilter != null) {
                        list.add(noOfSeatsFilter)
                    }
                    val seatTypeFilter = buildQuickFilter("Seat Type", searchParamsModel)
                    if (seatTypeFilter != null) {
                        list.add(seatTypeFilter)
                    }
                    val plansAndPricingFilter =
                        buildQuickFilter("Plans and Pricing", searchParamsModel)
                    if (plansAndPricingFilter != null) {
                        list.add(plansAndPricingFilter)
                    }
                    val otherFiltersFilter = buildQuickFilter("Other Filters", searchParamsModel)
                    if (otherFiltersFilter != null) {
                        list.add(otherFiltersFilter)
                    }
                    val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                    if (photoFilter != null) {
                        list.add(photoFilter)
                    }
                    val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                    if (videoFilter != null) {
                        list.add(videoFilter)
                    }
                    val localitiesFilter =
                        buildQuickFilter("Localities", searchParamsModel)
                    if (localitiesFilter != null) {
                        list.add(localitiesFilter)
                    }
                    val servicesFilter = buildQuickFilter("Services", searchParamsModel)
                    if (servicesFilter != null) {
                        list.add(servicesFilter)
                    }
                    val officeSuppliesFilter =
                        buildQuickFilter("Office Supplies", searchParamsModel)
                    if (officeSuppliesFilter != null) {
                        list.add(officeSuppliesFilter)
                    }
                    val spaceAccessFilter =
                        buildQuickFilter("Space Access", searchParamsModel)
                    if (spaceAccessFilter != null) {
                        list.add(spaceAccessFilter)
                    }
                    // internet and electricity
                    val internetFilter =
                        buildQuickFilter("Internet and Electricity", searchParamsModel)
                    if (internetFilter != null) {
                        list.add(internetFilter)
                    }
                    // food and drinks
                    val foodAndDrinksFilter =
                        buildQuickFilter("Food and Drinks", searchParamsModel)
                    if (foodAndDrinksFilter != null) {
                        list.add(foodAndDrinksFilter)
                    }
                    // activities
                    val activitiesFilter =
                        buildQuickFilter("Activities", searchParamsModel)
                    if (activitiesFilter != null) {
                        list.add(activitiesFilter)
                    }
                    val additionalAmenéFilter =
                        buildQuickFilter("Additional Amenities", searchParamsModel)
                    if (additionalAmenéFilter != null) {
                        list.add(additionalAmenéFilter)
                    }

                    val covidFilter =
                        buildQuickFilter("Covid Readiness", searchParamsModel)
                    if (covidFilter != null) {
                        list.add(covidFilter)
                    }
                } else if(!isCoWorking && !isVirtualOffice) {
                    // Code "81" alone picks this inner branch. A propType without "81" falls to
                    // the outer else further down, which builds a near-identical list.
                    if (isCommercialProperties) {
                    val discountObject = buildQuickFilter("Owner", searchParamsModel)
                    if (discountObject != null) {
                        list.add(discountObject)
                    }
                    if (!isFeaturedSearch) {
                        val verifiedFilter =
                            buildQuickFilter("Verified", searchParamsModel)
                        if (verifiedFilter != null) {
                            list.add(verifiedFilter)
                        }

                        val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                        if (readyToMove != null) {
                            list.add(readyToMove)
                        }
                        val underConstructionFilter =
                            buildQuickFilter("Under construction", searchParamsModel)
                        if (underConstructionFilter != null) {
                            list.add(underConstructionFilter)
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }

                        val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }

                        val propertyTypeFilter =
                            buildQuickFilter("Property type", searchParamsModel)
                        if (propertyTypeFilter != null) {
                            list.add(propertyTypeFilter)
                        }

                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        val ageOfPropertyFilter =
                            buildQuickFilter("Age of Property", searchParamsModel)
                        if (ageOfPropertyFilter != null) {
                            list.add(ageOfPropertyFilter)
                        }

                        val localFilter = buildQuickFilter("Localities", searchParamsModel)
                        if (localFilter != null) {
                            list.add(localFilter)
                        }

                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }

                        val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                        if (amenitiesFilter != null) {
                            list.add(amenitiesFilter)
                        }

                        val posterFilter = buildQuickFilter("Posted By", searchParamsModel)
                        if (posterFilter != null) {
                            list.add(posterFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }
                    }else {
                        // Featured commercial lease with code "81" shows the facet chips and does
                        // not show Featured Dealers.
                        if (isCornerProperty) {
                            val cornerPropertyFilter =
                                buildQuickFilter("Corner Property", searchParamsModel)
                            if (cornerPropertyFilter != null) {
                                list.add(cornerPropertyFilter)
                            }
                        }
                        if (isNorthFacing) {
                            val northFacingFilter =
                                buildQuickFilter("North Facing", searchParamsModel)
                            if (northFacingFilter != null) {
                                list.add(northFacingFilter)
                            }
                        }
                        if (isEastFacing) {
                            val eastFacingFilter =
                                buildQuickFilter("East Facing", searchParamsModel)
                            if (eastFacingFilter != null) {
                                list.add(eastFacingFilter)
                            }
                        }


                        val hideSeenFilter =
                            buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }
                        val propertyTypeFilter =
                            buildQuickFilter("Property type", searchParamsModel)
                        if (propertyTypeFilter != null) {
                            list.add(propertyTypeFilter)
                        }
                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }

                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        if (isApprovedByAuthority ) {
                            val approvedByAuthorityFilter = buildQuickFilter(
                                "Approved by Authority",
                                searchParamsModel
                            )
                            if (approvedByAuthorityFilter != null) {
                                list.add(approvedByAuthorityFilter)
                            }
                        }
                        if(isApprovedForIndustryType) {
                            val approvedForIndustryTypeFilter =
                                buildQuickFilter("Approved for Industry Type", searchParamsModel)
                            if (approvedForIndustryTypeFilter != null) {
                                list.add(approvedForIndustryTypeFilter)
                            }
                        }
                        if(isOwnershipType) {
                            val ownerShipTypeFilter = buildQuickFilter(
                                "Ownership Type",
                                searchParamsModel
                            )
                            if (ownerShipTypeFilter != null) {
                                list.add(ownerShipTypeFilter)
                            }
                        }
                        if(isFacingDirection){
                            val facingDirectionFilter = buildQuickFilter(
                                "Facing Direction",
                                searchParamsModel
                            )
                            if (facingDirectionFilter != null) {
                                list.add(facingDirectionFilter)
                            }
                        }
                        if(isWidthOfFacingRoad){
                            val widthOfFacingRoadFilter = buildQuickFilter(
                                "Width of Facing Road",
                                searchParamsModel
                            )
                            if (widthOfFacingRoadFilter != null) {
                                list.add(widthOfFacingRoadFilter)
                            }
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }

                    }
                    } else {
                        // The difference from the code-"81" branch is that Featured Dealers can
                        // appear here when enabled and the search is not featured.
                        val discountObject = buildQuickFilter("Owner", searchParamsModel)
                        if (discountObject != null) {
                            list.add(discountObject)
                        }
                        if (!isFeaturedSearch){
                            val verifiedFilter =
                                buildQuickFilter("Verified", searchParamsModel)
                            if (verifiedFilter != null) {
                                list.add(verifiedFilter)
                            }
                            val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                            if (readyToMove != null) {
                                list.add(readyToMove)
                            }
                            val underConstructionFilter =
                                buildQuickFilter("Under construction", searchParamsModel)
                            if (underConstructionFilter != null) {
                                list.add(underConstructionFilter)
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }

                            val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }

                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }

                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val ageOfPropertyFilter =
                                buildQuickFilter("Age of Property", searchParamsModel)
                            if (ageOfPropertyFilter != null) {
                                list.add(ageOfPropertyFilter)
                            }

                            val localFilter = buildQuickFilter("Localities", searchParamsModel)
                            if (localFilter != null) {
                                list.add(localFilter)
                            }

                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }

                            val amenitiesFilter = buildQuickFilter("Amenities", searchParamsModel)
                            if (amenitiesFilter != null) {
                                list.add(amenitiesFilter)
                            }

                            val posterFilter = buildQuickFilter("Posted By", searchParamsModel)
                            if (posterFilter != null) {
                                list.add(posterFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }
                            if (isFeaturedDealersEnabled) {
                            val fdCardFilter =
                                buildQuickFilter("Featured Dealers", searchParamsModel)
                            if (fdCardFilter != null) {
                                list.add(fdCardFilter)
                            }
                        }
                        }else {
                            if (isCornerProperty) {
                                val cornerPropertyFilter =
                                    buildQuickFilter("Corner Property", searchParamsModel)
                                if (cornerPropertyFilter != null) {
                                    list.add(cornerPropertyFilter)
                                }
                            }
                            if (isNorthFacing) {
                                val northFacingFilter =
                                    buildQuickFilter("North Facing", searchParamsModel)
                                if (northFacingFilter != null) {
                                    list.add(northFacingFilter)
                                }
                            }
                            if (isEastFacing) {
                                val eastFacingFilter =
                                    buildQuickFilter("East Facing", searchParamsModel)
                                if (eastFacingFilter != null) {
                                    list.add(eastFacingFilter)
                                }
                            }


                            val hideSeenFilter =
                                buildQuickFilter("Hide Seen", searchParamsModel)
                            if (hideSeenFilter != null) {
                                list.add(hideSeenFilter)
                            }
                            val propertyTypeFilter =
                                buildQuickFilter("Property type", searchParamsModel)
                            if (propertyTypeFilter != null) {
                                list.add(propertyTypeFilter)
                            }
                            val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                            if (budgetFilter != null) {
                                list.add(budgetFilter)
                            }
                            val areaFilter = buildQuickFilter("Area", searchParamsModel)
                            if (areaFilter != null) {
                                list.add(areaFilter)
                            }

                            val postedByFilter =
                                buildQuickFilter("Posted By", searchParamsModel)
                            if (postedByFilter != null) {
                                list.add(postedByFilter)
                            }
                            val localitiesFilter =
                                buildQuickFilter("Localities", searchParamsModel)
                            if (localitiesFilter != null) {
                                list.add(localitiesFilter)
                            }
                            val projectsFilter =
                                buildQuickFilter("New Project / Society", searchParamsModel)
                            if (projectsFilter != null) {
                                list.add(projectsFilter)
                            }
                            if (isApprovedByAuthority ) {
                                val approvedByAuthorityFilter = buildQuickFilter(
                                    "Approved by Authority",
                                    searchParamsModel
                                )
                                if (approvedByAuthorityFilter != null) {
                                    list.add(approvedByAuthorityFilter)
                                }
                            }
                            if(isApprovedForIndustryType) {
                                val approvedForIndustryTypeFilter =
                                    buildQuickFilter("Approved for Industry Type", searchParamsModel)
                                if (approvedForIndustryTypeFilter != null) {
                                    list.add(approvedForIndustryTypeFilter)
                                }
                            }
                            if(isOwnershipType) {
                                val ownerShipTypeFilter = buildQuickFilter(
                                    "Ownership Type",
                                    searchParamsModel
                                )
                                if (ownerShipTypeFilter != null) {
                                    list.add(ownerShipTypeFilter)
                                }
                            }
                            if(isFacingDirection){
                                val facingDirectionFilter = buildQuickFilter(
                                    "Facing Direction",
                                    searchParamsModel
                                )
                                if (facingDirectionFilter != null) {
                                    list.add(facingDirectionFilter)
                                }
                            }
                            if(isWidthOfFacingRoad){
                                val widthOfFacingRoadFilter = buildQuickFilter(
                                    "Width of Facing Road",
                                    searchParamsModel
                                )
                                if (widthOfFacingRoadFilter != null) {
                                    list.add(widthOfFacingRoadFilter)
                                }
                            }
                            val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                            if (photoFilter != null) {
                                list.add(photoFilter)
                            }
                            val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                            if (videoFilter != null) {
                                list.add(videoFilter)
                            }

                        }
                    }
                } else {
                    // co-working or virtual office
                    val discountObject = buildQuickFilter("Owner", searchParamsModel)
                    if (discountObject != null) {
                        list.add(discountObject)
                    }
                    if (!isFeaturedSearch) {
                        val verifiedFilter =
                            buildQuickFilter("Verified", searchParamsModel)
                        if (verifiedFilter != null) {
                            list.add(verifiedFilter)
                        }
                        val readyToMove = buildQuickFilter("Ready to Move", searchParamsModel)
                        if (readyToMove != null) {
                            list.add(readyToMove)
                        }
                        val underConstructionFilter =
                            buildQuickFilter("Under construction", searchParamsModel)
                        if (underConstructionFilter != null) {
                            list.add(underConstructionFilter)
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }
                        val hideSeenFilter = buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }
                        // The Co-working spaces and No. Of Seats chips are limited to co-working,
                        // so a virtual-office-only search skips them.
                        if (isCoWorking) {
                            val coWorkingSpacesFilter =
                                buildQuickFilter("Co-working spaces", searchParamsModel)
                            if (coWorkingSpacesFilter != null) {
                                list.add(coWorkingSpacesFilter)
                            }
                        }
                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        if (isCoWorking) {
                            val noOfSeatsFilter = buildQuickFilter("No. Of Seats", searchParamsModel)
                            if (noOfSeatsFilter != null) {
                                list.add(noOfSeatsFilter)
                            }
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }
                        val availableFromFilter =
                            buildQuickFilter("Available From", searchParamsModel)
                        if (availableFromFilter != null) {
                            list.add(availableFromFilter)
                        }
                        val officeSpecificationFilter =
                            buildQuickFilter("Key Office Specification", searchParamsModel)
                        if (officeSpecificationFilter != null) {
                            list.add(officeSpecificationFilter)
                        }
                        val facilitiesFilter = buildQuickFilter("Facilities", searchParamsModel)
                        if (facilitiesFilter != null) {
                            list.add(facilitiesFilter)
                        }
                        val buildingAmenitiesFilter =
                            buildQuickFilter("Building Amenities", searchParamsModel)
                        if (buildingAmenitiesFilter != null) {
                            list.add(buildingAmenitiesFilter)
                        }
                        // The label is passed as written, so it must match the key
                        // buildQuickFilter expects for this chip.
                        val floorPreferenceFilter =
                            buildQuickFilter("Floor prefrence", searchParamsModel)
                        if (floorPreferenceFilter != null) {
                            list.add(floorPreferenceFilter)
                        }
                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val ageOfPropertyFilter =
                            buildQuickFilter("Age of Property", searchParamsModel)
                        if (ageOfPropertyFilter != null) {
                            list.add(ageOfPropertyFilter)
                        }
                    } else {
                        if (isCornerProperty) {
                            val cornerPropertyFilter =
                                buildQuickFilter("Corner Property", searchParamsModel)
                            if (cornerPropertyFilter != null) {
                                list.add(cornerPropertyFilter)
                            }
                        }
                        if (isNorthFacing) {
                            val northFacingFilter =
                                buildQuickFilter("North Facing", searchParamsModel)
                            if (northFacingFilter != null) {
                                list.add(northFacingFilter)
                            }
                        }
                        if (isEastFacing) {
                            val eastFacingFilter =
                                buildQuickFilter("East Facing", searchParamsModel)
                            if (eastFacingFilter != null) {
                                list.add(eastFacingFilter)
                            }
                        }

                        val hideSeenFilter =
                            buildQuickFilter("Hide Seen", searchParamsModel)
                        if (hideSeenFilter != null) {
                            list.add(hideSeenFilter)
                        }
                        val propertyTypeFilter =
                            buildQuickFilter("Property type", searchParamsModel)
                        if (propertyTypeFilter != null) {
                            list.add(propertyTypeFilter)
                        }
                        val budgetFilter = buildQuickFilter("Budget", searchParamsModel)
                        if (budgetFilter != null) {
                            list.add(budgetFilter)
                        }
                        val areaFilter = buildQuickFilter("Area", searchParamsModel)
                        if (areaFilter != null) {
                            list.add(areaFilter)
                        }

                        val postedByFilter =
                            buildQuickFilter("Posted By", searchParamsModel)
                        if (postedByFilter != null) {
                            list.add(postedByFilter)
                        }
                        val localitiesFilter =
                            buildQuickFilter("Localities", searchParamsModel)
                        if (localitiesFilter != null) {
                            list.add(localitiesFilter)
                        }
                        val projectsFilter =
                            buildQuickFilter("New Project / Society", searchParamsModel)
                        if (projectsFilter != null) {
                            list.add(projectsFilter)
                        }
                        if (isApprovedByAuthority) {
                            val approvedByAuthorityFilter = buildQuickFilter(
                                "Approved by Authority",
                                searchParamsModel
                            )
                            if (approvedByAuthorityFilter != null) {
                                list.add(approvedByAuthorityFilter)
                            }
                        }
                        if (isApprovedForIndustryType) {
                            val approvedForIndustryTypeFilter =
                                buildQuickFilter("Approved for Industry Type", searchParamsModel)
                            if (approvedForIndustryTypeFilter != null) {
                                list.add(approvedForIndustryTypeFilter)
                            }
                        }
                        if (isOwnershipType) {
                            val ownerShipTypeFilter = buildQuickFilter(
                                "Ownership Type",
                                searchParamsModel
                            )
                            if (ownerShipTypeFilter != null) {
                                list.add(ownerShipTypeFilter)
                            }
                        }
                        if (isFacingDirection) {
                            val facingDirectionFilter = buildQuickFilter(
                                "Facing Direction",
                                searchParamsModel
                            )
                            if (facingDirectionFilter != null) {
                                list.add(facingDirectionFilter)
                            }
                        }
                        if (isWidthOfFacingRoad) {
                            val widthOfFacingRoadFilter = buildQuickFilter(
                                "Width of Facing Road",
                                searchParamsModel
                            )
                            if (widthOfFacingRoadFilter != null) {
                                list.add(widthOfFacingRoadFilter)
                            }
                        }
                        val photoFilter = buildQuickFilter("With Photos", searchParamsModel)
                        if (photoFilter != null) {
                            list.add(photoFilter)
                        }
                        val videoFilter = buildQuickFilter("With Videos", searchParamsModel)
                        if (videoFilter != null) {
                            list.add(videoFilter)
                        }
                    }
                }
            }
        }

        // The Live Video Tour nudge is added in both the nudge mode and the normal mode, after the
        // rest of the list is built.
        if (isSearchEnabled(searchParamsModel)) {
            // index 2 for rent, last position otherwise
            var posOfCoverSSection = list.size
            // This reads preference from the model again rather than the local copy taken at the
            // start.
            if (searchParamsModel.preference.equals("R")) {
                posOfCoverSSection = 2
            }
            val liveTourNudge: NewSrpQuickFilter =
                NewSrpQuickFilter("Live Video Tour", 1, true).apply {
                    applySelection(searchParamsModel, this)

                    trackingData =
                        ViewTrackingData(SectionType.LIVE_VIDEO_TOUR_NUDGE.sectionName)

                }
            // add(index, …) inserts and shifts the later entries. The index must be between 0 and
            // list.size, or the call throws.
            list.add(posOfCoverSSection, liveTourNudge)

        }
        return list
    }

}
