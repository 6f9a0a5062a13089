package com.valrilix.app.xid_revamp.xidutils

/**
 * Fragment tags and intent keys that the property detail page shares with the project page's
 * sheets and its floor plan detail screen. Each value is the one those screens read, so a key
 * written here is found by the screen that is opened.
 */
object XID {
    /** Tag of the sheet a detail page shows over itself (highlights, landmarks, floor plan). */
    val BottomSheetTag: String = XidConstants.configurationDialogTag
    val RERA_LAYER_TAG: String = XidConstants.reraDialogTag

    // Floor plan detail screen
    val KEY_XID_FLOOR_PLAN_DETAIL_DATA: String = XidConstants.floorPlanDetailDataKey
    val KEY_FLOOR_CONFIG_ID: String = XidConstants.floorPlanConfigDataKey
    val KEY_FLOOR_BASIC_DETAILS: String = XidConstants.basicDetailKey
    val KEY_FLOOR_GOVT_CHARGES: String = XidConstants.govtChargesKey
    val KEY_FLOOR_GOVT_CHARGES_LABEL: String = XidConstants.govtChargesLabelKey
    const val KEY_FLOOR_CATWISE_UNIT_TAB_POS = "KEY_FLOOR_CATWISE_UNIT_TAB_POS"
    const val KEY_FLOOR_CATWISE_UNIT_DATA = "KEY_FLOOR_CATWISE_UNIT_DATA"
}
