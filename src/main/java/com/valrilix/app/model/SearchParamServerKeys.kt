/*
 * Collects search parameter key strings as const vals in the companion of an open class that has
 * no other members. The values mix snake_case, camelCase and capitalized forms, and a constant's
 * name often differs from its value, so look a key up by its string rather than guessing it from
 * the name. A few constants hold the same string, so either name yields the same key. Each const
 * value is inlined where it is used, so a change reaches only the code that is rebuilt.
 */
package com.valrilix.app.model

open class SearchParamServerKeys {
    companion object {
        const val KEYWORD = "keyword"
        /**
         * LATITUDELONGITUDEUNIQUE and LATITUDELONGITUDESEARCHDISTANCE share the "latlong" prefix
         * with PROPERTYLATLONGSEARCH further down, but all three strings differ.
         */
        const val LATITUDELONGITUDEUNIQUE = "latlongunique"
        const val LATITUDELONGITUDESEARCHDISTANCE = "latlongsearchdistance"
        const val PROPERTYTYPE = "property_type"
        const val BATHROOM = "bathroom"
        /**
         * The value "s_name" does not follow from the constant name SCREEN, so a search for this
         * key by its string must use "s_name".
         */
        const val SCREEN = "s_name"
        const val PARSEURI = "parse_uri"
        const val SEARCHTYPE = "search_type"
        const val SRC = "src"
        const val REFINE = "refineSearch"
        /**
         * SORTEDBY is "sortby", a different string from the facet name "SORT_BY" in
         * SearchFacetsServerKeyValue, so the two cannot stand in for each other.
         */
        const val SORTEDBY = "sortby"
        const val BEDROOM = "bedroom_num"
        const val FURNISH = "furnish"
        const val RESPONSETYPE = "rtype"
        const val AREAUNIT = "area_unit"
        const val AREAUNITTUPLE = "tupleAreaUnit"
        const val PARKING = "parking"
        const val TENANTPREFERENCE = "tenant_pref"
        /**
         * Note the capital M: "Mode" and "mode" would be two distinct keys.
         */
        const val MODE = "Mode"
        const val SERVERURI = "server_uri"
        const val RERA = "rera"
        const val POSSESSION = "possession"
        /**
         * POSTEDAFTERDATE is snake_case while POSTEDAFTER and POSTEDBEFORE are camelCase, so three
         * separate keys deal with posting dates.
         */
        const val POSTEDAFTERDATE = "posted_after_date"
        const val POSTEDAFTER = "postedAfter"
        const val POSTEDBEFORE = "postedBefore"
        const val CUSTOM_RESULT_COUNT = "customResultsCount"
        const val FRESHNESS_PERIOD = "freshnessPeriod"
        const val CHANNEL = "channel"
        const val POSTEDSINCE = "postedSince"
        /**
         * PAGE_SIZE ("page_size") and SEARCHPAGESIZE ("pagesize") below are two distinct keys, not
         * aliases of each other.
         */
        const val PAGE_NUMBER = "page"
        const val PAGE_SIZE = "page_size"
        const val SEARCHPAGESIZE = "pagesize"
        const val EXCLUDEBROKER = "excludeBrokerGroup"
        const val ROWS = "rows"
        const val ALGOTYPE = "algoType"
        const val PRICESQFTRANGE = "priceSqftRange"
        const val VSPREQUIRED = "needVsp"
        const val FSLREQUIRED = "needFsl"
        const val MEDIA = "pref"
        const val EXCLUDEDEALERS = "exclude_agents"
        const val EXCLUDESEEN = "exclude_seen"
        const val HAVESLOTS = "haveSlots"
        const val CAMPAIGN_TYPE = "campaignType"
        const val PROJECT_ID = "projectId"
        const val ONLY_GROUPED_DATA = "onlyGroupedData"
        const val FETCH_PROJECT_DATA = "fetchProjectData"
        const val PLAN_TYPE = "planType"
        const val MIN_PRICE_FOR_PLAN = "minPriceForPlan"
        const val MAX_PRICE_FOR_PLAN = "maxPriceForPlan"
        const val PROJECT_WITH_OFFERS = "projectWithOffers"
        const val ADDITIONALSERVICES = "additionalServices"
        const val IN_GATED_SOCIETY = "inGatedSociety"
        const val PREFERENCE = "preference"
        const val CAPACITY = "capacity"
        const val AVAILABILITY = "availability"
        /**
         * The constant is spelled SUB_AVALIBITILY and holds the lowercase "sub_availability",
         * unlike the facet name "SUB_AVAILABILITY" in SearchFacetsServerKeyValue.
         */
        const val SUB_AVALIBITILY = "sub_availability"
        const val SHARING = "sharing"
        const val DATA_FROM = "dataFrom"
        const val SUBCATEGORY = "subCategory"
        const val AMENITIES = "amenities"
        const val FLOORING_TYPE = "flooringType"
        const val FACING_DIRECTION = "facingDirection"
        const val WIDTH_OF_ROAD = "widthOfFacingRoad"
        const val BROKERAGE = "brokerage"
        const val APPRECIATIONY_TYPE = "appreciationYType"
        const val PROJECT_RENTAL_YIELD = "projectRentalYield"
        const val KEY_FLOOR_MIN = "floor_min"
        const val KEY_FLOOR_MAX = "floor_max"
        const val OWNERSHIP_TYPE = "ownershipType"
        const val LAST_SEARCH_TIME = "searchTime"
        const val GROUP_BY_CONFIG = "groupByConfigurations"
        const val IS_GROUPING_PAGE = "isGroupingPage"
        const val VISITOR_ID = "visitor_id"
        const val ADVERTISER_ID = "advertiser_id"
        const val SESSIONID = "sess_id"
        const val AVAILABLEFROM = "availableFrom"
        const val APP_VERSION = "appVersion"
        const val MANUALXID = "manualXids"
        const val IS_MSITE_REVAMP = "isMsiteRevamp"
        /**
         * ISPAID holds the same "is_show_paid_projects" as IS_SHOW_PAID_PROJECTS below, so
         * changing one without the other would split a single key into two.
         */
        const val ISPAID = "is_show_paid_projects"
        const val DEALER_RELAXATION = "dealerRelaxation"
        const val CONFIGURATION_REQUIRED = "configurationRequired"
        const val CONFIGURATIONS = "configurations"
        const val FACILTIES = "facilities"
        const val BUILDING_AMENITIES = "buildingAmenities"
        const val MAX_AB_VAL = "maxAbVal"
        const val MIN_AB_VAL = "minAbVal"
        const val LOCALITY_WEIGHTAGE = "localityWeightage"
        /**
         * NP_SEARCH_TYPE and NPSEARCHTYPE below both hold "np_search_type".
         */
        const val NP_SEARCH_TYPE = "np_search_type"
        const val ENTITY_TYPE = "entityType"
        const val MAPPED = "mapped"
        const val SEAT_COUNT_RANGE = "seatCountRng"
        const val LOCATED_ON = "locatedOn"
        const val APPROVED_BY_AUTHORITY = "approvedByAuthorities"
        const val INDUSTRY_TYPES = "approvedForIndustries"
        const val ATTR_GRP_AVAILABLE = "attributeGrpAvailable"
        const val IS_SHOW_PAID_PROJECTS = "is_show_paid_projects"
        const val NPSEARCHTYPE = "np_search_type"
        const val REGISTER_DATE = "register_date"
        const val MODULENAME = "moduleName"
        const val CITY = "city"
        const val NOTIF_SUB_HIERARCHY = "notificationSubHierarchy"
        const val NO_XID = "noxid"
        const val CORNER_PROPERTY_PLOT = "cornerProperty"
        /**
         * The budget and area bounds put the min/max part last, as KEY_FLOOR_MIN and KEY_FLOOR_MAX
         * do.
         */
        const val MAXBUDGET = "budget_max"
        const val MINBUDGET = "budget_min"
        const val MINAREA = "area_min"
        const val MAXAREA = "area_max"
        const val MAPCENTERLATITUDE = "latitude"
        const val MAPCENTERLONGITUDE = "longitude"
        const val SEAT_NUM = "seatNum"
        const val SOURCE = "source"
        const val WASHROOM_NUM = "washRoomNum"
        const val SEAT_TYPES = "seatTypes"
        const val CABIN_NUM = "cabinNums"
        const val DOORS = "doors"
        /**
         * The _label keys add a suffix to the MINBUDGET and MAXBUDGET strings, so they are
         * separate keys from the bounds themselves.
         */
        const val MINBUDGET_LABEL = "budget_min_label"
        const val MAXBUDGET_LABEL = "budget_max_label"
        const val EXCLUDESPID = "exclude_search_spid"
        const val EXCLUDE_LOCALITY = "exclude_localities"
        const val EXCLUDESOCIETY = "exclude_societies"
        const val ID = "search_id"
        /**
         * The lowercase "bathroom_attached" differs from the facet name "BATHROOM_ATTACHED" and
         * from BATHROOM ("bathroom").
         */
        const val PGATTACHEDBATHROOM = "bathroom_attached"
        const val FURNISHINGATTR = "furnishing_attributes"
        const val LANDING_PAGE_TYPE = "landingPageType"
        const val LIVE_VIDEO_TOUR = "vtAvlbl"
        const val BRANDID = "brandIds"
        const val WALL_TYPE = "wallType"
        const val DS_ATTR_GRP = "dsAttributeGroup"
        const val DS_ATTR_ALGO = "dsAttributeAlgo"
        const val COMM_OFC_SUPPLIES = "commercialOfficeSupplies"
        const val COMM_CW_SERVICES = "commercialServices"
        const val COMM_FND_SERVICE = "commercialFNDServices"
        const val COMM_INE_SERVICE = "commercialINEServices"
        const val COMM_SPACE_ACCESS = "commercialSpaceAccess"
        /**
         * LOCALITY holds "locality_array", while EXCLUDE_LOCALITY above holds
         * "exclude_localities".
         */
        const val LOCALITY = "locality_array"
        const val ANCHOR_POINTS = "anchorPoints"
        const val COMM_ACTIVITIES = "commercialActivities"
        /**
         * The value is capitalized as "QryUsrData", and keys match only in exactly that case.
         */
        const val QRY_USR_DATA = "QryUsrData"
        /**
         * POSTEDBY and CLASS both hold "class", while the facet POSTED_BY in
         * SearchFacetsServerKeyValue uses the uppercase "CLASS".
         */
        const val POSTEDBY = "class"
        const val CLASS = "class"
        const val BUILDINGID = "building_id"
        const val POILABEL = "poiLabel"
        const val PLATFORM = "platform"
        const val REFFERER = "referrer"
        const val DOMINANT_BEDROOM = "dominantBedroom"
        const val DOMINANT_MIN_BUDGET = "dominantMinBudget"
        const val DOMINANT_MAX_BUDGET = "dominantMaxBudget"
        const val COMMERCIAL_SRCH = "commercialSrch"
        const val BUILDINGSIZE = "bldsize"
        /**
         * SERVICETYPE is the bare "type", the most generic key here, and no other constant holds
         * it.
         */
        const val SERVICETYPE = "type"
        const val OFFICE_SPREAD_OVER = "officeSpreadOver"
        /**
         * PRELEASE is the camelCase "isPreLeased" here, while the facet of the same name uses
         * "IS_PRE_LEASED".
         */
        const val PRELEASE = "isPreLeased"
        const val COMMERCIAL_CATEGORY = "commercial_category"
        const val RES_COM = "res_com"
        const val MAPSOURCE = "mapsource"
        const val WORKFLOW = "workflow"
        /**
         * ASSURED_RETURNS, RENTAL_YIELD and ROI hold camelCase strings, unlike the uppercase
         * fields of the same names in SearchMetaData; the project-prefixed keys below are separate
         * strings.
         */
        const val ASSURED_RETURNS = "assuredReturns"
        const val RENTAL_YIELD = "rentalYield"
        const val ROI = "roi"
        const val PROJECT_WEIGHTAGE="projectWeightage"
        const val PROJECT_ASSURED_RETURNS="projectAssuredReturns"
        const val PROJECT_LEASE_GUARANTEE= "projectLeaseGuarantee"
        const val PROPERTYLATLONGSEARCH = "latlongsearch"
        /**
         * INCLUDE_COWORKING here and VERIFIED below share names with facets in
         * SearchFacetsServerKeyValue, but their values here are camelCase or lowercase, not the
         * facets' uppercase strings.
         */
        const val INCLUDE_COWORKING = "includeCoworking"
        const val PROJECT_ROI="projectRoi"
        const val OFFICE_SPECIFICATION="keyOfficeSpecifications"

        const val TRANSACTTYPE = "transact_type"
        const val VERIFIED = "verified"
        const val TOPDEALER = "top_dealer"
        const val OTHER_COMM_FILTERS = "otherCommercialFilters"
        const val COMM_ADDITIONAL_AMMENITIES = "commercialAdditionalAmenities"
        /**
         * The value "medicalFacilities" lacks the "commercial" word that its neighbours' strings
         * carry.
         */
        const val COMM_MEDICAL_FACILITIES = "medicalFacilities"
    }
}
