/*
 * Holds the filters of a property search, bound from JSON by Gson through the @SerializedName
 * keys, and flattens them into serverSearchParamsMap, a String-to-String map of request
 * parameters. Three builders fill that map. createServerSearchParamsMap and
 * createSerializedParamsHashMapForNp each start a new HashMap, while
 * createServerSearchParamMapForAggregator clears and refills the existing one. Each builder calls
 * a fixed sequence of put helpers: many skip empty values, some put unconditionally, and a few
 * expand coded strings or lists into several keys. setResComParams and setPreferenceParams also
 * write AppConstants.RES_COM and AppConstants.SEARCH_PREFERENCE, and getPriceHashMap reads the
 * latter to choose the price code table that the budget helper uses.
 */
package com.valrilix.app.model;

import com.google.gson.annotations.SerializedName;
import com.valrilix.app.constants.AppConstants;
import com.valrilix.app.utils.AppUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchParamsModel extends ApiBaseResponse {

    @SerializedName("matching_property_searchUrl")
    private String matchingPropUrl;

    /**
     * Binds the JSON key projectId as a single string, and setProjectId() sends it under
     * projectId. This is separate from the projectId list field further down, which binds
     * buildingID.
     */
    @SerializedName("projectId")
    private String groupPageProjectId;

    /**
     * This is a primitive, so it reads false whenever the JSON omits isPaid.
     */
    @SerializedName("isPaid")
    private boolean isPaid;
    @SerializedName("rows")
    public String rows;

    /**
     * setPageNumber checks this only for null, so an empty string is still sent as page.
     */
    @SerializedName("page")
    private String pageNo;

    /**
     * Boxed, so getShouldFetchProjectData returns null when the JSON omits the key.
     */
    @SerializedName("fetchProjectData")
    private Boolean shouldFetchProjectData;

    /**
     * Reaches the map only through getMode(), which returns preference instead whenever preference
     * is non-empty.
     */
    @SerializedName("Mode")
    private String mode;

    /**
     * Used in two ways. setResComParams copies it into the static AppConstants.RES_COM, and
     * setResComInMap puts it under res_com.
     */
    @SerializedName("res_com")
    private String resCom;

    @SerializedName("cabinNums")
    public String cabinNums;

    /**
     * setCapacityParams joins the whole list into one capacity value.
     */
    @SerializedName("capacity")
    private ArrayList<String> capacityParam;

    @SerializedName("seatCountRng")
    public String seatCountRng;

    @SerializedName("otherCommercialFilters")
    public List<String> otherCommFilter;

    @SerializedName("commercial_category")
    public String commercialCategory;

    @SerializedName("commercialServices")
    public List<String> commCwServices;

    @SerializedName("commercialAdditionalAmenities")
    public List<String> commAdditionalAmenities;

    @SerializedName("medicalFacilities")
    public List<String> commMedicalFacilities;

    @SerializedName("commercialSpaceAccess")
    public List<String> commSpaceAccess;

    @SerializedName("commercialINEServices")
    public List<String> commINEServices;

    @SerializedName("flooringType")
    public String flooringType;

    @SerializedName("wallType")
    public String wallType;

    @SerializedName("commercialFNDServices")
    public List<String> commFNDServices;

    @SerializedName("commercialActivities")
    public List<String> commActivities;

    @SerializedName("facilities")
    public String facilities;

    @SerializedName("commercialOfficeSupplies")
    public List<String> commOfcSupplies;

    @SerializedName("officeSpreadOver")
    public String officeSpreadOver;

    @SerializedName("keyOfficeSpecifications")
    public String keyOfficeSpecifications;

    @SerializedName("washRoomNum")
    public String washRoomNum;

    @SerializedName("doors")
    public String doors;

    @SerializedName("seatNum")
    public String seatNum;

    @SerializedName("seatTypes")
    public List<String> seatTypes;


    /**
     * Sent as algoType by both the aggregator builder and the general builder.
     */
    @SerializedName("algoType")
    private String algoType;

    @SerializedName("amenities")
    private String amenities;

    @SerializedName("approvedByAuthorities")
    private ArrayList<String> approvedByAuthorities;

    /**
     * Only index 0 (the minimum) and index 1 (the maximum) are read, by setAreaParams and
     * setAreaParamsInMap. Any further elements are ignored.
     */
    @SerializedName("area")
    private ArrayList<String> area;

    @SerializedName("area_unit")
    private String areaUnit;


    @SerializedName("availability")
    private String availability;

    @SerializedName("availableFrom")
    private String availableFrom;

    @SerializedName("available_from_max")
    public String availableFromMax;

    @SerializedName("available_from_min")
    public String availableFromMin;

    @SerializedName("bathroom_attached")
    private String bathRoomAttached;

    @SerializedName("bathroom")
    public String bathroom;

    /**
     * Bound from bedroom_num. setBhkParams sends it comma-joined as bedrooms_types, and
     * setBedroomInMap sends it through AppUtils2.join as bedroom_num.
     */
    @SerializedName("bedroom_num")
    private ArrayList<String> bhk;

    @SerializedName("brokerage")
    private String brokerage;

    /**
     * Index 0 is the minimum and index 1 the maximum budget code. setBudgetParams also looks each
     * code up in the table returned by getPriceHashMap.
     */
    @SerializedName("budget")
    private ArrayList<String> budget;

    @SerializedName("budget_max_label")
    private String budget_max_label;

    @SerializedName("budget_min_label")
    private String budget_min_label;

    /**
     * A list bound from builderId, sent by setNpBuilderParams as buildersPreTicked. The String
     * field builderIds below binds the lowercase key builderid instead.
     */
    @SerializedName("builderId")
    private ArrayList<String> builderId;

    /**
     * Sent unchanged as builderid by setBuilderids, which only the NP builder calls.
     */
    @SerializedName("builderid")
    public String builderIds;

    @SerializedName("buildingAmenities")
    public String buildingAmenities;

    @SerializedName("buildingNameMap")
    private ArrayList<BasicArrayListModel> buildingNameMaps;

    /**
     * setCityParams sends only the first id as cityId. setCityIdInMap sends every id, joined, as
     * city.
     */
    @SerializedName("cityID")
    private ArrayList<String> cityIds;

    @SerializedName("cityMap")
    private List<BasicArrayListModel> cityMap;

    /**
     * Posted-by codes. setClassTypeParams looks for the letters O, A and B anywhere in this
     * string, and setClassInMap sends it raw as class.
     */
    @SerializedName("class")
    private String classType;

    @SerializedName("configurations")
    private ArrayList<String> configurations;

    /**
     * Bound from sub_availability. It is sent as Param_constructionAge by the general builder and
     * as sub_availability by the aggregator builder.
     */
    @SerializedName("sub_availability")
    private String constructionAge;

    @SerializedName("cornerProperty")
    private String cornerProperty;

    /**
     * Boxed, so it stays null unless the JSON or setDealerRelaxation supplies a value.
     */
    @SerializedName("dealerRelaxation")
    public Boolean dealerRelaxation;

    @SerializedName("exclude_agents")
    private ArrayList<String> excludeAgents;

    @SerializedName("excludeBrokerGroup")
    private ArrayList<String> excludeBrokerGroup;

    @SerializedName("exclude_localities")
    private ArrayList<String> excludeLocalities;

    @SerializedName("exclude_projectIds")
    public String excludePropjectIds;


    @SerializedName("exclude_search_spid")
    private ArrayList<String> excludeSearchSpid;

    @SerializedName("exclude_societies")
    private ArrayList<String> excludeSocieties;

    @SerializedName("exclude_seen")
    public ArrayList<String> exclude_seen;

    @SerializedName("facingDirection")
    private ArrayList<String> facingDirection;

    /**
     * Sent as floor_max when non-empty, and always as Param_maxfloorNumber by the general builder,
     * even when null.
     */
    @SerializedName("floor_max")
    private String floorMax;

    /**
     * Sent as floor_min when non-empty, and always as Param_minfloorNumber by the general builder,
     * even when null.
     */
    @SerializedName("floor_min")
    private String floorMin;

    @SerializedName("freshnessPeriod")
    private String freshnessPeriod;

    @SerializedName("furnish")
    private String furnish;

    @SerializedName("furnishing_attributes")
    private String furnishingAttributes;

    @SerializedName("inGatedSociety")
    private String inGatedSociety;

    @SerializedName("includeCoworking")
    private String includeCoworking;

    @SerializedName("isMsiteRevamp")
    private Boolean isMsiteRevamp;

    @SerializedName("locatedOn")
    public String locatedOn;

    @SerializedName("approvedForIndustries")
    private ArrayList<String> industriesTypes;

    @SerializedName("keyword")
    private String keyword;

    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    /**
     * Bound from the all-lowercase key, and put by createServerSearchParamsMap as searchRadius.
     * The camel-case field below binds a different key and feeds the NP builder's searchRadius.
     */
    @SerializedName("latlongsearchdistance")
    private String latlongsearchdistance;

    @SerializedName("latLongSearchDistance")
    private String latLongSearchDistance;

    @SerializedName("localityID")
    private ArrayList<String> localityIds;

    @SerializedName("localityNameMap")
    private ArrayList<BasicArrayListModel> localityNameMaps;

    @SerializedName("media")
    private String media;

    @SerializedName("ownershipType")
    private String ownerShipType;

    @SerializedName("parking")
    public String parking;

    @SerializedName("additionalServices")
    private ArrayList<String> pgServices;

    @SerializedName("poiLabel")
    private String poiLabel;

    @SerializedName("possession")
    private String possession;

    @SerializedName("postedBefore")
    private String postedBefore;

    @SerializedName("postedSince")
    private String postedSince;

    @SerializedName("preference")
    private String preference;

    @SerializedName("priceSqftRange")
    public String priceSqftRange;

    @SerializedName("projectAssuredReturns")
    private String projectAssuredReturns;

    /**
     * Bound from buildingID, despite the field name. setBuildingIdInMap sends it joined as
     * building_id.
     */
    @SerializedName("buildingID")
    private ArrayList<String> projectId;

    @SerializedName("projectLeaseGuarantee")
    private String projectLeaseGuarantee;

    @SerializedName("projectRentalYield")
    private String projectRentalYield;

    @SerializedName("projectRoi")
    private String projectRoi;

    /**
     * Sent as modifyPropTypeSearchUrl by setPropTypeParams and as property_type by
     * setPropertyTypeInMap.
     */
    @SerializedName("property_type")
    private ArrayList<String> propType;

    @SerializedName("propertyTypeMap")
    private List<BasicArrayListModel> propertyTypeMap;

    @SerializedName("rera_type")
    private String reraType;

    @SerializedName("rerastatus")
    private String rerastatus;

    @SerializedName("search_type")
    public String search_type;

    @SerializedName("np_search_type")
    public String np_search_type;

    /**
     * setSharingParam appends to this list once it exists, rather than replacing it.
     */
    @SerializedName("sharing")
    private ArrayList<String> sharingParam;

    @SerializedName("sortby")
    public String sortBy;

    @SerializedName("subCategory")
    public String subCategory;

    /**
     * setTenantPref appends to this list once it exists. setTenantParams expands known codes into
     * separate keys, and setTenantPrefInMap sends the joined list as tenant_pref.
     */
    @SerializedName("tenant_pref")
    private ArrayList<String> tenantPref;

    /**
     * Put as top_dealer on every general build, including when it is null.
     */
    @SerializedName("top_dealer")
    private String mTopDealer;

    /**
     * Sale-type codes. setSaleTypeParams tests for the characters 1 and 2, and
     * setTransactTypeInMap sends the raw string.
     */
    @SerializedName("transact_type")
    private String transactType;

    @SerializedName("verified")
    private String verified;

    @SerializedName("widthOfFacingRoad")
    private String widthOfFacingRoad;


    @SerializedName("source")
    public String source;

    @SerializedName("visitor_id")
    public String visitorId;


    @SerializedName("profileId")
    public String profileId;

    @SerializedName("resale_price")
    public String resalePrice;

    @SerializedName("new_booking_price")
    public String newBookingPrice;

    @SerializedName("np_configurations")
    public String npConfigurations;

    @SerializedName("possession_date")
    public String possessionDate;

    @SerializedName("pmayEligible")
    public String pmayEligible;

    /**
     * Sent through Boolean.toString, so the server receives "true" or "false".
     */
    @SerializedName("is_show_paid_projects")
    public Boolean is_show_paid_projects;


    @SerializedName("projectWithOffers")
    public String isWithOffers;

    @SerializedName("register_date")
    public String registerDate;

    @SerializedName("anchorPoints")
    public String anchorPoints;

    @SerializedName("dataFrom")
    public String dataFrom;

    @SerializedName("abCookie")
    private String abCookie;

    @SerializedName("vtAvlbl")
    public String videoTourAvailable;

    @SerializedName("haveSlots")
    public String haveSlots;

    @SerializedName("landingPageType")
    public String landingPageType;

    @SerializedName("dsAttributeGroup")
    public String dsAttributeGroup;

    @SerializedName("manualXids")
    public String manualXids;

    @SerializedName("dsAttributeAlgo")
    public String dsAttributeAlgo;

    @SerializedName("noxid")
    public String noXid;

    @SerializedName("projectConstructionStatus")
    public String projectConstructionStatus;

    @SerializedName("dominantMaxBudget")
    public String dominantMaxBudget;

    @SerializedName("dominantMinBudget")
    public String dominantMinBudget;

    @SerializedName("dominantBedroom")
    public String dominantBedroom;

    @SerializedName("campaignType")
    public String campaignType;

    @SerializedName("onlyGroupedData")
    public String onlyGroupedData;

    @SerializedName("attributeGrpAvailable")
    public String attributeGrpAvailable;

    @SerializedName("moduleName")
    public String moduleName;

    @SerializedName("customResultsCount")
    public String customResultsCount;

    @SerializedName("channel")
    public String channel;

    /**
     * Boxed Integer values are sent through toString(), so 5 becomes "5". A null value means the
     * key is not put at all.
     */
    @SerializedName("minAbVal")
    public Integer minAbVal;

    @SerializedName("maxAbVal")
    public Integer maxAbVal;

    @SerializedName("appVersion")
    public Integer appVersion;

    @SerializedName("notificationSubHierarchy")
    public String notificationSubHierarchy;

    @SerializedName("appreciationYType")
    public String appreciationYType;

    @SerializedName("localityWeightage")
    public String localityWeightage;

    @SerializedName("projectWeightage")
    public String projectWeightage;

    @SerializedName("maxPrice")
    public String maxPrice;

    @SerializedName("maxPriceForPlan")
    public String maxPriceForPlan;

    @SerializedName("minPrice")
    public String minPrice;

    @SerializedName("minPriceForPlan")
    public String minPriceForPlan;

    @SerializedName("planType")
    public String planType;

    @SerializedName("activeFilter")
    public String activeFilter;

    @SerializedName("isPreLeased")
    public String isPreLeased;

    @SerializedName("brandIds")
    public HashMap<String, String> brandIds;

    @SerializedName("xidId")
    public String xidId;

    @SerializedName("src")
    public String src;

    @SerializedName("entityType")
    public String entityType;

    @SerializedName("platform")
    public String platform;

    public String video;

    public String photo;

    /**
     * Boxed, so isGroupingPage() can return null. Unboxing that result in a condition would throw.
     */
    @SerializedName("isGroupingPage")
    private Boolean isGroupingPage;

    public String getIsWithOffers() {
        return isWithOffers;
    }

    public void setIsWithOffers(String isWithOffers) {
        this.isWithOffers = isWithOffers;
    }

    /**
     * The primitive argument is autoboxed, so after this call getDealerRelaxation never returns
     * null.
     */
    public void setDealerRelaxation(boolean dealerRelaxation) {
        this.dealerRelaxation = dealerRelaxation;
    }

    public Boolean getDealerRelaxation() {
        return dealerRelaxation;
    }

    /**
     * Despite the get prefix, this overload stores the argument in sortBy. setSortByParam later
     * sends that value as sortby.
     */
    public void getSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public Boolean isGroupingPage() {
        return isGroupingPage;
    }

    public void setGroupingPage(Boolean groupingPage) {
        isGroupingPage = groupingPage;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setNp_search_type(String val) {
        this.np_search_type = val;
    }

    public String getNp_search_type() {
        return np_search_type;
    }

    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    /**
     * Builds the map for the new-project search. It covers location, bedrooms, the NP property
     * types, budget, area, coordinates with the camel-case radius, RERA status and both builder
     * forms.
     */
    public void createSerializedParamsHashMapForNp() {
        // Replaces the map with a new, empty one, so nothing from an earlier build survives.
        serverSearchParamsMap = (Map<String, String>) new HashMap<String, String>();
        // This call only writes AppConstants.RES_COM. setPreferenceParams is not called here, so
        // getPriceHashMap inside setBudgetParams uses whatever SEARCH_PREFERENCE was last stored.
        setResComParams();
        setCityParams();
        setBhkParams();
        setNpPropTypeParams();
        setBudgetParams();
        setAreaParams();
        // Latitude, longitude and searchRadius are put even when they are null. HashMap keeps a
        // null value under its key.
        setLatitudeParams();
        setLongitudeParams();
        // Reads latLongSearchDistance, not the lowercase latlongsearchdistance that the general
        // builder sends.
        setsearchRadiusNPParams();
        setRERAFilterAttributes();
        setNpBuilderParams();
        setBuilderids();
    }

    /**
     * Only the NP builder calls this helper. A null builderIds leaves the key absent.
     */
    private void setBuilderids() {
        if (builderIds != null) {
            serverSearchParamsMap.put("builderid", builderIds);
        }
    }

    /**
     * Refills the existing map with raw filter values under API-style keys. It performs no code
     * expansion, apart from the budget bounds whose presence depends on the price table.
     */
    public void createServerSearchParamMapForAggregator() {
        // clear() needs serverSearchParamsMap to exist already, so one of the two other builders
        // must have run on this instance first. Otherwise this line throws NullPointerException.
        serverSearchParamsMap.clear();
        setPageNumber();
        setResComInMap();
        setReraType();
        setPreferenceInMap();
        setBedroomInMap();
        setBathroomInMap();
        setClassInMap();
        setVerifiedParams();
        setFloorInMap();
        setFurnishingInMap();
        setAmenityInMap();
        setTenantPrefInMap();
        setAvailabilityInMap();
        setSubAvailabilityInMap();
        setTransactTypeInMap();
        setPostedBeforeParam();
        setPostedSinceParam();
        setPostedAfterParam();
        setKeywodAttribute();
        setAvailableFromParam();
        setMediaInMap();
        setRERAFilterAttributes();
        setCityIdInMap();
        setLocalityIdsInMap();
        setBuildingIdInMap();
        setPropertyTypeInMap();
        // Unlike setBudgetParams, this puts only budget_min and budget_max and no price_index
        // values.
        setBudgetParamsInMap();
        setAreaParamsInMap();
        setBathroomAttachedAttributes();
        setSharingParams();
        setCapacityParams();
        setBrokerageParams();
        setExcludeSpidsInMap();
        setAlgoTypeInMap();
        setAbCookie();
        setSortByParam();
    }

    /**
     * Builds the general search map. It starts from a new HashMap, expands coded filters into
     * descriptive keys, then adds raw-key entries. Later puts overwrite earlier ones under the
     * same key.
     */
    public void createServerSearchParamsMap() {
        serverSearchParamsMap = (Map<String, String>) new HashMap<String, String>();
        // Must run before setBudgetParams, so that AppConstants.SEARCH_PREFERENCE already holds
        // this model's preference when getPriceHashMap chooses the price table.
        setPreferenceParams();
        setResComParams();
        setCityParams();
        setBhkParams();
        setPropTypeParams();
        setBudgetParams();
        setAreaParams();
        setClassTypeParams();
        setSaleTypeParams();
        setFurnishParams();
        setAvailabilityParams();
        setMediaParams();
        setVerifiedParams();
        setTenantParams();
        setLatitudeParams();
        setLongitudeParams();
        setsearchRadiusParams();
        // This and the other Param_ and coordinate helpers put unconditionally, so their keys are
        // present with null values when the fields are unset.
        setAmenityParams();
        setPostedSinceParam();
        setPostedBeforeParam();
        setAvailableFromParam();
        setConstructionAgeParams();
        setFurnishAttributes();
        // Puts bathroom under bathroom_attached. setBathroomAttachedAttributes runs later and
        // overwrites that key when bathRoomAttached is non-empty, so reordering these two calls
        // changes which value is sent.
        setBathroomAttributes();
        setFloorNumberAttributes();
        setRERAFilterAttributes();
        setKeywodAttribute();
        setTopDealerAttribute();
        // advertiser_id is always put. It holds null unless the JSON supplied advertiser_id.
        setAdvertiserId();
        setPgServicesParams();
        setCapacityParams();
        setSharingParams();
        setBathroomAttachedAttributes();
        setBrokerageParams();
        setVisitorId();
        setModuleName();
        setTenantPrefInMap();
        setHaveSlots();
        setIsShowPaidProjects();
        setPossessionDate();
        // The returned value is discarded, and this call adds nothing to the map.
        setNewBookingPrice();
        setResalePrice();
        setNpConfigurations();
        setExcludeProjIds();
        setPmayEligible();
        setProfileId();
        setAvailableFromMin();
        setAvailableFromMax();
        setPhoto();
        setVideo();
        setProjectId();
        setRegisterDate();
        setAlgoTypeInMap();
        setPageNumber();
        setAnchorPoints();
        setReraType();
        setAbCookie();
        setDsAttributeGroup();
        setCampaignType();
        setAttributeGrpAvailable();
        setLandingPageType();
        setDataFrom();
        setChannel();
        setMaxAbVal();
        setMinAbVal();
        setAppVersion();
        setNotificationSubHierarchy();

        // These helpers add raw-key entries next to the expanded ones above. For example, res_com
        // sits next to the static RES_COM, and city sits next to cityId.
        setResComInMap();
        setPreferenceInMap();
        setPreferenceInMap();
        setCityIdInMap();
        setBedroomInMap();
        // Puts Mode only when mode is non-empty, but the value comes from getMode(), which may
        // return preference.
        setModeMap();
        setPropertyTypeInMap();
    }

    /**
     * Sends nothing for a null or empty list. Otherwise every element goes into one joined
     * capacity value.
     */
    private void setCapacityParams() {
        ArrayList<String> capacity = getCapacityParam();
        if (!AppUtils2.isEmptyList(capacity)) {
            String capacityParam = AppUtils2.join(capacity, capacity.size());
            serverSearchParamsMap.put("capacity", capacityParam);
        }
    }

    /**
     * Sends nothing for a null or empty list. Otherwise every element goes into one joined sharing
     * value.
     */
    private void setSharingParams() {
        ArrayList<String> sharing = getSharingParam();
        if (!AppUtils2.isEmptyList(sharing)) {
            String sharingParam = AppUtils2.join(sharing, sharing.size());
            serverSearchParamsMap.put("sharing", sharingParam);
        }
    }

    private void setBathroomAttachedAttributes() {
        if (!AppUtils2.isEmptyString(getBathRoomAttached())) {
            serverSearchParamsMap.put("bathroom_attached", getBathRoomAttached());
        }
    }

    private void setBrokerageParams() {
        if (!AppUtils2.isEmptyString(getBrokerage())) {
            serverSearchParamsMap.put("brokerage", getBrokerage());
        }
    }

    /**
     * Each of the four exclusion lists is checked and joined on its own. An empty list omits its
     * key without affecting the others.
     */
    private void setExcludeSpidsInMap() {
        if (!AppUtils2.isEmptyList(excludeSearchSpid)) {
            serverSearchParamsMap.put("exclude_search_spid", AppUtils2.join(excludeSearchSpid, excludeSearchSpid.size()));
        }
        if (!AppUtils2.isEmptyList(excludeAgents)) {
            serverSearchParamsMap.put("exclude_agents", AppUtils2.join(excludeAgents, excludeAgents.size()));
        }
        if (!AppUtils2.isEmptyList(excludeSocieties)) {
            serverSearchParamsMap.put("exclude_societies", AppUtils2.join(excludeSocieties, excludeSocieties.size()));
        }
        if (!AppUtils2.isEmptyList(excludeBrokerGroup)) {
            serverSearchParamsMap.put("excludeBrokerGroup", AppUtils2.join(excludeBrokerGroup, excludeBrokerGroup.size()));
        }
    }

    private void setAlgoTypeInMap() {
        if (!AppUtils2.isEmptyString(algoType)) {
            serverSearchParamsMap.put("algoType", algoType);
        }
    }

    private void setAbCookie() {
        if (!AppUtils2.isEmptyString(abCookie)) {
            serverSearchParamsMap.put("abCookie", abCookie);
        }
    }

    private void setSortByParam() {
        if (!AppUtils2.isEmptyString(sortBy)) {
            serverSearchParamsMap.put("sortby", sortBy);
        }
    }

    private void setTenantPrefInMap() {
        if (!AppUtils2.isEmptyList(tenantPref)) {
            serverSearchParamsMap.put("tenant_pref", AppUtils2.join(tenantPref, tenantPref.size()));
        }
    }

    private void setPropertyTypeInMap() {
        if (!AppUtils2.isEmptyList(propType)) {
            serverSearchParamsMap.put("property_type", AppUtils2.join(propType, propType.size()));
        }
    }

    /**
     * The guard tests mode, but the value comes from getMode(). With preference "R" and mode "X",
     * Mode=R is put. With mode empty, nothing is put even when preference is set.
     */
    private void setModeMap() {
        if (!AppUtils2.isEmptyString(mode)) {
            serverSearchParamsMap.put("Mode", getMode());
        }
    }

    private void setResComInMap() {
        if (!AppUtils2.isEmptyString(resCom)) {
            serverSearchParamsMap.put("res_com", resCom);
        }
    }

    private void setPreferenceInMap() {
        if (!AppUtils2.isEmptyString(preference)) {
            serverSearchParamsMap.put("preference", preference);
        }
    }

    private void setBedroomInMap() {
        if (!AppUtils2.isEmptyList(bhk)) {
            serverSearchParamsMap.put("bedroom_num", AppUtils2.join(bhk, bhk.size()));
        }
    }

    /**
     * Sends every city id under city, whereas setCityParams sends only the first id under cityId.
     */
    private void setCityIdInMap() {
        if (!AppUtils2.isEmptyList(cityIds)) {
            serverSearchParamsMap.put("city", AppUtils2.join(cityIds, cityIds.size()));
        }
    }

    private void setBuildingIdInMap() {
        if (!AppUtils2.isEmptyList(projectId)) {
            serverSearchParamsMap.put("building_id", AppUtils2.join(projectId, projectId.size()));
        }
    }

    private void setMinAbVal() {
        if (minAbVal != null) {
            serverSearchParamsMap.put("minAbVal", minAbVal.toString());
        }
    }

    /**
     * Budget bounds are added only when getPriceHashMap returns a non-null table, but the table is
     * never read here. With budget ["5",""], only budget_min=5 is put.
     */
    public void setBudgetParamsInMap() {
        Map<String, String> priceHashMap = getPriceHashMap();
        if (!AppUtils2.isEmptyList(budget) && priceHashMap != null) {
            // An empty minimum is skipped, and the maximum is still checked independently.
            if (AppUtils2.isEmptyString(budget.get(0))) {
            } else {
                serverSearchParamsMap.put("budget_min", budget.get(0));
            }
            if (budget.size() > 1) {
                if (AppUtils2.isEmptyString(budget.get(1))) {
                } else {
                    serverSearchParamsMap.put("budget_max", budget.get(1));
                }
            }
        }
    }

    /**
     * The minimum is skipped only when null. The maximum is also skipped when it is the literal
     * string "null", so ["500","null"] yields only area_min=500.
     */
    public void setAreaParamsInMap() {
        if (getArea() != null && getArea().size() > 0) {
            if (getArea().get(0) != null)
                serverSearchParamsMap.put("area_min", getArea().get(0));
            if (getArea().size() > 1) {
                if (getArea().get(1) != null && !getArea().get(1).equals("null"))
                    serverSearchParamsMap.put("area_max", getArea().get(1));
            }
        }
    }

    private void setAnchorPoints() {
        if (!AppUtils2.isEmptyString(anchorPoints)) {
            serverSearchParamsMap.put("anchorPoints", anchorPoints);
        }
    }

    private void setAppVersion() {
        if (appVersion != null) {
            serverSearchParamsMap.put("appVersion", appVersion.toString());
        }
    }

    private void setMediaInMap() {
        if (!AppUtils2.isEmptyString(media)) {
            serverSearchParamsMap.put("media", media);
        }
    }

    private void setAmenityInMap() {
        if (!AppUtils2.isEmptyString(amenities)) {
            serverSearchParamsMap.put("amenities", amenities);
        }
    }

    private void setClassInMap() {
        if (!AppUtils2.isEmptyString(classType)) {
            serverSearchParamsMap.put("class", classType);
        }
    }

    private void setTransactTypeInMap() {
        if (!AppUtils2.isEmptyString(transactType)) {
            serverSearchParamsMap.put("transact_type", transactType);
        }
    }

    private void setFloorInMap() {
        if (!AppUtils2.isEmptyString(floorMin)) {
            serverSearchParamsMap.put("floor_min", floorMin);
        }
        if (!AppUtils2.isEmptyString(floorMax)) {
            serverSearchParamsMap.put("floor_max", floorMax);
        }
    }

    /**
     * Both keys are always put, with null values when the floor fields are unset.
     */
    private void setFloorNumberAttributes() {
        serverSearchParamsMap.put("Param_minfloorNumber", getFloorMin());
        serverSearchParamsMap.put("Param_maxfloorNumber", getFloorMax());
    }

    private void setSubAvailabilityInMap() {
        if (!AppUtils2.isEmptyString(constructionAge)) {
            serverSearchParamsMap.put("sub_availability", constructionAge);
        }
    }

    private void setAvailabilityInMap() {
        if (!AppUtils2.isEmptyString(availability)) {
            serverSearchParamsMap.put("availability", availability);
        }
    }

    private void setLocalityIdsInMap() {
        if (!AppUtils2.isEmptyList(localityIds)) {
            serverSearchParamsMap.put("locality_array", AppUtils2.join(localityIds, localityIds.size()));
        }
    }

    private void setFurnishingInMap() {
        if (!AppUtils2.isEmptyString(furnish)) {
            serverSearchParamsMap.put("furnish", furnish);
        }
        if (!AppUtils2.isEmptyString(furnishingAttributes)) {
            serverSearchParamsMap.put("furnishing_attributes", furnishingAttributes);
        }
    }

    /**
     * Writes only the static AppConstants.RES_COM and adds no map entry. A null or empty resCom
     * leaves the previous static value in place.
     */
    public void setResComParams() {
        if (getResCom() != null && !getResCom().isEmpty()) {
            AppConstants.RES_COM = getResCom();
        }
    }

    private void setPageNumber() {
        if (pageNo != null) {
            serverSearchParamsMap.put("page", pageNo);
        }
    }

    private void setBathroomInMap() {
        if (!AppUtils2.isEmptyString(bathroom)) {
            serverSearchParamsMap.put("bathroom", bathroom);
        }
    }

    private void setVisitorId() {
        if (!AppUtils2.isEmptyString(visitorId)) {
            serverSearchParamsMap.put("visitor_id", visitorId);
        }
    }

    private void setModuleName() {
        if (!AppUtils2.isEmptyString(moduleName)) {
            serverSearchParamsMap.put("moduleName", moduleName);
        }
    }

    /**
     * Each known code found as a whole list element adds its own key, so ["B","SW"] yields
     * pg_avail_for_boys=B and rent_single_women=SW. Codes not listed here add nothing.
     */
    private void setTenantParams() {
        if (getTenantPref() != null && getTenantPref().size() > 0) {
            if (getTenantPref().contains("B")) {
                serverSearchParamsMap.put("pg_avail_for_boys", "B");
            }
            if (getTenantPref().contains("G")) {
                serverSearchParamsMap.put("pg_avail_for_girls", "G");
            }
            if (getTenantPref().contains("SW")) {
                serverSearchParamsMap.put("rent_single_women", "SW");
            }
            if (getTenantPref().contains("SM")) {
                serverSearchParamsMap.put("rent_single_men", "SM");
            }
            if (getTenantPref().contains("FA")) {
                serverSearchParamsMap.put("rent_family", "FA");
            }
            if (getTenantPref().contains("CL")) {
                serverSearchParamsMap.put("rent_company_lease", "CL");
            }
        }
    }

    private void setPmayEligible() {
        if (pmayEligible != null) {
            serverSearchParamsMap.put("pmayEligible", pmayEligible);
        }
    }

    private void setNpConfigurations() {
        if (npConfigurations != null) {
            serverSearchParamsMap.put("npConfigurations", npConfigurations);
        }
    }

    private void setResalePrice() {
        if (resalePrice != null) {
            serverSearchParamsMap.put("resalePrice", resalePrice);
        }
    }

    // Only returns the value; nothing is put into the map.
    public String setNewBookingPrice() {
        return newBookingPrice;
    }

    private void setPossessionDate() {
        if (possessionDate != null) {
            serverSearchParamsMap.put("possessionDate", possessionDate);
        }
    }

    private void setExcludeProjIds() {
        if (excludePropjectIds != null) {
            serverSearchParamsMap.put("excludePropjectIds", excludePropjectIds);
        }
    }

    private void setIsShowPaidProjects() {
        if (is_show_paid_projects != null) {
            serverSearchParamsMap.put("is_show_paid_projects", is_show_paid_projects.toString());
        }
    }

    private void setHaveSlots() {
        if (haveSlots != null) {
            serverSearchParamsMap.put("haveSlots", haveSlots);
        }
    }

    /**
     * Always puts top_dealer, with a null value when mTopDealer is unset.
     */
    private void setTopDealerAttribute() {
        serverSearchParamsMap.put("top_dealer", getTopDealer());
    }

    private void setKeywodAttribute() {
        if (!AppUtils2.isEmptyString(getKeyword())) {
            serverSearchParamsMap.put("keyword", getKeyword());
        }
    }

    private void setLandingPageType() {
        if (!AppUtils2.isEmptyString(landingPageType)) {
            serverSearchParamsMap.put("landingPageType", landingPageType);
        }
    }

    private void setRERAFilterAttributes() {
        if (!AppUtils2.isEmptyString(rerastatus)) {
            serverSearchParamsMap.put("rerastatus", rerastatus);
        }
    }

    private void setFurnishAttributes() {
        serverSearchParamsMap.put("Param_furnishingAttributes", getFurnishingAttributes());
    }

    /**
     * Puts the bathroom count under the bathroom_attached key. A later
     * setBathroomAttachedAttributes call can replace it.
     */
    private void setBathroomAttributes() {
        serverSearchParamsMap.put("bathroom_attached", getBathroom());
    }

    private void setConstructionAgeParams() {
        serverSearchParamsMap.put("Param_constructionAge", getConstructionAge());
    }

    /**
     * Uses the lowercase latlongsearchdistance field. The NP variant below reads the camel-case
     * field under the same searchRadius key.
     */
    private void setsearchRadiusParams() {
        serverSearchParamsMap.put("searchRadius", getLatlongsearchdistance());
    }

    private void setsearchRadiusNPParams() {
        serverSearchParamsMap.put("searchRadius", getLatLongSearchDistance());
    }

    public void setLatitudeParams() {
        serverSearchParamsMap.put("latitude", getLatitude());
    }

    private void setLongitudeParams() {
        serverSearchParamsMap.put("longitude", getLongitude());
    }

    /**
     * Tests only length, so a string of spaces is still sent.
     */
    private void setVerifiedParams() {
        if (verified != null && verified.length() > 0) {
            serverSearchParamsMap.put("verified", verified);
        }
    }

    private void setReraType() {
        if (!AppUtils2.isEmptyString(reraType)) {
            serverSearchParamsMap.put("rera_type", reraType);
        }
    }

    private void setMaxAbVal() {
        if (maxAbVal != null) {
            serverSearchParamsMap.put("maxAbVal", maxAbVal.toString());
        }
    }

    /**
     * Sends postedAfter under its own name. The helper below sends the same field under
     * postedAfterDate.
     */
    private void setPostedAfterParam() {
        if (!AppUtils2.isEmptyString(postedAfter)) {
            serverSearchParamsMap.put("postedAfter", postedAfter);
        }
    }

    private void setPostedAfterDateParam() {
        if (!AppUtils2.isEmptyString(postedAfter)) {
            serverSearchParamsMap.put("postedAfterDate", postedAfter);
        }
    }

    /**
     * Bound from postedAfter. setPostedAfterParam, called by the aggregator builder, sends it
     * under the same key.
     */
    @SerializedName("postedAfter")
    private String postedAfter;

    private void setAvailableFromParam() {
        if (!AppUtils2.isEmptyString(getAvailableFrom())) {
            serverSearchParamsMap.put("availableFrom", getAvailableFrom());
        }
    }

    private void setPostedBeforeParam() {
        if (!AppUtils2.isEmptyString(getPostedBefore())) {
            serverSearchParamsMap.put("postedBefore", getPostedBefore());
        }
    }

    private void setDataFrom() {
        if (!AppUtils2.isEmptyString(dataFrom)) {
            serverSearchParamsMap.put("dataFrom", dataFrom);
        }
    }

    private void setPostedSinceParam() {
        if (!AppUtils2.isEmptyString(getPostedSince())) {
            serverSearchParamsMap.put("postedSince", getPostedSince());
        }
    }

    private void setCampaignType() {
        if (!AppUtils2.isEmptyString(campaignType)) {
            serverSearchParamsMap.put("campaignType", campaignType);
        }
    }

    private void setDsAttributeGroup() {
        if (!AppUtils2.isEmptyString(dsAttributeGroup)) {
            serverSearchParamsMap.put("dsAttributeGroup", dsAttributeGroup);
        }
    }

    private void setAttributeGrpAvailable() {
        if (!AppUtils2.isEmptyString(attributeGrpAvailable)) {
            serverSearchParamsMap.put("attributeGrpAvailable", attributeGrpAvailable);
        }
    }

    /**
     * Always puts Param_amenities, even when amenities is null. setAmenityInMap sends the same
     * value as amenities only when it is non-empty.
     */
    private void setAmenityParams() {
        serverSearchParamsMap.put("Param_amenities", getAmenities());
    }

    private void setEntityType() {
        if (!AppUtils2.isEmptyString(entityType)) {
            serverSearchParamsMap.put("entityType", entityType);
        }
    }

    private void setChannel() {
        if (!AppUtils2.isEmptyString(channel)) {
            serverSearchParamsMap.put("channel", channel);
        }
    }

    private void setNotificationSubHierarchy() {
        if (!AppUtils2.isEmptyString(notificationSubHierarchy)) {
            serverSearchParamsMap.put("notificationSubHierarchy", notificationSubHierarchy);
        }
    }

    public void setVideo() {
        if (video != null) {
            serverSearchParamsMap.put("video", video);
        }
    }

    public void setPhoto() {
        if (photo != null) {
            serverSearchParamsMap.put("photo", photo);
        }
    }

    public void setRegisterDate() {
        if (registerDate != null) {
            serverSearchParamsMap.put("registerDate", registerDate);
        }
    }

    public void setProjectId() {
        if (groupPageProjectId != null) {
            serverSearchParamsMap.put("projectId", groupPageProjectId);
        }
    }

    /**
     * Sets the static AppConstants.SEARCH_PREFERENCE, which later selects the price table in
     * getPriceHashMap, then adds the PG checkbox flag.
     */
    public void setPreferenceParams() {

        String preference = this.getPreference();

        if (!AppUtils2.isEmptyString(preference)) {
            AppConstants.SEARCH_PREFERENCE = preference;
            // Comparison ignores case, so "p" or "P" gives "true". Any other non-empty preference
            // stores a null value under pg_only_checkbox.
            serverSearchParamsMap.put("pg_only_checkbox", "P".equalsIgnoreCase(preference) ? "true" : null);
        }
    }

    /**
     * Preference wins over mode. With preference empty, mode is returned as is, which may be null.
     */
    public String getMode() {
        if (!AppUtils2.isEmptyString(this.preference)) {
            return this.preference;
        } else {
            return mode;
        }
    }

    /**
     * The key contains a space. All selected services are joined into one value.
     */
    private void setPgServicesParams() {
        ArrayList<String> services = getPgServices();
        if (!AppUtils2.isEmptyList(services)) {
            String params = AppUtils2.join(services, services.size());
            serverSearchParamsMap.put("PG SERVICES", params);
        }
    }

    /**
     * Returns the live map itself, so the caller's changes show up in the model. It is null until
     * one of the new-map builders has run.
     */
    public Map<String, String> getServerSearchParamsMap() {
        return serverSearchParamsMap;
    }

    //this map contains all params that will be sent to server
    Map<String, String> serverSearchParamsMap;

    /**
     * Sends only the first city id, or "" when the list is null or empty.
     */
    public void setCityParams() {
        // An empty string is put, not null, so the cityId key is always present after this call.
        String cityParam = "";
        if (!AppUtils2.isEmptyList(getCityIds())) {
            cityParam = getCityIds().get(0);
        }
        serverSearchParamsMap.put("cityId", cityParam);
    }

    /**
     * Calls size() directly, so cityIds must be non-null. The result keeps a trailing comma:
     * ["1","2"] gives "1,2,".
     */
    public void setCityIdParams() {
        String cityIdParams = "";
        for (int i = 0; i < getCityIds().size(); i++) {
            cityIdParams = cityIdParams + getCityIds().get(i) + ",";
        }
        serverSearchParamsMap.put("cityId", cityIdParams);
    }

    /**
     * Empty entries are skipped, so ["1","","3"] gives "1,3,". A list made only of empty entries
     * still puts an empty string.
     */
    public void setBhkParams() {
        if (getBhk() != null && getBhk().size() > 0) {
            String bhkTypes = "";
            for (int i = 0; i < getBhk().size(); i++) {
                String type = getBhk().get(i);
                if (!AppUtils2.isEmptyString(type)) {
                    bhkTypes = bhkTypes + type + ",";
                }
            }
            serverSearchParamsMap.put("bedrooms_types", bhkTypes);
        }
    }

    /**
     * No element filtering. String concatenation turns a null element into the text null, so
     * ["A",null] gives "A,null,".
     */
    public void setPropTypeParams() {
        if (!AppUtils2.isEmptyList(getPropType())) {
            String propTypes = "";
            for (int i = 0; i < getPropType().size(); i++) {
                String type = getPropType().get(i);
                propTypes = propTypes + type + ",";
            }
            serverSearchParamsMap.put("modifyPropTypeSearchUrl", propTypes);
        }
    }

    /**
     * Joins npPropType, bound from the JSON key type, with a trailing comma, as the pre-ticked
     * property types of the NP search.
     */
    public void setNpPropTypeParams() {
        if (getNpPropType() != null && getNpPropType().size() > 0) {
            String propTypes = "";
            for (int i = 0; i < getNpPropType().size(); i++) {
                String type = getNpPropType().get(i);
                propTypes = propTypes + type + ",";
            }
            serverSearchParamsMap.put("propertyTypePreTicked", propTypes);
        }
    }

    /**
     * String.contains works on substrings, so both "1,2" and "12" put resale_saletype and
     * new_saletype.
     */
    public void setSaleTypeParams() {
        if (getTransactType() != null && getTransactType().length() > 0) {
            String saleTypes = getTransactType();
            if (saleTypes.contains("1"))
                serverSearchParamsMap.put("resale_saletype", "Resale");
            if (saleTypes.contains("2"))
                serverSearchParamsMap.put("new_saletype", "New Booking");
        }
    }

    /**
     * The codes are sent raw as budget_min and budget_max, with their looked-up values as
     * price_index_minvalue and price_index_maxvalue. A code missing from the table stores null,
     * and a one-element list sets only the minimum.
     */
    public void setBudgetParams() {
        Map<String, String> priceHashMap = getPriceHashMap();
        if (!AppUtils2.isEmptyList(budget) && priceHashMap != null) {
            if (AppUtils2.isEmptyString(budget.get(0))) {
            } else {
                serverSearchParamsMap.put("price_index_minvalue", priceHashMap.get(budget.get(0)));
                serverSearchParamsMap.put("budget_min", budget.get(0));
            }
            if (budget.size() > 1) {
                if (AppUtils2.isEmptyString(budget.get(1))) {
                } else {
                    serverSearchParamsMap.put("price_index_maxvalue", priceHashMap.get(budget.get(1)));
                    serverSearchParamsMap.put("budget_max", budget.get(1));
                }
            }
        }
    }

    /**
     * "S" in any case selects BOOKING_PRICE_CODES. Every other value, including null, selects
     * RENT_CODE_BY_LABEL.
     */
    private Map<String, String> getPriceHashMap() {
        if ("S".equalsIgnoreCase(AppConstants.SEARCH_PREFERENCE)) {
            return AppConstants.BOOKING_PRICE_CODES;
        } else return AppConstants.RENT_CODE_BY_LABEL;
    }

    /**
     * The same rules as setAreaParamsInMap under the area_minvalue and area_maxvalue keys. Only
     * the maximum filters out the literal "null".
     */
    public void setAreaParams() {
        if (getArea() != null && getArea().size() > 0) {
            if (getArea().get(0) != null)
                serverSearchParamsMap.put("area_minvalue", getArea().get(0));
            if (getArea().size() > 1) {
                if (getArea().get(1) != null && !getArea().get(1).equals("null"))
                    serverSearchParamsMap.put("area_maxvalue", getArea().get(1));
            }
        }
    }

    /**
     * Substring tests on the posted-by codes, so "OA" puts postedby_owner and postedby_dealer but
     * not postedby_builder.
     */
    public void setClassTypeParams() {
        if (getClassType() != null && getClassType().length() > 0) {
            String postedByTypes = getClassType();
            if (postedByTypes.contains("O"))
                serverSearchParamsMap.put("postedby_owner", "Owner");
            if (postedByTypes.contains("A"))
                serverSearchParamsMap.put("postedby_dealer", "Dealer");
            if (postedByTypes.contains("B"))
                serverSearchParamsMap.put("postedby_builder", "Builder");
        }
    }

    /**
     * Only the codes 1, 2 and 4 are mapped. For example, "1,4" puts furnished and semifurnished.
     */
    public void setFurnishParams() {
        if (getFurnish() != null && getFurnish().length() > 0) {
            String furnishTypes = getFurnish();
            if (furnishTypes.contains("1"))
                serverSearchParamsMap.put("furnished", "Furnished");
            if (furnishTypes.contains("2"))
                serverSearchParamsMap.put("unfurnished", "UnFurnished");
            if (furnishTypes.contains("4"))
                serverSearchParamsMap.put("semifurnished", "Semi-Furnished");
        }
    }

    /**
     * Code 2 maps to ready to move and code 1 to under construction. "1,2" puts both keys.
     */
    public void setAvailabilityParams() {
        if (getAvailability() != null && getAvailability().length() > 0) {
            String availabilityTypes = getAvailability();
            if (availabilityTypes.contains("2"))
                serverSearchParamsMap.put("ready_move_aval", "Ready To Move");
            if (availabilityTypes.contains("1"))
                serverSearchParamsMap.put("under_construction_aval", "Under Construction");
        }
    }

    /**
     * Identical in logic and keys to setAvailabilityParams.
     */
    public void setAvailabilityParamsNp() {
        if (getAvailability() != null && getAvailability().length() > 0) {
            String availabilityTypes = getAvailability();
            if (availabilityTypes.contains("2"))
                serverSearchParamsMap.put("ready_move_aval", "Ready To Move");
            if (availabilityTypes.contains("1"))
                serverSearchParamsMap.put("under_construction_aval", "Under Construction");
        }
    }

    /**
     * StringBuilder writes a null element as null. ["7","9"] becomes "7,9," under
     * buildersPreTicked.
     */
    public void setNpBuilderParams() {
        ArrayList<String> arrr = getBuilderId();
        if (arrr != null && arrr.size() > 0) {
            int size = arrr.size();
            StringBuilder builderparam = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builderparam.append(arrr.get(i)).append(",");
            }
            serverSearchParamsMap.put("buildersPreTicked", builderparam.toString());
        }
    }

    public void setAvailableFromMin() {
        if (availableFromMin != null) {
            serverSearchParamsMap.put("availableFromMin", availableFromMin);
        }
    }

    public void setAvailableFromMax() {
        if (availableFromMax != null) {
            serverSearchParamsMap.put("availableFromMax", availableFromMax);
        }
    }

    /**
     * Matching is case-sensitive with two spellings each, so "Photo" and "PHOTO" match but "photo"
     * does not.
     */
    public void setMediaParams() {
        if (getMedia() != null && getMedia().length() > 0) {
            String mediaTypes = getMedia();
            if (mediaTypes.contains("Photo") || mediaTypes.contains("PHOTO"))
                serverSearchParamsMap.put("media_photo", "Photo");
            if (mediaTypes.contains("Video") || mediaTypes.contains("VIDEO"))
                serverSearchParamsMap.put("media_video", "Video");
        }
    }

    private void setProfileId() {
        if (profileId != null) {
            serverSearchParamsMap.put("profileId", profileId);
        }
    }

    /**
     * Bound from the JSON key type. setNpPropTypeParams reads it.
     */
    @SerializedName("type")
    private ArrayList<String> npPropType;

    public String getLatLongSearchDistance() {
        return latLongSearchDistance;
    }

    public void setLatLongSearchDistance(String latLongSearchDistance) {
        this.latLongSearchDistance = latLongSearchDistance;
    }


    public Boolean getShouldFetchProjectData() {
        return shouldFetchProjectData;
    }

    public String getConstructionAge() {
        return constructionAge;
    }

    public String getFurnishingAttributes() {
        return furnishingAttributes;
    }

    public String getFloorMin() {
        return floorMin;
    }

    public String getFloorMax() {
        return floorMax;
    }

    public String getBathroom() {
        return bathroom;
    }

    public String getBathRoomAttached() {
        return bathRoomAttached;
    }

    private String getAdvertiserId() {
        return advertiserId;
    }

    /**
     * Always puts advertiser_id, with a null value when advertiserId is unset.
     */
    private void setAdvertiserId() {
        serverSearchParamsMap.put("advertiser_id", getAdvertiserId());
    }

    @SerializedName("advertiser_id")
    private String advertiserId;

    public String getPoiLabel() {
        return poiLabel;
    }

    public void setPoiLabel(String poiLabel) {
        this.poiLabel = poiLabel;
    }

    public String getWidthOfFacingRoad() {
        return widthOfFacingRoad;
    }

    public String getOwnerShipType() {
        return ownerShipType;
    }

    public String getMatchingPropUrl() {
        return matchingPropUrl;
    }

    public String getPossession() {
        return possession;
    }

    public void setPossession(String possession) {
        this.possession = possession;
    }

    /**
     * Covers only a subset of fields; none of the commercial filters appear. It also prints the
     * current serverSearchParamsMap, or null before any build.
     */
    @Override
    public String toString() {
        return "SearchParamsModel{" +
                "matchingPropUrl='" + matchingPropUrl + '\'' +
                ", preference='" + preference + '\'' +
                ", mode='" + mode + '\'' +
                ", resCom='" + resCom + '\'' +
                ", cityIds=" + cityIds +
                ", localityIds=" + localityIds +
                ", projectId=" + projectId +
                ", builderId=" + builderId +
                ", bhk=" + bhk +
                ", propType=" + propType +
                ", npPropType=" + npPropType +
                ", budget=" + budget +
                ", area=" + area +
                ", classType='" + classType + '\'' +
                ", transactType='" + transactType + '\'' +
                ", availability='" + availability + '\'' +
                ", tenantPref=" + tenantPref +
                ", possession='" + possession + '\'' +
                ", furnish='" + furnish + '\'' +
                ", media='" + media + '\'' +
                ", verified='" + verified + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latlongsearchdistance='" + latlongsearchdistance + '\'' +
                ", latLongSearchDistance='" + latLongSearchDistance + '\'' +
                ", amenities='" + amenities + '\'' +
                ", postedSince='" + postedSince + '\'' +
                ", availableFrom='" + availableFrom + '\'' +
                ", constructionAge='" + constructionAge + '\'' +
                ", furnishingAttributes='" + furnishingAttributes + '\'' +
                ", floorMin='" + floorMin + '\'' +
                ", floorMax='" + floorMax + '\'' +
                ", bathroom='" + bathroom + '\'' +
                ", rerastatus='" + rerastatus + '\'' +
                ", buildingNameMaps=" + buildingNameMaps +
                ", localityNameMaps=" + localityNameMaps +
                ", propertyTypeMap=" + propertyTypeMap +
                ", cityMap=" + cityMap +
                ", serverSearchParamsMap=" + serverSearchParamsMap +
                ", keyword='" + keyword + '\'' +
                '}';
    }

    public String getReraType() {
        return reraType;
    }

    public String getCornerProperty() {
        return cornerProperty;
    }

    public String getInGatedSociety() {
        return inGatedSociety;
    }

    public ArrayList<String> getExcludeLocalities() {
        return excludeLocalities;
    }

    public void setExcludeLocalities(ArrayList<String> excludeLocalities) {
        this.excludeLocalities = excludeLocalities;
    }

    public String getRerastatus() {
        return rerastatus;
    }

    public String getIncludeCoworking() {
        return includeCoworking;
    }

    public ArrayList<BasicArrayListModel> getBuildingNameMaps() {
        return buildingNameMaps;
    }

    public ArrayList<BasicArrayListModel> getLocalityNameMaps() {
        return localityNameMaps;
    }

    public boolean isPaid() {
        return isPaid;
    }

    public List<BasicArrayListModel> getPropertyTypeMap() {
        return propertyTypeMap;
    }

    public List<BasicArrayListModel> getCityMap() {
        return cityMap;
    }

    public ArrayList<String> getApprovedByAuthorities() {
        return approvedByAuthorities;
    }

    public ArrayList<String> getIndustriesTypes() {
        return industriesTypes;
    }

    public ArrayList<String> getFacingDirection() {
        return facingDirection;
    }

    public String getFreshnessPeriod() {
        return freshnessPeriod;
    }

    public void setBuildingNameMaps(ArrayList<BasicArrayListModel> buildingNameMaps) {
        this.buildingNameMaps = buildingNameMaps;
    }

    public void setLocalityNameMaps(ArrayList<BasicArrayListModel> localityNameMaps) {
        this.localityNameMaps = localityNameMaps;
    }

    public void setPropertyTypeMap(List<BasicArrayListModel> propertyTypeMap) {
        this.propertyTypeMap = propertyTypeMap;
    }

    public void setCityMap(List<BasicArrayListModel> cityMap) {
        this.cityMap = cityMap;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getMedia() {
        return media;
    }

    public String getAlgoType() {
        return algoType;
    }

    public String getAmenities() {
        return amenities;
    }

    public ArrayList<String> getPropType() {
        return propType;
    }

    public ArrayList<String> getBhk() {
        return bhk;
    }

    public ArrayList<String> getArea() {
        return area;
    }

    public String getClassType() {
        return classType;
    }

    public String getAvailability() {
        return availability;
    }

    public ArrayList<String> getTenantPref() {
        return tenantPref;
    }

    public String getFurnish() {
        return furnish;
    }

    public void setFurnish(String furnish) {
        this.furnish = furnish;
    }

    public String getTransactType() {
        return transactType;
    }

    public String getVerified() {
        return verified;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public String getPreference() {
        return preference;
    }

    public String getResCom() {
        return resCom;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public ArrayList<String> getCityIds() {
        return cityIds;
    }

    public void setCityIds(ArrayList<String> cityIds) {
        this.cityIds = cityIds;
    }

    public ArrayList<String> getLocalityIds() {
        return localityIds;
    }

    public void setLocalityIds(ArrayList<String> localityIds) {
        this.localityIds = localityIds;
    }

    public ArrayList<String> getProjectId() {
        return projectId;
    }

    public void setProjectId(ArrayList<String> projectId) {
        this.projectId = projectId;
    }

    public ArrayList<String> getBuilderId() {
        return builderId;
    }

    public void setBuilderId(ArrayList<String> builderId) {
        this.builderId = builderId;
    }

    public void setBhk(ArrayList<String> bhk) {
        this.bhk = bhk;
    }

    public ArrayList<String> getNpPropType() {
        return npPropType;
    }

    public void setNpPropType(ArrayList<String> npPropType) {
        this.npPropType = npPropType;
    }

    public void setPropType(ArrayList<String> propType) {
        this.propType = propType;
    }

    public ArrayList<String> getBudget() {
        return budget;
    }

    public void setBudget(ArrayList<String> budget) {
        this.budget = budget;
    }

    public void setArea(ArrayList<String> area) {
        this.area = area;
    }

    public String getBudget_max_label() {
        return budget_max_label;
    }

    public void setBudget_max_label(String presentation_value_max) {
        budget_max_label = presentation_value_max;
    }

    public String getBudget_min_label() {
        return budget_min_label;
    }

    public void setBudget_min_label(String presentation_value_min) {
        budget_min_label = presentation_value_min;
    }

    public String getProjectRoi() {
        return projectRoi;
    }

    public void setProjectRoi(String projectRoi) {
        this.projectRoi = projectRoi;
    }

    public String getProjectRentalYield() {
        return projectRentalYield;
    }

    public void setProjectRentalYield(String projectRentalYield) {
        this.projectRentalYield = projectRentalYield;
    }

    public String getProjectAssuredReturns() {
        return projectAssuredReturns;
    }

    public void setProjectAssuredReturns(String projectAssuredReturns) {
        this.projectAssuredReturns = projectAssuredReturns;
    }

    public String getProjectLeaseGuarantee() {
        return projectLeaseGuarantee;
    }

    public void setProjectLeaseGuarantee(String projectLeaseGuarantee) {
        this.projectLeaseGuarantee = projectLeaseGuarantee;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setTransactType(String transactType) {
        this.transactType = transactType;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    /**
     * Once a list is held, new entries are appended to that same list object in place, and
     * duplicates are kept. A null argument is ignored, so this method cannot clear the
     * preferences.
     */
    public void setTenantPref(ArrayList<String> tenantPref) {
        if ((this.tenantPref != null) && (tenantPref != null)) {
            this.tenantPref.addAll(tenantPref);
        } else if ((this.tenantPref == null) && (tenantPref != null)) {
            this.tenantPref = tenantPref;
        }
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatlongsearchdistance() {
        return latlongsearchdistance;
    }

    public void setIncludeCoworking(String includeCoworking) {
        this.includeCoworking = includeCoworking;
    }

    public ArrayList<String> getConfigurations() {
        return configurations;
    }

    public void setConfigurations(ArrayList<String> configurations) {
        this.configurations = configurations;
    }

    public String getTopDealer() {
        return mTopDealer;
    }

    public void setTopDealer(String topDealer) {
        mTopDealer = topDealer;
    }

    public String getPostedSince() {
        return postedSince;
    }

    public void setPostedSince(String postedSince) {
        this.postedSince = postedSince;
    }

    public String getAvailableFrom() {
        return availableFrom;
    }

    public String getPostedAfter() {
        return postedAfter;
    }

    public String getPostedBefore() {
        return postedBefore;
    }

    public void setPostedBefore(String postedBefore) {
        this.postedBefore = postedBefore;
    }

    public String getGroupPageProjectId() {
        return groupPageProjectId;
    }

    public Boolean getIsMsiteRevamp() {
        return isMsiteRevamp;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPageNo() {
        return pageNo;
    }

    public ArrayList<String> getPgServices() {
        return pgServices;
    }

    public ArrayList<String> getSharingParam() {
        return sharingParam;
    }

    /**
     * Same merge rule as setTenantPref. The first list passed in is kept by reference and grows
     * with each later call, and null is ignored.
     */
    public void setSharingParam(ArrayList<String> sharing) {
        if ((this.sharingParam != null) && (sharing != null)) {
            this.sharingParam.addAll(sharing);
        } else if (sharing != null) {
            this.sharingParam = sharing;
        }
    }

    public ArrayList<String> getCapacityParam() {
        return capacityParam;
    }

    public ArrayList<String> getExcludeSocieties() {
        return excludeSocieties;
    }

    public ArrayList<String> getExcludeSearchSpid() {
        return excludeSearchSpid;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public ArrayList<String> getExcludeBrokerGroup() {
        return excludeBrokerGroup;
    }

    public String getBuilderIds() {
        return builderIds;
    }

    public void setBuilderIds(String builderIds) {
        this.builderIds = builderIds;
    }

    /**
     * The getter's declared type is List, but the setter still requires an ArrayList.
     */
    public List<String> getExclude_seen() {
        return exclude_seen;
    }

    public void setExclude_seen(ArrayList<String> exclude_seen) {
        this.exclude_seen = exclude_seen;
    }


}
