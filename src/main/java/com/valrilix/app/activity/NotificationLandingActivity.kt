/*
 * Turns a tapped push notification into navigation. onCreate copies the payload and routing extras
 * from the launching intent into fields, records an open event, and then calls
 * dispatchNotification. dispatchNotification reads those fields, and the intent again, to choose
 * one target screen or login flow by notification type. Most branches read the payload's
 * notificationPageData, often its `val` string parsed as a query map, and forward the referrer
 * extras. The activity finishes itself after dispatching, so it never stays on the back stack.
 */
package com.valrilix.app.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.notification.CampaignNotifier
import com.valrilix.app.notification.Models.NotificationContentDataModel
import com.valrilix.app.notification.Models.NotificationLadingData
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeActivity
import com.valrilix.app.reactnative.activities.SVRejectionBottomSheetActivity
import com.valrilix.app.rei.localityzone.REIActivity
import com.valrilix.app.rei.localityzone.ReiParams
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.utils.ActivityNavigator
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AutoLoginHandler
import com.valrilix.app.utils.StringUtils
import com.valrilix.app.webinar.model.Webinar
import com.valrilix.app.webinar.view.WebinarDetailActivity
import com.valrilix.app.xid_revamp.model.RawModel.XidInitParams
import com.valrilix.app.xid_revamp.view.XidWebViewActivity
import com.valrilix.app.xid_revamp.xidutils.XidConstants
import com.valrilix.app.xid_revamp.xidutils.XidSection
import org.json.JSONObject

/**
 * Has no UI logic beyond a layout. All work happens in onCreate, and the fields below exist only
 * to carry parsed extras from onCreate into dispatchNotification.
 */
class NotificationLandingActivity : AppCompatActivity() {

    /**
     * Stays null unless the payload extra is present. Gson returns null for a null JSON string, so
     * every branch reads it through safe calls.
     */
    private var notificationData: NotificationLadingData? = null
    private var propId: String? = null
    /**
     * Filled only alongside the payload, and read only by the MANAGE_LIST branch.
     */
    private var notificationContent: String? = null
    private var messageId: String? = null

    /**
     * The empty default matches no branch in dispatchNotification, so a launch without a type
     * extra just finishes without opening anything.
     */
    private var notificationType: String? = ""
    /**
     * Compared only in the PD branch to choose between its two ways of building extras.
     */
    private var notificationTypeLabel: String? = ""

