package com.valrilix.app.xid_revamp.mapper

import com.valrilix.app.model.PropTag
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.xid_revamp.model.RawModel.SectionOrder
import com.valrilix.app.xid_revamp.model.RawModel.XidResponseData
import com.valrilix.app.xid_revamp.model.UiModel.UILocationHighlightsData
import com.valrilix.app.xid_revamp.model.UiModel.XidUiModel
import com.valrilix.app.xid_revamp.xidutils.ViewType
import com.valrilix.app.xid_revamp.xidutils.XidSection
import java.util.HashMap
import unnamed.MediaUiMapper

class XidUiMapper(
    private val cityName: String,
    private val localityName: String
) {
    private lateinit var sectionOrders: List<SectionOrder>
    private var orderIndexMap: HashMap<String, Int>? = null

    /*
     * Turns the raw XID response into the ordered list of UI models, one per section,
     * and records each section's order index.
     */
    private fun buildSections(data: XidResponseData, sections: MutableList<XidUiModel?>?) {
        // Only the first project in projectList is mapped. An empty list throws here before any
        // section is built.
        data.projectList[0].let { projectDetail ->
            projectDetail.basicDetails.toUiBasicDetail(cityName, localityName).also {
                // orderIndexMap comes from the mapped basic details and is filled in by every
                // branch below. If the mapped details or their sectionOrderMap are null, all of
                // the put calls are skipped silently, while sections are still placed.
                orderIndexMap = it?.sectionOrderMap
                // The project is marked as seen before its seen count is read on the next
                // statement. The label therefore counts this visit too.
                SeenTagManager.markProjectSeen(it?.projectId, it?.rescom,
                    PropTag.SEEN_STATUS)
                SeenTagManager.setTagLabel(SeenTagManager.getProjectSeenCount(it?.projectId,
                    it?.rescom), null, true)
            }.let { basicDetails ->
                sectionOrders.iterator().forEach { componentOrder ->
                    when (componentOrder.componentId) {
                        XidSection.SUMMARY_LAYER.name -> {
                            projectDetail.components.summaryLayer.toSummaryUiModel(
                                projectDetail.govtCharges, projectDetail.basicDetails
                            )?.apply {
                                // basicDetails is the UI model returned by toUiBasicDetail,
                                // because also hands back its receiver. It is shared across every
                                // section.
                                this.basicDetails = basicDetails
                            }?.also {
                                // For REGULAR view types the index is recorded under
                                // SUMMARY_LAYER_RN, not SUMMARY_LAYER. Code that looks up the
                                // summary position has to use the same key.
                                val viewType: String? = if (projectDetail.basicDetails?.viewType
                                    == ViewType.REGULAR.name) XidSection.SUMMARY_LAYER_RN.name
                                else XidSection.SUMMARY_LAYER.name
                                // Server orders count from 1 and list slots from 0, so order 3
                                // goes to index 2. sections.set only replaces an existing slot.
                                // The list must already be sized to the largest order, and an
                                // order of 0 or less, or one past the end, throws. If two
                                // components share an order, the later one overwrites the earlier
                                // one. If sections is null, nothing is stored, but orderIndexMap
                                // still gets the entry.
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(viewType.toString(), it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.FLOOR_PLAN.name -> {
                            val floorPlanModel = projectDetail.components.floorPlan.mapFloorPlan(
                                projectDetail.govtCharges, projectDetail.basicDetails
                            )?.apply {
                                this.basicDetails = basicDetails
                            }
                            // The view type is worked out even when floorPlanModel is null. The
                            // REGULAR case also renames componentId in sectionOrders itself, so
                            // the rename stays after this call. A later pass over the same list
                            // will no longer match the FLOOR_PLAN branch.
                            val viewType: String =
                                if (projectDetail.basicDetails?.viewType == ViewType.REGULAR.name) {
                                    componentOrder.componentId = XidSection.FLOOR_PLAN_RN.name
                                    XidSection.FLOOR_PLAN_RN.name
                                } else XidSection.FLOOR_PLAN.name
                            floorPlanModel?.also {
                                it.sectionOrder = componentOrder.order - 1
                                // As with the summary layer, the REGULAR view type stores the
                                // index under FLOOR_PLAN_RN.
                                orderIndexMap?.put(viewType.toString(), it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name -> {
                            // Any exception while building the recommendation model is caught
                            // here, so this section is dropped. The other sections still get
                            // mapped.
                            try {
                                    projectDetail.components.collaborativeProjectRecommendations.buildRecommendationModel(
                                        XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION
                                    )?.apply {
                                        this.basicDetails = basicDetails
                                    }?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.COLLABORATIVE_PROJECT_RECOMMENDATION.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                            }catch (e: Exception){
                                e.stackTrace
                            }

                        }

                        XidSection.SIMILAR_PROJECT_RECOMMENDATION.name -> {
                                projectDetail.components.similarProjectRecommendations.buildRecommendationModel(
                                    XidSection.SIMILAR_PROJECT_RECOMMENDATION
                                )
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.let {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.SIMILAR_PROJECT_RECOMMENDATION.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.TRENDING_PROJECT_RECOMMENDATION.name -> {
                                projectDetail.components.trendingProjectRecommendations.buildRecommendationModel(
                                    XidSection.TRENDING_PROJECT_RECOMMENDATION
                                )
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.let {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.TRENDING_PROJECT_RECOMMENDATION.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.MEDIA_TOUR.name -> {
                                MediaUiMapper.map(projectDetail.components.media)?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.MEDIA_TOUR.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.PROPERTIES_PHOTOS.name -> {
                                projectDetail.components.platformPhotos.buildPlatformPhotosModel()
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.let {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.PROPERTIES_PHOTOS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.USP.name -> {
                                projectDetail.components.usp.mapUsp()?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.USP.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.QUESTIONNAIRE.name -> {
                                // The FAQ model gets no basicDetails, unlike most sections.
                                projectDetail.components.faq.mapFaq()?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.QUESTIONNAIRE.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.BANKS.name -> {
                                // When the bank section is disabled, no model is built and no
                                // index is recorded. The slot for this order keeps whatever
                                // sections already held there.
                                if (!AppUtils.Analytics.isBankSectionDisabled()) {
                                    projectDetail.components.bank.mapBank()?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.BANKS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                                }
                        }

                        XidSection.MORE_ABOUT_PROJECT.name -> {
                                // This model is placed without basicDetails attached.
                                projectDetail.components.aboutProject.mapAboutProject()?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(
                                        XidSection.MORE_ABOUT_PROJECT.name,
                                        it.sectionOrder
                                    )
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.BUILDER.name -> {
                                projectDetail.components.builder.toAboutBuilderData()?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.BUILDER.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.DOCUMENTS.name -> {
                                projectDetail.components.documents.mapDocuments()?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.DOCUMENTS.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.FACILITIES.name -> {
                                // Facilities get no basicDetails.
                                projectDetail.components.facilities.toFacilitiesUiModel()?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.FACILITIES.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.BUILDER_PROJECTS.name -> {
                                // Builder projects get no basicDetails.
                                projectDetail.components.builderProjects.mapProjectByBuilder()
                                    ?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.BUILDER_PROJECTS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }

                        }

                        XidSection.LOCATION_MAP.name -> {
                                projectDetail.components.location.mapProjectLocation()?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(
                                        XidSection.LOCATION_MAP.name,
                                        it.sectionOrder
                                    )
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.SELLER.name -> {
                            projectDetail.components.sellers.mapSellers()?.apply {
                                this.basicDetails = basicDetails
                            }?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.SELLER.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.CONSTRUCTION_PHASE_LAYER.name -> {
                                // The construction status model gets no basicDetails.
                                projectDetail.components.constructionStatus.mapConstructionStatus()
                                    ?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(XidSection.CONSTRUCTION_PHASE_LAYER.name, it.sectionOrder)
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.RESALE_PROPERTIES.name -> {
                            // The title suffix reads "in <projectName> for resale". A null project
                            // name is inserted as the text "null".
                            projectDetail.components.resaleProperties.buildPropInProjModel(
                                XidSection.RESALE_PROPERTIES,
                                "in ${basicDetails?.projectName} for resale"
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.RESALE_PROPERTIES.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.RENTAL_PROPERTIES.name -> {
                            // Same title pattern as resale, with "for rental".
                            projectDetail.components.rentalProperties.buildPropInProjModel(
                                XidSection.RENTAL_PROPERTIES,
                                "in ${basicDetails?.projectName} for rental"
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.RENTAL_PROPERTIES.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.PROPERTIES_ON_PROJECT.name -> {
                            projectDetail.components.resaleRentalProperties.mapResaleRentalProp(
                                XidSection.PROPERTIES_ON_PROJECT
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.PROPERTIES_ON_PROJECT.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.PRICE_TRENDS.name -> {
                            // valueOf always resolves here, because componentId equals
                            // PRICE_TRENDS.name in this branch.
                            projectDetail.components.priceTrends.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                rlpUrls = projectDetail.components.rlpUrls
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.PRICE_TRENDS.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.OFFERS.name -> {
                            projectDetail.components.offers.mapOffers()?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.OFFERS.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.RATINGS_AND_REVIEWS.name -> {
                            projectDetail.components.societyReviewDetails.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                zoneId = projectDetail.components?.rlpUrls?.zoneId
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                // The key is componentId, which equals RATINGS_AND_REVIEWS.name
                                // inside this branch. So the key is the same as using the
                                // constant.
                                orderIndexMap?.put(componentOrder.componentId, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)

                            }
                        }

                        XidSection.LOCALITY_RATING_AND_REVIEWS.name -> {
                            projectDetail.components.localityReviewDetails.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                zoneId = projectDetail.components?.rlpUrls?.zoneId
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                // componentId equals LOCALITY_RATING_AND_REVIEWS.name here, so it
                                // works as the map key.
                                orderIndexMap?.put(componentOrder.componentId, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.LOCALITY_REVIEW_CARD.name -> {
                            projectDetail.components.localityReviews.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                // componentId equals LOCALITY_REVIEW_CARD.name here, so it works
                                // as the map key.
                                orderIndexMap?.put(componentOrder.componentId, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.CONTENT_DISCLAIMER.name -> {
                            // The disclaimer is placed without basicDetails.
                            projectDetail.components.disclaimer.mapDisclaimer()?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(
                                    XidSection.CONTENT_DISCLAIMER.name,
                                    it.sectionOrder
                                )
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.DEALER.name -> {
                                projectDetail.components.dealers.mapDealers()?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.DEALER.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.LOCATION_HIGHLIGHTS.name -> {
                                UILocationHighlightsData.from(projectDetail.components.locationHighlights)
                                    ?.apply {
                                        this.basicDetails = basicDetails
                                    }
                                    ?.also {
                                        it.sectionOrder = componentOrder.order - 1
                                        orderIndexMap?.put(
                                            XidSection.LOCATION_HIGHLIGHTS.name,
                                            it.sectionOrder
                                        )
                                        sections?.set(it.sectionOrder, it)
                                    }
                        }

                        XidSection.WEBINAR.name -> {
                                projectDetail.components.webinar.toWebinarUiModel()?.apply {
                                    this.basicDetails = basicDetails
                                }?.also {
                                    it.sectionOrder = componentOrder.order - 1
                                    orderIndexMap?.put(XidSection.WEBINAR.name, it.sectionOrder)
                                    sections?.set(it.sectionOrder, it)
                                }
                        }

                        XidSection.REI_OVERVIEW.name -> {
                            projectDetail.components.reiOverview.buildGenericModel(
                                XidSection.REI_OVERVIEW, basicDetails
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.REI_OVERVIEW.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.REGISTRY_TRANSACTIONS.name -> {
                            // Registry transactions are built from govtCharges, the same source
                            // the summary layer and floor plan take as an input.
                            projectDetail.components.govtCharges.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails,
                                zoneId = projectDetail.components?.rlpUrls?.zoneId
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.REGISTRY_TRANSACTIONS.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.ARTICLES.name -> {
                            projectDetail.components.articles.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails
                            )?.also {
                                it.basicDetails = basicDetails
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.ARTICLES.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                        XidSection.APP_RATING.name -> {
                            // The app rating model is passed basicDetails but is not given them
                            // afterwards, unlike the other generic models.
                            projectDetail.components.appRating.buildGenericModel(
                                XidSection.valueOf(componentOrder.componentId), basicDetails
                            )?.also {
                                it.sectionOrder = componentOrder.order - 1
                                orderIndexMap?.put(XidSection.APP_RATING.name, it.sectionOrder)
                                sections?.set(it.sectionOrder, it)
                            }
                        }

                    }
                }
            }
        }
    }

}
