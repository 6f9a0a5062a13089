/*
 * Holds the string keys, tags and lookup tables that the xid screens share, all as read-only vals
 * in one companion object. Bundle and intent keys, fragment and dialog tags and request tags are
 * plain strings, so a value written under one name is read back only with the same string. Several
 * names here are aliases that hold the same string as another field. Section request tags are
 * built from XidSection constant names when the companion initialises. Area units go from an Int
 * id through areaUnitNames to a display name, and that name keys areaUnitFactors.
 */
package com.valrilix.app.xid_revamp.xidutils

/**
 * Has no instance state; every member lives in the companion, so callers use XidConstants.<name>
 * and never need an instance.
 */
class XidConstants {

    /**
     * None of these vals is const, so Java code reads them through getters on the companion rather
     * than as static constants.
     */
    companion object {

        /** The companion itself, for Java callers that reach it under these names. */
        @JvmField val COMPANION: Companion = this
        @JvmField val companion: Companion = this

        // Common
        val xidTag: String = "XID"
        val configurationsKey = "configurations"
        private val versionCount = 2L
        val unpaidLeadsKey = "UNPAID_LEADS"
        val multipleAdvertisersKey = "MULTIPLE_ADVERTISERS"
        val singleAdvertiserKey = "SINGLE_ADVERTISER"
        val fulfillmentRatioKey = "FULFILLMENT_RATIO"
        val pageSizeKey = "page_size"
        val mandXidPrefix = "MAND_XID_"
        val zeroZeroKey = "0_0"

        // Tag Keys
        val removeAdapterItemKey = "REMOVE_ADAPTER_ITEM"

        // Request Tags
        val xidRequestsTag = "TAG_XID_REQUESTS"
        /**
         * Interpolates the enum constant's name, so this is TAG_BUILDER_PROJECTS_REQUEST. Renaming
         * the XidSection constant changes the tag, and any request tagged with the old string
         * would no longer match.
         */
        val builderProjectsRequestTag = "TAG_${XidSection.BUILDER_PROJECTS.name}_REQUEST"
        /**
         * Ends in REQUESTS, unlike the neighbouring REQUEST tags, so callers should take the field
         * rather than rebuild the string by hand.
         */
        val locationMapRequestsTag = "TAG_${XidSection.LOCATION_MAP.name}_REQUESTS"
        val resalePropertiesRequestTag = "TAG_${XidSection.RESALE_PROPERTIES.name}_REQUEST"
        val rentalPropertiesRequestTag = "TAG_${XidSection.RENTAL_PROPERTIES.name}_REQUEST"
        val propertiesOnProjectRequestTag = "TAG_${XidSection.PROPERTIES_ON_PROJECT.name}_REQUEST"
        val dealerRequestTag = "TAG_${XidSection.DEALER.name}_REQUEST"
        val locationLandmarkFragmentTag = "LOCATION_LANDMARK_FRAGMENT"
        val locationProjectFragmentTag = "LOCATION_PROJECT_FRAGMENT"
        private val nearbyLandmarkRequestTag = "TAG_NEARBY_LANDMARK_REQUEST"
        private val nearbyProjectRequestTag = "TAG_NEARBY_PROJECT_REQUEST"

        val webViewKey = "XID_WEB_VIEW"
        val webViewTitleKey = "XID_WEB_VIEW_TITLE"
        val webViewEoiDataKey = "XID_WEB_VIEW_EOI_DATA"
        val webViewOpenNewTabKey = "XID_WEB_VIEW_OPEN_NEW_TAB"
        val webViewPreDownloadKey = "XID_WEB_VIEW_PRE_DOWNLOAD"
        // Whether the web view shows a pdf brochure, and whether it was opened from a React screen
        val isPdfBrochureKey = "XID_WEB_VIEW_IS_PDF_BROCHURE"
        // The same web view keys under the names the property page uses
        val XID_WEB_VIEW_CONTENT_KEY = webViewKey
        val XID_WEB_VIEW_TITLE_KEY = webViewTitleKey
        val XID_WEB_VIEW_EOI_DATA_KEY = webViewEoiDataKey
        val XID_WEB_VIEW_OPEN_NEW_TAB_KEY = webViewOpenNewTabKey
        val XID_WEB_VIEW_NEED_PRE_DOWNLOAD_KEY = webViewPreDownloadKey
        val reactAppRootKey = "XID_WEB_VIEW_REACT_APP_ROOT"

        // Keys
        val selectedConfigKey = "SELECTED_CONFIG"
        val fragmentDataKey = "FRAGMENT_DATA"
        val bottomSheetDataKey = "BOTTOMSHEET_DATA"
        val bottomSheetTitleKey = "BOTTOMSHEET_TITLE"
        val bottomSheetFooterKey = "BOTTOMSHEET_FOOTER"
        val qrCodeLayerKey = "KEY_QR_CODE_LAYER"
        val bottomSheetAreaConversionKey = "BOTTOMSHEET_AREA_CONVERSION"
        val bottomSheetAreaUnitKey = "BOTTOMSHEET_AREA_UNIT"
        val sectionNameKey = "SECTION_NAME"
        val subSectionNameKey = "SUB_SECTION_NAME"
        val subHeaderNameKey = "SUB_HEADER_NAME"
        val disclaimerKey = "DISCLAIMER"
        val bottomSheetSectionNameKey = "BOTTOMSHEET_SECTION_NAME"
        val subtitleKey = "SUBTITLE"
        val areaUnitFactorsKeyPlaceholder = "AREA_UNIT_FACTORS"
        val eoiDataKey = "EOI_DATA"

        val priceBreakupDialogTag = "TAG_PRICE_BREAKUP_DIALOG"
        val configurationDialogTag = "CONFIGURATION_DIALOG"
        val disclaimerDialogTag = "DISCLAIMER_DIALOG"
        val sellerDialogTag = "SELLER_DIALOG"
        val infoIconDialogTag = "INFO_ICON_DIALOG"
        val reraDialogTag = "RERA_DIALOG"
        val unitOptionsTag = "UNIT_OPTIONS_DIALOG"
        val TAG_AREA_UNIT_DIALOG = "TAG_AREA_UNIT_DIALOG"

        // FloorPlan
        val floorPlanConfigDataKey = "KEY_FLOOR_PLAN_CONFIG_DATA"
        val floorPlanConversionKey = "KEY_FLOOR_PLAN_CONVERSION"
        val floorPlanAreaUnitKey = "KEY_FLOOR_PLAN_AREA_UNIT"
        val floorPlanDetailDataKey = "KEY_FLOOR_PLAN_DETAIL_DATA"

        // Extra/Search Params
        val sellerDataKey = "SELLER_DATA"
        val dealerDataKey = "DEALER_DATA"


        val propertyDataKey = "PROPERTY_DATA"
        val rescomKey = "RESCOM"
        val maxCount = 9999
        // Api code of the media feedback request (DataRequest.Builder2); a code no other request uses
        val feedbackRequestConfig: Int = 225
        val currentAreaUnitKey = "CURRENT_AREA_UNIT"
        val basicDetailKey = "BASIC_DETAIL"
        // The gallery opens on the item at this position
        val photoIndexKey = "PHOTO_INDEX"
        /**
         * Holds the same string as photoIndexKey, so a position stored under either name is read
         * back under the other.
         */
        val galleryPositionKey = photoIndexKey
        // Tracking section of a change of the selected configuration
        val configChangeSection = "CONFIG_CHANGE"
        val configurationListKey = "CONFIGURATION_LIST"
        val defaultConfigurationKey = "DEFAULT_CONFIGURATION"
        val defaultPreferenceKey = "DEFAULT_PREFERENCE"
        val projectTypeKey = "PROJECT_TYPE"
        private val masterPlanIndexKey = "KEY_MASTER_PLAN_INDEX"
        /**
         * The key field is private, so outside code reaches it only through this getter, which
         * returns the same string on every call.
         */
        fun getProjectMasterPlanIndexKey(): String {
            return masterPlanIndexKey
        }
        val configIdKey = "CONFIG_ID"
        val configSubIdKey = "CONFIG_SUB_ID"
        val gridPreferredKey = "GRID_PREFERRED"
        val preferenceKey = "PREFERENCE"
        val preDownloadKey = "PRE_DOWNLOAD"

        // Constants
        val govtChargesKey = "GOVT_CHARGES"
        val govtChargesLabelKey = "GOVT_CHARGES_LABEL"
        /**
         * Maps an area unit id to its display name. The ids run from 1 to 17 and then 19, so
         * looking up 18 or any other unlisted id gives null, and callers must handle the missing
         * name.
         */
        val areaUnitNames = mapOf(
            1 to "sq.ft.",
            2 to "sq.yards",
            3 to "sq.m.",
            4 to "grounds",
            5 to "ankanam",
            6 to "rood",
            7 to "chataks",
            8 to "perch",
            9 to "guntha",
            10 to "ares",
            11 to "biswa",
            12 to "acres",
            13 to "bigha",
            14 to "kottah",
            15 to "hectares",
            16 to "marla",
            17 to "kanal",
            19 to "cents",
        )

        /**
         * Gives the area of one unit in square metres, since sq.m. is 1.0, and its keys are
         * exactly the names in areaUnitNames. A conversion goes through square metres: 1000 sq.ft.
         * × 0.09290304 = 92.90304 sq.m., and dividing that by the sq.yards factor 0.83612736 gives
         * about 111.11 sq.yards. A name that is missing from the map gives null, not a factor.
         */
        val areaUnitFactors = mapOf(
            "sq.ft." to 0.09290304,
            "sq.yards" to 0.83612736,
            "sq.m." to 1.0,
            "grounds" to 222.967511,
            "ankanam" to 6.7,
            "rood" to 1011.71,
            "chataks" to 4.18064084,
            "perch" to 25.292852640,
            "guntha" to 101.1795,
            "ares" to 100.0,
            "biswa" to 125.0,
            "acres" to 4046.86,
            "bigha" to 1621.34450262,
            "kottah" to 66.89447005,
            "hectares" to 10000.0,
            "marla" to 25.2929,
            "kanal" to 505.857,
            "cents" to 40.47,
        )

    }

}
