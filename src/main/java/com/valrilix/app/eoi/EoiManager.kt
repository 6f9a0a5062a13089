/*
 * Coordinates the EOI (expression of interest) contact flow for the app from one process-wide
 * companion that holds the current screen, a loading dialog and a permission manager. Entry points
 * such as startEoiFlow, addToCart, submitEoiWithUser, handleLoginEoi and onEoiFormSubmitted first
 * store the calling activity and then hand the work to an EOIHelper navigator. The navigator calls
 * back through the EOIHelper.EOIHostView overrides, which route each request to a screen action. A
 * screen action either updates the EOI activity already on screen or starts a new one with a
 * bundle carrying a fragment code. Submitted forms are saved locally as contacted leads, marked
 * with seen tags and reported to several analytics providers. Most actions return silently when no
 * activity is set or it is destroyed, so an entry point must run before them.
 */
package com.valrilix.app.eoi

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.android.volley.VolleyError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.EOINPActivity
import com.valrilix.app.activity.EOIPropertyActivity
import com.valrilix.app.activity.EOIWebinarActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.configBasedEOI.configSlotModel.ConfigSlotsResponse
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.db.ActivityLogNPPDEoiHelper
import com.valrilix.app.db.ActivityLogPDEoiHelper
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.model.AddEOIResponseModel
import com.valrilix.app.model.AdvertisersModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.ContactDetails
import com.valrilix.app.model.EOIAdvertiserInfo
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.EOIOnProfileData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.EOIUserData
import com.valrilix.app.model.EOIWebinarData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.EoiTransparentLauncher
import com.valrilix.app.receiver.CallStateMonitor
import com.valrilix.app.trackingDataProviders.CartTrackingDataProvider
import com.valrilix.app.trackingDataProviders.EoiTrackingDataProvider
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SeenTagManager
import com.valrilix.app.utils.permission.PermissionManager
import com.valrilix.app.xid_revamp.model.UiModel.EoiData
import java.util.Arrays

/**
 * Has no instance members: the whole body is the companion object, so callers use
 * EoiManager.someFunction() directly.
 */
class EoiManager {

