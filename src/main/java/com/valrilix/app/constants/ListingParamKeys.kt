/*
 * Collects the string names used as keys for listing parameters and tracking data in one companion
 * object, so callers share a single spelling of each. Most keys are private vals reached only
 * through a same-named getter. The page-variant keys are public vals, and the chip and card
 * tracking keys are compile-time constants. Nothing here holds state beyond these fixed strings,
 * and no call order is needed.
 */
package com.valrilix.app.constants

class ListingParamKeys {

    companion object {
        /**
         * String keys compare case-sensitively, so the mixed styles below (snake_case, camelCase,
         * "List_View", "FILTER_TYPE") must stay exactly as written. Renaming a constant leaves its
         * value alone, while editing a string changes the key itself.
         */
        private val INDEX_KEY = "index"
        private val SECTION_KEY = "section"
        private val SECTION_2_KEY = "section_2"
        private val RECOMMENDATION_KEY = "recommendation"
        private val ALGO_NAME_KEY = "algo_name"
        private val LAYOUT_KEY = "layout"
        private val LIST_VIEW_KEY = "List_View"
        private val GRID_VIEW_KEY = "Grid_View"
        private val NEW_SELECTION_KEY = "new_selection"
        private val PRE_SELECTED_NUDGE_KEY = "PreSelectedNudge"
        private val SEARCH_FORM_TYPE_KEY = "searchFormType"
        private val FILTER_TYPE_KEY = "FILTER_TYPE"
        private val RES_COM_KEY = "res_com"
        private val PREFERENCE_KEY = "preference"
        private val CITY_KEY = "city"
        private val STATE_KEY = "state"
        private val ID_KEY = "id"
        private val TYPE_KEY = "type"
        private val UNPAID_PURE_R2M_KEY = "unpaidPureR2M"
        private val VIEW_TYPE_KEY = "viewType"
        private val PAGE_TYPE_KEY = "page_type"
        private val RANK_KEY = "rank"

        private val CRAWLING_DATA_SOURCE_KEY = "crawlingDataSource"
        private val DROPOUT_DATA_SOURCE_KEY = "dropoutDataSource"
        private val FORM_KEY = "form"
        private val PROPERTY_TYPE_KEY = "propertyType"
        private val DROPOUT_ID_KEY = "dropoutId"
        private val CLASS_KEY = "class"
        private val REF_KEY = "ref"
        private val WORKFLOW_ID_KEY = "workflowId"
        private val SELECTED_KEY = "selected"
        private val TITLE_KEY = "title"
        private val INTERIM_LAYER_KEY = "interimLayer"
        private val POSITION_KEY = "position"
        private val USER_TYPE_KEY = "userType"

        /**
         * Each getter returns its private string unchanged, so a private constant can be renamed
         * without touching callers.
         */
        fun getWorkflowIdKey() = WORKFLOW_ID_KEY
        fun getGridViewKey() = GRID_VIEW_KEY
        fun getListViewKey() = LIST_VIEW_KEY
        fun getCityKey() = CITY_KEY
        fun getCrawlingDataSourceKey() = CRAWLING_DATA_SOURCE_KEY
        fun getFormKey() = FORM_KEY
        fun getDropoutDataSourceKey() = DROPOUT_DATA_SOURCE_KEY
        fun getDropoutIdKey() = DROPOUT_ID_KEY
        fun getFilterTypeKey() = FILTER_TYPE_KEY
        fun getSearchFormTypeKey() = SEARCH_FORM_TYPE_KEY
        fun getIdKey() = ID_KEY
        fun getIndexKey() = INDEX_KEY
        fun getLayoutKey() = LAYOUT_KEY
        fun getNewSelectionKey() = NEW_SELECTION_KEY
        fun getPageTypeKey() = PAGE_TYPE_KEY
        fun getPreferenceKey() = PREFERENCE_KEY
        fun getPreSelectedNudgeKey() = PRE_SELECTED_NUDGE_KEY
        fun getPropertyTypeKey() = PROPERTY_TYPE_KEY
        fun getRankKey() = RANK_KEY
        fun getRefKey() = REF_KEY
        fun getResComKey() = RES_COM_KEY
        fun getSectionKey() = SECTION_KEY
        fun getSection2Key() = SECTION_2_KEY
        fun getSelectedKey() = SELECTED_KEY
        fun getTitleKey() = TITLE_KEY
        fun getTypeKey() = TYPE_KEY
        fun getUnpaidPureR2MKey() = UNPAID_PURE_R2M_KEY
        fun getClassKey() = CLASS_KEY
        fun getViewTypeKey() = VIEW_TYPE_KEY
        fun getInterimLayerKey() = INTERIM_LAYER_KEY
        fun getPositionKey() = POSITION_KEY
        fun getUserTypeKey() = USER_TYPE_KEY

        /** Keys of the home page's variant, sub-variant and region in a page identifier's custom data. */
        val pageVariantKey = "pageVariant"
        /**
         * These four are plain vals without const, so Java reaches them through Companion getters
         * such as getPageSubVariantKey().
         */
        val pageSubVariantKey = "pageSubVariant"
        val homePageVariantKey = "homePageVariant"
        val regionKey = "region"

        /** Keys of a filter chip's tracking data: the chip's value (M, FM) and whether a tap selects it (FU). */
        const val M = "m"
        const val FM = "fm"
        const val FU = "fu"

        /** Keys of the position, media type and label a tracked card reports. */
        const val PRIMARY_ID = "primaryId"
        /**
         * Being const, these and the chip keys above are inlined into calling code at compile time
         * and appear to Java as static fields.
         */
        const val SECONDARY_ID = "secondaryId"
        const val TERTIARY_ID = "tertiaryId"

    }
}
