/*
 * Shows the screen a user lands on after posting a property listing, and fills its sections from
 * the launching intent and from responses the view model publishes. onCreate copies intent extras
 * into PPFThankYouViewModel and observes apiResponseLiveData, sending each response type through a
 * companion bridge to a private handler. It then calls renderPage and sends page-view tracking.
 * The event bus, registered from onStart to onStop, delivers clicks from child views, which become
 * navigation or view-model calls. A coroutine collects raw-video upload progress into a progress
 * bar under the root motion layout, and one shared React instance manager drives both the embedded
 * React tuple and the scroll events sent to JavaScript.
 */
package com.valrilix.app.ppf_revamp.views

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.VideoUpload.model.UploadProgressState
import com.valrilix.app.VideoUpload.model.UploadStatus
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ManageListings
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.bottomSheet.QrCodeFraudAwarenessBottomSheet
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.clickstreamsdk.custom_view.NNMotionLayout
import com.valrilix.app.clickstreamsdk.helper.EventType
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.eventbus.ConsumableRefreshEvent
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.extensions.handleHostResumeWithHandler
import com.valrilix.app.extensions.hideView
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.isViewVisible
import com.valrilix.app.extensions.setViewVisible
import com.valrilix.app.extensions.showView
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.homepage_v2.models.RentalServicesResponse
import com.valrilix.app.homepage_v2.personalize_hp.viewholder.RnListingTuple
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.UpgradeListingInfo
import com.valrilix.app.ppf_revamp.customViewHolders.FDWidget
import com.valrilix.app.ppf_revamp.customViewHolders.FDWidgetTuple
import com.valrilix.app.ppf_revamp.customViewHolders.PPFOwnerDiscoveryPack
import com.valrilix.app.ppf_revamp.customViewHolders.PPFOwnerDiscoveryWidget
import com.valrilix.app.ppf_revamp.customViewHolders.PPFPropertyTupleView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouPagePostForRentView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouPagePostPropertyView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouPageSelfVerifyView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouPageSubUserView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouPageUpgradeListingView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouPageVerifyListingView
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankYouWriteReview
import com.valrilix.app.ppf_revamp.customViewHolders.PPFThankyouCompleteYourListingView
import com.valrilix.app.ppf_revamp.event.BottomSheetResultEvent
import com.valrilix.app.ppf_revamp.event.EditFlowEvent
import com.valrilix.app.ppf_revamp.event.OpenPpfEvent
import com.valrilix.app.ppf_revamp.event.PostForRentEvent
import com.valrilix.app.ppf_revamp.event.PostVerificationEvent
import com.valrilix.app.ppf_revamp.event.PreviewEvent
import com.valrilix.app.ppf_revamp.event.RawVideoRetryEvent
import com.valrilix.app.ppf_revamp.event.ReviewFormEvent
import com.valrilix.app.ppf_revamp.event.ScrollToOwnerPackEvent
import com.valrilix.app.ppf_revamp.event.SubUserClickEvent
import com.valrilix.app.ppf_revamp.helpers.PpfHelpers
import com.valrilix.app.ppf_revamp.model.BannerResponse
import com.valrilix.app.ppf_revamp.model.PPFRequest
import com.valrilix.app.ppf_revamp.model.PPFThankyouResponse
import com.valrilix.app.ppf_revamp.model.PostPropertyResponse
import com.valrilix.app.ppf_revamp.model.SrpTupleResponse
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationResponse
import com.valrilix.app.ppf_revamp.viewmodel.PPFThankYouViewModel
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.PPFSafetyQuizBottomSheet
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.reviewform.ReviewForm
import com.valrilix.app.srp.v2.hideunhide.HideBottomSheet
import com.valrilix.app.srp.v2.hideunhide.PropertyEvents
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import com.valrilix.app.NNRNManager.ReactNativeLauncher

/**
 * Holds view references, a React instance manager and a coroutine job, and each of these lives
 * only as long as the activity callbacks below allow.
 */
class PPFThankYouActivity : BaseActivity() {

    /**
     * Assigned in onCreate before anything else reads it. Observers and event subscribers depend
     * on it being set, and this holds because they are registered later in onCreate or in onStart.
     */
    lateinit var viewModel: PPFThankYouViewModel
    /**
     * Inflated from a ViewStub in onCreate. It is a different view from the one found by
     * ViewIds.verifyListingView, and handleThankYouResponse shows at most one of the two at a
     * time.
     */
    private var verifyListingView: PPFThankYouPageVerifyListingView? = null
    /**
     * Set to true after the first React launch in applySrpTuple. After that, later tuple responses
     * only push new app properties into the existing root view.
     */
    private var reactStarted = false
    /**
     * Assigned in onCreate just before renderPage. The upload-progress collector looks up its
     * views under this layout, so a null value turns every update into a no-op.
     */
    var rootMotionLayout: MotionLayout? = null
        private set
    /**
     * The NestedScrollView with id ppfThankYou. It is used to detect when the owner pack has
     * scrolled into view and to scroll to that pack on request.
     */
    private var scrollView: NestedScrollView? = null
    /**
     * The only upload-progress collector that should run; checkRawVideoStatus cancels the previous
     * one before storing a new one.
     */
    private var videoStatusJob: Job? = null

    /**
     * Taken from ReactNativeManager when the activity is constructed. Its host lifecycle is
     * forwarded in onPause, onResume and onDestroy.
     */
    protected val reactInstanceManager: ReactInstanceManager = ReactNativeManager.getInstanceManager()

    /**
     * One shared rect reused by the scroll listener. getHitRect seeds it, and each scroll event
     * then overwrites it through getLocalVisibleRect.
     */
    val visibleRect: Rect = Rect()


    /**
     * Called only for non-owner users whose listing has no auto actions. Its action opens
     * ManageListings without the auto-extend tab extra, unlike openAutoExtendManageListings.
     */
    private fun showAutoExtendSnackbar() {
        val activity = this
        Snackbar.make(
            findViewById<ViewGroup>(R.id.ppfThankYou),
            "Enable Auto-Extend from",
            Snackbar.LENGTH_LONG
        ).setAction("Manage Listings") { openManageListings(activity, it) }
            .show()
    }