    /**
     * Implements the host-view interface so that the navigator created below, which receives this
     * object, can call back into the screen actions; the state is shared process-wide and tracks
     * one activity at a time.
     */
    companion object : EOIHelper.EOIHostView {
        /**
         * Created only in handleLoginEoi; until then checkPermission silently does nothing because
         * every call on it goes through a safe call.
         */
        private var permissionManager: PermissionManager? = null
        /**
         * At most one dialog is kept; showProgress dismisses the previous one before creating a
         * new one.
         */
        private var progressDialog: LoadingDialog? = null
        /**
         * The screen that every later action works on; each entry point overwrites it and
         * finishEoiActivity clears it, after which the guarded actions do nothing.
         */
        private var activity: FragmentActivity? = null
        /**
         * Built with the companion as its host, so its callbacks come back into the override
         * functions further down.
         */
        private val navigator = EOIHelper(this)

        /**
         * Picks the EOI screen for a data subtype: property and on-profile data share the property
         * screen, and any other subtype yields null so that openEoiActivity and
         * openVerificationFlow start nothing.
         */
        private fun getActivityClass(eoiData: EOIData): Class<*>? = when (eoiData) {
            is EOINPData -> EOINPActivity::class.java
            is EOIPropertyData, is EOIOnProfileData -> EOIPropertyActivity::class.java
            is EOIWebinarData -> EOIWebinarActivity::class.java
            else -> null
        }

        /**
         * Persists a submitted React Native form as a contacted lead for its property or project,
         * choosing the advertiser to store and optionally arming a call-feedback listener.
         * Example: for advertisers A (no numbers) and B (mobile set), B is stored; for an empty or
         * null list nothing is stored as the contact, but the listing itself is still saved.
         */
        private fun saveContactedLeads(
            list: ArrayList<AddEOIResponseModel.AdvertiserDetails>?,
            data: EOIRNData,
            fragmentActivity: FragmentActivity,
            propertiesModel: PropertiesModel?,
            projectModel: ProjectModel?
        ) {
            // Stays null when no advertiser has a number; the database helpers then receive a null
            // contact.
            var advertiserDetails: AddEOIResponseModel.AdvertiserDetails? = null

            // First advertiser that has a mobile or landline number
            if ((list?.size ?: 0) > 0) {
                // The not-null assertion holds because the size check above is true only for a
                // non-null list.
                for (details in list!!) {
                    if (!isEmptyContact(details)) {
                        advertiserDetails = details
                        break
                    }
                }
            }

            // Looks up the form's eoiType string; the call-feedback listener is registered only
            // when the mapped code equals 1 and the "ShowFeedbackCall" preference is true or
            // missing.
            val eoiCode = AppConstants.CONTACT_ACTION_CODES[data.eoiType]
            if (eoiCode != null && eoiCode == 1 &&
                AppUtils.getBooleanPreferenceWithDefault(
                    ValriLix.getInstance(),
                    "ShowFeedbackCall",
                    true
                )
            ) {
                showCallFeedbackDialog(fragmentActivity, data, propertiesModel)
            }

            // "AGENT" and any other eoiOn value save nothing locally.
            when (data.eoiOn) {
                "PROPERTY" -> {
                    // Uses the shared activity field, which onEoiFormSubmitted sets to the
                    // submitting activity before this runs.
                    val helper = ActivityLogPDEoiHelper(activity)
                    // The offline wrapper is what both the database helper and the seen-tag
                    // manager read from.
                    val propertiesModelOffline = PropertiesModelOffline(propertiesModel)
                    val sellerProfileId = propertiesModelOffline.sellerProfileID
                    // The property's seller profile id overwrites the chosen advertiser's sellerId
                    // only when both exist.
                    if (!sellerProfileId.isNullOrEmpty() && advertiserDetails != null) {
                        advertiserDetails.sellerId = sellerProfileId
                    }
                    helper.savePropertyWithContact(propertiesModelOffline, advertiserDetails)
                    // The seen tag needs a property id, so it is skipped for a null id; the
                    // shortlist update below relies on the shared activity set by
                    // onEoiFormSubmitted.
                    if (propertiesModelOffline.propId != null) {
                        SeenTagManager.markPropertySeen(propertiesModelOffline.propId, PropTag.CONTACTED_STATUS)
                    }
                    PullCampaignNotifier.updateShortlist(activity!!, propertiesModelOffline.propId, true)
                }

                "AGENT" -> {}
                "PROJECT" -> {
                    val helper = ActivityLogNPPDEoiHelper(activity)
                    // Example: "c1|p1,c2|p2" splits into entries "c1|p1" and "c2|p2"; only the
                    // first is used, and its second part "p1" becomes the seller id. An entry
                    // without "|" gives a null id and leaves sellerId unchanged.
                    val newConfIdProfileId = data.confIdProfileIdMap?.split(",")
                    if (!newConfIdProfileId.isNullOrEmpty()) {
                        val sellerId = newConfIdProfileId.getOrNull(0)?.split("|")?.getOrNull(1)
                        if (!sellerId.isNullOrEmpty() && advertiserDetails != null) {
                            advertiserDetails.sellerId = sellerId
                        }
                    }
                    val projectModelOffline = ProjectModelOffline(projectModel)
                    // The advertiser is attached to the offline project model and also passed
                    // separately to the save call.
                    projectModelOffline.advertiserDetails = advertiserDetails
                    helper.saveProjectWithContact(projectModelOffline, advertiserDetails)
                    // A brochure download is tagged as downloaded; every other project EOI type is
                    // tagged as contacted.
                    if ("DOWNLOAD_BROCHURE" == data.eoiType) {
                        SeenTagManager.markProjectSeen(
                            projectModelOffline.projId,
                            projectModelOffline.projRescom,
                            PropTag.BR_DOWNLOADED
                        )
                    } else {
                        SeenTagManager.markProjectSeen(
                            projectModelOffline.projId,
                            projectModelOffline.projRescom,
                            PropTag.CONTACTED_STATUS
                        )
                    }
                }
            }
        }

        /**
         * Records when the last EOI succeeded, in epoch milliseconds, under the "EOI_SUCCESS_TIME"
         * preference key.
         */
        private fun saveEoiSuccessTime() {
            val currentTime = System.currentTimeMillis()
            AppUtils.saveLongPref(ValriLix.getInstance(), "EOI_SUCCESS_TIME", currentTime)
        }

        /**
         * Reports a completed form to analytics: product-specific done events, MAND_EOI_BUY, one
         * event per session event name, the type-specific event, af_purchase, and a Facebook
         * purchase or Firebase lead event depending on eoiOn.
         */
        private fun trackEoiPurchase(
            eoiFormData: EOIRNData,
            propertiesModel: PropertiesModel?,
            projectModel: ProjectModel?,
            appsFlyerEvents: String?,
            sessionEvents: ArrayList<*>?
        ) {
            // May be null; the type-specific event further down is then skipped.
            val eoiTypeStr = EoiFlowHelper.getRnEoiCode(
                eoiFormData,
                propertiesModel?.property_mode,
                propertiesModel?.transact_type
            )

            // A failure in this block is printed and swallowed so that the events after it are
            // still sent.
            try {
                // Set for PROPERTY and PROJECT even when the matching model is null, so
                // MAND_EOI_BUY still fires without the product-specific done event.
                var flag = false
                if (eoiFormData.eoiOn.equals("PROPERTY")) {
                    propertiesModel?.let { navigator.trackRnPropertyEoiDone(it, eoiFormData, appsFlyerEvents) }
                    flag = true
                }
                if (eoiFormData.eoiOn.equals("PROJECT")) {
                    projectModel?.let { navigator.trackRnProjectEoiDone(it, eoiFormData, appsFlyerEvents) }
                    flag = true
                }

                if (flag) {
                    // The same event name is sent twice, each time to a single provider; a
                    // separate tracking map is built for every call.
                    EOIHelper.sendEvent(
                        "MAND_EOI_BUY",
                        buildTrackingData(eoiFormData, propertiesModel, projectModel, appsFlyerEvents),
                        TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER))
                    )
                    EOIHelper.sendEvent(
                        "MAND_EOI_BUY",
                        buildTrackingData(eoiFormData, propertiesModel, projectModel, appsFlyerEvents),
                        TrackingConfig(listOf(AnalyticsProvider.FIREBASE))
                    )
                }

                // Each session entry's toString() becomes the event name, e.g. a parsed list
                // ["ev_a","ev_b"] sends "ev_a" and "ev_b" to four providers.
                sessionEvents?.forEach {
                    EOIHelper.sendEvent(
                        it.toString(),
                        buildTrackingData(eoiFormData, propertiesModel, projectModel, appsFlyerEvents),
                        TrackingConfig(
                            listOf(AnalyticsProvider.FACEBOOK, AnalyticsProvider.GA, AnalyticsProvider.FIREBASE, AnalyticsProvider.APPS_FLYER)
                        )
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (eoiTypeStr != null) {
                EOIHelper.sendEvent(eoiTypeStr,
                    buildTrackingData(eoiFormData, propertiesModel, projectModel, appsFlyerEvents),
                    TrackingConfig(
                        listOf(AnalyticsProvider.FACEBOOK, AnalyticsProvider.GA, AnalyticsProvider.FIREBASE, AnalyticsProvider.APPS_FLYER)
                    )
                )
            }
            EOIHelper.sendEvent(
                "af_purchase",
                buildTrackingData(eoiFormData, propertiesModel, projectModel, appsFlyerEvents),
                TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER))
            )
            // PROPERTY adds a Facebook purchase event and PROJECT a Firebase lead event; other
            // eoiOn values add neither.
            if (eoiFormData.eoiOn == "PROPERTY") {
                EOIHelper.sendEvent(
                    "fb_mobile_purchase",
                    AppUtils2.buildFbPropertyParams(PropertiesModelOffline(propertiesModel), null),
                    TrackingConfig(Arrays.asList(AnalyticsProvider.FACEBOOK), null, null)
                )
            } else if (eoiFormData.eoiOn.equals("PROJECT")) {
                EOIHelper.sendEvent(
                    "generate_lead",
                    CartTrackingDataProvider().mapItemPriceParams(ProjectModelOffline(projectModel)),
                    TrackingConfig(listOf(AnalyticsProvider.FIREBASE))
                )
            }
        }

        /**
         * Decides whether addToCart opens the React Native form: the remote flag must be true, the
         * data non-null and not rendered natively. For project data of types 1 or 3 it is false
         * when config-slot data exists but neither advertiser selection holds anything; types 17
         * and 18 always give false; every other subtype gives true.
         */
        private fun shouldAddToCart(eoiLogData: EOIData?): Boolean {
            return AppUtils.getRemoteBoolean().isTrue() && eoiLogData != null && !eoiLogData.isRenderNative &&
                    when (eoiLogData) {
                is EOINPData -> {
                    when (eoiLogData.getEOITYpe()) {
                        1, 3 -> {
                            // Example: type 3 with configSlotData set and both selections empty
                            // gives !(true && true && true), so false and addToCart falls back to
                            // the navigator.
                            !(eoiLogData.configSlotData != null &&
                                eoiLogData.selectedConfigSlotAdvertisers.isNullOrEmpty() &&
                                eoiLogData.selectedAdvertiser.isNullOrEmpty())
                        }
                        17, 18 -> false
                        else -> true
                    }
                }
                else -> true
            }
        }

