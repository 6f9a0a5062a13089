package com.valrilix.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valrilix.app.pd_revamp.PDRNActivity
import com.valrilix.app.pd_revamp.Utils.PDInitParams

/**
 * The property detail page as its callers open it: the property ids in "mPostingData" and the
 * index of the one to show in "initialItem" (a number, put as a string or an int), with the
 * per-listing lists ("AssignedTo", "EDITABLE", ...) at the same index. It hands the page that
 * property's id under "Prop_Id" (PDInitParams, PDUtils.fillBundleForPdIntent) together with the
 * caller's other extras, opens it through PDRNActivity.startActivity and closes.
 */
class PropertyDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras ?: Bundle()
        val index = extras.get("initialItem")?.toString()?.toIntOrNull()?.coerceAtLeast(0) ?: 0
        fun at(key: String): List<String?>? = when (val value = extras.get(key)) {
            is List<*> -> listOf(value.getOrNull(index)?.toString())
            null -> null
            else -> listOf(value.toString())
        }
        PDRNActivity.startActivity(PDInitParams().apply {
            context = this@PropertyDetailActivity
            initialItem = "0"
            mPostingData = at("mPostingData")
            from = extras.getString("COMING_FROM")
            assignedTo = at("AssignedTo")
            editable = at("EDITABLE")
            editableErrorMessage = at("EDITABLE_ERROR_MESSAGE")
            attachedToCampaign = at("ATTACHED_TO_CAMPAIGN")
            deeplink = extras.getString("DEEPLINK_AND_DIRECT_SEARCH")
            deeplinkMid = extras.getString("DEEPLINK_MID")
            referrer = extras.getString("CS_TRACKING_REFERRER")
            referrerSection = extras.getString("REFERRER_SECTION")
            flagConsolidateFeatureEnabled = at("FLAG_CONSOLIDATE_FEATURE_ENABLED")
            comingFromNotification = extras.getString("KEY_COMING_FROM_NOTIFICATION")
            boostTypeList = (extras.get("BOOST_TYPE_LIST") as? List<*>)?.let { listOf(it.getOrNull(index) as? Int) }
        }, Bundle(extras))
        finish()
    }
}
