/*
 * Groups the sections that make up one property details model into a single Serializable data
 * class, so the whole set can be built, compared, copied or serialized as one value. Several
 * section types are shared by more than one field: three fields hold a BuildingReview, and pairs
 * hold a PropertyHolders, a CollaborativePropertyRecommendation, a VerifiedPropertyRecommendation
 * and a UserView. Some types come from the xid_revamp RawModel package.
 */
package com.valrilix.app.pd_revamp.model

import com.valrilix.app.xid_revamp.model.RawModel.AboutProject
import com.valrilix.app.xid_revamp.model.RawModel.Bank
import com.valrilix.app.xid_revamp.model.RawModel.Documents
import com.valrilix.app.xid_revamp.model.RawModel.FloorPlan
import com.valrilix.app.xid_revamp.model.RawModel.LocationHighlights
import com.valrilix.app.xid_revamp.model.RawModel.OffersRawModel
import com.valrilix.app.xid_revamp.model.RawModel.USP
import java.io.Serializable

/**
 * No parameter has a default, so every section must be passed when building an instance. Only
 * preLease and priceEstimatorDetails may be null. preLeaseRecommendation and appRatingWidget are
 * var, so they can be replaced after construction; because the generated equals and hashCode
 * include them, doing so changes the instance's hash. Java serialization of an instance needs
 * every referenced field object to be serializable too, or it throws NotSerializableException.
 */
data class Components
    (
    val availabilityAndTerms: AvailabilityAndTerms,
    val building: Building,
    val description: Description,
    val buildingAmenities: BuildingAmenities,
    val collaborativePropertyRecommendation: CollaborativePropertyRecommendation,
    val preLease: PreLease?,
    var preLeaseRecommendation: CollaborativePropertyRecommendation,
    val contentDisclaimer: ContentDisclaimer,
    val aboutProperty: AboutProperty,
    val moreAboutProperty: AboutProject,
    val facilities: Facilities,
    val helpfulInfoBar: HelpfulInfoBar,
    val locationMap: LocationMap,
    val media: Media,
    val propertyHolders: PropertyHolders,
    val approvedIndustry: PropertyHolders,
    val ownerPropertyRecommendation: OwnerPropertyRecommendation,
    val similarProjectRecommendation: ProjectRecommendation,
    val seller: Seller,
    val seatingOptions: SeatingOptions,
    val locationInfo: LocationInfo,
    val operatingHours:OperatingHours,
    val internalListingFacilities: InternalListingFacilites,
    val summaryLayer: SummaryLayer,
    val usp: USP,
    val verifiedPropertyRecommendation: VerifiedPropertyRecommendation,
    val propertiesInProjectRecommendations: VerifiedPropertyRecommendation,
    val specBands: SpecBand,
    val keyHighlights: KeyHighlights,
    val userActions: UserAction,
    val fomo: UserView,
    val userViews: UserView,
    val location: LocationDetails,
    val furnishingDetails: FurnishingDetails,
    val propertyDetails: PropertyDetails,
    val priceEstimatorDetails: PriceEstimatorDetails?,
    val alerts: PropAlertsPd,
    val otherDealers:OtherDealers,
    val emiCalculator: EmiCalculator,
    val reviewDetails: BuildingReview,
    val banks: Bank,
    val document: Documents,
    val floorPlans: FloorPlan,
    val locationAdvantage: LocationHighlights,
    val offers: OffersRawModel,
    val societyReviewDetails: BuildingReview,
    val localityReviewDetails: BuildingReview,
    val localityReview: LocalityReview,
    val reiOverview: ReiOverview,
    val brandListings: BrandListings,
    val dashboard: Dashboard,
    val tealBanner: TealBanner,
    val landMarkLayer: LandmarkLayer,
    val premiumUsp: PremiumUsp,
    val guideline: BuyingGuides,
    val fomo2: Fomo2,
    val registryTransactionComponent:RegistryTransactionComponent,
    val rlpUrls: RlpUrls,
    val articles:Article,
    var appRatingWidget:AppRatingWidget

    ) : Serializable
