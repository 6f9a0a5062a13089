package com.valrilix.app.homepage_v2.personalize_hp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.VolleyError
import com.facebook.react.bridge.UiThreadUtil
import com.google.android.material.textview.MaterialTextView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.activity.OtpPresenter
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.PermissionBottomSheet
import com.valrilix.app.bottomSheet.VoiceSearchBottomSheet
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.viewholders.TealBottomSheetFragment
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.FPSPerformanceData
import com.valrilix.app.clickstream.model.PerformanceData
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.datafetcher.interfaces.DataFetchListener
import com.valrilix.app.homepage_v2.BaseHomePageFragment
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.DefaultHpTealEvent
import com.valrilix.app.homepage_v2.default_hp.event.HpClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LinkClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.LocalityPageEvent
import com.valrilix.app.homepage_v2.default_hp.event.PopularLocalitiesEvent
import com.valrilix.app.homepage_v2.default_hp.event.RemoveRatingNudgeEvent
import com.valrilix.app.homepage_v2.default_hp.event.SettingsOpenEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.homepage_v2.default_hp.event.VerifiedBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.EoiManagerClickEvent
import com.valrilix.app.homepage_v2.default_hp.event.RefreshHomepageEvent
import com.valrilix.app.homepage_v2.default_hp.event.ScrollToSectionEvent
import com.valrilix.app.homepage_v2.bottomsheets.SelfVerificationBottomSheet
import com.valrilix.app.homepage_v2.models.LocalityItemUiModel
import com.valrilix.app.homepage_v2.models.PersonalizeHPUiModel
import com.valrilix.app.homepage_v2.models.TealApiResponseModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.model.VerifiedMobileNumberEvent
import com.valrilix.app.nnBase.BaseComponent
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.ppf.BottomSheets.PpfBlockBottomSheet
import com.valrilix.app.ppf_revamp.event.PermissionDenyEvent
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.rei.rlp.RLPLIActivity
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.listing.OpenVerifiedSheetEvent
import com.valrilix.app.srp.listing.SRPActivity
import com.valrilix.app.ui.smoothScrollTo
import com.valrilix.app.utils.ActivityNavigator
import com.valrilix.app.utils.NavigationUtils
import com.valrilix.app.eventbus.DesktopEditBlockEvent
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PersonalizeHpFragment : BaseHomePageFragment(), PersonalizeHpContract.HomeItemListener, ShortlistListener {

    /**
     * Created on first use and scoped to this fragment, so every handler shares one
     * PersonalizeViewModel that survives configuration changes.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[PersonalizeViewModel::class.java]
    }
    /**
     * Built once so the same Observer instance is handed out every time; LiveData can only detach
     * an observer when given that same instance.
     */
    private val observerLazy = lazy {
        Observer<PersonalizeHPUiModel> {
            personalizeAdapter?.updateModel(it)
        }
    }

    private var badgeText: MaterialTextView? = null
    private var lastSectionId: String? = null
    private var chatBotManager: ChatBotManager? = null
    private var baseCombinationShown = false
    private lateinit var bottomSheet: PermissionBottomSheet
    private var baseComponent: BaseComponent? = null

    private var loginHelper: OtpPresenter? = null
    private var personalizeAdapter: PersonalizeHpAdapter? = null
    private var contentView: VoiceSearchBottomSheet? = null
    private var responseLiveData: MutableLiveData<Pair<DataRequest, ApiBaseResponse>> = MutableLiveData()
    private var errorLiveData: MutableLiveData<Pair<DataRequest, VolleyError>> = MutableLiveData()
    private var searchRequest: SearchRequest? = null
    private lateinit var pageIdentifierModel: PageIdentifierModel
    private var dataSource: HomeStateListener? = null
    var tealApiResponse: TealApiResponseModel? = null
    private var referrer: String? = null

    private lateinit var apiListener: DataFetchListener
    private var isRefreshing = false

    private fun getViewModel(): PersonalizeViewModel = viewModelLazy.value

    private fun getPersonalizeObserver(): Observer<PersonalizeHPUiModel> = observerLazy.value

    @Subscribe
    fun openTealBottomsheet(bottomSheetEvent: DefaultHpTealEvent) {
        val bottomSheet = TealBottomSheetFragment.newInstance(
            bottomSheetEvent.heading, bottomSheetEvent.subHeading, bottomSheetEvent.bottomSheetItem, bottomSheetEvent.imageUrl, bottomSheetEvent.buttonText, bottomSheetEvent.caption
        )
        // Shown through a child transaction, so the sheet's lifecycle follows this fragment rather
        // than the activity.
        bottomSheet.show(childFragmentManager.beginTransaction(), "teal_bottomsheet")
    }

    @Subscribe
    fun openVerifiedBottomSheet(verifiedSheet: VerifiedBottomSheetEvent) {
        val bs = VerifiedBottomSheet.newInstance()
        // Opened from two different events, VerifiedBottomSheetEvent and OpenVerifiedSheetEvent,
        // with identical behavior.
        bs.show(childFragmentManager,"")
    }

    @Subscribe
    fun opnSettingsPage(values: SettingsOpenEvent?) {
        // bottomSheet is lateinit. It must have been assigned before this event arrives, or the
        // access throws UninitializedPropertyAccessException.
        bottomSheet.dismiss()
        ActivityNavigator.startSettingsActivity(requireActivity())
    }

    @Subscribe
    fun propertyClick(event: LocalityPageEvent) {
        // Both values must be present under these keys with these types. A missing or different
        // KEY_DATA fails at the cast, while KEY_SECTION_ID may be null.
        val itemUiModel = event.data["KEY_DATA"] as LocalityItemUiModel
        val sectionId = event.data["KEY_SECTION_ID"] as String?
        onSectionClicked(sectionId)
        // Items without SRP parameters still count as a section click but open no search page.
        if (!itemUiModel.srpParams.isNullOrEmpty()) {
            val bundleParams = getViewModel().getParams(sectionId, itemUiModel.srpParams)
            (activity as? Activity)?.let {
                SRPActivity.launch(it, bundleParams, Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    "HP_PROP_PAGE_TYPE", "SEARCH_RESULT_PAGE")
            }
        }
    }

    @Subscribe
    fun removeAppRatingNudgeEvent(value: RemoveRatingNudgeEvent) {
        // Does nothing until the view model has published a UI model.
        getViewModel().getPersonalizeLiveData().value?.let { uiModel ->
            val nudge = uiModel.list.firstOrNull { it.id == "APP_RATING_NUDGE" }
            // If no APP_RATING_NUDGE item exists, nudge is null and subtracting null leaves the
            // list unchanged, so the adapter just gets the same items again.
            uiModel.list = LocalityZoneHelper.updateList(uiModel.list, uiModel.list - nudge)
            this.personalizeAdapter?.updateModel(uiModel)
        }
    }

    @Subscribe
    fun scrollToSection(value: ScrollToSectionEvent) {
        val currentId = value.sectionId
        // A null section id or a missing adapter means no scroll. indexOfFirst gives -1 for an
        // unknown id, and the check below filters that out.
        currentId?.let { id ->
            personalizeAdapter?.getItems()?.indexOfFirst { id == it.id }?.let { scrollPosition ->
                if (scrollPosition >= 0) {
                    val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvPersonalizeHP)
                    recyclerView.smoothScrollTo(scrollPosition)
                }
            }
        }
    }

    @Subscribe
    fun showEditBlockBottomSheet(editBlockEvent: DesktopEditBlockEvent) {
        // A consumed event has already shown or skipped its sheet, so later deliveries of the same
        // event object are ignored.
        if (editBlockEvent.isConsumed) return
        if (editBlockEvent.isShow) {
            Bundle().apply {
                putString("intent_data", "PPF_DESKTOP_EDIT_BLOCK")
                putString(
                    "EDITABLE_ERROR_MESSAGE",
                    editBlockEvent.errorMsg
                )
            }.also { bundle ->
                PpfBlockBottomSheet.newInstance(bundle).show(
                    requireFragmentManager(),
                    "PPF_DESKTOP_EDIT_BLOCK"
                )
            }
        }
        // Marked consumed even when isShow is false, so only the first delivery of this event
        // object decides anything.
        editBlockEvent.isConsumed = true
    }

    @Subscribe
    fun tealLogin(value: HpClickEvent) {
        this.getViewModel().tealWidgetClicked = true
        loginHelper = OtpPresenter(requireActivity(), apiListener)
        // A logged-in user, or one with stored query data, gets an OTP straight away. Anyone else
        // goes to the mandatory login screen first.
        if (ValriLix.isUserLoggedIn() || ValriLix.getQueryUserData().isNotEmpty()) {
            OtpPresenter(requireActivity(), apiListener).sendOtp()
        } else {
            val bundle = Bundle().apply {
                putInt("TargetActivity", 10)
                putString("LOGIN_FOR_MODULE", "MAND_LOGIN_HOME_PAGE")
                putBoolean("isToVerify", false)
                putString("CS_TRACKING_REFERRER", "BUY_OUR_SERVICES")
            }
            NavigationUtils.startLogin(activity, bundle)
        }
    }

    @Subscribe
    fun viewAllPopularLocalitiesClick(value: PopularLocalitiesEvent) {
        onViewAllClicked()
            val cityId = value.data["cityId"] as String?
            val preference = value.data["preference"] as String?
            val rlpType = if (preference == "R") "RENTAL" else {
                if (preference == "S") "RESALE" else preference
            }
            val launchOptions = bundleOf(
                "key_id" to ReactNativeScreen.LOCALITY_INSIGHTS.identifier,
                "startRoute" to "city_page",
                "preference" to rlpType,
                "cityId" to cityId,
                "src_page" to "HP"
            )
            val intent = Intent(activity, RLPLIActivity::class.java)
            intent.putExtra("launchOptions", launchOptions)
            startActivity(intent)
    }

    override fun refreshHomeData() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvPersonalizeHP)
        // canScrollVertically(-1) is true when the list is not at the top. A refresh then scrolls
        // up instead of closing the screen, and only a refresh at the top finishes the activity.
        if (recyclerView.canScrollVertically(-1)) {
            scrollToTop()
        } else {
            activity?.finish()
        }
    }

    // True when the city check applies and the active preference has no usable city.
    private fun isCityMissing(): Boolean {
        if (HomePageUtils.isCityCheckEnabled()) {
            if (getViewModel().getActivePreference()?.city != null) {
                // The literal city "INVALID" counts as missing, the same as a null city.
                if (getViewModel().getActivePreference()?.city != "INVALID") {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun getHeaderText(): MaterialTextView? = badgeText
    fun getUserPreferences() = getViewModel().getUserPreferences()

    override fun setLoadingVisible(visible: Boolean) {
        // The seller section is pruned on every loading toggle, whether loading starts or ends.
        getViewModel().removeSellerSectionIfOnly()
        if (visible) {
            chatBotManager?.showChatBot()
        } else {
            chatBotManager?.hideChatBot(false)
        }
    }

    fun isSellerPreference(): Boolean {
        // Locale.ROOT keeps the lowercase result the same on every device locale. For example,
        // "SELLER" becomes "seller" even under a Turkish locale, where the default locale would
        // produce a dotless i in other words.
        val preference = getViewModel().getSelectedPreference()?.preference?.lowercase(Locale.ROOT)
        return preference == "seller"
    }

    fun getSellerListing(sectionId: String?) = getViewModel().findSellerListing(sectionId)

    override fun loadPreferenceBasedContent(preference: UserPreferenceModel) {
        getViewModel().loadPreferenceContent(preference)
    }

    override fun onIndexSelected(index: Int) {
        getViewModel().onCardVisible(index)
    }

    @Subscribe
    fun openVerifiedBottomSheet(event: OpenVerifiedSheetEvent) {
        val bs = VerifiedBottomSheet.newInstance()
        bs.show(childFragmentManager,"")
    }

    override fun buildBottomSheetData(event: BaseCombinationBottomSheetEvent?): BottomSheetUiData.CombinationData {
        return getViewModel().buildCombinationSheet(event)
    }

    @Subscribe
    fun EOIManagerEventClick(value : EoiManagerClickEvent){
        getViewModel()
        // Reaching this handler always raises a NullPointerException.
        throw NullPointerException()
    }

    @Subscribe
    fun closePermissionSheet(event: PermissionDenyEvent) {
        // Same precondition as above: bottomSheet must already be assigned.
        bottomSheet.dismiss()
    }

    @Subscribe
    fun fetchWebviewData(event: LinkClickEvent) {
        getViewModel().fetchWebViewData(event.link)
    }

    override fun getCurrentPageIdentifier(): PageIdentifierModel {
        return getViewModel().getPageIdentifier()
    }

    fun getErrorResponse() = errorLiveData
    fun getResponseData() = responseLiveData
    protected override fun getFragPerformanceData(): PerformanceData {
        // Reports performance against the root coordinator layout. Before the view exists the view
        // is null and null is passed on.
        return PerformanceData(false, view?.findViewById<CoordinatorLayout>(R.id.personalizeHpRootView))
    }
    protected override fun getFPSPerformanceData(): FPSPerformanceData? {
        return FPSPerformanceData(false, "HP", pageType = "PERSONALIZED")
    }
    /**
     * Shortlist changes as a whole need no handling on this page.
     */
    override fun onAllShortlistPropProjChanges(value: List<ProModel>) {}
    override fun onOutsideBottomSheetClick(data: BottomSheetUiData.BaseData, bottomSheetBaseFragment: BottomSheetBaseFragment) {
        bottomSheetBaseFragment.dismiss()
    }

    override fun onShortlistCsTracking(data: TrackingModel2) {
        // Events are tagged with this class's simple name as their source.
        CsTrackingUtils.sendEvent(data, PersonalizeHpFragment::class.java.simpleName)
    }

    /**
     * Delivered on the main thread because the auth call that follows may touch UI state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerificationCompleteNewEoi(event: VerifiedMobileNumberEvent?) {
        makeApiAuthCall()
    }

    @Subscribe
    fun onVerificationOptionChosen(event: VerificationOptionEvent) {
        SelfVerificationBottomSheet
        // Reaching this handler always raises a NullPointerException.
        throw NullPointerException()
    }

    @Subscribe
    fun reactViewHolderMounted(value:ReactViewHolderMountedEvent){
        getViewModel().addReactView(value.view)
    }

    @Subscribe
    fun refreshHomepage(event: RefreshHomepageEvent) {
        // Plain @Subscribe runs on the posting thread, so the refresh is moved onto the UI thread
        // before the view model reloads its data.
        UiThreadUtil.runOnUiThread {
            this.getViewModel().refreshData()
        }
    }

    companion object {
        /**
         * Both models go into the arguments as Serializable values, so a fragment recreated by the
         * system gets them back. A missing preferenceModel is stored as null.
         */
        fun newInstance(pageIdentifierModel: PageIdentifierModel, preferenceModel: UserPreferenceModel? = null): PersonalizeHpFragment {
            val args = Bundle()
            args.putSerializable("pageidentifier_model", pageIdentifierModel)
            args.putSerializable("BASE_COMBINATION_MODEL", preferenceModel)
            return PersonalizeHpFragment().apply { arguments = args }
        }
    }

}