    /**
     * Runs from onCreate and again for each unconsumed ConsumableRefreshEvent, so every step sets
     * state rather than adding to it. For owner users with preference "R", the safety quiz sheet
     * opens again on each run.
     */
    private fun renderPage() {

        // Runs first, before any view-model field is read in this method.
        viewModel.loadRequestData()

        // The quiz is shown with an empty tag, so supportFragmentManager cannot find it again by
        // tag.
        if (HomePageUtils.isOwnerUser() && viewModel.preference == "R") {
            val safetyTipsBottomSheet = PPFSafetyQuizBottomSheet.newInstance(viewModel)
            safetyTipsBottomSheet.show(supportFragmentManager, "")
        }

        findViewById<PPFThankYouPageVerifyListingView>(ViewIds.verifyListingView)
            .updateVerificationState()

        findViewById<PPFThankYouPageUpgradeListingView>(ViewIds.upgradeListingView)
            .bindListing(
                viewModel.upgradeInfo,
                viewModel.contactId
            )

        findViewById<PPFThankYouWriteReview>(ViewIds.reviewListingView)
            .bindReview(viewModel.buildingName, viewModel.otherCityLabel)

        findViewById<PPFThankYouPagePostPropertyView>(ViewIds.repostPropertyView)
            .setupOpenPpfButton()

        findViewById<PPFThankYouPageSelfVerifyView>(ViewIds.selfVerificationView)
            .bind(viewModel.propId, viewModel.shouldShowSelfVerify())

        // The not-eligible message appears only when self-verification is not eligible and a
        // non-empty rejection reason exists. An ineligible listing with no reason keeps the
        // message hidden. handleThankYouResponse repeats this check after the response arrives.
        val selfVerifyNotEligibleLayout = findViewById<View>(ViewIds.selfVerifyNotEligibleMessageView)

        if (!viewModel.selfVerificationEligible && !viewModel.selfVerificationRejectionReason.isNullOrEmpty()) {
            selfVerifyNotEligibleLayout.showView()
            val rejectionReason = viewModel.selfVerificationRejectionReason
            findViewById<TextView>(ViewIds.sv_not_eligible_text).text = rejectionReason
        } else {
            selfVerifyNotEligibleLayout.hideView()
        }

        // The QR fraud card and its view tracking apply only to owner users. Tracking is sent
        // again on every renderPage run.
        if (HomePageUtils.isOwnerUser()) {
            findViewById<NNCardView>(ViewIds.qrCodeCard).visibility = View.VISIBLE
            trackBewareQrView()
            val btn = findViewById<TextView>(ViewIds.qrCardFooter)

            val activity = this
            btn.setOnClickListener {
                showQrCodeBottomSheet(activity, it)
            }
        }

        // Only the two cross-flow types replace the subtitle; all other flow types keep the
        // layout's own text.
        if (viewModel.thankYouType == FlowType.SELL_TO_RENT || viewModel.thankYouType == FlowType.RENT_TO_SELL) {
            findViewById<TextView>(ViewIds.sub_title).text =
                getString(R.string.ppf_rent_to_sell_sub_heading)
        }


        // For stored class "O", the owner discovery widget and pack replace the title, subtitle,
        // helper text and property tuple. The tuple's status is fixed to "UnderScreening", and its
        // photo is the first photo's path, or null when there are no photos.
        if (ValriLix.getStoredClass() == "O") {
            val fdTuple = RnListingTuple(
                propId = viewModel.propId,
                listingStatus = "UnderScreening",
                resCom = viewModel.listingCategory,
                preference = viewModel.preference,
                photoUrl = viewModel.request?.listing?.media?.photos?.firstOrNull()?.path
            )
            findViewById<PPFOwnerDiscoveryWidget>(ViewIds.ppfOwnerDiscoveryWidget).bindWidget(
                fdTuple
            )
            findViewById<TextView>(R.id.ppf_title).visibility = View.GONE
            findViewById<TextView>(R.id.sub_title).visibility = View.GONE
            findViewById<TextView>(R.id.ppf_helper_text).visibility = View.GONE
            findViewById<PPFPropertyTupleView>(ViewIds.propertyTuple).visibility = View.GONE
            findViewById<PPFOwnerDiscoveryWidget>(ViewIds.ppfOwnerDiscoveryWidget).visibility =
                View.VISIBLE

            findViewById<PPFOwnerDiscoveryPack>(ViewIds.ppfOwnerDiscoveryPack).bindPack()

            findViewById<PPFOwnerDiscoveryPack>(ViewIds.ppfOwnerDiscoveryPack).visibility =
                View.VISIBLE

            // resComType holds getValue(), which is the same value later passed as listingPrice.
            val thresholdPrice = viewModel.request?.getMin()
            val maxPrice = viewModel.request?.getMax()
            val resComType = viewModel.request?.getValue()

            // The featured-dealer widget is bound only when getMin() equals getMax() and
            // getValue() is not "0". For example, equal min and max with a value of "0" skip the
            // widget, and a min below the max skips it too.
            if(thresholdPrice == maxPrice && resComType != "0") {
                findViewById<FDWidgetTuple>(ViewIds.ppfFDWidget).bindWidget(
                    FDWidget(
                        identifier = ReactNativeScreen.FEATURED_DEALER_WIDGET.getIdentifier(),
                        resCom = viewModel.request?.getResCom(),
                        preference = viewModel.request?.getPreference(),
                        cityId = viewModel.request?.getCityId(),
                        localityId = viewModel.request?.getLocalityId(),
                        propertyType = viewModel.request?.getPropertyType(),
                        buildingId = viewModel.request?.getBuildingId(),
                        cityName = viewModel.request?.getCityName(),
                        listingPrice = viewModel.request?.getValue()
                    )
                )
            }
        }

        // Tell the React side once the owner discovery pack has scrolled fully into view
        scrollView?.getHitRect(visibleRect)
        // setOnScrollChangeListener replaces any listener set by an earlier renderPage run. The
        // emit is skipped while there is no current React context, and it fires on every scroll
        // change while the pack stays fully visible.
        scrollView?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->

            val x =  findViewById<View>(R.id.ppfOwnerDiscoveryPack)
            val visibility = x?.getLocalVisibleRect(visibleRect) == true

            if(x != null &&  visibility) {
                if (x.getLocalVisibleRect(visibleRect)) {
                    // Fully visible means the visible part is at least as tall as the pack. For
                    // example, a 400 px pack with 400 px showing emits, while 399 px showing does
                    // not.
                    if (visibleRect.height() >= x.height) {

                        // The event carries an empty map; only its name matters to listeners.
                        val params: WritableMap = Arguments.createMap()
                        reactInstanceManager.currentReactContext
                            ?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                            ?.emit("scrolledToOwnerPackWidget", params)
                    }
                }
            }
        }