        /**
         * Shows the feedback dialog for a React Native form only when the shared activity is
         * alive; the chosen feedback text is shown as a toast.
         */
        private fun showCallFeedback(eoiData: EOIRNData, model: PropertiesModel?) {
            if (isActivityAlive()) {
                AppUtils.showFeedbackDialog(
                    eoiData,
                    activity, { showCallFeedbackToastRn(it) },
                    R.string.call_feedback_msg, true, model
                )
            }
        }

        /**
         * Callers must pass property data; any other subtype throws ClassCastException at the cast
         * below.
         */
        private fun showCallFeedbackProperty(eoiData: EOIData) {
            if (isActivityAlive()) {
                AppUtils.showPropertyFeedbackDialog(
                    eoiData as EOIPropertyData,
                    activity, { showCallFeedbackToast(it) },
                    R.string.call_feedback_msg, true
                )
            }
        }

        /**
         * Joins the advertisers' query strings with "|", using the selected advertisers when there
         * are any and the full advertiser array otherwise. Example: query strings "a", null, "b"
         * give "a|b".
         */
        private fun buildConfIdProfileMap(eoiData: EOINPData): String? {
            val advertisers = if (eoiData.selectedAdvertiser != null && eoiData.selectedAdvertiser.size > 0) {
                eoiData.selectedAdvertiser
            } else {
                eoiData.advertiserArr
            }
            var configIdProfileId: String? = null
            // With a null list the fallback range still runs once with index 0, but the safe call
            // yields null, so the result stays null.
            for (i in advertisers?.indices ?: IntRange(0, 0)) {
                // While the joined string is empty or null the next entry starts it; null query
                // strings are not appended.
                if (AppUtils2.isNullOrEmpty(configIdProfileId))
                    configIdProfileId = advertisers?.get(i)?.queryString
                else if (advertisers?.get(i)?.queryString != null)
                    configIdProfileId = "$configIdProfileId|${advertisers?.get(i)?.queryString}"
            }
            return configIdProfileId
        }

        /**
         * Builds the launch bundle for the React Native EOI screen: fixed screen identifiers, the
         * super profile id, a hidden toolbar, and an EOIRNData object serialised to JSON under
         * "stringData". Subtype-specific fields are filled first, then the fields common to every
         * subtype.
         */
        private fun buildReactNativeBundle(eoiData: EOIData): Bundle {
            val bundle = bundleOf()
            val screen = ReactNativeScreen.EOI
            bundle.putString("key_id", screen.identifier)
            bundle.putString("componentId", screen.identifier)
            bundle.putString("superProfileId", ValriLix.getSuperProfileId())
            bundle.putBoolean("showToolbar", false)
            val rnEoi = EOIRNData()
            when (eoiData) {
                is EOIPropertyData -> {
                    rnEoi.productId = eoiData.propertyID
                    rnEoi.sellerInfo = eoiData.sellerInfo
                    rnEoi.eoiOn = "PROPERTY"
                    // A seller info object takes precedence over the data's own profile id.
                    rnEoi.sellerProfileId = if (eoiData.sellerInfo != null) eoiData.sellerInfo.profileId
                    else eoiData.profileId
                    rnEoi.feedbackSource = eoiData.feedbackSource
                    rnEoi.preference = eoiData.preference
                }
                is EOIOnProfileData -> {
                    rnEoi.productId = eoiData.sellerProfileId
                    rnEoi.sellerInfo = eoiData.getEOISellerInfo()
                    if (!eoiData.extraParams.isNullOrEmpty()) {
                        rnEoi.localityId = eoiData.extraParams["localityId"]
                    }
                    rnEoi.referrer = eoiData.referrer
                    rnEoi.referrerSection = eoiData.csReferrerSection
                    rnEoi.eoiOn = "AGENT"
                }
                is EOINPData -> {
                    rnEoi.productId = eoiData.projectID
                    // The first config-slot advertiser wins when that list is non-empty; otherwise
                    // the first selected advertiser, and null when neither exists.
                    rnEoi.sellerProfileId = when {
                        eoiData.selectedConfigSlotAdvertisers.isNullOrEmpty() -> eoiData.selectedAdvertiser?.getOrNull(0)?.profileId
                        else -> eoiData.selectedConfigSlotAdvertisers?.getOrNull(0)?.profileId
                    }
                    rnEoi.algoName = eoiData.algoName
                    // A precomputed map is used as is; only an empty or null one is rebuilt from
                    // the advertisers.
                    rnEoi.confIdProfileIdMap = when (eoiData.configIdProfileId.isNullOrEmpty()) {
                        true -> buildConfIdProfileMap(eoiData)
                        else -> eoiData.configIdProfileId
                    }
                    rnEoi.brochureURL = eoiData.getmBrochureURL()
                    if (!eoiData.extraParams.isNullOrEmpty()) {
                        rnEoi.paymentPlan = eoiData.extraParams["isPaymentPlan"]
                    }
                    rnEoi.eoiOn = "PROJECT"
                    // Project forms always carry the fixed preference "S".
                    rnEoi.preference = "S"
                }
                is EOIWebinarData -> {
                    rnEoi.productId = eoiData.webinarId
                    rnEoi.eoiOn = "WEBINAR"
                    rnEoi.sellerProfileId = eoiData.sellerProfileId
                }
            }
            rnEoi.xidResCom = eoiData.resCom
            rnEoi.eoiFormHeading = eoiData.eoiFormHeading
            rnEoi.eoiFormHeadingV1 = eoiData.eoiFormHeadingV1
            rnEoi.eoiFormCtaText = eoiData.eoiFormCtaText
            rnEoi.eoiFormCtaTextV1 = eoiData.eoiFormCtaTextV1
            rnEoi.eoiSource = eoiData.eoiSource
            rnEoi.visitorId = ValriLix.getClientId()
            // The explicit cs* fields win over the page identifier model, which is only a
            // fallback; with both null the value is null.
            rnEoi.page = eoiData.csPage ?: eoiData.pageIdentifierModel?.pageName
            rnEoi.section = eoiData.csSection ?: eoiData.pageIdentifierModel?.sectionName
            rnEoi.referrer = eoiData.referrer ?: eoiData.pageIdentifierModel?.referrer
            rnEoi.referrerSection = eoiData.csReferrerSection ?: eoiData.pageIdentifierModel?.referrerSection
            // Read from the current activity's intent extras, so it is false when that activity is
            // gone or lacks these flags.
            rnEoi.fromEOITY = hasIntentFlag("IS_FROM_EOI_SIMILAR") || hasIntentFlag("IS_FROM_EOI_RECOMMENDATION")
            // A remote type string wins; otherwise the numeric type is mapped to a name, falling
            // back to "REQUEST_CALLBACK" for unknown numbers.
            rnEoi.eoiType = if (eoiData.remoteEoiType.isNullOrEmpty())
                getEoiTypeName(eoiData.getEOITYpe())
            else
                eoiData.remoteEoiType
            val source = rnEoi.eoiSource
            // Case-insensitive prefix check, so a source such as "brochure.download_top" also sets
            // the download thank-you page type.
            if (source != null && source.startsWith("BROCHURE.DOWNLOAD", true)) {
                rnEoi.tyPageType = "download"
            }
            rnEoi.trackSource = eoiData.vamSource
            rnEoi.inlineEoi = eoiData.inlineEoi
            bundle.putString("stringData", rnEoi.toJsonString())
            return bundle
        }

