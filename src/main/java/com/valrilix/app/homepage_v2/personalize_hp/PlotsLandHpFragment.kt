/*
 * Hosts a React Native home page for plots and land inside a fragment and swaps it for a regular
 * home page when the user picks a city preference. onViewCreated builds the view model, collects
 * app, session, city and login values into a launch bundle and starts the React root view, while
 * onResume, onPause and onDestroyView keep that React host in step with the fragment. EventBus
 * events and bottom sheet callbacks either send the chosen city back to JavaScript or call
 * showHomeFragment, which replaces the back stack under the "root_fragment" name. Shortlist
 * callbacks pass status changes to JavaScript and show a toast, and the feature discovery screen
 * opens at most once per pending flag.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import android.content.Context
import android.content.Intent
import android.app.ActivityOptions
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.facebook.react.ReactRootView
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.valrilix.app.HomePage.HomeCallbacks
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetContainerFragment
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.BottomSheetUiData.CitySuggestionData
import com.valrilix.app.bottomSheet.BottomSheetUiData.PageData2
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetSource
import com.valrilix.app.bottomSheet.BottomSheetUiData.SheetType
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.extensions.handleHostPause
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.FeatureDiscoveryViewModel
import com.valrilix.app.homepage_v2.HomePageActivity
import com.valrilix.app.homepage_v2.default_hp.HomePageType
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.OpenBaseCombinationEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.default_hp.event.ProjectShortlistEvent
import com.valrilix.app.homepage_v2.models.PopularCityItem
import com.valrilix.app.model.AppInfoModel
import com.valrilix.app.model.BasicArrayListModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.ReactNativeTransparentActivity
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.listing.ToastHiddenEvent
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.SessionManager
import com.valrilix.app.NNRNManager.ReactNativeLauncher
import org.greenrobot.eventbus.Subscribe

class PlotsLandHpFragment : BaseHomePageFragment(), DefaultHardwareBackBtnHandler,
    ShortlistListener {

    /**
     * Read from the "fragmentType" argument in onViewCreated; a missing argument becomes the text
     * "null" through toString, and it is handed to the activity when the plots sheet opens.
     */
    private lateinit var fragmentType: String
    /**
     * Set in onViewCreated and unmounted in onDestroyView, so it is only usable between those two
     * calls.
     */
    private lateinit var reactView: ReactRootView
    /**
     * Built in onViewCreated with the page identifier from the arguments; getCurrentPageIdentifier
     * and the shortlist and sheet builders all read it, so none of them may run before the view
     * exists.
     */
    private lateinit var viewModel: PlotsLandViewModel
    /**
     * Filled in onAttach from the host context.
     */
    private var callback: HomeCallbacks? = null
    /**
     * Scoped to this fragment and created in onViewCreated; shortlist clicks are sent through it.
     */
    private var shortlistViewModel: ShortlistViewModel? = null
    private var shortlistObserver: ShortlistObserver? = null
    /**
     * Holds the pending flag that lets launchFeatureDiscovery run only once.
     */
    private lateinit var featureDiscoveryViewModel: FeatureDiscoveryViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement HomeCallbacks, or this cast throws while the fragment
        // attaches.
        callback = context as HomeCallbacks?
    }

    @Subscribe
    fun onBaseCombinationToggle(event: PreferenceSelectedEvent) {
        // Dismisses the city sheet first so it is not left open over the new home page; any error
        // is printed and ignored.
        try {
            val sheet = childFragmentManager.findFragmentByTag("base_combinnation_bottom_sheet")
            if (sheet is BottomSheetDialogFragment)
                sheet.dismiss()

            // EventBus delivers on the posting thread by default, so the fragment transaction is
            // moved to the UI thread.
            UiThreadUtil.runOnUiThread {
                showHomeFragment(event.userPreference)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBottomSheetFooterClick(
        view: View,
        data: BottomSheetUiData.BaseData,
        fragment: BottomSheetBaseFragment
    ) {
        // Only the base combination sheet is handled; the cast below throws if such a sheet
        // carries data that is not CitySuggestionData.
        if (data.type == SheetType.BASE_COMBINATION_SHEET) {
            data as PageData2
            val citySuggestionData = data.data as CitySuggestionData
            // When any of the three values is null, nothing is applied, but the sheet is still
            // dismissed below.
            if (citySuggestionData.cityId != null
                && citySuggestionData.selectedCity != null
                && citySuggestionData.cityName != null
            ) {
                // This heading means the choice came from the personalize flow, so the native home
                // page is rebuilt locally instead of telling JavaScript.
                if (citySuggestionData.heading == "personalize_city_hp") {
                    val userPreferenceModel = UserPreferenceModel()
                    userPreferenceModel.preference = citySuggestionData.cityName
                    // cityId goes into resCom, and the first id of the selected city becomes the
                    // city, matching the "rescom" and "cityId" keys used in the other branch.
                    userPreferenceModel.resCom = citySuggestionData.cityId
                    userPreferenceModel.city = citySuggestionData.selectedCity?.getId()?.get(0)
                    userPreferenceModel.cityName = citySuggestionData.selectedCity?.title
                    userPreferenceModel.cityMap =
                        listOf(
                            BasicArrayListModel(
                                citySuggestionData.selectedCity?.getId()?.get(0),
                                citySuggestionData.selectedCity?.title
                            )
                        )

                    // Marks the preference as plots and lands, which later lets the
                    // userPreferenceLiveData observer open the plots sheet again.
                    if (data.category == SheetSource.PLOTS_LANDS) {
                        userPreferenceModel.plotsLands = true
                    }

                    UiThreadUtil.runOnUiThread {
                        showHomeFragment(userPreferenceModel)
                    }
                } else {
                    // Otherwise the same four values go to the running React page as a
                    // "changeBaseCombination" event, and the native fragment stays in place.
                    val bundle = Bundle()
                    bundle.putString("rescom", citySuggestionData.cityId)
                    bundle.putString("cityName", citySuggestionData.selectedCity?.title)
                    bundle.putString("preference", citySuggestionData.cityName)
                    bundle.putString("cityId", citySuggestionData.selectedCity?.getId()?.get(0))
                    ReactBridgeUtils.sendEvent("changeBaseCombination", bundle)
                }
            }
            fragment.dismiss()
        }
    }

    override fun onOutsideBottomSheetClick(
        viewData: BottomSheetUiData.BaseData,
        baseFragment: BottomSheetBaseFragment
    ) {
        // Tapping outside the sheet only closes it; no preference is applied.
        baseFragment.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_plots_lands_hp, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Passing this fragment as the back button handler makes back presses that JavaScript does
        // not consume reach invokeDefaultOnBackPressed.
        reactInstanceManager.onHostResume(activity, this)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager.handleHostPause(requireActivity())
    }

    override fun onDestroyView() {
        // The React app is unmounted before super so it is detached while the view hierarchy still
        // exists.
        reactView.unmountReactApplication()
        super.onDestroyView()
    }

    /**
     * A new object is built on every read, always tagged for the home page and plot land screen.
     */
    val fpsPerformanceData
        get() = FPSPerformanceData(
            false,
            "HP",
            null,
            "PLOT_LAND"
        )

    override fun getCurrentPageIdentifier(): PageIdentifierModel =
        viewModel.getPageIdentifier()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A safe cast, so a missing or wrong argument leaves pageIdentifierModel null, and null is
        // then passed to the view model factory.
        pageIdentifierModel = arguments?.getSerializable("pageidentifier_model") as? PageIdentifierModel
        fragmentType = arguments?.getString("fragmentType").toString()

        viewModel = ViewModelProviders.of(
            this,
            PlotsLandViewModelFactory(
                ValriLix.getInstance(),
                pageIdentifierModel
            )
        )[PlotsLandViewModel::class.java]

        viewModel.userPreferenceLiveData.observe(
            viewLifecycleOwner,
            Observer<Pair<Boolean, UserPreferenceModel>> {
                // The sheet opens only when the pair's flag is true and the preference is marked
                // plots and lands; other updates are ignored.
                if (it.second.plotsLands && it.first) {
                    showPlotsLandsSheet(it.second)
                }
            })

        featureDiscoveryViewModel = ViewModelProvider(this).get(FeatureDiscoveryViewModel::class.java)
        shortlistViewModel = ViewModelProvider(this).get(ShortlistViewModel::class.java)
        shortlistObserver = ShortlistObserver()

        val appInfoModel: AppInfoModel? = AppUtils.helper.getAppInfo(ValriLix.getInstance())
        // Missing city arguments reach React as the text "null" because toString is called on a
        // nullable String; for example, a fragment made with null pageData sends cityId "null".
        val bundle: Bundle = bundleOf(
            "key_id" to ReactNativeScreen.PL_HP.identifier,
            "appId" to appInfoModel?.appId,
            "appVersion" to appInfoModel?.appVersion,
            "appVersionCode" to appInfoModel?.appVersionCode.toString(),
            "sessionId" to SessionManager.getSessionId().toString(),
            "clientId" to ValriLix.getClientId(),
            "platform" to "ANDROID",
            "apiKey" to ValriLix.getSessionToken(),
            "cityId" to arguments?.getString("cityId").toString(),
            "cityName" to arguments?.getString("cityName").toString(),
            "rescom" to arguments?.getString("rescom").toString(),
            "preference" to arguments?.getString("preference").toString(),
            "userClass" to ValriLix.getStoredClass(),
            "CS_TRACKING_REFERRER" to arguments?.getString("CS_TRACKING_REFERRER")
        )

        // Profile fields are added only for a logged in user, so the React page can use the
        // absence of isUserLoggedIn to mean logged out.
        if (ValriLix.isUserLoggedIn()) {
            val userName = ValriLix.getProfileName()
            val userEmail = ValriLix.getLoggedInEmail()
            val primaryMobile = ValriLix.getMobileNo()
            bundle.putBoolean("isUserLoggedIn", true);
            bundle.putString("userEmail", userEmail);
            bundle.putString("userName", userName)
            bundle.putString("primaryMobile", primaryMobile);
        }

        reactView = view.findViewById(ViewIds.reactView)
        val nnRNLauncher = ReactNativeLauncher()
        // The activity's intent is passed along as well, and is null when the fragment is not
        // attached.
        nnRNLauncher.launch(
            reactInstanceManager,
            reactView,
            bundle,
            activityToAttached?.intent
        )
    }

    @Subscribe
    fun openBaseCombinationBottomSheet(event: OpenBaseCombinationEvent) {
        // The sheet data is built on every event, but the sheet is shown only when none with this
        // tag is already present, so repeated events never stack two sheets.
        val sheetData: PageData2? = buildCombinationData(event)
        if (childFragmentManager.findFragmentByTag("base_combinnation_bottom_sheet")
            == null) {
            BottomSheetContainerFragment.newInstance(sheetData)
                .show(
                    childFragmentManager.beginTransaction(),
                    "base_combinnation_bottom_sheet"
                )
        }
    }

    override fun refreshHomeData() {
        val fragmentManager = fragmentManager
        // With an empty back stack nothing happens; otherwise one entry is popped and the fragment
        // tagged "HP" is asked to show its loading state.
        if (fragmentManager != null && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
            fragmentManager.findFragmentByTag("HP")?.also {
                if (it is BaseHomePageFragment) {
                    it.setLoadingVisible(true)
                }
            }
        }
    }

    fun buildCombinationData(event: OpenBaseCombinationEvent): PageData2? {
        // Wraps the open event in the same event type buildBottomSheetData takes, so both paths
        // share the view model's sheet builder.
        val e = BaseCombinationBottomSheetEvent(event.combinationData, event.sheetData)
        return viewModel.buildCombinationSheet(e)
    }

    override fun buildBottomSheetData(event: BaseCombinationBottomSheetEvent): PageData2? {
        return viewModel.buildCombinationSheet(event)
    }

    override fun loadPreferenceBasedContent(userPreferenceModel: UserPreferenceModel) {
    }

    override fun setLoadingVisible(visible: Boolean) {
        // The swap to the home page runs only for a logged in user when the host feature is
        // absent; it is posted to the current thread's looper so it runs after this call returns,
        // and the pending refresh is cleared right away.
        if (ValriLix.isUserLoggedIn() && !hasHostFeature()) {
            val mainHandler = Handler()
            mainHandler.post { showHomeFragment() }
            clearPendingRefresh()
        }
    }

    private fun showHomeFragment(userPreferenceModel: UserPreferenceModel? = null) {
        try {
            // The timestamp is stored before the fragment is built so load time tracking starts
            // from this moment.
            AppUtils.helper.saveLongPref(
                requireContext(), "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis()
            )
            (activity as HomePageActivity).setCurrentTab("HP")
                            // With the cache enabled a React home page is chosen, seller for a
                            // logged in user and personalised otherwise, and the preference is not
                            // passed on; without it the preference goes to PersonalizeHpFragment.
                            val fragment: BaseHomePageFragment = if (AppUtils.helper.isCacheEnabled) {
                                if (ValriLix.isUserLoggedIn()) {
                                    RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.SELLER)
                                } else {
                                    RnHomePageFragment.newInstance(pageIdentifierModel, HomePageType.PERSONALISED)
                                }
                            } else {
                                PersonalizeHpFragment.newInstance(viewModel.getPageIdentifier(), userPreferenceModel)
                            }

            val fragmentManager = fragmentManager
            if (fragmentManager != null) {
                // The flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so everything down to
                // and including the "root_fragment" entry is removed before the new page is added
                // under the same name; repeated swaps therefore keep a single entry.
                fragmentManager.popBackStackImmediate("root_fragment", 1)
                // commitAllowingStateLoss lets the swap go through even after state is saved, for
                // example when a posted call runs late.
                fragmentManager.beginTransaction()
                    .add(
                        R.id.fragmentContainer,
                        fragment,
                        "HP"
                    )
                    .addToBackStack("root_fragment")
                    .commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            // Failures such as a host that is not HomePageActivity are printed and swallowed, and
            // the current page stays.
            e.printStackTrace()
        }
    }

    @Subscribe
    fun reactViewHolderMounted(reactViewHolderMountedEvent: ReactViewHolderMountedEvent) {
        viewModel.addReactView(reactViewHolderMountedEvent.view)
    }

    private fun showPlotsLandsSheet(userPreferenceModel: UserPreferenceModel) {
        // "R" and "S" are used when resCom or preference is null, and the city is rebuilt from the
        // stored name and id.
        val sheetData = CitySuggestionData(userPreferenceModel.resCom ?: "R",
            userPreferenceModel.preference ?: "S", PopularCityItem(userPreferenceModel.cityName, null, userPreferenceModel.city, null))
        val pageData = PageData2(null, null, SheetType.BASE_COMBINATION_SHEET, sheetData, null, SheetSource.PLOTS_LANDS, null, null)
        (activity as? HomePageActivity)?.openPlotsLands(fragmentType, pageData)
    }


    companion object {
        /**
         * City values and the referrer are written only when pageData holds CitySuggestionData
         * with cityId, selectedCity and cityName all set; otherwise the bundle carries just the
         * page identifier and fragment type.
         */
        fun newInstance(
            pageIdentifierModel: PageIdentifierModel?,
            eventClick: String?,
            pageData: PageData2?,
            referrer: String?
        ): PlotsLandHpFragment {
            val fragment = PlotsLandHpFragment()
            val bundle = Bundle()
            bundle.putSerializable("pageidentifier_model", pageIdentifierModel)
            bundle.putString("fragmentType", eventClick)
            val citySuggestionData = pageData?.data as? CitySuggestionData
            if (citySuggestionData != null
                && citySuggestionData.cityId != null && citySuggestionData.selectedCity != null
                && citySuggestionData.cityName != null
            ) {
                bundle.putString(
                    "cityId",
                    citySuggestionData.selectedCity?.getId()?.get(0)
                )
                bundle.putString(
                    "cityName",
                    citySuggestionData.selectedCity?.title
                )
                bundle.putString("rescom", citySuggestionData.cityId)
                bundle.putString(
                    "preference",
                    citySuggestionData.cityName
                )
                bundle.putString("CS_TRACKING_REFERRER", referrer)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getFragPerformanceData(): PerformanceData {
            // Before a view exists, or when the layout lacks this id, a null frame is passed.
            return PerformanceData(false, view?.findViewById<FrameLayout>(ViewIds.parent_plots_land_hp))
        }

    override fun invokeDefaultOnBackPressed() {
        activity?.onBackPressed()
    }

    /**
     * Created with the fragment, so it exists before onViewCreated and the lifecycle calls that
     * use it.
     */
    private val reactInstanceManager = ReactNativeManager.getInstanceManager()

    override fun onAllShortlistStatusesUpdated(
        flagMap: FeatureFlagMap,
        entityId: String?
    ) {
        // Updates without an entity id are dropped; the others reach JavaScript only when the user
        // is logged in or the shortlist is not to be shown.
        if (entityId == null) return
        if (ValriLix.isUserLoggedIn() || !AppUtils.helper.shouldShowShortlist()) {
            ReactBridgeUtils.sendEvent(
                "shortlistStatusChangeOnRATab",
                bundleOf("isShortlisted" to isShortlisted(entityId), "EntityId" to entityId)
            )
        }
    }

    override fun onAllShortlistPropProjChanges(shortlistProjs: List<ProModel>) {
    }

    override fun onShortlistTaskStatusChanges(
        pair: Pair<ShortlistRequest, Boolean>,
        taskStatus: ShortlistTaskStatus
    ) {
        // A login requirement opens the login layer in place of the toast; any other result shows
        // the toast, whose callback may open feature discovery.
        if (taskStatus.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            // The context must be a FragmentActivity here, or the cast throws.
            AppUtils.helper.showShortlistToast(context as FragmentActivity, pair.first, AppConstants.REQUEST_TIMEOUT_MILLIS)
                    { launchFeatureDiscovery() }
        }
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
        CsTrackingUtils.sendEvent(trackingModel, PlotsLandHpFragment::class.java.simpleName)
    }

    fun isShortlisted(projectId: String?): Boolean {
        val shortlistMap = ValriLix.getDataFactory().getShortlistHolder().getShortlistStatusMap()
        // Only a present, non-false entry counts; for example, an id missing from the map gives
        // null and returns false, and an entry of false also returns false.
        return shortlistMap[projectId] != null && shortlistMap[projectId] != false
    }

    @Subscribe
    fun onShortlistClick(e: ProjectShortlistEvent) {
        val isShortlisted = e.isShortlisted
        // The view model may return null, and then nothing is sent and no notification is updated.
        val request: ShortlistRequest? = viewModel.createShortlistRequest(e.isShortlisted, e.projectItem)
        request?.let {
            shortlistViewModel?.processShortlistRequest(request)
            // The notifier receives the negation of the event's flag.
            PullCampaignNotifier.updateShortlist(context, request.id, !isShortlisted)
        }
    }

    private fun launchFeatureDiscovery() {

        // The pending flag is cleared before launching, so the toast callback and the toast hidden
        // event, which both call this, open the screen at most once.
        if (!featureDiscoveryViewModel.isFeatureDiscoveryPending()) return
        featureDiscoveryViewModel.setFeatureDiscoveryPending(false)
        val chipList = bundleOf("componentId" to "featureDiscovery",
            "key_id" to ReactNativeScreen.NRV.identifier,
            "source" to "HomePage",
            "isLoggedIn" to ValriLix.isUserLoggedIn())

        // The page identifier travels as a JSON string; a null model is written as the JSON text
        // "null".
        chipList.putSerializable("pageIdentifierModel", Gson().toJson(pageIdentifierModel))
        val rnIntent = Intent(activity, ReactNativeTransparentActivity::class.java)

        rnIntent.putExtra("launchOptions", chipList)
        startActivity(rnIntent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle())
    }

    @Subscribe
    fun onToastHide(e: ToastHiddenEvent) {
        // A hidden toast is a second trigger for the same one-time launch.
        launchFeatureDiscovery()
    }

}
