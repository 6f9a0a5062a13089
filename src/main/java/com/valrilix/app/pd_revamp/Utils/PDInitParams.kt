/*
 * A plain mutable holder for the values needed to open a property detail page. Every field is
 * nullable and starts as null, so a reader must treat an unset field as absent. Each list field
 * carries several values under one name.
 */
package com.valrilix.app.pd_revamp.Utils

import android.content.Context

/** What opening a property detail page needs; PDUtils.fillBundleForPdIntent writes it into the intent's extras. */
class PDInitParams {
    var context: Context? = null
    var initialItem: String? = null
    var mPostingData: List<String?>? = null
    var from: String? = null
    var assignedTo: List<String?>? = null
    var editable: List<String?>? = null
    var editableErrorMessage: List<String?>? = null
    var attachedToCampaign: List<String?>? = null
    var deeplink: String? = null
    var deeplinkMid: String? = null
    var referrer: String? = null
    var referrerSection: String? = null
    var flagConsolidateFeatureEnabled: List<String?>? = null
    var comingFromNotification: String? = null
    var boostTypeList: List<Int?>? = null
}