        /**
         * False when there is no live activity, the key is empty, the intent has no extras or the
         * extra is missing.
         */
        fun hasIntentFlag(key: String?): Boolean {
            return isActivityAlive() && !key.isNullOrEmpty() &&
                    activity!!.intent?.extras?.getBoolean(key, false) == true
        }

        /**
         * Exceptions from dismiss are swallowed, and the field is cleared only after a successful
         * dismiss of a showing dialog.
         */
        override fun dismissProgress() {
            if (progressDialog != null && progressDialog!!.isShowing) {
                try {
                    progressDialog!!.dismiss()
                    progressDialog = null
                } catch (e: Exception) {
                }
            }
        }

        /**
         * Writes the duration to preferences keyed by the message text; empty messages are
         * ignored.
         */
        override fun showToast(message: String, duration: Int) {
            if (!message.isNullOrEmpty()) {
                AppUtils.savePrefInt(ValriLix.getInstance(), message, duration)
            }
        }

        fun openPropertyContact(xEoiData: EOIData) {
            if (!isActivityAlive()) return
            // Inside the property EOI screen the data is pushed to it directly; otherwise a new
            // screen opens on the contact layer (23).
            if (activity is EOIPropertyActivity) {
                (activity as EOIPropertyActivity).onEoiDataUpdated(xEoiData)
            } else {
                val bundle = Bundle()
                // Passes the stored contact details so the new screen can show them without
                // another request.
                bundle.putSerializable("KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS", xEoiData.eoiContactDeatil)
                bundle.putSerializable("KEY_EOI_DATA", xEoiData)
                bundle.putInt("KEY_FRAGMENT_NAME", 23)
                // Forwards the origin flags of the current screen so the new screen reports the
                // same origin.
                bundle.putBoolean("IS_FROM_EOI_SIMILAR", hasIntentFlag("IS_FROM_EOI_SIMILAR"))
                bundle.putBoolean("IS_FROM_EOI_RECOMMENDATION", hasIntentFlag("IS_FROM_EOI_RECOMMENDATION"))
                val intent = Intent(activity, EOIPropertyActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * Dials the contact when the screen is alive, then, for EOI type 1 with call feedback
         * enabled, registers a listener that offers feedback after the call; null data or an empty
         * contact does nothing.
         */
        fun onContactSuccess(contact: String?, eoiData: EOIData?) {
            if (eoiData != null && !contact.isNullOrEmpty()) {
                if (isActivityAlive()) {
                    AppUtils.dialNumber(contact, activity)
                }
                if (eoiData.getEOITYpe() == 1 && AppUtils.getBooleanPreferenceWithDefault(
                        ValriLix.getInstance(),
                        "ShowFeedbackCall",
                        true
                    )
                ) {
                    showCallFeedbackDialogForEoi(activity!!, eoiData)
                }
            }
        }

        fun openPropertyPage(xEoiData: EOIData) {
            if (!isActivityAlive()) return
            // Inside the property screen the call list is reopened in place; otherwise a new
            // property screen opens with fragment code 24.
            if (activity is EOIPropertyActivity) {
                (activity as EOIPropertyActivity).openCallListFromData(xEoiData)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("KEY_EOI_DATA", xEoiData)
                bundle.putInt("KEY_FRAGMENT_NAME", 24)
                val intent = Intent(activity, EOIPropertyActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        fun openEoiAdvertiserCount(eoiData: EOIData?) {
        }

        /**
         * Always opens a new screen with fragment code 22, its class chosen by the data subtype;
         * subtypes without a screen open nothing.
         */
        fun openEoiActivity(xEoiData: EOIData) {
            if (!isActivityAlive()) return
            val bundle = Bundle()
            bundle.putSerializable("KEY_EOI_DATA", xEoiData)
            bundle.putInt("KEY_FRAGMENT_NAME", 22)
            bundle.putBoolean("IS_FROM_EOI_SIMILAR", hasIntentFlag("IS_FROM_EOI_SIMILAR"))
            bundle.putBoolean("IS_FROM_EOI_RECOMMENDATION", hasIntentFlag("IS_FROM_EOI_RECOMMENDATION"))
            val eoiClass = getActivityClass(xEoiData)
            if (eoiClass != null) {
                val intent = Intent(activity, eoiClass)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * Returns property parameters for a PROPERTY form with a property model, project
         * parameters for a PROJECT form with a project model, and null otherwise. A provider
         * exception is recorded in Crashlytics and also yields null.
         */
        fun buildTrackingData(
            eoiData: EOIRNData,
            model: PropertiesModel?,
            projectModel: ProjectModel?,
            xEoiTrackString: String?
        ): Map<String, String>? {
            val provider = EoiTrackingDataProvider()
            try {
                if (model != null && eoiData.eoiOn == "PROPERTY") {
                    return provider.mapPropertyParams(
                        PropertiesModelOffline(model),
                        eoiData.page,
                        xEoiTrackString
                    )
                }
                if (projectModel != null && eoiData.eoiOn == "PROJECT") {
                    return provider.mapProjectParams(
                        ProjectModelOffline(projectModel),
                        eoiData.page,
                        xEoiTrackString
                    )
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Eoi Tracking Data Provider Failed.", e))
            }
            return null
        }

        /**
         * Shows the webinar layer in place when the webinar screen is current, starts that screen
         * from the activity when one is alive, and otherwise starts it from the application
         * context.
         */
        override fun openWebinar(xEoiData: EOIData) {
            if (xEoiData != null) {
                if (isActivityAlive()) {
                    if (activity is EOIWebinarActivity) {
                        (activity as EOIWebinarActivity).showWebinarLayer(xEoiData as EOIWebinarData)
                    } else {
                        val intent = Intent(activity, EOIWebinarActivity::class.java)
                        val bundle = Bundle()
                        bundle.putSerializable("KEY_EOI_DATA", xEoiData)
                        bundle.putInt("KEY_FRAGMENT_NAME", 28)
                        intent.putExtras(bundle)
                        activity!!.startActivity(intent)
                        AppUtils2.overrideTransition(activity, "fadein")
                    }
                } else {
                    val bundle = Bundle()
                    bundle.putSerializable("KEY_EOI_DATA", xEoiData)
                    bundle.putInt("KEY_FRAGMENT_NAME", 28)
                    val intent = Intent(ValriLix.getInstance(), EOIWebinarActivity::class.java)
                    intent.putExtras(bundle)
                    // Starting an activity from a non-activity context requires a new task, so
                    // this flag is needed on this path.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    ValriLix.getInstance().startActivity(intent)
                    AppUtils2.overrideTransition(activity, "fadein")
                }
            }
        }

        fun openNpPage(xEoiData: EOIData) {
            if (!isActivityAlive()) return
            // Inside the project screen the call list is refreshed in place; otherwise a new
            // project screen opens with fragment code 24 and the page identifier.
            if (activity is EOINPActivity) {
                (activity as EOINPActivity).refreshCallList(xEoiData)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("KEY_EOI_DATA", xEoiData)
                bundle.putInt("KEY_FRAGMENT_NAME", 24)
                bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", xEoiData.pageIdentifierModel)
                val intent = Intent(activity, EOINPActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * Opens a WhatsApp chat with the owner, pre-filled with an interest message; a passed
         * activity replaces the shared one first. Nothing happens without contact details or when
         * WhatsApp is not installed.
         */
        fun openWhatsApp(eoiData: EOIData, fragmentActivity: FragmentActivity?) {
            if (fragmentActivity != null) {
                activity = fragmentActivity
            }
            if (!isActivityAlive()) return
            // The data must carry a PropertiesModel; another type throws ClassCastException.
            val proModel = eoiData.proModel as PropertiesModel
            val contactDetail = eoiData.eoiContactDeatil
            if (contactDetail != null) {
                // The mobile number is preferred; the landline is used only when the mobile is
                // null or empty.
                val phone = AppUtils2.formatPhoneNumber(
                    if (AppUtils2.isNullOrEmpty(contactDetail.ownerMobile)) contactDetail.ownerPhone
                    else contactDetail.ownerMobile
                )
                val eoiApiParams = eoiData.eoiApiParams
                var location = proModel.property_society_name
                val propLocality = proModel.propLocality
                // Example: society "Green Park" and locality "Sector 5" give "Green Park, Sector
                // 5"; only a locality gives "Sector 5"; only a society keeps "Green Park".
                if (!TextUtils.isEmpty(propLocality) && !TextUtils.isEmpty(location)) {
                    location = "$location, $propLocality"
                } else if (!TextUtils.isEmpty(propLocality) && TextUtils.isEmpty(location)) {
                    location = propLocality
                }
                val message = "Hi,\n\nI am interested in your property in " + location +
                        ". Wanted to discuss with you about the same.\n\nRegards,\n\n" +
                        eoiApiParams["name"]
                // Separators are stripped from the phone number and the message is URL-encoded so
                // it survives as one query parameter.
                val url = "https://api.whatsapp.com/send?phone=" + PhoneNumberUtils.stripSeparators(phone) +
                        "&text=" + Uri.encode(message)
                try {
                    // Throws NameNotFoundException when WhatsApp is not installed
                    activity?.packageManager?.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    activity?.startActivity(intent)
                } catch (e: PackageManager.NameNotFoundException) {
                }
            }
        }

        /**
         * Shows the similar-advertisers layer in place inside the project screen; otherwise opens
         * a project screen with fragment code 26, the advertisers under "AVDS" and, if set, the
         * page identifier.
         */
        fun openNpAdvertisers(
            eoiData: EOIData,
            advertisers: ArrayList<AddEOIResponseModel.AdvertiserDetails>?
        ) {
            if (!isActivityAlive()) return
            if (activity is EOINPActivity) {
                (activity as EOINPActivity).showSimilarLayer(advertisers)
            } else {
                val bundle = bundleOf(
                    "KEY_EOI_DATA" to eoiData,
                    "KEY_FRAGMENT_NAME" to 26,
                    "AVDS" to advertisers
                )
                if (eoiData.pageIdentifierModel != null) {
                    bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.pageIdentifierModel)
                }
                val intent = Intent(activity, EOINPActivity::class.java)
                intent.putExtras(bundle)
                activity?.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * Posts the add-EOI request with the given parameters; the button stays disabled until the
         * callback re-enables it on success or error, which guards against double submits.
         */
        fun sendAddEoiRequest(
            params: HashMap<String, String>,
            eoiData: EOIData,
            eoiRequestUserData: EOIUserData?,
            url: String,
            isCallBackReq: Boolean,
            requestButton: View?
        ) {
            AppUtils.disableView(requestButton)
            DataFetcher.fetch(
                DataRequest.Builder(
                    url,
                    createFetchCallback(eoiData, eoiRequestUserData, isCallBackReq, requestButton),
                    AddEOIResponseModel::class.java,
                    158
                ).setCacheable(true).setParams(params).setTag("ADD_EOI_REQUEST_TAG").build()
            )
        }

        /**
         * Updates the recommended contact only when the project screen is current; otherwise the
         * call does nothing.
         */
        fun updateNpAdvertiser(details: AddEOIResponseModel.AdvertiserDetails?) {
            if (isActivityAlive() && activity is EOINPActivity) {
                (activity as EOINPActivity).updateRecommendationContact(details)
            }
        }

        /**
         * Null data or no live activity does nothing; inside the project screen the data must be
         * project data for the cast, otherwise a new screen opens with fragment code 25.
         */
        fun openNpEoi(eoiData: EOIData?) {
            if (!isActivityAlive() || eoiData == null) return
            if (activity is EOINPActivity) {
                (activity as EOINPActivity).showRecommendationIfUnpaid(eoiData as EOINPData)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("KEY_EOI_DATA", eoiData)
                bundle.putInt("KEY_FRAGMENT_NAME", 25)
                val intent = Intent(activity, EOINPActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * A verification type of 2 makes verification blocking. Any of the three EOI screens shows
         * the layer in place; other screens start the screen for the data subtype with fragment
         * code 21, the OTP layer source and the rejected-verification status.
         */
        fun openVerificationFlow(eoiData: EOIData) {
            if (!isActivityAlive()) return
            val isVerificationBlocker = eoiData.verificationType == 2
            when (activity) {
                is EOINPActivity ->
                    (activity as EOINPActivity).showVerificationLayer(isVerificationBlocker, eoiData)

                is EOIPropertyActivity ->
                    (activity as EOIPropertyActivity).showVerificationLayer(isVerificationBlocker, eoiData)

                is EOIWebinarActivity ->
                    (activity as EOIWebinarActivity).showVerificationLayer(isVerificationBlocker, eoiData)

                else -> {
                    val bundle = Bundle()
                    bundle.putSerializable("KEY_EOI_DATA", eoiData)
                    bundle.putInt("KEY_FRAGMENT_NAME", 21)
                    bundle.putBoolean("KEY_IS_VERFICATION_BLOCKER", isVerificationBlocker)
                    bundle.putString("otpLayerSource", EoiFlowHelper.getOtpLayerSource(eoiData.getEOITYpe()))
                    bundle.putBoolean("KEY_REJECTED_VERIFICATION_STATUS", eoiData.isVerificationStatusRejected)
                    bundle.putBoolean("IS_FROM_EOI_SIMILAR", hasIntentFlag("IS_FROM_EOI_SIMILAR"))
                    bundle.putBoolean("IS_FROM_EOI_RECOMMENDATION", hasIntentFlag("IS_FROM_EOI_RECOMMENDATION"))
                    val eoiClass = getActivityClass(eoiData)
                    if (eoiClass != null) {
                        val intent = Intent(activity, eoiClass)
                        intent.putExtras(bundle)
                        activity!!.startActivity(intent)
                        AppUtils2.overrideTransition(activity, "fadein")
                    }
                }
            }
        }

        /**
         * Inside the property screen the time-slot layer opens in place; otherwise a new property
         * screen opens with fragment code 27 and the contact details.
         */
        fun openPropertyEoi(eoiData: EOIData) {
            if (!isActivityAlive()) return
            if (activity is EOIPropertyActivity) {
                (activity as EOIPropertyActivity).openTimeSlotLayer(eoiData)
            } else {
                val bundle = Bundle()
                bundle.putSerializable("KEY_ADDEOI_RESPONSE_ADVERTISERDETAILS", eoiData.eoiContactDeatil)
                bundle.putSerializable("KEY_EOI_DATA", eoiData)
                bundle.putInt("KEY_FRAGMENT_NAME", 27)
                bundle.putBoolean("IS_FROM_EOI_SIMILAR", hasIntentFlag("IS_FROM_EOI_SIMILAR"))
                bundle.putBoolean("IS_FROM_EOI_RECOMMENDATION", hasIntentFlag("IS_FROM_EOI_RECOMMENDATION"))
                val intent = Intent(activity, EOIPropertyActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * Finishes only the three EOI screens and then clears the shared activity, so the guarded
         * actions do nothing until an entry point sets a new one.
         */
        fun finishEoiActivity() {
            if (isActivityAlive() && (
                        activity is EOIPropertyActivity ||
                                activity is EOINPActivity ||
                                activity is EOIWebinarActivity)) {
                activity!!.finish()
                activity = null
            }
        }

        /**
         * Neither callback runs when there is no activity, the permission string is empty or
         * handleLoginEoi has not yet created the permission manager.
         */
        fun checkPermission(permissionString: String?, onGranted: () -> Unit, onDenied: () -> Unit) {
            if (activity != null && !permissionString.isNullOrEmpty()) {
                permissionManager?.addPermissions(permissionString)
                    ?.requestWithBooleanCallback { granted ->
                        if (granted) onGranted() else onDenied()
                    }
            }
        }

        // EOIHelper.EOIHostView: each request of the helper goes to the screen action above that serves it.

        override fun requestPermission(permission: String, onGranted: () -> Unit, onDenied: () -> Unit) =
            checkPermission(permission, onGranted, onDenied)

        /**
         * Each override from here on delegates to the screen action named on its right; parameter
         * names may differ from the target's.
         */
        override fun showTimeSlotLayer(data: EOIData) = openPropertyEoi(data)

        override fun dialOwner(phoneNumber: String?, data: EOIData) = onContactSuccess(phoneNumber, data)

        override fun showAdvertiserContact(data: EOIData) = openPropertyPage(data)

        override fun openProjectContact(data: EOIData) = openNpPage(data)

        override fun showSellerContact(advertiserDetails: AddEOIResponseModel.AdvertiserDetails?) =
            updateNpAdvertiser(advertiserDetails)

        override fun showMessage(message: String, duration: Int) = showTopToast(message, duration)

        override fun showLoader() = showProgress()

        override fun dismissLoader() = dismissProgress()

        override fun openEoiForm(data: EOIData) = openPropertyContact(data)

        override fun submitEoiRequestToServer(
            params: HashMap<String, String>,
            data: EOIData,
            userData: EOIUserData?,
            apiUrl: String,
            isCheckDuplicate: Boolean,
            view: View?
        ) = sendAddEoiRequest(params, data, userData, apiUrl, isCheckDuplicate, view)

        override fun submitEoiDirectly(data: EOIData) = openEoiActivity(data)

        override fun isFlagSet(flagName: String) = hasIntentFlag(flagName)

        /**
         * Null errors are dropped; non-null ones are shown through onVolleyError, which requires a
         * non-null activity.
         */
        override fun onEoiErrorShown(volleyError: VolleyError?) {
            if (volleyError != null) onVolleyError(volleyError)
        }

        override fun showLeadShares(data: EOIData) = openNpEoi(data)

        /**
         * The immutable tracking map is copied into a mutable one; a null map stays null.
         */
        override fun buildRnTrackingParams(
            data: EOIRNData,
            property: PropertiesModel?,
            projectModel: ProjectModel?,
            couponCode: String?
        ): MutableMap<String, String?>? = buildTrackingData(data, property, projectModel, couponCode)?.toMutableMap()

        /**
         * A non-null activity passed here replaces the shared one before WhatsApp opens.
         */
        override fun openMissedCallLayer(data: EOIData, hActivity: FragmentActivity?) = openWhatsApp(data, hActivity)

        override fun promptMobileVerification(data: EOIData) = openVerificationFlow(data)

        override fun showSimilarResults(data: EOIData, advertiserDetails: ArrayList<AddEOIResponseModel.AdvertiserDetails>?) =
            openNpAdvertisers(data, advertiserDetails)

        override fun onMissingData(data: EOIData?) = openEoiAdvertiserCount(data)

        override fun openContactOptions(data: EOIData) = openPropertyContact(data)

        /**
         * Starts the contact flow: the calling screen becomes the shared activity, the page
         * identifier is stored on the data, and the navigator takes over; null data is passed on
         * as is.
         */
        fun startEoiFlow(
            fragmentActivity: FragmentActivity,
            eoiLogData: EOIData?,
            pageIdentifier: PageIdentifierModel?
        ) {
            activity = fragmentActivity
            if (!isActivityAlive()) return
            eoiLogData?.pageIdentifierModel = pageIdentifier
            navigator.handleContactDetails(eoiLogData)
        }

        /**
         * When shouldAddToCart allows it, sends three add-to-cart events and launches the React
         * Native form in a transparent activity. Otherwise it attaches the page identifier and
         * lets the navigator track the add-to-cart.
         */
        fun addToCart(
            fragmentActivity: FragmentActivity,
            eoiLogData: EOIData?,
            pageIdentifier: PageIdentifierModel?
        ) {
            activity = fragmentActivity
            if (!isActivityAlive()) return
            if (shouldAddToCart(eoiLogData)) {
                EOIHelper.sendEvent(
                    "af_add_to_cart", EoiFlowHelper.buildAppsFlyerParams(eoiLogData),
                    TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER), null, null)
                )
                EOIHelper.sendEvent(
                    "add_to_cart", EoiFlowHelper.buildTrackingParams(eoiLogData),
                    TrackingConfig(listOf(AnalyticsProvider.FIREBASE), null, null)
                )
                EOIHelper.sendEvent(
                    "fb_mobile_add_to_cart", AppUtils2.buildEoiMap(eoiLogData),
                    TrackingConfig(listOf(AnalyticsProvider.FACEBOOK), null, null)
                )
                // The not-null assertion holds because shouldAddToCart returns false for null
                // data; this branch does not attach the page identifier.
                EoiTransparentLauncher.launchWithBundle(activity, buildReactNativeBundle(eoiLogData!!))
            } else {
                eoiLogData?.pageIdentifierModel = pageIdentifier
                navigator.trackAddToCart(eoiLogData)
            }
        }

        /**
         * The activity may be null, in which case the alive check returns before anything is sent.
         */
        fun submitEoiWithUser(
            fragmentActivity: FragmentActivity?,
            eoiData: EOIData?,
            eoiUserData: EOIUserData?,
            bypassUniqueConstraint: Boolean,
            requestButton: View?
        ) {
            activity = fragmentActivity
            if (!isActivityAlive()) return
            navigator.submitEoiRequest(eoiData, eoiUserData, bypassUniqueConstraint, requestButton)
        }

        /**
         * Loads a project's advertiser configuration for the thank-you flow. Example URL: base +
         * projRescom + projectid + "?rtype=json&tab=adv". The observer is registered forever and
         * removes itself on the first response it receives.
         */
        fun fetchProjectAdvertisers(
            fragmentActivity: FragmentActivity?,
            project: ProjectModel?,
            eoiData: EoiData?,
            pageIdentifier: PageIdentifierModel?
        ) {
            activity = fragmentActivity
            if (!isActivityAlive() || project == null || eoiData == null) return
            val url = ApiUrls.getNewProjectDetailUrl() + project.projRescom +
                    project.projectid + "?rtype=json&tab=adv"
            val fetcher = EoiApiFetcher()
            fetcher.responseLiveData.observeForever(ThankYouObserver(fetcher, project, eoiData, pageIdentifier))
            fetcher.fetchEoiData(url, ConfigSlotsResponse::class.java, null, null)
        }

        /**
         * The only place the permission manager is created, so permission requests work only after
         * this has run; no alive check is made before the navigator is called.
         */
        fun handleLoginEoi(
            fragmentActivity: FragmentActivity,
            data: EOIData,
            bypassForm: Boolean,
            serverBiddingProperties: ArrayList<AddEOIResponseModel.AdvertiserDetails>?
        ) {
            activity = fragmentActivity
            permissionManager = PermissionManager.forActivity(activity!!)
            navigator.onEoiSuccess(data, bypassForm, serverBiddingProperties)
        }

        /**
         * Order: save leads, parse the session events, send analytics, then store the success
         * time.
         */
        fun onEoiFormSubmitted(
            fragmentActivity: FragmentActivity,
            eoiFormData: EOIRNData,
            model: ProjectModel?,
            propertiesModel: PropertiesModel?,
            list: ArrayList<AddEOIResponseModel.AdvertiserDetails>?,
            eventsStr: String?,
            sessionStr: String?
        ) {
            // The submitting activity replaces the shared one, so saveContactedLeads runs
            // against fragmentActivity.
            activity = fragmentActivity
            saveContactedLeads(list, eoiFormData, fragmentActivity, propertiesModel, model)

            var sessionList: ArrayList<*>? = null
            if (sessionStr != null) {
                // Expects a JSON array such as ["ev_a","ev_b"]; malformed JSON makes Gson throw,
                // so tracking and the success time are skipped.
                sessionList = Gson().fromJson(sessionStr, ArrayList::class.java)
            }
            trackEoiPurchase(eoiFormData, propertiesModel, model, eventsStr, sessionList)
            saveEoiSuccessTime()
        }

        /**
         * Inside the property screen the similar layer opens in place; otherwise a new property
         * screen opens with fragment code 26 and, if set, the page identifier.
         */
        fun openPropertySimilarListings(eoiData: EOIData) {
            if (!isActivityAlive()) return
            if (activity is EOIPropertyActivity) {
                (activity as EOIPropertyActivity).openSimilarLayer()
            } else {
                val bundle = Bundle()
                bundle.putSerializable("KEY_EOI_DATA", eoiData)
                bundle.putInt("KEY_FRAGMENT_NAME", 26)
                if (eoiData.pageIdentifierModel != null) {
                    bundle.putSerializable("KEY_PAGE_IDENTIFIER_MODEL", eoiData.pageIdentifierModel)
                }
                val intent = Intent(activity, EOIPropertyActivity::class.java)
                intent.putExtras(bundle)
                activity!!.startActivity(intent)
                AppUtils2.overrideTransition(activity, "fadein")
            }
        }

        /**
         * Replaces any existing dialog with a new one bound to the current activity; nothing is
         * shown without a live activity.
         */
        fun showProgress() {
            if (isActivityAlive()) {
                dismissProgress()
                progressDialog = LoadingDialog(activity)
                progressDialog!!.setMessage(R.string.please_wait_text)
                progressDialog!!.show()
            }
        }

        /**
         * Registers a call-state listener on the given activity; the feedback dialog appears only
         * when the reported state is 0.
         */
        private fun showCallFeedbackDialog(activity: Activity, data: EOIRNData, model: PropertiesModel?) {
            CallStateMonitor.addResultListener(activity) { state, result ->
                onCallFeedbackResultRn(data, model, state, result)
            }
        }

        /**
         * The same as above for native EOI data, whose feedback dialog needs property data.
         */
        private fun showCallFeedbackDialogForEoi(activity: Activity, data: EOIData) {
            CallStateMonitor.addResultListener(activity) { state, result ->
                onCallFeedbackResult(data, state, result)
            }
        }

        private fun onCallFeedbackResult(data: EOIData, state: Int, result: Bundle?) {
            if (state == 0) {
                showCallFeedbackProperty(data)
            }
        }

        private fun onCallFeedbackResultRn(
            data: EOIRNData,
            model: PropertiesModel?,
            state: Int,
            result: Bundle?
        ) {
            if (state == 0) {
                showCallFeedback(data, model)
            }
        }

        /**
         * Unknown numeric types fall back to "REQUEST_CALLBACK".
         */
        private fun getEoiTypeName(eoiType: Int): String {
            return AppConstants.CONTACT_ACTION_NAMES[eoiType] ?: "REQUEST_CALLBACK"
        }

        /**
         * An activity that is finishing but not yet destroyed still counts as alive.
         */
        private fun isActivityAlive(): Boolean {
            return activity != null && !activity!!.isDestroyed
        }

        private fun showCallFeedbackToast(msg: String?) {
            AppUtils.showToastWithFont(ValriLix.getInstance(), msg, 0)
        }

        /**
         * Both outcomes re-enable the request button. A response that is not an add-EOI model
         * stores the retry message; a valid one or an error goes to the navigator together with
         * the original data.
         */
        private fun createFetchCallback(
            eoiData: EOIData,
            eoiRequestUserData: EOIUserData?,
            isCallBackReq: Boolean,
            requestButton: View?
        ): DataFetchListener {
            return object : DataFetchListener {
                override fun onDataFetched(dataRequest: DataRequest?, response: ApiBaseResponse) {
                    AppUtils.enableView(requestButton)
                    if (response is AddEOIResponseModel) {
                        navigator.onEoiResponse(response, eoiData, eoiRequestUserData, isCallBackReq)
                    } else {
                        AppUtils.savePrefIfNotNull(
                            activity,
                            ValriLix.getInstance().getString(R.string.please_try_again_message),
                            0
                        )
                    }
                }

                override fun onDataFetchedError(dataRequest: DataRequest?, error: VolleyError) {
                    AppUtils.enableView(requestButton)
                    navigator.onEoiError(error, eoiData)
                }
            }
        }

        private fun showCallFeedbackToastRn(msg: String?) {
            AppUtils.showToastWithFont(ValriLix.getInstance(), msg, 0)
        }

        /**
         * A contact counts as empty only when the details are null or both the mobile and the
         * landline are null or empty. Example: mobile "", landline "0123" is not empty.
         */
        private fun isEmptyContact(details: AddEOIResponseModel.AdvertiserDetails?): Boolean {
            if (details == null) return true
            val mobile = details.ownerMobile
            if (mobile != null && mobile.isNotEmpty()) return false
            val landline = details.ownerPhone
            return landline == null || landline.isEmpty()
        }

        /**
         * Requires a non-null shared activity; with none set the not-null assertion throws.
         */
        fun onVolleyError(error: VolleyError) {
            AppUtils.showErrorToast(activity!!, error)
        }

        fun logEoi(message: String?) {
            EoiFlowHelper.saveMobileVerifiedStatus(ValriLix.getInstance(), message)
        }

        /**
         * isEoiSuccess defaults to false, so callers that omit it get the footer in its
         * pre-success state.
         */
        fun showFeedbackView(eoiType: Int, view: View, isEoiSuccess: Boolean = false) {
            EoiFlowHelper.applyFooterState(eoiType, view, ValriLix.getInstance(), isEoiSuccess)
        }

        /**
         * Hands the project data to the navigator's brochure download flow; no alive check is made
         * here.
         */
        fun sendNpEoi(projectEoiData: EOINPData) {
            navigator.downloadBrochure(projectEoiData)
        }

        fun showNpView(eoiType: Int, view: View) {
            EoiFlowHelper.enableFooterItems(eoiType, view, ValriLix.getInstance())
        }

        fun getAdvertiserInfoList(list: ArrayList<AdvertisersModel>): ArrayList<EOIAdvertiserInfo> {
            return EoiFlowHelper.toAdvertiserInfoList(list)
        }

        fun getSellerInfo(details: ContactDetails): EOISellerInfo {
            return EoiFlowHelper.toSellerInfo(details)
        }

        /**
         * Returns the same label that openVerificationFlow passes as the OTP layer source.
         */
        fun getEoiTypeLabel(eoiType: Int): String {
            return EoiFlowHelper.getOtpLayerSource(eoiType)
        }

        fun isEoiEnabled(): Boolean {
            return EoiFlowHelper.isUserIdentified()
        }

        /**
         * Writes the message and duration to preferences only when the message is not null, rather
         * than showing it directly.
         */
        fun showTopToast(eoiMsg: String?, duration: Int) {
            AppUtils.savePrefIfNotNull(ValriLix.getInstance(), eoiMsg, duration)
        }

        /**
         * Turns the advertiser response from fetchProjectAdvertisers into project EOI data for the
         * thank-you screen and passes it to the navigator's add-to-cart tracking.
         */
        class ThankYouObserver(
            private val fetcher: EoiApiFetcher,
            private val project: ProjectModel?,
            private val eoiData: EoiData?,
            private val pageIdentifier: PageIdentifierModel?
        ) : Observer<ApiBaseResponse> {

            override fun onChanged(it: ApiBaseResponse) {
                // Removed first so that each fetcher is handled once; a response of another type
                // is then ignored.
                fetcher.responseLiveData.removeObserver(this)
                if (it is ConfigSlotsResponse) {
                    val pOffline = ProjectModelOffline(project)
                    // Builds type-1 project data from the offline project model, with an empty
                    // string as the third argument.
                    val data = EOINPData(1, eoiData?.source, "", project?.projRescom, pOffline)
                    data.setmScreenName("EOI_THANKYOU")
                    data.configSlotData = it.configSlots
                    data.projectID = project?.projId
                    data.projectName = project?.projName
                    data.eoiSource = eoiData?.source
                    data.eoiFormHeading = eoiData?.eoiFormHeading
                    data.eoiFormSubHeading = eoiData?.eoiFormSubHeading
                    data.eoiFormCtaText = eoiData?.eoiFormCtaText
                    data.pageIdentifierModel = pageIdentifier
                    // Marks the data as "v2" together with the "EOI_THANKYOU" screen name set
                    // above before it is handed to the navigator.
                    data.currentVersion = "v2"
                    navigator.trackAddToCart(data)
                }
            }
        }
    }
}
