/*
 * Drives the expression-of-interest flow from a CTA tap through the server request, response
 * handling, local fallback and analytics. EOIHelper keeps no state of its own besides hostView;
 * the EOIData passed along carries everything between steps, notably eoiApiParams, which
 * buildApiParams caches and which the response handler clears on a captcha or block so the next
 * attempt rebuilds it. Control runs from trackAddToCart through queueEoi, handlePropertyContact or
 * handleWebinar into submitOrRoute, which either hands the data to the host for direct submission
 * or builds params and asks the host to send them. The host must then report back through
 * onEoiResponse or onEoiError. A successful response updates the stored buyer details, and
 * onEoiSuccess logs the contact locally, routes on the EOI type and fires the completion
 * analytics.
 */
package com.valrilix.app.eoi

import android.Manifest
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataFetcher
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.db.ActivityLogEoiBaseHelper
import com.valrilix.app.db.ActivityLogNPPDEoiHelper
import com.valrilix.app.db.ActivityLogPDEoiHelper
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.eventbus.ListingEvent
import com.valrilix.app.factory.mangers.AnalyticsProvider
import com.valrilix.app.factory.mangers.TrackingConfig
import com.valrilix.app.model.AddEOIResponseModel
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.EOIData
import com.valrilix.app.model.EOINPData
import com.valrilix.app.model.EOIOnProfileData
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.EOISellerInfo
import com.valrilix.app.model.EOIUnpaidAdvDetails
import com.valrilix.app.model.EOIUserData
import com.valrilix.app.model.EOIWebinarData
import com.valrilix.app.model.GAECommerce
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.ProjectModelOffline
import com.valrilix.app.model.PropTag
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.PropertiesModelOffline
import com.valrilix.app.model.SellerInfo
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.utils.AnalyticsTracker2
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.SeenTagManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.HashMap

/**
 * Handles the EOI (expression of interest) flow; all UI work goes through [hostView].
 */
class EOIHelper(private val hostView: EOIHostView) {

    // region Public API — entry points