        // Progress tracking starts only when an upload id is present in the view model, which
        // onCreate copies from the intent extra.
        val  currentVideoUploadId  = viewModel.currentVideoUploadId
        currentVideoUploadId?.let {
            checkRawVideoStatus(currentVideoUploadId)
        }
    }

    /**
     * Stores propId under the upload id as the preference key, using an empty string when propId
     * is null, then restarts progress collection for that id. The preference write and the
     * collector run in separate main-dispatcher coroutines.
     */
    private fun checkRawVideoStatus(currentVideoUploadId : String) {
        CoroutineScope(Dispatchers.Main).launch {
            AppUtils.helper.putStringPref(key = currentVideoUploadId, value = viewModel.propId ?: "")
        }

        // Any earlier collector is cancelled before a new one starts, and the current one is
        // cancelled when the activity is destroyed.
        videoStatusJob?.cancel()
        // This scope is not tied to the lifecycle. Cancellation happens only through
        // videoStatusJob, here and in onDestroy.
        videoStatusJob = CoroutineScope(Dispatchers.Main).launch {
            viewModel.videoUploadManager
                .observeUploadProgress(currentVideoUploadId)
                .collect (object : FlowCollector<List<UploadProgressState>>{
                    // This runs on the main dispatcher, so the view changes below are made on a
                    // thread allowed to modify them.
                    override suspend fun emit(progressState: List<UploadProgressState>) {

                        // An empty emission is ignored, and only the first state in the list
                        // drives the UI.
                        val currentProgress = progressState.firstOrNull() ?: return

                        // The views are looked up again on every emission. Each lookup is null
                        // when rootMotionLayout is null, so every later call on them is skipped.
                        val mainView =
                            rootMotionLayout?.findViewById<ConstraintLayout>(R.id.video_upload_progress_bar_container)
                        val progressBar =
                            rootMotionLayout?.findViewById<ProgressBar>(R.id.video_upload_progress_bar)
                        val tvUploadProgressStatus =
                            rootMotionLayout?.findViewById<TextView>(R.id.video_upload_progress_text)
                        val tvRetryBtn =
                            rootMotionLayout?.findViewById<TextView>(R.id.retry_btn)
                        val greenTick =
                            rootMotionLayout?.findViewById<AppCompatImageView>(R.id.green_tick)

                        AppLog.logDebug("workerLogs, shared flow collect here", progressState.toJsonString())
                        // The percentage text is set before the status branch, so success and
                        // failure keep showing it, for example "Uploading Video - 100%".
                        val progress = currentProgress.progress
                        progressBar?.progress = progress
                        tvUploadProgressStatus?.text = "Uploading Video - $progress%"
                        when(currentProgress.videoUploadState){
                            UploadStatus.RUNNING -> {
                                mainView?.showView()
                                tvRetryBtn?.hideView()
                                greenTick?.hideView()
                                tvUploadProgressStatus?.setTextColor(ContextCompat.getColor(this@PPFThankYouActivity, R.color.Ng500))
                                progressBar?.progressDrawable = getDrawable(R.drawable.custom_progress_bar_horizontal)
                            }
                            // On success the green tick shows, and the container hides 2000 ms
                            // later through a main-looper Handler. That delayed hide is not
                            // cancelled with videoStatusJob.
                            UploadStatus.SUCCESS -> {
                                mainView?.showView()
                                tvUploadProgressStatus?.setTextColor(ContextCompat.getColor(this@PPFThankYouActivity, R.color.Ng500))
                                progressBar?.progressDrawable = getDrawable(R.drawable.custom_progress_bar_horizontal)
                                tvRetryBtn?.hideView()
                                greenTick?.showView()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    mainView?.hideView()
                                }, 2000L)
                            }
                            // On failure the retry listener captures this state's fileUri and
                            // attempt, and each FAILED emission replaces it. The error preference
                            // is saved again with alertType 1 on every FAILED emission.
                            UploadStatus.FAILED -> {
                                mainView?.showView()
                                tvRetryBtn?.showView()
                                greenTick?.hideView()
                                tvUploadProgressStatus?.setTextColor(ContextCompat.getColor(this@PPFThankYouActivity, R.color.I_error))
                                tvRetryBtn?.setTextColor(ContextCompat.getColor(this@PPFThankYouActivity, R.color.P500))
                                progressBar?.progressDrawable = getDrawable(R.drawable.custom_progress_bar_horizontal_error_red_c41f1f)

                                tvRetryBtn?.setOnClickListener {
                                    onRetryClicked(currentProgress, it)
                                }
                                AppUtils.helper.savePrefIfNotNull(context = this@PPFThankYouActivity, errorMsg = "Video Upload Failed due to unstable internet connection", alertType = 1)
                            }
                            else -> {
                                mainView?.hideView()
                            }
                        }
                    }
                })
        }
    }

    /**
     * Posts the retry as an event instead of calling the view model directly. onRawVideoRetry
     * receives it while the activity is registered, and its consumed flag lets only the first
     * handler act.
     */
    private fun onRetryClicked(currentProgress: UploadProgressState, view: View) {
        val event = RawVideoRetryEvent(currentProgress.fileUri, currentProgress.attempt)
        event.post()
    }

    /**
     * Handles three outcomes: a success response binds sub users with the listing's assignedTo,
     * code 6 shows the first error's message, and any other failure shows msg. Both error paths
     * fall back to the generic error string when the text is null or empty. For example, code 6
     * with an empty errors list shows the generic text.
     */
    private fun handlePostPropertyResponse(isSuccess: PostPropertyResponse) {

        if (isSuccess.isSuccessResponse()) {

            val subUserBox = findViewById<PPFThankYouPageSubUserView>(ViewIds.subUserView)
            subUserBox?.let {

                subUserBox.bindSubUser(viewModel.users, viewModel.request?.listing?.assignedTo)
            }
        } else if (isSuccess.code == 6) {
            val msg = isSuccess.errors?.firstOrNull()?.errorMessage
            val error = msg.orEmpty().ifEmpty { getString(R.string.error_something_went_wrong) }
            AppUtils.helper.showErrorMessage(
                findViewById<NNMotionLayout>(ViewIds.ppfFormRootView),
                error,
                -1
            )
        } else {
            val msg = isSuccess.msg.orEmpty().ifEmpty { getString(R.string.error_something_went_wrong) }
            AppUtils.helper.showErrorMessage(
                findViewById<NNMotionLayout>(ViewIds.ppfFormRootView),
                msg,
                -1
            )
        }
    }

    /**
     * Does nothing when the label is null or empty, so the view keeps its layout visibility.
     * isPropertySale is true only when the listing preference is "S".
     */
    private fun bindSellLeaseBanner(response: BannerResponse) {
        if (!response.data?.label.isNullOrEmpty()) {
            findViewById<PPFThankYouPagePostForRentView>(ViewIds.sellLeaseView).bindSection(
                title = response.data?.label,
                subtitle = response.data?.subLabel,
                buttonText = response.data?.buttonLabel,
                isPropertySale = viewModel.request?.listing?.preference == "S",
                toolTipLabel = response.data?.toolTipLabel,
                toolTipText = response.data?.toolTipText
            )
            findViewById<PPFThankYouPagePostForRentView>(ViewIds.sellLeaseView).showView()
        }
    }

    /**
     * The completion model is built from the response first. The users list is then rebuilt from
     * scratch, so each response replaces earlier sub users instead of appending, and later
     * bindSubUser and the sub-user sheet read this fresh list.
     */
    private fun handleThankYouResponse(isSuccess: PPFThankyouResponse) {

        val completeYourPostingModel = viewModel.toCompletionUiModel(isSuccess)

        viewModel.users = ArrayList()
        isSuccess.getUserDetails()?.subUsers?.let {
            // Only map values are used, and entries with a null user are skipped.
            it.values.forEach { item ->
                item.user?.let {
                    viewModel.users?.add(it)
                }
            }
        }

        val verification = isSuccess.listing?.verified?.verificationEligible

        // If eligible, premium and stored class "A", the stub-inflated view shows and the id-found
        // view hides. If eligible otherwise, the id-found view shows and the stub view hides. In
        // every other case both are hidden.
        if (verification.isTrue()) {
            if (isSuccess.listing?.isPremiumListing().isTrue() && ValriLix.getStoredClass() == "A") {
                findViewById<View>(ViewIds.verifyListingView).hideView()
                verifyListingView?.updateVerificationState()
                verifyListingView?.showView()
            } else {
                findViewById<View>(ViewIds.verifyListingView).showView()
                verifyListingView?.hideView()
            }
        } else {
            findViewById<View>(ViewIds.verifyListingView).hideView()
            verifyListingView?.hideView()
        }

        AppLog.logVerbose("getPPFThanL", isSuccess.toJsonString())

        // Auto-extend details apply only to non-owner users. With no auto actions, the section
        // hides and the snackbar points to ManageListings instead.
        if(!HomePageUtils.isOwnerUser()) {
            if(isSuccess?.listing?.autoActions?.isNotEmpty() == true) {
                findViewById<View>(ViewIds.ppfThankyouAutoExtend)?.visibility = View.VISIBLE

                // Both texts use the first auto action's months, defaulting to 1. The lookup goes
                // through rootView, so it searches the whole window hierarchy.
                findViewById<View>(ViewIds.ppfThankyouAutoExtend)?.rootView?.findViewById<TextView>(
                    ViewIds.tv_ppf_thankyou_auto_extend)?.text = "Auto-extend enabled for ${isSuccess.listing.autoActions?.get(0)?.months ?: 1} months"

                val calendar = Calendar.getInstance()
                // Calendar.add clamps the day, so adding one month to the 31st lands on the last
                // day of the next month. The result is formatted as two-digit day, short English
                // month and two-digit year.
                calendar.add(Calendar.MONTH, isSuccess.listing.autoActions?.get(0)?.months ?: 1)
                val dateFormat = SimpleDateFormat("dd MMM yy", Locale.ENGLISH)
                val nextDate = dateFormat.format(calendar.time)

                findViewById<View>(ViewIds.ppfThankyouAutoExtend)?.rootView?.findViewById<TextView>(ViewIds.tv_ppf_thankyou_auto_extend_sub)?.text = "Auto-extends on $nextDate"

                val activity = this
                findViewById<View>(ViewIds.ppfThankyouAutoExtend)?.rootView?.findViewById<TextView>(ViewIds.tv_ppf_thankyou_manage_auto_extend)?.setOnClickListener {
                    openAutoExtendManageListings(activity, it)
                }
            } else {
                findViewById<View>(ViewIds.ppfThankyouAutoExtend)?.visibility = View.GONE
                showAutoExtendSnackbar()
            }
        }

        findViewById<PPFThankyouCompleteYourListingView>(ViewIds.completeYourPosting).bindData(
            completeYourPostingModel
        )

        // Bound without assignedTo, unlike the success path of handlePostPropertyResponse.
        findViewById<PPFThankYouPageSubUserView>(ViewIds.subUserView).bindSubUser(viewModel.users)

        findViewById<PPFThankYouPageSelfVerifyView>(ViewIds.selfVerificationView).bind(viewModel.propId, viewModel.shouldShowSelfVerify())
        val selfVerifyNotEligibleLayout = findViewById<View>(ViewIds.selfVerifyNotEligibleMessageView)
        if (!viewModel.selfVerificationEligible && !viewModel.selfVerificationRejectionReason.isNullOrEmpty()) {
            selfVerifyNotEligibleLayout.showView()
            val rejectionReason = viewModel.selfVerificationRejectionReason
            findViewById<TextView>(ViewIds.sv_not_eligible_text).text = rejectionReason
        } else {
            selfVerifyNotEligibleLayout.hideView()
        }

        //thankyouLayer logic
        isSuccess.listing?.thankyouLayer?.widgetConfigList?.forEach {
            val name = it.name
            if (name == "postForRent") {
                //show rent view
                findViewById<PPFThankYouPagePostForRentView>(ViewIds.freeListingView).showFreeListing()
            } else if (name == "postForSale") {
                findViewById<PPFThankYouPagePostForRentView>(ViewIds.freeListingView).showRentToSell()
            }
        }

        // Only the two cross-flow types copy parentPropId into viewModel.phoneNumber.
        if (viewModel.thankYouType == FlowType.RENT_TO_SELL || viewModel.thankYouType == FlowType.SELL_TO_RENT) {
            viewModel.phoneNumber = isSuccess.listing?.parentPropId
        }

    }

    /**
     * Updates whichever verify view is currently visible, chosen by whether the stub-inflated one
     * is visible. The response's success flag becomes the new state.
     */
    private fun handleVerificationResponse(isSuccess: VerificationResponse) {
        if (verifyListingView?.isViewVisible() == true) {
            verifyListingView?.updateVerificationState(isSuccess.success.isTrue())
        } else {
            findViewById<PPFThankYouPageVerifyListingView>(ViewIds.verifyListingView).updateVerificationState(
                isSuccess.success.isTrue()
            )
        }
    }

    /**
     * Reached only through notifyError, which the errorLiveData observer calls on each error
     * emission.
     */
    private fun showGenericError() {
        AppUtils.helper.showErrorMessage(
            findViewById<NNMotionLayout>(ViewIds.ppfFormRootView),
            getString(R.string.error_something_went_wrong),
            -1
        )
    }

    /**
     * Does nothing for a null or empty value. Otherwise the value is appended as a path to a fixed
     * host and opened in GenericWebViewActivity.
     */
    private fun openReturnToHome(returnUrl: String?) {
        if (returnUrl.isNullOrEmpty()) return
        val intent = Intent(this, GenericWebViewActivity::class.java)
        intent.putExtra("webViewTitle", "Return to Home")
        intent.putExtra("WEBVIEW_URL", "https://www.listings.example$returnUrl")
        startActivity(intent)
    }

    /**
     * Returns before any change when there is no banner image. Tracking identifier, event type and
     * custom data are set before the view is shown. The casts throw if the view does not implement
     * TrackableView2.
     */
    private fun bindRentalBanner(response: RentalServicesResponse?) {
        val bannerUrl = response?.data?.bannerImage
        if (bannerUrl.isNullOrEmpty()) return
        (findViewById<View>(ViewIds.rentalAgreement) as TrackableView2).identifier =
            SectionType.THANK_YOU_RENTAL_AGREEMENT_BANNER.sectionName
        (findViewById<View>(ViewIds.rentalAgreement) as TrackableView2).setEventType(EventType.ALL)
        (findViewById<View>(ViewIds.rentalAgreement) as TrackableView2).setCustomData(
            mapOf(
                "userClass" to AppUtils.helper.getPreferenceString(applicationContext, "class"),
                "cityId" to viewModel.city
            )
        )
        findViewById<View>(ViewIds.rentalAgreement).visibility = View.VISIBLE
        ValriLix.getImageLoader().loadImage(
            this,
            bannerUrl,
            findViewById<View>(ViewIds.rentalAgreement).findViewById<ImageView>(R.id.image)
        )
        val activity = this
        findViewById<View>(ViewIds.rentalAgreement).setOnClickListener {
            onRentalBannerClick(
                activity,
                response,
                it
            )
        }
    }

    /**
     * The click and the view events share the section THANK_YOU.BEWARE_QR and the stage FINAL.
     * Only the action type differs.
     */
    private fun trackBewareQrClick() {
        val model = CsAction.ActionBuilder("PPF", "CLICK").withSection("THANK_YOU.BEWARE_QR")
            .withStage("FINAL")
            .build()
        val csModel = TrackingModel2(model)
        csModel.setCustomTracking(
            hashMapOf(
                "sourcePage" to "PPF_ANDROID",
                "isCampaignFlow" to false
            )
        )
        CsTrackingUtils.sendEvent(csModel, PPFThankYouActivity::class.java.simpleName)
    }

    private fun trackBewareQrView() {
        val model =
            CsAction.ActionBuilder("PPF", "SECTION_VIEW").withSection("THANK_YOU.BEWARE_QR")
                .withStage("FINAL")
                .build()
        val csModel = TrackingModel2(model)
        csModel.setCustomTracking(
            hashMapOf(
                "sourcePage" to "PPF_ANDROID",
                "isCampaignFlow" to false
            )
        )
        CsTrackingUtils.sendEvent(csModel, PPFThankYouActivity::class.java.simpleName)
    }

    /**
     * Unlike the other trackers, this one sets no stage and no isCampaignFlow flag.
     */
    private fun trackRentalBannerClick() {
        val model = CsAction.ActionBuilder("PPF", "CLICK")
            .withSection("THANK_YOU.RENTAL_AGREEMENT_BANNER")
            .build()
        val csModel = TrackingModel2(model)
        csModel.setCustomTracking(
            hashMapOf(
                "sourcePage" to "PPF_ANDROID"
            )
        )
        CsTrackingUtils.sendEvent(csModel, PPFThankYouActivity::class.java.simpleName)
    }

    private fun trackWriteReviewClick() {
        val model = CsAction.ActionBuilder("PPF", "CLICK").withSection("WRITE_A_REVIEW").build()
        val csModel = TrackingModel2(model)
        csModel.setCustomTracking(
            hashMapOf(
                "sourcePage" to "PPF_ANDROID",
                "isCampaignFlow" to false
            )
        )
        CsTrackingUtils.sendEvent(csModel, PPFThankYouActivity::class.java.simpleName)
    }

    /**
     * Sent once from onCreate; renderPage re-runs on refresh do not resend it. The section comes
     * from the view model's flow-dependent getter.
     */
    private fun sendPageViewTracking() {
        val model = CsAction.ActionBuilder("PPF", "SECTION_VIEW")
            .withSection(viewModel.getThankYouSection())
            .build()
        val csModel = TrackingModel2(model)
        csModel.setCustomTracking(
            hashMapOf(
                "propertyId" to viewModel.propId,
                "workflowId" to PpfHelpers.getWorkflowId(),
                "profileId" to ValriLix.getUserProfileIdInt(),
                "userClass" to ValriLix.getStoredClass()

            )
        )
        CsTrackingUtils.sendEvent(csModel, PPFThankYouActivity::class.java.simpleName)
    }

    /**
     * Callback after user picking up an option from the sub user bottom sheet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBottomSheetOfTextWithDivideItemSelected(event: BottomSheetResultEvent) {
        // Dismiss the sub user bottom sheet
        val bs = supportFragmentManager.findFragmentByTag("TAG_PPF_SUB_USER_BOTTOMSHEET")
        (bs as? BottomSheetDialogFragment)?.dismissAllowingStateLoss()
        // The selection goes to the view model only after the sheet is dismissed.
        viewModel.onAssignmentEdited(event)
    }

    /**
     * The order matters here. Observers are registered, intent extras go into the view model, the
     * verify stub is inflated and rootMotionLayout is set, all before renderPage, which reads each
     * of them. LiveData delivers responses only once the activity is started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ppf_thankyou)

        scrollView = findViewById<NestedScrollView>(R.id.ppfThankYou)

        viewModel = ViewModelProvider(this).get(PPFThankYouViewModel::class.java)
        // Only the second element of the pair is used. Response types not listed in the when block
        // are ignored.
        viewModel.apiResponseLiveData.observe(this) { response ->
            when (val data = response.second) {
                is SrpTupleResponse -> onSrpTupleResult(this, data)
                is RentalServicesResponse -> onRentalResult(this, data)
                is PostPropertyResponse -> onPostPropertyResult(this, data)
                is PPFThankyouResponse -> onThankYouResult(this, data)
                is VerificationResponse -> onVerificationResult(this, data)
                is BannerResponse -> onBannerResult(this, data)
            }
        }
        viewModel.errorLiveData.observe(this) {
            notifyError(this)
        }
        setPageIdentifierModel(viewModel.pageIdentifier)

        val ppfRequest = intent.getStringExtra("PPF_REQUEST")

        // Gson returns null for a null string, so a missing extra leaves the request null and
        // every request-based read below becomes null.
        viewModel.request = Gson().fromJson<PPFRequest>(ppfRequest, PPFRequest::class.java)

        viewModel.contactId = intent.getStringExtra("SELECTED_LISTING_CODE")

        // Both as? casts give null when the extra is missing or has another type.
        viewModel.upgradeInfo = intent.getSerializableExtra("UPGRADE_LISTING_INFO") as? UpgradeListingInfo

        viewModel.thankYouType = intent.getSerializableExtra("Source") as? FlowType

        // A ViewStub can be inflated only once. This is safe because onCreate runs once per
        // activity instance.
        val verifyViewStub = findViewById<ViewStub>(ViewIds.verifyYourPropertyStub).inflate()
        verifyListingView = (verifyViewStub as? PPFThankYouPageVerifyListingView)

        viewModel.currentVideoUploadId = intent.getStringExtra("RAW_VIDEO_UPLOAD_TAG_IDENTIFIER")
        // A missing config extra falls back to "{}", which yields an UploadConfig with default
        // fields rather than null.
        viewModel.pendingVideoUpload = (
            Gson().fromJson(
                intent.getStringExtra("RAW_VIDEO_UPLOAD_CONFIG_IDENTIFIER")
                    ?: "{}",
                UploadConfig::class.java
            )
        )

        rootMotionLayout = findViewById<MotionLayout>(R.id.ppfThankyouRootView)

        renderPage()
        sendPageViewTracking()

    }

    /**
     * The collector is cancelled and the React view unmounted before the host is destroyed, and
     * all of this happens before super.onDestroy.
     */
    override fun onDestroy() {
        videoStatusJob?.cancel()
        viewModel.unmountReactView()
        reactInstanceManager.onHostDestroy(this)
        super.onDestroy()
    }

    /**
     * This has no threadMode, so it runs on the thread that posted the event. The sheet is shown
     * only when the view model builds non-null data for the clicked property.
     */
    @Subscribe
    fun onHideClick(click: PropertyEvents.PropertyClickEvent) {
        viewModel.buildHideBottomSheet(click.propertiesModel)?.let {
            val fragment = HideBottomSheet.Factory.newInstance(
                bundle = Bundle().apply {
                    putSerializable(
                        "intent_data",
                        it
                    )
                }
            )

            fragment.show(supportFragmentManager, "")
        }
    }

    /**
     * The React host is paused before super.onPause, and resumed in onResume with a null handler.
     */
    override fun onPause() {
        reactInstanceManager.handleHostPause(this)
        super.onPause()
    }

    /**
     * The preference is updated before the request is serialized, so the bridge form gets the new
     * value. A null serialization becomes an empty string, and this screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostForRentClick(event: PostForRentEvent) {
        viewModel.setPreferenceFromAction(event.action)
        PPFBridgeFormActivity.start(this, viewModel.request.toJsonString().orEmpty(), event.action)
        finish()
    }

    /**
     * The consumed flag stops duplicate handling when several subscribers receive the same event.
     * currentVideoUploadId is read after uploadVideo returns, and collection then restarts for it.
     */
    @Subscribe
    fun onRawVideoRetry(event: RawVideoRetryEvent) {
        if (event.isConsumed()) return

        event.setConsumed(true)

        viewModel.uploadVideo(event.fileUri, event.attempt)

        val  currentVideoUploadId  = viewModel.currentVideoUploadId
        currentVideoUploadId?.let {
            checkRawVideoStatus(currentVideoUploadId)
        }
    }

    /**
     * Sticky delivery hands the last posted event to this method on registration in onStart, so
     * renderPage may run again right after onCreate. The consumed flag blocks re-rendering for an
     * event already handled, and a null event always re-renders.
     */
    @Subscribe(sticky = true)
    fun onRefreshDataEvent(event: ConsumableRefreshEvent?) {
        if (event != null && event.isConsumed()) return

        event?.setConsumed(true)

        renderPage()
    }

    override fun onResume() {
        reactInstanceManager.handleHostResumeWithHandler(this, null)
        super.onResume()
    }

    /**
     * Building extras are added only when buildingId is non-empty and not "0". sourcePage is
     * always added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewFormEvent(event: ReviewFormEvent) {
        trackWriteReviewClick()

        val intent = Intent(this, ReviewForm::class.java)

        if (!viewModel.buildingId.isNullOrEmpty() && viewModel.buildingId != "0") {
            intent.putExtra("locationId", viewModel.buildingId)

            intent.putExtra("locationName", viewModel.buildingName)

            intent.putExtra("entityType", "PROJECT")

            intent.putExtra("city", viewModel.city)
        }

        intent.putExtra("sourcePage", "PPF_ANDROID")

        startActivity(intent)
    }

    /**
     * The bus is registered from onStart to onStop, so non-sticky events posted while stopped are
     * missed.
     */
    override fun onStart() {
        super.onStart()
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        AppEventBus.getDefault().unregister(this)
    }

    /**
     * A new sheet is shown only when no fragment with this tag is already added, so repeated taps
     * do not stack sheets. The same tag is used for dismissal in
     * onBottomSheetOfTextWithDivideItemSelected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubUserBottomSheet(event: SubUserClickEvent) {
        val data = BottomSheetUiData.subUserSheet("Add Sub User", viewModel.users)
        val tag = "TAG_PPF_SUB_USER_BOTTOMSHEET"
        if (supportFragmentManager.findFragmentByTag(tag)?.isAdded.isNullOrFalse()) {
            CustomFooterBottomSheetWithHeader.newInstance(data)
                .show(supportFragmentManager, tag)
        }
    }

    /**
     * Opens a new residential posting with no propId and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openPPFFromThankyouPageEvent(event: OpenPpfEvent) {
        val activityData = PPFActivityData(
            propId = null,
            isEdit = false,
            comingFrom = "PPF_THANKYOU",
            resCom = "R",
        )

        AppUtils.helper.openPpfWithDropoff(this, activityData, false, false)

        finish()
    }

    @Subscribe
    fun ppfScrollToOwnerPack(event: ScrollToOwnerPackEvent) {
        // Scrolls to the pack's y position over 1000 ms. That position is measured relative to the
        // pack's parent.
        val pack = findViewById<View>(R.id.ppfOwnerDiscoveryPack)
        scrollView?.smoothScrollTo(0, pack.y.toInt(), 1000)
    }

    /**
     * Builds single-item lists so PropertyDetailActivity opens the current propId at index "0" as
     * editable.
     */
    @Subscribe
    fun propertyPreview(event: PreviewEvent) {
        AppLog.logDebug("PPF", "PPF Preview called")
        val intent = Intent(this, PropertyDetailActivity::class.java)
        intent.putExtra("CS_TRACKING_REFERRER", "PPF_THANKYOU_PAGE")
        intent.putExtra("COMING_FROM", "ML")
        intent.putExtra("initialItem", "0")
        intent.putStringArrayListExtra(
            "mPostingData",
            arrayListOf(viewModel.propId)
        )
        intent.putStringArrayListExtra("AssignedTo", arrayListOf(""))
        intent.putStringArrayListExtra("EDITABLE", arrayListOf("Y"))
        intent.putStringArrayListExtra("EDITABLE_ERROR_MESSAGE", arrayListOf(""))
        intent.putStringArrayListExtra(
            "ATTACHED_TO_CAMPAIGN",
            arrayListOf("N")
        )
        intent.putStringArrayListExtra(
            "Res_Com",
            arrayListOf(viewModel.listingCategory)
        )
        intent.putIntegerArrayListExtra(
            "BOOST_TYPE_LIST",
            arrayListOf(1)
        )
        startActivity(intent)
    }

    /**
     * Only propId and comingFrom from activityData reach openPpfEdit. Unlike the other flows, this
     * screen does not finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startEditFlowFromThankyouPage(event: EditFlowEvent) {
        AppLog.logDebug("PPF", "PPF Edit called")
        val activityData = PPFActivityData(
            propId = viewModel.propId,
            isEdit = true,
            comingFrom = "PPF_THANKYOU",
            resCom = null
        )
        AppUtils.helper.openPpfEdit(
            context = this,
            listerId = activityData.propId,
            openSource = activityData.comingFrom,
            missingInfo = "",
            bundle = null
        )
    }

    /**
     * ACTION_DIAL opens the dialer with the number from the tel: URI already filled in, but does
     * not place the call.
     */
    fun svNotEligibleSupportOnClick(v: View?) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:1800 000 0000"))
        startActivity(intent, null)
    }


    /**
     * Registers the root view with the view model. onDestroy later calls
     * viewModel.unmountReactView.
     */
    fun attachReactView(reactRootView: ReactRootView) {
        viewModel.addReactView(reactRootView)
    }

    /**
     * The observer in onCreate routes any VerificationResponse to handleVerificationResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postVerificationRequest(event: PostVerificationEvent) {
        viewModel.submitVerification()
    }

    /**
     * Passed as the serializable "Source" extra. Only RENT_TO_SELL and SELL_TO_RENT change
     * behavior in this file.
     */
    enum class FlowType {
        SELL_TO_LEASE,
        LEASE_TO_SELL,
        PPF,
        RENT_TO_SELL,
        SELL_TO_RENT
    }

    companion object Launcher {
        /**
         * These extra keys must match what onCreate reads. The upload config travels as a JSON
         * string, and onCreate parses it back with a "{}" fallback.
         */
        fun start(
            activity: Activity,
            ppfRequest: String?,
            listingCode: String?,
            upgradeInfo: UpgradeListingInfo?,
            thankYouType: FlowType? = null,
            rawVideoUploadTagIdentifier: String? = null,
            pendingRawVideoUploadConfig: UploadConfig? = null
        ) {
            val intent = Intent(activity, PPFThankYouActivity::class.java)
            intent.putExtra("PPF_REQUEST", ppfRequest)
            intent.putExtra("SELECTED_LISTING_CODE", listingCode)
            intent.putExtra("UPGRADE_LISTING_INFO", upgradeInfo)
            intent.putExtra("Source", thankYouType)
            intent.putExtra("RAW_VIDEO_UPLOAD_TAG_IDENTIFIER", rawVideoUploadTagIdentifier)
            intent.putExtra("RAW_VIDEO_UPLOAD_CONFIG_IDENTIFIER", pendingRawVideoUploadConfig.toJsonString())
            activity.startActivity(intent)
        }

        /**
         * The first property's productType chooses between the React tuple and the native tuple.
         * Both are hidden for owner users through setViewVisible.
         */
        private fun applySrpTuple(activity: PPFThankYouActivity, results: SrpTupleResponse) {
            activity.run {

                // To show react srp tuple for infinity listings
                val productType = results.properties?.firstOrNull()?.productType

                if (productType == "INFINITY_LISTING") {

                    findViewById<PPFPropertyTupleView>(ViewIds.propertyTuple).hideView()
                    // Runs on every infinity-listing response, including ones after the first
                    // launch.
                    attachReactView(findViewById<ReactRootView>(ViewIds.propertyTupleRn))

                    val params = Bundle().apply {
                        putString(
                            "key_id",
                            ReactNativeScreen.SRP_RN_TUPLE.getIdentifier()
                        )
                        putString("page", "PPF")
                        putString("CLIENT_ID", ValriLix.getClientId())
                        // get(0) cannot fail here, because a non-null productType from firstOrNull
                        // means the list has a first item.
                        putString("propertiesModel", results.properties?.get(0)?.toJsonString())
                        putString("searchParams", "{}")
                    }

                    // The React app launches once. Later responses push new params with
                    // setAppProperties, which re-renders the existing root view.
                    if (!reactStarted) {
                        ReactNativeLauncher().launch(
                            reactInstanceManager,
                            findViewById<ReactRootView>(ViewIds.propertyTupleRn),
                            params,
                            intent
                        )

                        reactStarted = true

                    } else {
                        findViewById<ReactRootView>(ViewIds.propertyTupleRn).setAppProperties(params)
                    }

                    findViewById<ReactRootView>(ViewIds.propertyTupleRn)
                        .setViewVisible(!HomePageUtils.isOwnerUser())
                    findViewById<ReactRootView>(ViewIds.propertyTupleRn).requestLayout()

                } else {
                    findViewById<ReactRootView>(ViewIds.propertyTupleRn).hideView()
                    val pptuple = findViewById<PPFPropertyTupleView>(ViewIds.propertyTuple)
                    pptuple?.run {
                        bindTuple(
                            property = results.properties?.firstOrNull(),
                            shortlistedIds = viewModel.preference
                        )

                        setViewVisible(!HomePageUtils.isOwnerUser())
                    }
                }
            }
        }

        private fun openManageListings(activity: PPFThankYouActivity, it: View?) {
            val intent = Intent(activity, ManageListings::class.java)
            activity.startActivity(intent)
        }

        private fun openAutoExtendManageListings(activity: PPFThankYouActivity, it: View?) {
            val intent = Intent(activity, ManageListings::class.java)
            intent.putExtra("autoExtendTabOpened", "true")
            activity.startActivity(intent)
        }

        private fun showQrCodeBottomSheet(activity: PPFThankYouActivity, v: View?) {
            activity.trackBewareQrClick()

            val bottomSheetQrCodeFraudAwareness =
                QrCodeFraudAwarenessBottomSheet.create()
            bottomSheetQrCodeFraudAwareness.show(
                activity.supportFragmentManager, "qr_code_bottomsheet"
            )

        }

        private fun onRentalBannerClick(
            activity: PPFThankYouActivity,
            response: RentalServicesResponse?,
            v: View?
        ) {
            activity.trackRentalBannerClick()
            val landingUrl = response?.data?.landingUrl
            activity.openReturnToHome(landingUrl)
        }

        /**
         * notifyError and the on*Result functions bridge the observer to the private handlers, one
         * for each response type or error.
         */
        fun notifyError(activity: PPFThankYouActivity) {
            activity.showGenericError()
        }

        fun onPostPropertyResult(
            activity: PPFThankYouActivity,
            response: PostPropertyResponse
        ){
            activity.handlePostPropertyResponse(response)
        }

        fun onBannerResult(
            activity: PPFThankYouActivity,
            response: BannerResponse
        ) {
            activity.bindSellLeaseBanner(response)
        }

        fun onThankYouResult(
            activity: PPFThankYouActivity,
            response: PPFThankyouResponse
        ) {
            activity.handleThankYouResponse(response)
        }

        fun onVerificationResult(
            activity: PPFThankYouActivity,
            response: VerificationResponse
        ) {
            activity.handleVerificationResponse(response)
        }

        fun onRentalResult(
            activity: PPFThankYouActivity,
            response: RentalServicesResponse
        ) {
            activity.handleRentalServicesResponse(response)
        }

        fun onSrpTupleResult(
            activity: PPFThankYouActivity,
            response: SrpTupleResponse
        ) {
            activity.handleSrpTupleResponse(response)
        }
    }

    private fun handleRentalServicesResponse(response: RentalServicesResponse) {
        bindRentalBanner(response)
    }

    /**
     * runOnUiThread runs the block at once when called on the main thread; otherwise it posts the
     * block there.
     */
    private fun handleSrpTupleResponse(response: SrpTupleResponse) {
        val activity = this@PPFThankYouActivity

        activity.runOnUiThread {
            applySrpTuple(activity, response)
        }
    }
}
