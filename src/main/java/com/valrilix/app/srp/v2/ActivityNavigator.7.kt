package com.valrilix.app.srp.v2

import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.PropertiesSearchResultModel.Facet
import com.valrilix.app.model.SearchFacetsServerKeyValue
import com.valrilix.app.model.SearchParamsModel
import com.valrilix.app.model.ViewTrackingData
import com.valrilix.app.utils.AppUtils

class ActivityNavigator {
    private var disabled: Boolean = false

    /**
     * Builds the quick filter chips for a search, choosing nudges by property type,
     * preference and the facet values returned by the server.
     */
    fun buildQuickFilters(
        model: SearchParamsModel,
        serverFacetsMap: HashMap<String, List<Facet>>?
    ): List<NewSrpQuickFilter>? {
        // Every chip is built with applySelection so it reflects the model's current filters, and
        // with trackingData so it can be tracked as its own section.
        val quickFilters = mutableListOf<NewSrpQuickFilter>()
        val rescom = model.resCom
        val preference = model.preference
        val propTypes = model.propType
        val comType = model.commercialCategory
        // The flag is read once per build, so every branch that offers Featured Dealers uses the
        // same value.
        val showFeaturedDealers = AppUtils.isFeaturedDealerNudgeEnabled()
        var isPreLeasedSelected = false

        // isPreLeasedSelected is set only when the pre-lease facet whose id matches the "yes" id
        // reports a count above zero. A missing map, a missing facet or a null count all leave it
        // false, and then the Pre-leased chip is not offered.
        serverFacetsMap?.get(SearchFacetsServerKeyValue.PRELEASE.key)?.let { facets ->
            facets.forEach { facet ->
                if (facet.id == SearchFacetsServerKeyValue.PRELEASE.ids["yes"]) {
                    // The count is converted with toInt() before the comparison, so only a
                    // positive count counts as selected. A zero count leaves the flag false.
                    facet.count?.let {
                            if (it.toInt() > 0) isPreLeasedSelected = true
                    }
                }
            }
        }



        var isDealerFilterEnabled = false
        // The third argument is the excluded-codes check, and it is evaluated only for commercial
        // ("C") searches with preference "S". Every other search passes false.
        if (isFeaturedSearch(
                        propTypes,
                        comType,
                        if (rescom == "C" && preference == "S") hasNoExcludedCodes(propTypes) else false
                )
        ) {
            // When this flag is set, most branches below replace the generic chips (Verified,
            // Ready to Move, With Photos and others) with facet-driven chips: Corner Property,
            // North Facing, East Facing and Gated Society.
            isDealerFilterEnabled = true
        }


        // These four flags stay false unless the dealer filter is enabled, so the facet chips that
        // depend on them can only appear in the dealer-filter branches.
        var isGated = false
        var isNorth = false
        var isEast = false
        var isCorner = false

        // Facet based nudges are only offered when the dealer filter applies
        if (isDealerFilterEnabled) {
            // Only facets with id "Y" count. For example, a list of ["N", "Y"] filters down to a
            // single entry, and its isDisabled value decides the flag.
            val cornerPropNudge = serverFacetsMap?.get("IS_CORNER_PROPERTY")
                ?.filter { it.id == "Y" }
            val gatedSocietyNudge = serverFacetsMap?.get("IN_GATED_SOCIETY")
                ?.filter { it.id == "Y" }

            // isDisabled is compared as the string "false", so a null or any other value leaves
            // the chip hidden.
            isGated = (gatedSocietyNudge?.size ?: 0) > 0 &&
                    gatedSocietyNudge?.firstOrNull()?.isDisabled == "false"

            isCorner = ((cornerPropNudge?.size ?: 0) > 0) &&
                    (cornerPropNudge?.firstOrNull()?.isDisabled == "false")
            // Facing direction ids "1" and "3" map to the North Facing and East Facing chips. Each
            // is enabled only when the first matching facet has isDisabled equal to "false".
            isNorth = serverFacetsMap?.get("FACING_DIRECTION")
                ?.firstOrNull { it.id == "1" }?.isDisabled == "false"

            isEast = serverFacetsMap?.get("FACING_DIRECTION")
                ?.firstOrNull { it.id == "3" }?.isDisabled == "false"
        }

        // When disabled is set, a reduced chip set is shown: Verified and With Photos, plus
        // Furnished for residential "P" and "R" searches. Owner and every facet chip are skipped.
        if (disabled) {
            quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                applySelection(model, this)
                trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
            })
            quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                applySelection(model, this)
                trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
            })
            // A blank or null preference adds nothing beyond the two chips above. Preference "S"
            // adds nothing either.
            if (rescom == "R" && !preference.isNullOrBlank()) {
                when (preference) {
                    "P" -> {
                        quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                        })
                    }
                    "R" -> {
                        quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                        })
                    }
                    "S" -> {
                    }
                    else -> {
                    }
                }
            }
        } else {
            // Any resCom value other than "R" falls to the else branch. That includes "C" and
            // null, so the commercial chips are chosen there by preference alone.
            when (rescom) {
                "R" -> {
                    quickFilters.add(NewSrpQuickFilter("Owner", 1, true).apply {
                        applySelection(model, this)
                        trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                    })

                    // Verified is dropped for residential searches once the dealer filter applies,
                    // while Owner is always shown.
                    if (!isDealerFilterEnabled) {
                        quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                        })
                    }
                    // The chips are added in display order. Changing the order of these add calls
                    // changes the order the chips appear on screen.
                    when (preference) {
                        "P" -> {
                            quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("For Girls", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.GIRLS_NUDGE.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("For Boys", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.BOYS_NUDGE.sectionName)
                            })
                        }
                        "R" -> {
                            quickFilters.add(NewSrpQuickFilter("Furnished", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.FURNISHED_NUDGE.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("For Single Men", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.MEN_NUDGE.sectionName)
                            })
                        }
                        "S" -> {
                            quickFilters.add(NewSrpQuickFilter("New Bookings", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.NEW_BOOKING_NUDGE.sectionName)
                            })

                            // For residential "S" searches, the dealer filter swaps Ready to Move
                            // and With Photos for the facet chips. Each facet chip is added only
                            // when its facet is present and enabled.
                            if (!isDealerFilterEnabled) {
                                quickFilters.add(NewSrpQuickFilter("Ready to Move", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                                })
                            } else {
                                if (isCorner) {
                                    quickFilters.add(NewSrpQuickFilter("Corner Property", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                                    })
                                }
                                if (isNorth) {
                                    quickFilters.add(NewSrpQuickFilter("North Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                                    })
                                }
                                if (isEast) {
                                    quickFilters.add(NewSrpQuickFilter("East Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                                    })
                                }
                                if (isGated) {
                                    quickFilters.add(NewSrpQuickFilter("Gated Society", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.GATED_SOCIETY_NUDGE.sectionName)
                                    })
                                }
                            }

                        }
                        else -> {
                        }
                    }

                    // Featured Dealers is appended to every residential search when the nudge is
                    // enabled, whatever the preference.
                    if (showFeaturedDealers) {
                        quickFilters.add(NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                        })
                    }
                }
                else -> {
                    // Commercial "S" chips set drawableStart to an icon. The other commercial and
                    // residential chips leave drawableStart unset.
                    if (preference == "S") {
                        // Pre-leased is added first, so when the server reports pre-leased
                        // listings it appears ahead of Owner.
                        if (isPreLeasedSelected) {
                            quickFilters.add(NewSrpQuickFilter("Pre-leased", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PRE_LEASED_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_frame_3285_1_
                            })
                        }
                        quickFilters.add(NewSrpQuickFilter("Owner", 1, true).apply {
                            applySelection(model, this)
                            trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                            drawableStart = R.drawable.ic_owner_quick_filter
                        })

                        // Without the dealer filter, the full investment set is shown in a fixed
                        // order: assured returns, lease guarantee, rental yield, ROI, upcoming
                        // development, verified, possession status and photos.
                        if (!isDealerFilterEnabled) {
                            quickFilters.add(NewSrpQuickFilter("Assured Returns", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.ASSURED_RETURNS_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_assured_returns_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Lease Guarantee", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.LEASE_GUARANTEE_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_lease_guarantee_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Rental Yield", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.RENTAL_YIELD_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_rental_yield_grey
                            })
                            quickFilters.add(NewSrpQuickFilter("ROI", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.ROI_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_roi_quick_filter
                            })
                            quickFilters.add(
                                NewSrpQuickFilter("Upcoming Development", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.UPCOMING_DEVELOPMENT_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_upcoming_development_quick_filter
                                })
                            quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_verified_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Ready to Move", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_ready_to_move_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("Under construction", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.UNDER_CONSTR_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_under_construction_quick_filter
                            })
                            quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                                drawableStart = R.drawable.ic_photo_quick_filter
                            })
                            // Featured Dealers comes last here and respects the same flag as in
                            // the residential branch.
                            if (showFeaturedDealers) {
                                quickFilters.add(NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                                })
                            }
                        } else {
                            if (isCorner) {
                                quickFilters.add(NewSrpQuickFilter("Corner Property", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_corner_property_quick_filter
                                })
                            }
                            if (isNorth) {
                                quickFilters.add(NewSrpQuickFilter("North Facing", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_north_facing_quick_filter
                                })
                            }
                            if (isEast) {
                                quickFilters.add(NewSrpQuickFilter("East Facing", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                                    drawableStart = R.drawable.ic_east_facing_quick_filter
                                })
                            }
                        }

                    } else if (preference == "L") {
                        // When propType contains "93", only the workspace chips (desks, cabins,
                        // offices and conference rooms) are shown. A null propType is not treated
                        // as a match.
                        if (propTypes?.contains("93").isTrue()) {
                            quickFilters.add(NewSrpQuickFilter("Hot Desk", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.HOT_DESK.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Dedicated Desk", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.DEDICATED_DESK.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Private Cabins", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PRIVATE_CABINS.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Private Offices", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.PRIVATE_OFFICES.sectionName)
                            })
                            quickFilters.add(NewSrpQuickFilter("Conference rooms", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.CONFERENCE_ROOMS.sectionName)
                            })
                        } else {
                            quickFilters.add(NewSrpQuickFilter("Owner", 1, true).apply {
                                applySelection(model, this)
                                trackingData = ViewTrackingData(SectionType.OWNER_NUDGE.sectionName)
                            })
                            // This mirrors the commercial "S" split. The generic chips appear
                            // without the dealer filter, and the facet chips appear with it,
                            // without icons.
                            if (!isDealerFilterEnabled) {
                                quickFilters.add(NewSrpQuickFilter("Verified", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.VERIFIED_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("Ready to Move", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.R2M_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("Under construction", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.UNDER_CONSTR_NUDGE.sectionName)
                                })
                                quickFilters.add(NewSrpQuickFilter("With Photos", 1, true).apply {
                                    applySelection(model, this)
                                    trackingData = ViewTrackingData(SectionType.PHOTOS_NUDGE.sectionName)
                                })
                                if (showFeaturedDealers) {
                                    quickFilters.add(NewSrpQuickFilter("Featured Dealers", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.FEATURED_DEALER_NUDGE.sectionName)
                                    })
                                }
                            } else {
                                if (isCorner) {
                                    quickFilters.add(NewSrpQuickFilter("Corner Property", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.CORNER_PROPERTY_NUDGE.sectionName)
                                    })
                                }
                                if (isNorth) {
                                    quickFilters.add(NewSrpQuickFilter("North Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.NORTH_FACING_NUDGE.sectionName)
                                    })
                                }
                                if (isEast) {
                                    quickFilters.add(NewSrpQuickFilter("East Facing", 1, true).apply {
                                        applySelection(model, this)
                                        trackingData = ViewTrackingData(SectionType.EAST_FACING_NUDGE.sectionName)
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }


        // The live video chip is inserted after every other chip has been built, so its index is
        // measured against the finished list.
        if (MandatoryLoginManager.isSearchEnabled(model)) {
            // Rent searches show the live video tour as the third chip, others at the end
            val indexLiveVideo = if (model.preference == "R") 2 else quickFilters.size
            quickFilters.add(
                    index = indexLiveVideo,
                    element = NewSrpQuickFilter("Live Video Tour", 1, true).apply {
                        applySelection(model, this)
                        trackingData = ViewTrackingData(SectionType.LIVE_VIDEO_TOUR_NUDGE.sectionName)
                    })
        }
        // The list is never null, even though the return type allows it. It can be empty, for
        // example for a commercial search whose preference is neither "S" nor "L" when the live
        // video chip is not added.
        return quickFilters
    }

}