    /**
     * Order matters: all fields must be set before dispatchNotification runs, because that method
     * reads them and not the intent for these values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_landing)
        // The payload extra key ends with a space
        if (intent != null && intent.hasExtra("FCM_NOTIFICATION_PAYLOAD "))
        {
            val notificatipnPayloadString: String? = intent.getStringExtra("FCM_NOTIFICATION_PAYLOAD ")
            val gson = Gson()
            notificationData =
                gson.fromJson(notificatipnPayloadString, NotificationLadingData::class.java)
            // Read under the payload check, so a notificationContent extra sent without the
            // payload is ignored.
            notificationContent =
                intent.getStringExtra("notificationContent")
        }
        if (intent != null && intent.hasExtra("KEY_NEW_NOTIFICATION_TYPE"))
        {
            notificationType =
                intent.getStringExtra("KEY_NEW_NOTIFICATION_TYPE")
        }
        if (intent != null && intent.hasExtra("PROP_ID"))
        {
            propId = intent.getStringExtra("PROP_ID")
        }
        if (intent != null && intent.hasExtra("KEY_NOTIFICATION_TYPE_LABEL"))
        {
            // toString on a null extra yields the text "null", so the label is never null here. A
            // null extra simply fails both label comparisons in the PD branch.
            notificationTypeLabel = intent.getStringExtra("KEY_NOTIFICATION_TYPE_LABEL")
                .toString()
        }
        if (intent != null && intent.hasExtra("messageId"))
        {
            messageId = intent.getStringExtra("messageId")
        }

        // Tracking needs a parsed payload, but dispatch below runs either way, so a launch with
        // only a type extra still navigates without logging an open.
        if (notificationData != null)
        {
            AppUtils.trackEvent(
                "NOTIFICATION", notificationType, "NOTIF_OPEN"
            )
            sendNotificationTracking2()
        }
        dispatchNotification()
    }

    /**
     * Marks a campaign notification as read once. It acts only when FROM_NOTIFICATION_KEY is set.
     * The status check is case-insensitive, so "read" or "READ" skips sending, while "UNREAD" gets
     * an openedAt timestamp and a READ report. A null intent is recorded to Crashlytics and not
     * thrown.
     */
    fun sendNotificationTracking2(){
        if (intent != null)
        {
            if (intent.getStringExtra("FROM_NOTIFICATION_KEY") != null)
            {
                // The map from the extra is changed in place. openedAt is added to the same map
                // that is then passed to CampaignNotifier.
                val notificationTrackingDataMap: HashMap<String, String> = intent.getSerializableExtra("NOTIFICATION_TRACKING_DATA") as HashMap<String, String>
                if (!"READ".equals(
                        notificationTrackingDataMap["status"], ignoreCase = true
                    )
                )
                {
                    notificationTrackingDataMap["openedAt"] = System.currentTimeMillis().toString()
                    CampaignNotifier.sendNotificationStatus(notificationTrackingDataMap, "READ")
                }
            }
        } else
        {
            val exception = Throwable(NotificationLandingActivity::class.java.name + ".sendNotificationTracking() failed. Intent is null")
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * Each branch starts at most one screen or handler flow. An unknown type falls through every
     * branch, and finish at the end runs in all cases.
     */
    private fun dispatchNotification() {
        when (notificationType) {
            "ML" -> {
                // The as? cast gives null when the extra is missing or of another type, so the
                // fallbacks below then resolve to null too.
                val askedQueryData = intent.getSerializableExtra("NOTIFICATION_BUTTON_DATA") as? NotificationContentDataModel.EoiResponse
                // The payload value wins. The button data's login token is used only when the
                // payload has no `val`, for example when the intent carries button data but no
                // payload.
                val clientId = notificationData?.notificationPageData?.`val` ?: askedQueryData?.loginToken
                AutoLoginHandler(this, null).handleManageListingLogin(
                    clientId,
                    intent.getStringExtra("CS_TRACKING_REFERRER"),
                    intent.getStringExtra("REFERRER_SECTION")
                )
            }

            "DL" -> {
                val url = notificationData?.notificationPageData?.`val`
                // A null or empty URL launches nothing. The activity still finishes, so the tap
                // has no visible effect.
                if (!StringUtils.isNullOrEmpty(url)) {
                    val deepLinkIntent = Intent(this, DeepLinkingActivity::class.java)
                    // Limits the intent to this app's package, so the URI resolves within the app.
                    deepLinkIntent.setPackage("com.valrilix.app")
                    deepLinkIntent.data = Uri.parse(url)
                    // These extras let the deep-link screen know the launch came from a
                    // notification and which message it was.
                    deepLinkIntent.putExtra("messageId", messageId)
                    deepLinkIntent.putExtra("comingFromNotification", true)
                    startActivity(deepLinkIntent)
                }
            }

            "BOS" -> {
                val intent = Intent(this, BuyOurServicesActivity::class.java)
                val bundle = Bundle()
                bundle.putString("showGivenUrl", "true")
                val notificationDataValue = notificationData?.notificationPageData?.`val`
                // The payload's `val` is treated as a query string. Its pairs travel as
                // extraQueryParams, while the page itself is always the fixed givenUrl below.
                val extractedParameters = StringUtils.parseQueryToMap(notificationDataValue)
                // Copied into a HashMap so the value can be put into the bundle as a Serializable.
                bundle.putSerializable("extraQueryParams", HashMap(extractedParameters))
                bundle.putString("givenUrl", "https://www.propertyportal.example/do/buyourservices")
                intent.putExtras(bundle)
                startActivity(intent)
            }

            "FEATURED_DEALER_LISTINGS" -> {
                val intent = Intent(this, ReactNativeActivity::class.java)
                // If building the launch options throws, the error is only printed. The activity
                // is still started, without launchOptions.
                try {
                    val notificationDataValue = notificationData?.notificationPageData?.`val`
                    val extractedParameters = StringUtils.parseQueryToMap(notificationDataValue)
                    val mapFeaturedDealerExtraQueryParams = HashMap(extractedParameters)
                    // Every filter value comes from the parsed query map. A key missing from the
                    // query gives a null value here. pageName and EOI_Locality are fixed.
                    val listingsData: JSONObject = JSONObject(
                        mapOf(
                            "CityID" to mapFeaturedDealerExtraQueryParams["city"],
                            "cityName" to mapFeaturedDealerExtraQueryParams["cityName"],
                            "LocalityID" to mapFeaturedDealerExtraQueryParams["localityID"],
                            "preference" to mapFeaturedDealerExtraQueryParams["preference"],
                            "resComFlag" to mapFeaturedDealerExtraQueryParams["res_com"],
                            "pageName" to "NOTIFICATION",
                            "propertyType" to mapFeaturedDealerExtraQueryParams["propertyType"],
                            "maxPrice" to mapFeaturedDealerExtraQueryParams["price"],
                            "minPrice" to mapFeaturedDealerExtraQueryParams["price"],
                            "bhk" to mapFeaturedDealerExtraQueryParams["bhk"],
                            "EOI_Locality" to false
                        )
                    )
                    intent.putExtra(
                        "launchOptions",
                        bundleOf(
                            "key_id" to ReactNativeScreen.FEATURED_DEALER_LISTING_PAGE.getIdentifier(),
                            "listingsData" to listingsData.toString()
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivity(intent)
            }

            "WHATSAPP" -> {
                // This local shadows the notificationType field inside this branch. It holds the
                // payload's `val`, which is handed to the WhatsApp share helper.
                val notificationType = notificationData?.notificationPageData?.`val`
                StringUtils.shareToWhatsApp(notificationType, this)
            }

            "REVIEW_FORM_PAGE" -> {
                val cstrackingReferrer = intent.getStringExtra("CS_TRACKING_REFERRER")
                val referrer = intent.getStringExtra("REFERRER_SECTION")
                // Only the two referrer extras and messageId are forwarded. No payload data
                // reaches the review form.
                val reviewFormIntent = Intent(this, ReviewForm::class.java)
                reviewFormIntent.putExtra(
                    "CS_TRACKING_REFERRER",
                    cstrackingReferrer
                )
                reviewFormIntent.putExtra("REFERRER_SECTION", referrer)
                reviewFormIntent.putExtra("messageId", messageId)
                startActivity(reviewFormIntent)
            }

            "RECENT_EXPIRED_LISTING" -> {
                // Signed-in users go straight to the listings screen with the expired/recent tab
                // flag, passed as the string "true" and not as a boolean.
                if (ValriLix.isUserLoggedIn()) {
                    val mandLoginManageListing = Intent(this, ManageListings::class.java)
                    mandLoginManageListing.putExtra(
                        "expiredRecentTabOpened",
                        "true"
                    )
                    startActivity(mandLoginManageListing)
                } else {
                    // Signed-out users get the login flow with the same bundle the AUTO_EXTEND_TAB
                    // branch builds. Only the post-login destination differs by branch, so keep
                    // the two in step when editing.
                    val mandBundle = Bundle()
                    mandBundle.putInt(
                        "TargetActivity",
                        2
                    )
                    mandBundle.putString(
                        "otpLayerSource",
                        "MAND_LOGIN"
                    )
                    mandBundle.putString(
                        "ppfSource",
                        "ML"
                    )
                    mandBundle.putString(
                        "CS_TRACKING_REFERRER",
                        "notification"
                    )
                    mandBundle.putString(
                        "REFERRER_SECTION",
                        "HAMBURGER.VIEW_LISTING"
                    )
                    mandBundle.putString(
                        "LOGIN_FOR_MODULE",
                        "MAND_LOGIN_MANAGE_LISTINGS"
                    )
                    mandBundle.putStringArrayList(
                        "OTHER_FILTERS",
                        ArrayList<String>(emptyList())
                    )
                    ActivityNavigator.startLogin(this, mandBundle)
                }
            }

            "AUTO_EXTEND_TAB" -> {
                // Same split as RECENT_EXPIRED_LISTING: direct navigation when signed in, with
                // autoExtendTabOpened set to the string "true".
                if (ValriLix.isUserLoggedIn()) {
                    val intent = Intent(this, ManageListings::class.java)
                    intent.putExtra("autoExtendTabOpened", "true")
                    startActivity(intent)
                } else {
                    // Same keys and values as the signed-out bundle in RECENT_EXPIRED_LISTING.
                    val extendListingMandLoginBundle = Bundle()
                    extendListingMandLoginBundle.putInt(
                        "TargetActivity",
                        2)
                    extendListingMandLoginBundle.putString(
                        "otpLayerSource",
                        "MAND_LOGIN")
                    extendListingMandLoginBundle.putString(
                        "ppfSource",
                        "ML")
                    extendListingMandLoginBundle.putString(
                        "CS_TRACKING_REFERRER", "notification")
                    extendListingMandLoginBundle.putString(
                        "REFERRER_SECTION", "HAMBURGER.VIEW_LISTING")
                    extendListingMandLoginBundle.putString(
                        "LOGIN_FOR_MODULE",
                        "MAND_LOGIN_MANAGE_LISTINGS")
                    extendListingMandLoginBundle.putStringArrayList(
                        "OTHER_FILTERS",
                        ArrayList<String>(emptyList())
                    )
                    ActivityNavigator.startLogin(this, extendListingMandLoginBundle)
                }
            }

            "LOCALITY_ZONE_PAGE" -> {
                // Despite its name, this holds the query string in `val`, and is parsed below for
                // seoUrl, preference, bhk, locationId and srcPage.
                val mPropId = notificationData?.notificationPageData?.`val`
                val mPageSection = notificationData?.notificationPageData?.pageSection
                val reiIntent = Intent(this, REIActivity::class.java)
                val extractedParams = StringUtils.parseQueryToMap(mPropId)
                // The same values are sent twice, as a launchOptions bundle and as ReiParams. A
                // key added to one should be added to the other so both stay consistent.
                val launchOptions = Bundle()
                launchOptions.putString("seoUrl", extractedParams["seoUrl"])
                launchOptions.putString("preference", extractedParams["preference"])
                launchOptions.putString("bhk", extractedParams["bhk"])
                launchOptions.putString("locationId", extractedParams["locationId"])
                // pageSection comes from the payload itself, not from the parsed query.
                launchOptions.putString("scrollToSection", mPageSection)
                launchOptions.putString("srcPage", extractedParams["srcPage"])
                launchOptions.putString("messageId", messageId)
                launchOptions.putString("referrer", "NOTIFICATION")

                // Arguments are positional: seoUrl, locationId, preference, bhk, section, srcPage,
                // messageId. This differs from the bundle order above, so match them by position
                // when changing either.
                val reiParams = ReiParams(
                    extractedParams["seoUrl"],
                    extractedParams["locationId"],
                    extractedParams["preference"],
                    extractedParams["bhk"],
                    mPageSection,
                    extractedParams["srcPage"],
                    messageId
                )
                reiIntent.putExtra("launchOptions", launchOptions)
                reiIntent.putExtra("reiParams", reiParams)
                reiIntent.putExtra(
                    "CS_TRACKING_REFERRER",
                    intent.getStringExtra("CS_TRACKING_REFERRER")
                )
                reiIntent.putExtra(
                    "REFERRER_SECTION",
                    intent.getStringExtra("REFERRER_SECTION")
                )
                startActivity(reiIntent)
            }

            "WV" -> {
                intent = Intent(this@NotificationLandingActivity, GenericWebViewActivity::class.java)
                // The raw `val` is passed as the web view URL with no emptiness check, unlike the
                // DL branch.
                val url = notificationData?.notificationPageData?.`val`
                intent.putExtra("WEBVIEW_URL", url)
                startActivity(intent)
            }

            "KEY_SV_REJECTED_BOTTOM_SHEET" -> {
                var notificationPagePayloadJson: String? = null
                val bundleSVRejectionReactNativeScreen = Bundle()
                bundleSVRejectionReactNativeScreen.putString(
                    "key_id",
                    ReactNativeScreen.SV_REJECTION_BOTTOM_SHEET.getIdentifier()
                )
                // notificationPagePayloadJson stays null when the payload or its page data is
                // missing. The sheet then receives a null stringData.
                notificationData?.notificationPageData?.let { notificationPagePayloadJson = it.toJsonString() }
                bundleSVRejectionReactNativeScreen.putString(
                    "stringData",
                    notificationPagePayloadJson
                )
                bundleSVRejectionReactNativeScreen.putBoolean(
                    "transparentStatusBar",
                    false
                )
                bundleSVRejectionReactNativeScreen.putBoolean(
                    "showToolbar",
                    false
                )
                // When isInBackground is null or false, the bottom sheet opens directly. Otherwise
                // the same bundle goes to the home page under
                // KEY_SV_REJECTION_BOTTOM_SHEET_PARAMS.
                if (ValriLix.isInBackground.isNullOrFalse()) {
                    val svRejectionIntent =
                        Intent(this, SVRejectionBottomSheetActivity::class.java)
                    svRejectionIntent.putExtra(
                        "launchOptions",
                        bundleSVRejectionReactNativeScreen
                    )
                    startActivity(svRejectionIntent)
                } else {
                    val rejectionIntent =
                        Intent(this@NotificationLandingActivity, HomePageActivity::class.java)
                    rejectionIntent.putExtra(
                        "KEY_SV_REJECTION_BOTTOM_SHEET_PARAMS",
                        bundleSVRejectionReactNativeScreen
                    )
                    startActivity(rejectionIntent)
                }
            }

            "PD" -> {
                val pdIntent = Intent(this, PropertyDetailActivity::class.java)
                try {
                    // The two labels use structured page-data fields such as propId and
                    // propertyVerifiedStatus. Every other label, including the text "null", parses
                    // `val` as a query string instead.
                    if (notificationTypeLabel == "EXISTING_NOTIFICATION" || notificationTypeLabel == "DELETED_NOTIFICATION") {
                        pdIntent.putExtra("SELF_VERIFICATION_FAILED_DATA", notificationData?.notificationPageData)
                        pdIntent.putExtra("REFERRER_SECTION", intent.getStringExtra
                            ("REFERRER_SECTION"))
                        pdIntent.putExtra("CS_TRACKING_REFERRER", intent.getStringExtra
                            ("CS_TRACKING_REFERRER"))
                        val getPropertyVerifiedStatus = notificationData?.notificationPageData?.propertyVerifiedStatus
                        pdIntent.putExtra("PROPERTY_VERIFIED_STATUS", getPropertyVerifiedStatus)
                        val propertyData = ArrayList<String?>()
                        val propertyId = notificationData?.notificationPageData?.propId
                        // Without a propId, no posting list or initialItem is sent, and the detail
                        // screen opens with only the verification extras.
                        if (propertyId != null)
                        {
                            propertyData.add(propertyId)
                            pdIntent.putExtra("mPostingData", propertyData)
                            pdIntent.putExtra("initialItem", "0")
                        }
                    } else {
                        // A query such as propertyId=123&res_com=R gives mPostingData ["123"] and
                        // Res_Com ["R"]. Each is a one-item list, and initialItem "0" points at
                        // that item.
                        val pdDeepLinkData = notificationData?.notificationPageData?.`val`
                        val extractedPDParameters = StringUtils.parseQueryToMap(pdDeepLinkData)
                        val propID = HashMap(extractedPDParameters)
                        val mPostingData = ArrayList<String?>()
                        val rescom = ArrayList<String?>()
                        val propertyID = propID["propertyId"]
                        mPostingData.add(propertyID)
                        val rescomVal = propID["res_com"]
                        rescom.add(rescomVal)
                        pdIntent.putExtra("mPostingData", mPostingData)
                        pdIntent.putExtra("Res_Com", rescom)
                        pdIntent.putExtra("REFERRER_SECTION", intent.getStringExtra("REFERRER_SECTION"))
                        pdIntent.putExtra("CS_TRACKING_REFERRER", intent.getStringExtra("CS_TRACKING_REFERRER"))
                        pdIntent.putExtra("initialItem", "0")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                startActivity(pdIntent)
            }

            "VR" -> {
                val askedQueryData = intent.getSerializableExtra("NOTIFICATION_BUTTON_DATA") as? NotificationContentDataModel.EoiResponse
                // Like the ML branch, the client id prefers the payload `val` over the button
                // data's loginToken.
                val vrClientId = notificationData?.notificationPageData?.`val` ?: askedQueryData?.loginToken
                val vrCsReferrer = intent.getStringExtra("CS_TRACKING_REFERRER")
                val vrReferrer = intent.getStringExtra("REFERRER_SECTION")
                // The property id likewise prefers the PROP_ID extra read in onCreate, then the
                // button data's propertyId.
                AutoLoginHandler(this, null).handleViewResponsesLogin(
                    vrClientId, vrCsReferrer, vrReferrer, propId ?: askedQueryData?.propertyId
                )
            }

            "PPF" -> {
                val askedQueryData = intent.getSerializableExtra("NOTIFICATION_BUTTON_DATA") as? NotificationContentDataModel.EoiResponse
                val coClientId = notificationData?.notificationPageData?.`val` ?: askedQueryData?.loginToken
                val coCsReferrer = intent.getStringExtra("CS_TRACKING_REFERRER")
                val coReferrer = intent.getStringExtra("REFERRER_SECTION")
                // Same fallbacks as VR: propId, then the button data's propertyId for the
                // property, and payload `val`, then loginToken for the client id.
                AutoLoginHandler(this, null).handleLoginFlow(
                    propId ?: askedQueryData?.propertyId,
                    coClientId,
                    csTracking = coCsReferrer,
                    referrer = coReferrer
                )
            }

            "XID" -> {
                val xidInitParams = XidInitParams()
                val advIds = notificationData?.notificationPageData?.advIds
                val advertiserIds = ArrayList<String>()

                // A comma-separated list such as "12, 34" becomes ["12", "34"] with spaces
                // trimmed. A value without a comma is added whole as one id, and null leaves the
                // list empty.
                if (!StringUtils.isNullOrEmpty(advIds) && advIds != null && advIds.contains(",")){
                    advertiserIds.addAll(advIds.split(",").map { it.trim() })
                }else{
                    advIds?.let { advertiserIds.add(it) }
                }

                val section = notificationData?.notificationPageData?.pageSection
                // Any non-null section, whatever its value, scrolls to ratings and reviews.
                if(section != null){
                    xidInitParams.scrollToSection = XidSection.RATINGS_AND_REVIEWS
                }

                xidInitParams.advertiserIds = advertiserIds
                // The activity is passed as context to openXidPage, which opens the page itself.
                // This branch starts no intent directly.
                xidInitParams.mContext = this@NotificationLandingActivity
                xidInitParams.mProjectResCom = notificationData?.notificationPageData?.rescom
                xidInitParams.mProjectId = notificationData?.notificationPageData?.projectId
                xidInitParams.mCSTrackingReferrer = intent.getStringExtra("CS_TRACKING_REFERRER")
                xidInitParams.mCSTrackingReferrerSection = intent.getStringExtra("REFERRER_SECTION")
                AppUtils.openXidPage(xidInitParams)
            }

            "HOME_PAGE" -> {
                // pageSection is forwarded as PAGE_SECTION. It may be null when the payload omits
                // it.
                val section = notificationData?.notificationPageData?.pageSection
                val homePageIntent = Intent(this, HomePageActivity::class.java)
                homePageIntent.putExtra("PAGE_SECTION", section)
                homePageIntent.putExtra("CS_TRACKING_REFERRER", intent.getStringExtra("CS_TRACKING_REFERRER"))
                homePageIntent.putExtra("REFERRER_SECTION", intent.getStringExtra("REFERRER_SECTION"))
                startActivity(homePageIntent)
            }

            "MANAGE_LIST" -> {
                val notficationPageData = notificationData?.notificationPageData?.`val`
                val extractedParameters = StringUtils.parseQueryToMap(notficationPageData)
                // Unlike ML, the client id here is the authtoken query parameter inside `val`, not
                // `val` itself.
                val clientId = extractedParameters["authtoken"]
                AutoLoginHandler(this, null).handleManageListingLogin(
                    clientId,
                    intent.getStringExtra("CS_TRACKING_REFERRER"),
                    intent.getStringExtra("REFERRER_SECTION"),
                    notificationContent
                )
            }

            "WEBINAR" -> {
                // The payload's projectId field serves as the webinar id.
                val webinarId = notificationData?.notificationPageData?.projectId
                val webinarData = Webinar(webinarId)
                webinarData.reffer = intent.getStringExtra("CS_TRACKING_REFERRER")
                webinarData.referrerSection = intent.getStringExtra("REFERRER_SECTION")
                val webinarDetailIntent = Intent(this, WebinarDetailActivity::class.java)
                webinarDetailIntent.putExtra("WEBINAR_DATA", webinarData)
                startActivity(webinarDetailIntent)
                // This branch finishes right after the launch. The finish call below then runs as
                // well, as it does for every branch.
                finish()
            }
            "ARTICLE_PAGE" -> {
                val intent = Intent(this, XidWebViewActivity::class.java)
                // The payload `val` is the page URL, opened in the same tab and tagged as an
                // article detail page.
                intent.putExtra(XidConstants.webViewKey, notificationData?.notificationPageData?.`val`)
                intent.putExtra(XidConstants.webViewOpenNewTabKey, false)
                intent.putExtra("page_identifier", SectionType.ARTICAL_DETAIL_LAYER)
                startActivity(intent)
            }
        }
        // Runs after every branch, including types that matched nothing, so the landing activity
        // always closes after one dispatch.
        finish()
    }
}