    /**
     * The entry-point called when the user taps a CTA.
     */
    fun trackAddToCart(data: EOIData?) {
        // A null payload is reported to the host with a null argument, and none of the add-to-cart
        // events below are sent.
        if (data == null) {
            hostView.onMissingData(null)
            return
        }

        // Each event goes to exactly one provider, and all three fire before routing, so they are
        // recorded even when the flow later stops without sending a request.
        trackEvent("af_add_to_cart", EoiFlowHelper.buildAppsFlyerParams(data), TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER), null, null))
        trackEvent("add_to_cart", EoiFlowHelper.buildTrackingParams(data), TrackingConfig(listOf(AnalyticsProvider.FIREBASE), null, null))
        trackEvent("fb_mobile_add_to_cart", AppUtils2.buildEoiTrackingMap(data), TrackingConfig(listOf(AnalyticsProvider.FACEBOOK), null, null))
        // isProject is tested before the runtime class, so project data of any class takes the
        // queue path. Data matching none of the branches only produces the three events above.
        if (data.isProject || data is EOIOnProfileData) {
            queueEoi(data)
        } else if (data is EOIPropertyData) {
            handlePropertyContact(data)
        } else if (data is EOIWebinarData) {
            handleWebinar(data)
        }
    }

    /**
     * Downloads the brochure for a project that has a brochure URL.
     */
    fun downloadBrochure(projectData: EOINPData?) {
        // Returns without any message when there is no project data.
        if (projectData == null) return
        val brochureUrl = projectData.getmBrochureURL()

        // A user who isn't logged in gets the internetErrormsg toast and no download is started.
        if (!AppUtils.isLoggedInSafely) {
            hostView.showToast(
                ValriLix.instance.getString(R.string.internetErrormsg),
                Toast.LENGTH_SHORT
            )
            return
        }

        when {
            // An empty URL and a missing public Downloads directory both end in the same generic
            // toast, with no download.
            TextUtils.isEmpty(brochureUrl) -> {
                hostView.showToast("Error in downloading brochure", Toast.LENGTH_SHORT)
            }

            !Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).exists() -> {
                hostView.showToast("Error in downloading brochure", Toast.LENGTH_SHORT)
            }

            else -> {
                // The message is shown before the download is handed to the application object, so
                // the user sees it even if the download takes a while to start.
                hostView.showMessage("Downloading Brochure...", Toast.LENGTH_SHORT)
                ValriLix.downloadBrochure(projectData)
            }
        }
    }

    // endregion

    // region EOI routing

    /**
     * Builds the request parameters and hands the EOI request to [hostView].
     */
    fun submitEoiRequest(
        data: EOIData?,
        userData: EOIUserData? = null,
        isCheckDuplicate: Boolean = false, view: View? = null
    ) {

        // Nothing is built or sent without data; the host is told with a null argument.
        if (data == null) {
            hostView.onMissingData(null)
            return
        }

        // The result is either null, after the user has been asked for details, or a one-entry map
        // whose only key is RAW_POST_JSON.
        val requestParams = buildApiParams(data, userData)

        // A null result means no loader is shown and no request is made.
        if (!requestParams.isNullOrEmpty()) {
            hostView.showLoader()
            // The host performs the network call and must finish with onEoiResponse or onEoiError,
            // since those are the only places the loader shown above is dismissed.
            hostView.submitEoiRequestToServer(
                params = requestParams,
                data = data,
                userData = userData,
                apiUrl = ApiUrls.getDoEoiUrl(),
                isCheckDuplicate = isCheckDuplicate,
                view = view
            )
        }
    }

    /**
     * Call this from the network response delegate.
     */
    fun onEoiResponse(
        responseModel: AddEOIResponseModel?,
        data: EOIData?,
        userData: EOIUserData?,
        isCheckDuplicate: Boolean
    ) {
        // The loader is dismissed first, whichever outcome follows.
        hostView.dismissLoader()
        if (responseModel != null) {
            handleEoiResponse(data, userData, responseModel, isCheckDuplicate)
        } else {
            // With no parsed response the data is left untouched, so a retry reuses any cached
            // params.
            hostView.showToast(ValriLix.instance.getString(R.string.please_try_again_message), Toast.LENGTH_SHORT)
        }
    }

    /**
     * Call this from the Volley error delegate.
     */
    fun onEoiError(volleyError: VolleyError?, data: EOIData?) {
        hostView.dismissLoader()
        // Without data there is nothing to look up locally, so only the loader is dismissed.
        if (data != null) {
            fallbackToLocalStoreSellerInfo(data, volleyError)
        }
    }

    // endregion

    // region Private: EOI response processing

    private fun handleEoiResponse(
        data: EOIData?,
        userData: EOIUserData?,
        model: AddEOIResponseModel?,
        isCheckDuplicate: Boolean
    ) {
        // Only reachable with a null model when called directly, since onEoiResponse already
        // filters null.
        if (model == null) return

        // Captcha flow
        if (model.captcha) {
            // Clearing the cached params makes the next buildApiParams call rebuild them from
            // scratch through buildUserParams; no host call is made here.
            data?.eoiApiParams = null // forces rebuild on retry
            return
        }

        // Blocked user
        if (handleBlockedResponse(model)) {
            // handleBlockedResponse has already shown the message and dismissed progress, so only
            // the cached params need clearing.
            data?.eoiApiParams = null
            return
        }


        // Apply contact details from model
        model.advertiserDetail?.let { details ->
            data?.setEoiContactDeatil(details.firstOrNull())
            // The first advertiser becomes the single contact used for dialling, while the whole
            // list is kept as lead shares, which the type 9 branch of onEoiSuccess checks for
            // projects.
            data?.unpaidAdvDetails = EOIUnpaidAdvDetails().apply {
                leadShares = details
            }
        }

        // Top-dealer data is copied only onto property EOIs; other classes ignore it.
        if (model.topDealerEoiData != null && data is EOIPropertyData) {
            data.topDealerEoiData = model.topDealerEoiData
        }

        // Runs before the flags below are copied; it also shows model.msg when present and tracks
        // any commerce data in the response.
        updateUserCookies(model, data)

        data?.setIsVerificationStatusRejected(
            model.mobileVerifiedStatus != null
                    && model.mobileVerifiedStatus == "REJECTED_VERIFICATION"
        )
        data?.knowlarityNumber = model.numberForMissedCall
        data?.setIsVerificationStatusRejected(model.phoneRejected)
        data?.showMissedCallLayer = model.showMissedCallLayer
        data?.buyerProfileId = model.buyerProfileId
        data?.toAskFeedBack = model.isShowFeedbackLayer
        // Only the text "true", in any letter case, sets the flag; null or any other value gives
        // false.
        data?.addEoiStatus = "true".equals(model.eoiStatus, ignoreCase = true)
        data?.showTimeSlotLayer = model.showTimeSlotLayer
        data?.responseId = model.responseId


        // Determine verification type
        val verificationType = verificationTypeFor(model)
        // Type 2 comes from eoiStatus "false" together with promptMobileVerification "true" (for
        // example "FALSE" and "True"); in that case the host is asked to verify the mobile and
        // onEoiSuccess does not run here.
        if (verificationType == 2) {
            data?.verificationType = verificationType
            val eoiParams = data?.eoiApiParams
            // For a guest buyer whose EOI was not recorded, the server's buyer profile id is
            // written into the cached params, so the request sent again after verification carries
            // it.
            if ("false".equals(model.eoiStatus, ignoreCase = true) && eoiParams != null
                && "Y".equals(model.buyerIsGuest, ignoreCase = true)
            ) {
                eoiParams["profileid"] = model.buyerProfileId
            }
            hostView.promptMobileVerification(data!!)
        } else {
            // Every other verification type counts as success; the advertiser list is passed on
            // for the similar-results screen.
            onEoiSuccess(data!!, isCheckDuplicate, model.advertiserDetail)
        }
    }

    /**
     * Runs in three stages: save the contacted listing to the local activity log, route to the UI
     * step chosen by the EOI type, then post the listing event and send the completion analytics.
     * The event and analytics stages run for every type, including types with no UI branch.
     */
    fun onEoiSuccess(data: EOIData, isCheckDuplicate: Boolean, adId: ArrayList<AddEOIResponseModel.AdvertiserDetails>?) {

        // Save to activity log
        val sellerInfo = data.eoiContactDeatil
        val context = ValriLix.instance
        // For projects, the seller id on the contact is replaced by the profile id of the first
        // selected advertiser when that id is non-empty.
        if (data.isProject) {
            val eoipHelper = ActivityLogNPPDEoiHelper(context)
            if (data is EOINPData) {
                if (data.selectedAdvertiser != null && data.selectedAdvertiser!!.isNotEmpty() && data.selectedAdvertiser!![0] != null) {
                    val advertiserId = data.selectedAdvertiser!![0]!!.profileId
                    if (!AppUtils2.isStringEmpty(advertiserId) && null != sellerInfo) {
                        sellerInfo.sellerId = advertiserId
                    }
                }
            }

            // Only an offline project model is logged; any other model class skips both the log
            // entry and the seen tag.
            var proModelOffline: ProjectModelOffline? =
                if (data.proModel is ProjectModelOffline) data.proModel as ProjectModelOffline else null

            if (proModelOffline != null) {
                proModelOffline.advertiserDetails = sellerInfo
                eoipHelper.saveProjectWithContact(proModelOffline, sellerInfo)
                // Type 4 marks the project as brochure-downloaded; every other type marks it as
                // contacted.
                if (4 == data.getEOITYpe()) {
                    SeenTagManager.markProjectSeen(
                        proModelOffline.projId, proModelOffline.projRescom,
                        PropTag.BR_DOWNLOADED
                    )
                } else SeenTagManager.markProjectSeen(
                    proModelOffline.projId, proModelOffline.projRescom,
                    PropTag.CONTACTED_STATUS
                )
            }
        } else {
            val epdHelper = ActivityLogPDEoiHelper(context)
            // For properties, the seller id on the contact is replaced by the model's seller
            // profile id when that id is non-empty, before the log entry is written.
            if (data.proModel != null && data.proModel is PropertiesModelOffline) {
                val propertiesModelOffline = data.proModel as PropertiesModelOffline?
                val advertiserProfileId = propertiesModelOffline!!.sellerProfileID
                if (!AppUtils2.isStringEmpty(advertiserProfileId) && null != sellerInfo) {
                    sellerInfo.sellerId = advertiserProfileId
                }
                epdHelper.savePropertyWithContact(
                    propertiesModelOffline, data.eoiContactDeatil
                )
                // The seen tag needs a property id, but the shortlist update below is called even
                // when it is null.
                if (propertiesModelOffline.propId != null) {
                    SeenTagManager.markPropertySeen(
                        propertiesModelOffline.propId,
                        PropTag.CONTACTED_STATUS
                    )
                }
                PullCampaignNotifier.updateShortlist(context, propertiesModelOffline.propId, true)

            }
        }

        // Types not listed here, such as 7, 8 or 11, get no UI step, but still reach the listing
        // event and analytics below.
        when (data.getEOITYpe()) {
            // With a stored contact, handleContactDetails either dials or opens a chooser; without
            // one, only the progress is closed.
            1, 12, 14 -> {
                showSuccessMessage(data, isCheckDuplicate)
                if (data.eoiContactDeatil != null) {
                    handleContactDetails(data)
                } else {
                    hostView.dismissProgress()
                }
            }

            // Only projects get the success message; projects and properties alike open the EOI
            // form.
            2 -> {
                if (data.isProject) {
                    showSuccessMessage(data, isCheckDuplicate)
                }
                AnalyticsTracker2.sendEvent("MAND_VIEW_CONTACT", data.vamSource)
                if (data.isSourceLocal) {
                    AnalyticsTracker2.sendEvent("MAND_VIEW_CONTACT_LOCAL_RESPONSE", data.vamSource)
                }
                handleViewContact(data)
            }
            // For projects, the similar-results screen opens unless this EOI came from the similar
            // popup, in which case only the message is shown.
            3, 13, 16, 19, 26 -> {
                if (data.isProject) {
                    // Check if the EOI was generated from Projects similar popup
                    if (hostView.isFlagSet("IS_FROM_EOI_SIMILAR")) {
                        showSuccessMessage(data, isCheckDuplicate)
                        hostView.dismissProgress()
                    } else {
                        hostView.showSimilarResults(data, adId)
                    }
                } else {
                    // A property EOI from the similar or recommendation flow only shows the
                    // message; otherwise type 16 opens the form and the rest open contact options.
                    if (hostView.isFlagSet("IS_FROM_EOI_SIMILAR") || hostView.isFlagSet("IS_FROM_EOI_RECOMMENDATION")) {
                        showSuccessMessage(data, isCheckDuplicate)
                        hostView.dismissProgress()
                    } else {
                        if (16 == data.getEOITYpe()) {
                            handleViewContact(data)
                        } else {
                            // Show Contact options
                            hostView.openContactOptions(data)
                        }
                    }

                    // Sits outside the flag check, so type 16 opens the missed-call layer even
                    // from the similar or recommendation flow; without those flags it comes on top
                    // of the form.
                    if (16 == data.getEOITYpe()) {
                        hostView.openMissedCallLayer(data, /* hActivity= */ null)
                    }
                }
            }
            // The post actions run straight away when permission is held; otherwise they wait for
            // the grant callback, and a denial shows a toast and downloads nothing.
            4, 15 -> {
                // download brochure, needs storage permission
                if (ContextCompat.checkSelfPermission(
                        ValriLix.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    hostView.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                        handleEoiPostActions(data, isCheckDuplicate)
                    }, {
                        hostView.showToast(
                            context.getString(R.string.action_unavailable_string),
                            Toast.LENGTH_LONG
                        )
                    })
                } else {
                    handleEoiPostActions(data, isCheckDuplicate)
                }
            }
            // Type 6 goes straight to the contact options, with no success message.
            6 -> {
                hostView.openContactOptions(data)
            }
            5 -> {
                showSuccessMessage(data, isCheckDuplicate)
                hostView.dismissProgress()
            }
            // The lead-shares screen is shown only for a project whose unpaid-advertiser data has
            // a non-empty list; every other case shows the message and closes progress.
            9 -> {
                if (data.isProject && null != data.unpaidAdvDetails) {
                    val leadShares = data.unpaidAdvDetails!!.leadShares
                    if (!leadShares.isNullOrEmpty()) {
                        hostView.showLeadShares(data)
                    } else {
                        showSuccessMessage(data, isCheckDuplicate)
                        hostView.dismissProgress()
                    }
                } else {
                    showSuccessMessage(data, isCheckDuplicate)
                    hostView.dismissProgress()
                }
            }
            // Hands over the stored contact as it is, which may be null.
            10 -> hostView.showSellerContact(data.eoiContactDeatil)
            // Type 17 does nothing for projects; for properties it opens the time-slot layer when
            // the response asked for it, and the EOI form otherwise.
            17 -> {
                if (!data.isProject) {
                    if (data.showTimeSlotLayer) {
                        hostView.showTimeSlotLayer(data)
                    } else {
                        hostView.openEoiForm(data)
                    }
                    AnalyticsTracker2.sendEvent("MAND_VIDEO_TOUR", data.vamSource)
                }
            }
            18 -> {
                hostView.openWebinar(data)
                AnalyticsTracker2.sendEvent("MAND_WEBINAR", data.vamSource)
            }
        }

        // Notify list of EOI done
        val eoiDoneEvent = ListingEvent(data.listingID, 5, "IN_PAGE_QUERY")
        // Posted for every type once routing is done, so list screens can show the listing as
        // queried.
        EventBus.getInstance().post(eoiDoneEvent)

        // ── Analytics ──
        val eoiCode = EoiFlowHelper.getEoiCodeForData(data)
        // A cast failure, when proModel isn't the offline class expected for the data type, is
        // caught here and skips only the rest of this block; the events after it still fire.
        try {
            // Property mode comes from the property model; project data forces "S", so every
            // project EOI with a model sends MAND_EOI_BUY.
            var propertyMode: String? = ""
            if (data is EOIPropertyData && data.proModel != null) {
                propertyMode = (data.proModel as PropertiesModelOffline).property_mode
                trackSpecificBudget(data.proModel as PropertiesModelOffline, data)
            }
            if (data is EOINPData && data.proModel != null) {
                trackProjectEoiDone(data.proModel as ProjectModelOffline, data)
                propertyMode = "S"
            }

            // Track the event if Property Mode = S
            if ("S" == propertyMode) {
                // The same event and params go out twice, once per provider, because each
                // TrackingConfig names a single provider.
                trackEvent(
                    "MAND_EOI_BUY",
                    EoiFlowHelper.buildAppsFlyerParams(data),
                    TrackingConfig(trackers = listOf(AnalyticsProvider.APPS_FLYER))
                )
                trackEvent(
                    "MAND_EOI_BUY",
                    EoiFlowHelper.buildAppsFlyerParams(data),
                    TrackingConfig(trackers = listOf(AnalyticsProvider.FIREBASE))
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // No code means this four-provider event is skipped, while the two purchase events below
        // are still sent.
        if (null != eoiCode) trackEvent(
            eoiCode, EoiFlowHelper.buildAppsFlyerParams(data),
            TrackingConfig(listOf(AnalyticsProvider.FACEBOOK, AnalyticsProvider.GA, AnalyticsProvider.FIREBASE, AnalyticsProvider.APPS_FLYER))
        )

        trackEvent("af_purchase", EoiFlowHelper.buildAppsFlyerParams(data), TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER)))
        trackEvent("fb_mobile_purchase", AppUtils2.buildEoiTrackingMap(data), TrackingConfig(listOf(AnalyticsProvider.FACEBOOK), null, null))

        // Only project EOIs are reported as generated leads.
        if (data is EOINPData) {
            trackEvent(
                "generate_lead",
                EoiFlowHelper.buildLeadParams(data),
                TrackingConfig(trackers = listOf(AnalyticsProvider.FIREBASE))
            )
        }
    }

    /**
     * Callers pass isCheckDuplicate as ignoreDialog. When it is true, short messages are shown for
     * types 1, 2, 3, 4, 15, 16 and 19; when it is false, only types 3, 5, 9, 16 and 19 show the
     * longer thank-you text, and every other type shows nothing.
     */
    private fun showSuccessMessage(data: EOIData, ignoreDialog: Boolean) {
        val eoType = data.getEOITYpe()
        val context = ValriLix.instance
        if (ignoreDialog) {
            when (eoType) {
                1 -> hostView.showMessage(
                    context.getString(R.string.bwf_msg3), Toast.LENGTH_SHORT
                )
                2, 3, 16, 19 -> hostView.showMessage(
                    context.getString(R.string.bwf_msg2), Toast.LENGTH_SHORT
                )
                4, 15 -> hostView.showMessage(
                    context.getString(R.string.bwf_msg5), Toast.LENGTH_SHORT
                )
            }
        } else {
            when (eoType) {
                3, 5, 9, 16, 19 -> {
                    // The string resource survives only for property data that has seller info but
                    // neither a class label nor a brand name; every other case overwrites it.
                    var message = context.getString(R.string.bwf_msg4)
                    val st = "Thank you! The advertiser will " + "receive your interest through " + "Email" + " and SMS."
                    if (data is EOIPropertyData) {
                        if (data.sellerInfo != null) {
                            val userClass = data.sellerInfo!!.classLabel
                            if (!AppUtils2.isStringEmpty(userClass)) {
                                // For example, a class label of "Agent" gives "Thank you! The
                                // Agent will receive your interest through Email and SMS."
                                message = "Thank you! The " + userClass + " will " + "receive your interest through " + "Email" + " and SMS."
                            } else {
                                val brandname = data.brandName
                                if (!brandname.isNullOrEmpty()) {
                                    message = "Thank you! " + data.brandName + " will " + "receive your interest through " + "Email" + " and SMS."
                                }
                            }
                        } else message = st
                    } else message = st
                    hostView.showMessage(message, Toast.LENGTH_SHORT)
                }
            }
        }
    }

    /**
     * Any one of the four flags counts as blocked. The server message is shown when non-empty, a
     * generic one otherwise, and the true result tells handleEoiResponse to stop.
     */
    private fun handleBlockedResponse(model: AddEOIResponseModel): Boolean {
        if (model.hardBlock || model.dailyCap || model.weeklyCap || model.falseRequest) {
            val msg = model.msg
            if (!msg.isNullOrEmpty()) {
                hostView.showMessage(msg, Toast.LENGTH_SHORT)
            } else {
                hostView.showMessage(
                    "Something went wrong. Please try after some time",
                    Toast.LENGTH_SHORT
                )
            }
            hostView.dismissProgress()
            return true
        }
        return false
    }
    // endregion

    // region Private: EOI post-response actions

    private fun handleEoiPostActions(data: EOIData, ignoreDialog: Boolean) {
        // Used by brochure types 4 and 15 once storage permission is held: message first, then the
        // download.
        showSuccessMessage(data, ignoreDialog)

        // Download brochure if applicable
        var npData : EOINPData? = if(data is EOINPData)  data else  null
        // A property EOI can carry nested project data; when present, that data supplies the
        // brochure URL.
        if (!data.isProject && data is EOIPropertyData) {
            val eoiPropertyData = data
            if (eoiPropertyData.getEoinpData() != null) {
                npData = eoiPropertyData.getEoinpData()
            }
        }
        // A null npData makes downloadBrochure return without any message.
        downloadBrochure(npData)
        // Progress is closed straight after the download is requested, not when it finishes.
        hostView.dismissProgress()
    }

    private fun fallbackToLocalStoreSellerInfo(data: EOIData, volleyError: VolleyError? = null) {
        // Each call makes its own scope on the main dispatcher, so the host calls below run on the
        // main thread while the lookup itself runs on IO.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        coroutineScope.launch {
            val advtDetails = fetchLocalSellerInfoAsync(data)
            // The first stored advertiser becomes the contact. Only types 1 and 2 recover from it;
            // any other type, or an empty or null result, is reported to the host as the original
            // error.
            if (advtDetails != null && advtDetails.isNotEmpty()) {
                data.setEoiContactDeatil(advtDetails.firstOrNull())

                when (data.getEOITYpe()) {
                    1 -> handleContactDetails(data)
                    2 -> handleViewContact(data)
                    else ->  hostView.onEoiErrorShown(volleyError)
                }
            } else {
                hostView.onEoiErrorShown(volleyError)
            }
        }
    }


    /** Reads the locally stored contact details on the IO dispatcher. */
    private suspend fun fetchLocalSellerInfoAsync(data: EOIData): ArrayList<AddEOIResponseModel.AdvertiserDetails>? {
        // Returns null for an empty listing id. Project ids are prefixed with the upper-cased
        // resCom, so resCom "r" with listing "123" is looked up as "R123".
        return CoroutineScope(SupervisorJob() + Dispatchers.IO).async {
            var listingID = data.listingID
            if (AppUtils2.isStringEmpty(listingID)) null
            else {
                var advertiserProfileId: String? = null
                var eoipHelper: ActivityLogEoiBaseHelper
                if (data.isProject) {
                    eoipHelper = ActivityLogNPPDEoiHelper(ValriLix.instance)
                    if (data.resCom != null) {
                        listingID = data.resCom!!.uppercase() + listingID
                    }
                    if (data is EOINPData) {
                        if (data.selectedAdvertiser != null && data.selectedAdvertiser!!.isNotEmpty() && data.selectedAdvertiser!![0] != null) {
                            // The project lookup uses the first selected advertiser's profile id;
                            // without one, the id stays null.
                            advertiserProfileId = data.getSelectedAdvertiser()!![0]!!.profileId
                        }
                    }
                } else {
                    eoipHelper = ActivityLogPDEoiHelper(ValriLix.instance)
                    if (data is EOIPropertyData) {
                        if (data.proModel != null && data.proModel is PropertiesModelOffline) {
                            val propertiesModelOffline = data.proModel as PropertiesModelOffline?
                            advertiserProfileId = propertiesModelOffline!!.sellerProfileID
                        }
                    }
                }
                // The result of the local store lookup by advertiser id and listing id is the
                // value the outer await returns.
                eoipHelper.fetchContactDetailsNew(advertiserProfileId, listingID)
            }
        }.await()
    }

    // endregion

    // region Private: network

    private fun fetchSellerInfo(data: EOIData) {
        // Logged-in users get a fresh dealer lookup; anyone else goes straight to the locally
        // stored contact.
        if (AppUtils.isLoggedInSafely) {
            hostView.showLoader()
            // The cast holds because this is only called from handlePropertyContact.
            val profileId = (data as EOIPropertyData).profileId
            DataFetcher.fetch(
                DataRequest.Builder2(
                    ApiUrls.getDealerDetailUrl(profileId),
                    createSellerInfoCallback(data),
                    SellerInfo::class.java,
                    157
                ).build()
            )
        } else {
            fallbackToLocalStoreSellerInfo(data)
        }
    }

    private fun handlePropertyContact(data: EOIPropertyData) {
        // Seller info that is missing or lacks a profile id is fetched first, and the fetch
        // callback then calls submitOrRoute itself; otherwise the request goes ahead at once with
        // the stored user data.
        if (data.sellerInfo==null || null == data.sellerInfo!!.profileId || data.sellerInfo!!.profileId!!.isEmpty()) {
            fetchSellerInfo(data)
        } else {
            submitOrRoute(data, data.eoiUserData)
        }
    }

    private fun handleWebinar(data: EOIWebinarData) {
        submitOrRoute(data)
    }

    private fun handleViewContact(data: EOIData) {
        hostView.openEoiForm(data)
    }

    /**
     * Several owner numbers open a chooser, the project or advertiser one depending on isProject.
     * A single owner is dialled on the mobile number, or the landline when the mobile is empty,
     * and progress is then closed.
     */
    fun handleContactDetails(data: EOIData?) {
        if (data == null) return
        val sellerInfo = data.getEoiContactDeatil()
        if (sellerInfo != null) {
            if (EoiFlowHelper.hasMultipleOwnerNumbers(sellerInfo)) {
                if (data.isProject) {
                    hostView.openProjectContact(data)
                } else {
                    hostView.showAdvertiserContact(data)
                }
            } else {
                var phoneNo = sellerInfo.ownerMobile
                if (AppUtils2.isStringEmpty(phoneNo)) phoneNo = sellerInfo.ownerPhone
                hostView.dialOwner(phoneNo, data)
                hostView.dismissProgress()
            }
        } else {
            hostView.dismissProgress()
        }
    }
    /**
     * Each fetch gets its own listener bound to the data. A usable response sets the seller info
     * and resumes the flow through submitOrRoute; an empty or wrong-typed response shows a retry
     * toast; a network error falls back to the local store.
     */
    private fun createSellerInfoCallback(data: EOIData?) = object : DataFetchListener {
        override fun onDataFetched(source: DataRequest?, responseObj: ApiBaseResponse?) {
            hostView.dismissLoader()
            if (responseObj != null && responseObj is SellerInfo) {
                val contactDetails = responseObj.contactDetails
                if (contactDetails != null) {

                    // The assigned profile wins over the contact's own id; for example an empty
                    // assigned_to with profileId "P1" gives "P1".
                    var finalProfileId = contactDetails.assigned_to
                    val profileId = contactDetails.profileId
                    if (TextUtils.isEmpty(finalProfileId)) {
                        finalProfileId = profileId
                    }

                    // The user class is kept only when the data has no brand name, so the success
                    // message shows the brand when one exists.
                    val userClass =
                        if (data?.brandName.isNullOrEmpty()) contactDetails.profileUserClass else ""
                    val sellerInfo = EOISellerInfo(
                        finalProfileId, contactDetails.contactPersonName,
                        contactDetails.companyName, userClass
                    )
                    if (!AppUtils2.isStringEmpty(contactDetails.photoUrl)) {
                        sellerInfo.profileImage = contactDetails.photoUrl
                    }

                    // Only property EOIs receive the seller info and go on to submission; other
                    // classes stop here.
                    if (data != null && data is EOIPropertyData) {
                        data.setSellerInfo(sellerInfo)
                        submitOrRoute(data, data.eoiUserData)
                    }

                } else {
                    hostView.showToast(
                        ValriLix.instance.getString(R.string.please_try_again_message),
                        Toast.LENGTH_SHORT
                    )
                }
            } else {
                hostView.showToast(
                    ValriLix.instance.getString(R.string.please_try_again_message),
                    Toast.LENGTH_SHORT
                )
            }
        }

        override fun onDataFetchedError(source: DataRequest?, u2: VolleyError?) {
            // The loader is dismissed first, then the local store is tried with the error passed
            // on, so it can still be shown if nothing is found there.
            hostView.dismissLoader()
            data?.let {
                fallbackToLocalStoreSellerInfo(data, u2)
            }
        }
    }
    // endregion

    // region Private: builders & validators
    private fun queueEoi(data: EOIData) {
        submitOrRoute(data)
    }

    /**
     * Data that may skip the form goes to the host for direct submission; everything else is built
     * into a request through submitEoiRequest.
     */
    private fun submitOrRoute(data: EOIData, userData: EOIUserData? = null) {
        if (canSubmitDirectly(data)) {
            hostView.submitEoiDirectly(data)
        } else {
            submitEoiRequest(data, userData)
        }
    }

    /**
     * Cached params are reused when non-empty; otherwise user params are built and cached on the
     * data. Source tracking, page info, algo name, platform, response type and investor preference
     * are then applied on every call, and the map is sent as one JSON string.
     */
    private fun buildApiParams(data: EOIData, userData: EOIUserData?): HashMap<String, String>? {

        // Runs on every build, so retries send the type tag again.
        trackEoiTypeTags(data)

        val params: HashMap<String, String?> = if (data.getEoiApiParams() != null && data.eoiApiParams!!.size > 0) {
            data.getEoiApiParams()!!
        } else {
            val userParams = buildUserParams(userData, data)
            if (userParams == null) {
                hostView.showMessage("Please enter user details", Toast.LENGTH_SHORT)
                return null
            }
            // Project call types carry the user's message, or the default text when no user data
            // was given; other types store an explicit null under "query".
            userParams["query"] = if (EoiFlowHelper.isProjectCallType(data))
                (if (userData != null) userData.message else "I am interested in this property.")
            else null
            // Cached so retries reuse the same user params, until a captcha or block clears them.
            data.setEoiApiParams(userParams)
            userParams
        }

        // Tracking data from source (passed by the host)
        data.getAddEoiParams(ValriLix.instance)?.let {
            if (it.isNotEmpty()) params.putAll(it)
        }

        var pageName = data.csPage
        val section = data.csSection
        var referrer = data.referrer
        var referrerSection = data.csReferrerSection

        // Each of the three values falls back to the page identifier model only when it is null or
        // empty; section has no fallback.
        if (pageName.isNullOrEmpty()) pageName = data.getPageIdentifierModel()?.pageName
        if (referrer.isNullOrEmpty()) referrer = data.getPageIdentifierModel()?.referrer
        if (referrerSection.isNullOrEmpty()) referrerSection =
            data.getPageIdentifierModel()?.referrerSection

        params["page"] = pageName
        params["section"] = section
        params["referrer"] = referrer
        params["referrerSection"] = referrerSection

        if (!data.getAlgoName().isNullOrEmpty()) {
            // algoName is left out when a confIdProfileIdMap entry is already present.
            if (params["confIdProfileIdMap"].isNullOrEmpty()) {
                params["algoName"] = data.algoName
            }
        }

        params["platform"] = "Android"

        // Normalize response type
        val responseType = params["responseType"]
        // A response type of "CALL" is sent as "C2V"; every other value passes through unchanged.
        if (!responseType.isNullOrEmpty() && responseType == "CALL") {
            params["responseType"] = "C2V"
        }

        // User preference
        params["investorDetailPreference"] = userData?.getInvestorDetailPref()

        // The whole map is serialised with Gson into one value, so the host receives a single
        // RAW_POST_JSON entry.
        return hashMapOf("RAW_POST_JSON" to Gson().toJson(params))
    }

    /**
     * User details come from the form data when given, from stored cookie details for users who
     * aren't logged in, and from the logged-in profile otherwise. Only the cookie source supplies
     * a country code directly.
     */
    private fun buildUserParams(userData: EOIUserData?, eoiData: EOIData): HashMap<String, String?>? {
        val params = HashMap<String, String?>()
        val nacres = ValriLix.instance

        val email: String?
        val name: String?
        var phone: String?
        var countryCode: String?

        when {
            userData != null -> {
                email = userData.email
                name = userData.name
                phone = userData.mobile
                countryCode = null
            }

            !ValriLix.isUserLoggedIn -> {
                email = ValriLix.cookieUserEmail
                name = ValriLix.cookieUserProfileName
                phone = ValriLix.cookieUserMobile
                countryCode = ValriLix.cookieUserCountryCode
            }

            else -> {
                email = ValriLix.loggedInEmail
                name = ValriLix.getProfileName()
                phone = ValriLix.mobileNo
                countryCode = null
            }
        }

        // A missing country code is taken from a dashed phone, so "12-3456" gives "12".
        if (countryCode.isNullOrEmpty() && phone!!.contains("-")) {
            countryCode = phone.substring(0, phone.indexOf("-"))
        }

        // Order of precedence: the form's identity value, then the stored preference, then "I"
        // when email, name and phone are all present. Otherwise an error is logged and the empty
        // preference is used.
        val identityRadio = if (userData != null) {
            userData.getIdentityRadio()
        } else {
            val pref = AppUtils.getPreference(nacres, "identityRadioID", "")
            if (!TextUtils.isEmpty(pref)) {
                pref
            } else {
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    AppUtils2.sendErrorLog("BWF_Error:Identity Radio of user cannot be retrieved")
                    pref
                } else {
                    "I"
                }
            }
        }

        val userCredentials = AppUtils.getUserCredentials()
        // An undashed phone equal to the stored credentials' phone is saved for captcha with the
        // credentials' country code in front; any other phone is saved as it is.
        if (!TextUtils.isEmpty(phone) && phone != null && !phone.contains("-")
            && userCredentials != null && userCredentials.phone != null
            && phone.equals(userCredentials.phone, ignoreCase = true)
        ) {
            ValriLix.setCaptchaMobile(userCredentials.countryCode + "-" + phone)
        } else {
            ValriLix.setCaptchaMobile(phone)
        }

        params["identityRatio"] = identityRadio
        params["email"] = email
        params["name"] = name
        params["countryCode"] = countryCode
        if (eoiData.isCurrentV2) {
            // With the country code "12", the phone "12-3456" becomes "3456" for this flow.
            phone = phone!!.replace("$countryCode-", "")
        }
        params["phone"] = phone
        // Without form data, the stored share preference is used, defaulting to "Y".
        params["shareMobileInfo"] = if (userData != null) userData.getShare_mobile_info() else AppUtils.getPreference(nacres, "shareMobileInfo", "Y")
        params["shareWhatsappInfo"] = if (AppUtils.hasAcceptedGdpr()) "N" else "Y"

        // Guests send the stored query user data, while logged-in users send the checksum instead.
        if (!ValriLix.isUserLoggedIn) {
            params["QryUsrData"] = AppUtils.getPreference(nacres, "queryUserData", "")
        }

        params["visitorId"] = ValriLix.getClientId()

        if (ValriLix.isUserLoggedIn) {
            params["checksum"] = ValriLix.emptyUserProfile
        }

        return params
    }

    /** Returns whether the EOI goes to [EOIHostView.submitEoiDirectly] instead of the request flow. */
    private fun canSubmitDirectly(data: EOIData): Boolean {
        // Type 5 is submitted directly only for a guest with no stored identity radio id.
        if (data.getEOITYpe() == 5) {
            if (ValriLix.isUserLoggedIn) {
                return false
            }
            if (!AppUtils2.isStringEmpty(ValriLix.getIdentityRadioId())) {
                return false
            }
            return true
        }
        // Any other type is submitted directly when the user is not identified, or when it is a
        // project call type.
        return !EoiFlowHelper.isUserIdentified() || EoiFlowHelper.isProjectCallType(data)
    }

    /**
     * Returns 2 only for eoiStatus "false" with promptMobileVerification "true", both compared
     * ignoring case; every other pair gives 0.
     */
    private fun verificationTypeFor(model: AddEOIResponseModel): Int {
        return if ("false".equals(model.eoiStatus, ignoreCase = true)
            && "true".equals(model.promptMobileVerification, ignoreCase = true)
        ) {
            2
        } else {
            0
        }
    }
    // endregion

    // region Private: side-effects (cookies, analytics)

    /** Stores the buyer details returned by the server and tracks the commerce data. */
    private fun updateUserCookies(model: AddEOIResponseModel, data: EOIData?) {
        // Collects every preference change in one map and saves it in a single call at the end;
        // along the way it tracks commerce data and shows the server message.
        val userPrefs = HashMap<String, String?>()
        val ecommTrackData = model.ecommTrackData
        if (ecommTrackData != null) {
            trackCommerce(arrayOf(ecommTrackData), data)
        }
        val msg = model.msg
        if (msg != null) {
            hostView.showMessage(msg, Toast.LENGTH_SHORT)
        }
        var identityRadioId = ""
        // For a logged-in user, a buyer email and mobile matching the account are stored as the
        // user's own verification status; a mismatch stores them as cookie details and marks those
        // as updated.
        if (ValriLix.isUserLoggedIn) {
            val buyerEmail = model.buyerEmail?.trim() ?: ""
            val buyerMobile = model.buyerMobile?.trim() ?: ""
            if (buyerEmail.equals(ValriLix.loggedInEmail!!.trim(), ignoreCase = true)
                && buyerMobile.equals(ValriLix.mobileNo!!.trim(), ignoreCase = true)
            ) {
                userPrefs["loggedInUserChangedDetails"] = "N"
                userPrefs["mobileVerifiedStatus"] = model.mobileVerifiedStatus
            } else {
                userPrefs["loggedInUserChangedDetails"] = "Y"
                userPrefs["cookieMobileVerifiedStatus"] = model.mobileVerifiedStatus
                ValriLix.saveCookieUserEmail(buyerEmail)
                ValriLix.saveCookieUserMobile(buyerMobile)
                ValriLix.setCookieDetailsUpdated(true)
            }
        }
        val queryUserData = model.qryUsrData
        if (queryUserData != null) {
            // Format: name|email|mobile|identityRadioId
            val parts = queryUserData.split("|")
            if (parts.size >= 4) {
                val userName = parts[0]
                val userEmail = parts[1]
                val userMobile = parts[2]
                identityRadioId = parts[3]
                ValriLix.saveCookieUserEmail(userEmail)
                ValriLix.saveCookieUserMobile(userMobile)
                ValriLix.saveCookieUserName(userName)
            } else {
                ValriLix.saveCookieUserEmail(model.buyerEmail)
                ValriLix.saveCookieUserMobile(model.buyerMobile)
                ValriLix.saveCookieUserName(model.buyerName)
            }
            ValriLix.setCookieDetailsUpdated(true)
            userPrefs["cookieMobileVerifiedStatus"] = model.mobileVerifiedStatus
            userPrefs["identityRadioID"] = identityRadioId
        } else {
            // Without query user data, the identity value sent in the cached request params is
            // kept, unless it is empty.
            val storedIdentityRadioId = data!!.eoiApiParams!!["identityRatio"]
            if (!AppUtils2.isStringEmpty(storedIdentityRadioId)) {
                userPrefs["identityRadioID"] = storedIdentityRadioId
            }
        }
        userPrefs["buyerProfileId"] = model.buyerProfileId
        userPrefs["queryUserData"] = model.qryUsrData
        userPrefs["conditionForOtp"] = model.conditionForOtp
        userPrefs["visMail"] = model.visMail
        // The duplicate-check flag is stored only for types 1 and 2.
        if (data!!.getEOITYpe() == 2 || data.getEOITYpe() == 1) {
            userPrefs["check_duplicate"] = model.checkDuplicate
        }
        AppUtils.savePreferences(userPrefs)
    }

    private fun trackCommerce(commerces: Array<GAECommerce>, data: EOIData?) {
        // Each commerce entry is sent as one transaction plus one item with quantity 1, both under
        // the same transaction id.
        for (commerce in commerces) {
            // Track transaction data
            val transactionCustom = SparseArray<String>()
            transactionCustom.put(4, data?.vamSource)
            transactionCustom.put(5, commerce.getResponseType())
            AnalyticsTracker2.sendTransaction(
                commerce.getTransactionId(), commerce.getAffiliation(), transactionCustom
            )

            // Track the item under it
            val itemCustom = SparseArray<String>()
            itemCustom.put(1, commerce.getCity())
            itemCustom.put(2, commerce.getLocality())
            itemCustom.put(3, commerce.getProductType())

            AnalyticsTracker2.sendItem(
                commerce.getTransactionId(),
                commerce.getProdMy99Name(),
                commerce.getDataSKU(),
                commerce.getDataCategory(),
                1L,
                commerce.getPrice(),
                itemCustom
            )
        }
    }

    /**
     * Only types 1, 3, 4, 16, 17, 18 and 19 have a tag; other types send nothing. A local source
     * adds a second event, for example "MAND_CALL_LOCAL_RESPONSE".
     */
    private fun trackEoiTypeTags(data: EOIData) {
        val eoiType = data.getEOITYpe()
        var tag = ""
        when (eoiType) {
            1 -> tag = "MAND_CALL"
            3, 4, 16 -> tag = "MAND_QUERY"
            17 -> tag = "MAND_VIDEO_TOUR"
            18 -> tag = "MAND_WEBINAR"
            19 -> tag = "REQUEST_PHOTOS"
        }
        if (!AppUtils2.isStringEmpty(tag)) {
            AnalyticsTracker2.sendEvent(tag, data.vamSource)
            if (data.isSourceLocal) {
                AnalyticsTracker2.sendEvent("${tag}_LOCAL_RESPONSE", data.vamSource)
            }
        }
    }

    /**
     * The model is wrapped as an offline project to get its code; the host builds the params
     * separately for each of the two providers, and any exception is printed and swallowed.
     */
    fun trackRnProjectEoiDone(model: ProjectModel, rnData: EOIRNData, couponCode: String?) {
        try {
            val eoiCode = EoiFlowHelper.getProjectEoiCode(ProjectModelOffline(model))
            AppLog.logDebug("TRACKING MARKETING eoiDoneProject", eoiCode)
            if (eoiCode != null && eoiCode.isNotEmpty()) {
                trackEvent(eoiCode, hostView.buildRnTrackingParams(rnData, null, model, couponCode), TrackingConfig(listOf(AnalyticsProvider.FIREBASE)))
                trackEvent(eoiCode, hostView.buildRnTrackingParams(rnData, null, model, couponCode), TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as the project variant, with the property model wrapped as an offline property instead.
     */
    fun trackRnPropertyEoiDone(model: PropertiesModel, rnData: EOIRNData, couponCode: String?) {
        try {
            val eoiCode = EoiFlowHelper.getPropertyEoiCode(PropertiesModelOffline(model))
            if (eoiCode != null && eoiCode.isNotEmpty()) {
                trackEvent(eoiCode, hostView.buildRnTrackingParams(rnData, model, null, couponCode), TrackingConfig(listOf(AnalyticsProvider.FIREBASE)))
                trackEvent(eoiCode, hostView.buildRnTrackingParams(rnData, model, null, couponCode), TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onEoiSuccess for property data. An empty or null code sends nothing, and
     * exceptions are printed and swallowed.
     */
    fun trackSpecificBudget(proModel: PropertiesModelOffline, eoiData: EOIData) {
        try {
            val eoiCode = EoiFlowHelper.getPropertyEoiCode(proModel)
            AppLog.logDebug("TRACKING MARKETING eoiDoneSpecificBudget", eoiCode)
            if (eoiCode != null && eoiCode.isNotEmpty()) {
                trackEvent(eoiCode, EoiFlowHelper.buildAppsFlyerParams(eoiData), TrackingConfig(listOf(AnalyticsProvider.FIREBASE)))
                trackEvent(eoiCode, EoiFlowHelper.buildAppsFlyerParams(eoiData), TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onEoiSuccess for project data; it sends the same event to Firebase and AppsFlyer
     * as separate calls.
     */
    private fun trackProjectEoiDone(proModel: ProjectModelOffline, eoiData: EOIData) {
        try {
            var eoiCode = EoiFlowHelper.getProjectEoiCode(proModel)
            AppLog.logDebug("TRACKING MARKETING eoiDoneProject", eoiCode)
            if (eoiCode != null && eoiCode.isNotEmpty()) {
                trackEvent(eoiCode, EoiFlowHelper.buildAppsFlyerParams(eoiData), TrackingConfig(listOf(AnalyticsProvider.FIREBASE)))
                trackEvent(eoiCode, EoiFlowHelper.buildAppsFlyerParams(eoiData), TrackingConfig(listOf(AnalyticsProvider.APPS_FLYER)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // endregion

    // region Host-View interface: things Activity must implement

    interface EOIHostView {
        // ── UI overlays ──
        fun requestPermission(permission: String, onGranted: () -> Unit, onDenied: () -> Unit)
        /**
         * Opened for property EOIs of type 17 when the response asked for the time-slot layer.
         */
        fun showTimeSlotLayer(data: EOIData)
        fun dialOwner(phoneNumber: String?, data: EOIData)
        fun showAdvertiserContact(data: EOIData)
        fun openProjectContact(data: EOIData)

        fun showSellerContact(advertiserDetails: AddEOIResponseModel.AdvertiserDetails?)

        // ── UI helpers ──
        fun showToast(message: String, duration: Int)
        fun showMessage(message: String, duration: Int)
        fun dismissProgress()
        fun showLoader()
        fun dismissLoader()

        // ── EOI form trigger ──
        fun openEoiForm(data: EOIData)
        fun openWebinar(data: EOIData)
        /**
         * The helper shows the loader before this call and hides it only in onEoiResponse and
         * onEoiError, so an implementation must end in one of those.
         */
        fun submitEoiRequestToServer(params: HashMap<String, String>, data: EOIData, userData: EOIUserData?, apiUrl: String, isCheckDuplicate: Boolean, view: View? = null)
        /**
         * Receives EOIs that canSubmitDirectly approves, instead of a request built here.
         */
        fun submitEoiDirectly(data: EOIData)


        /**
         * The helper checks the names IS_FROM_EOI_SIMILAR and IS_FROM_EOI_RECOMMENDATION.
         */
        fun isFlagSet(flagName: String): Boolean
        /**
         * Called when neither the server nor the local store yields a usable contact; the error
         * may be null when the local fallback ran for a user who wasn't logged in.
         */
        fun onEoiErrorShown(volleyError: VolleyError?)
        fun showLeadShares(data: EOIData)
        /**
         * A null result makes trackEvent send nothing.
         */
        fun buildRnTrackingParams(data: EOIRNData, property: PropertiesModel?, projectModel: ProjectModel?, couponCode: String?): MutableMap<String, String?>?
        fun openMissedCallLayer(data: EOIData, hActivity: FragmentActivity?)
        /**
         * The cached request params are kept at this point, including any profileid added for a
         * guest.
         */
        fun promptMobileVerification(data: EOIData)
        fun showSimilarResults(data: EOIData, advertiserDetails: ArrayList<AddEOIResponseModel.AdvertiserDetails>?)
        /**
         * Both calls in this helper pass null.
         */
        fun onMissingData(data: EOIData?)
        fun openContactOptions(data: EOIData)
    }

    // endregion

    companion object {

        /**
         * A null map sends nothing. The event name is written into the caller's own map under
         * EVENT_NAME, and everything is copied into a new map that also carries the tracking
         * config under tracking_manager.
         */
        @JvmStatic
        fun trackEvent(eventName: String, conditionParams: MutableMap<String, String?>?, trackingConfig: TrackingConfig) {
            if (conditionParams != null) {
                val eventParam = HashMap<String, Any?>()
                conditionParams.put("EVENT_NAME", eventName)
                eventParam.putAll(conditionParams)
                eventParam["tracking_manager"] = trackingConfig
                ValriLix.getDataFactory().trackingManager.trackEvent(eventParam)
            }
        }

        /** Sends the event with a copy of the given parameters, so the caller's map is left as it was. */
        @JvmStatic
        fun sendEvent(eventName: String, params: Map<String, String?>?, trackingConfig: TrackingConfig) {
            trackEvent(eventName, params?.toMutableMap(), trackingConfig)
        }
    }
}
