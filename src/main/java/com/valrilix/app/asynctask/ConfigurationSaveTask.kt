/*
 * Copies the app and A/B sections of a Configurations response into preferences on the AsyncTask
 * worker thread. Each section is skipped on its own when null, and a null Configurations writes
 * nothing. Boolean values go through savePrefBoolean with this task's context, and string values
 * go through putStringPref. If a write throws, the remaining writes stop and the error is only
 * logged.
 */
package com.valrilix.app.asynctask

import android.content.Context
import android.os.AsyncTask
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.Configurations
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils

/**
 * Saves a config api response's settings to the preferences, off the main thread: the A/B
 * versions (home page, search, search form, PPF, PD, review banner), the feature flags and the
 * WhatsApp texts, under the same keys SplashActivity writes. Used when the config is refreshed
 * without the splash screen (GCMTaskService).
 */
class ConfigurationSaveTask(context: Context?, private val configurations: Configurations?) :
    AsyncTask<Void, Void, Void>() {

    /**
     * An activity passed in is replaced by its application context, so the running task keeps no
     * reference to the activity; a null context falls back to ValriLix.getInstance().
     */
    private val context: Context = context?.applicationContext ?: ValriLix.getInstance()

    override fun doInBackground(vararg params: Void?): Void? {
        // This returns before the try block, so a null configurations neither writes nor logs
        // anything.
        val response = configurations ?: return null
        // The writes are not atomic. Keys written before a failing call stay written, and every
        // later key in both sections is skipped. For example, a failure at SHOW_MAP_ON_PPF leaves
        // the RERA and TCP flags saved but no WhatsApp or A/B values.
        try {
            val helper = AppUtils
            // With no app configuration this block is skipped, and the A/B section below is still
            // saved.
            response.appConfigurations?.let { app ->
                helper.savePrefBoolean(context, "SHOULD_SHOW_RERA_SECTION", app.isShouldShowReraCards)
                helper.savePrefBoolean(context, "SHOULD_SHOW_TCP_SECTION", app.isShouldShowTCPCards)
                helper.savePrefBoolean(context, "SHOW_MAP_ON_PPF", app.isShouldShowMapOnPPF)
                helper.savePrefBoolean(context, "SHOW_NEARBY_PD", app.isShouldShowNearbyOnPD)
                helper.savePrefBoolean(context, "SHOW_NEARBY_XID", app.isShouldShowNearbyOnXID)
                helper.savePrefBoolean(context, "LogoutUnverified", app.isLogoutUnverified())
                helper.putStringPref("WHATS_APP_MSG", app.whatsAppMessage)
                helper.putStringPref("WHATS_APP_MSG_HP", app.whatsAppMessageForHP)
                helper.putStringPref("WHATS_APP_NUMBER", app.whatsAppNumber)
                helper.putStringPref("WHATSAPP_NUMBER_ACL", app.aclWhatsappNumber)
                helper.putStringPref("WHATSAPP_MSG_FOR_BOS_HP", app.whatsappMessageForBosHomepage)
                helper.putStringPref("WHATSAPP_MSG_FOR_SELLER_HP", app.whatsappMessageForSellerHomepage)
                helper.putStringPref("WHATSAPP_MSG_FOR_PPF_THANKYOU_PAGE", app.whatsappMessageForPpfThankyoupage)
                // Only a case-insensitive "false" turns the alarms off, as on the splash.
                helper.savePrefBoolean(context, "runAlarm", !"false".equals(app.runAlarm, ignoreCase = true))
            }
            // This runs after the app section, and only if that section threw nothing. A response
            // holding only an A/B config still updates these keys.
            response.abConfig?.let { ab ->
                helper.savePrefBoolean(context, "SEARCH_BTN_ENABLED", ab.searcButtonEnableZrp)
                helper.savePrefBoolean(context, "PREF_SHOW_DPDP_INFO", ab.showDpDpInfoIcon)
                helper.savePrefBoolean(context, "SEARCH_COUNT", ab.showSearchCount)
                helper.putStringPref("PPF_TYPE", ab.ppfType)
                helper.putStringPref("SEARCH_FORM_TYPE", ab.searchFormType)
                helper.putStringPref("PD_PAGE_VERSION", ab.pdType)
                helper.putStringPref("PD_PSEUDO_PAGE_VERSION", ab.pdAppType)
                helper.putStringPref("SEARCH_TYPE", ab.searchType)
                helper.putStringPref("HP_REVIEW_BANNER_VERSION", ab.reviewBannerType)
                helper.putStringPref("HOME_PAGE_VERSION", ab.homePageVersion)
            }
        } catch (e: Exception) {
            // The exception is swallowed after logging, so the caller gets no sign that some keys
            // were not saved.
            AppLog.logDebug("ConfigurationSaveTask", "config not saved: " + e.message)
        }
        // The task produces no result, and null is the only value of Void.
        return null
    }
}
