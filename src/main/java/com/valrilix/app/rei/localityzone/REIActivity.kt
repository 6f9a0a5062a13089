package com.valrilix.app.rei.localityzone

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.ReactInstanceManager
import com.google.gson.JsonArray
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetContainerFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.reactnative.activities.ReactNativeNavigator
import com.valrilix.app.rei.localityzone.models.rawmodels.LocalityItem
import com.valrilix.app.rei.localityzone.models.uimodels.LocalityListParams
import com.valrilix.app.rei.localityzone.models.uimodels.REIBaseUIModel
import com.valrilix.app.rei.localityzone.models.uimodels.REITransactType
import com.valrilix.app.rei.localityzone.views.LocalityChooserFragment
import com.valrilix.app.application.FeatureFlagMap
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ShortlistRequest
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistObserver
import com.valrilix.app.shortlist.mvvm.ShortlistResultType
import com.valrilix.app.shortlist.mvvm.ShortlistTaskStatus
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.viewbinder.ViewBinderAdapter
import com.valrilix.app.viewbinder.createAdapterFromArray
import com.valrilix.app.volley.VolleyRequest
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe

/**
 * The locality insights page: the sections that [REIViewModelImpl] loads for the "launchOptions"
 * of its intent (seo URL, location, preference, bhk, section, source page), each drawn by the
 * binder its model names, with the React instance and the shortlist helper that its injector sets.
 * It opens the compare sheet ([LocalityChooserFragment]) with the localities the server offers and
 * loads the price trends of those picked, and shortlists the page's locality when its heart is tapped. A page that
 * fails to load shows the app's error page, whose Retry loads it again.
 */
class REIActivity : HiltReiActivityBase(), BottomSheetListener, ShortlistListener, ErrorFragment.ErrorListener {

    @JvmField
    var reactInstanceManager: ReactInstanceManager? = null

    @JvmField
    var shortlistHelper: ShortlistObserver? = null

    /** Whether the locality on this page is shortlisted, as the React page last reported. */
    var isShortlistedLocality = false
        private set

    private val launchOptions: Bundle? get() = intent.getBundleExtra("launchOptions")

    private val viewModel by viewModels<REIViewModelImpl>()
    private val shortlistViewModel by viewModels<ShortlistViewModel>()

    private var adapter: ViewBinderAdapter? = null
    private var binderClasses: Set<Class<*>> = emptySet()
    private var launchSectionShown = false

    /** The page's locality filters, as the server sent them with the page (empty before it loads). */
    fun getFilterJson(): JsonArray = viewModel.getFilters() ?: JsonArray()

    /** The title of the page's locality list. */
    fun getSelectedTabKey(): String = viewModel.getLocalityListTitle().orEmpty()

    /** Buy or rent, as the page shows it. */
    fun getTransactType(): REITransactType = viewModel.getTransactType()

    /** Shows the page's sections for the transact type switched to ([TransactTypeChangedEvent]). */
    @Subscribe
    fun onTransactTypeChanged(event: TransactTypeChangedEvent) {
        viewModel.changeTransactType(event.transactType)
    }

    /** Asks buy or rent, when a section's "Showing for" is tapped; the page then shows the sections of the pick. */
    @Subscribe
    fun onOpenTransactTypeChanger(event: OpenTransactTypeChangerEvent) {
        AlertDialog.Builder(this)
            .setNegativeButton(REITransactType.RESALE.label) { _, _ -> TransactTypeChangedEvent(REITransactType.RESALE).post() }
            .setPositiveButton(REITransactType.RENTAL.label) { _, _ -> TransactTypeChangedEvent(REITransactType.RENTAL).post() }
            .show()
    }

    /** A locality tapped in a section opens that locality's page, a locality list's footer the whole list. */
    @Subscribe
    fun onSectionItemClick(event: SectionItemClickAlternateEvent) {
        when (val data = event.data["KEY_DATA"]) {
            is LocalityItem -> launchReiFromMapDefaults(data.localityPageCriteria)
            is LocalityListParams -> ReactNativeNavigator.openLocalitySrp(this, data)
        }
    }

    /** A section's tapped chip ([ConfigChangedEvent]: the chip's config id, then the section) shows that list. */
    @Subscribe
    fun onConfigChanged(event: ConfigChangedEvent) = viewModel.onConfigChanged(event.key, event.value)

    /** Loads the localities to compare this one with; the sheet opens when they come. */
    @Subscribe
    fun onOpenChooser(event: OpenChooserBottomSheetEvent) = viewModel.fetchCompareSheet()

    /** Shows the number of picked localities on the compare sheet's button. */
    @Subscribe
    fun onLocalityChosen(event: LocalityChosenEvent) {
        compareSheet()?.footerView?.let { UpdateChooserFooterEvent(it).post() }
    }

    private fun compareSheet() = supportFragmentManager.findFragmentByTag(COMPARE_SHEET) as? BottomSheetBaseFragment

    /** "Compare now" loads the price trends of the picked localities and closes the sheet. */
    override fun onBottomSheetFooterClick(clickedView: View, selectedData: BottomSheetUiData.BaseData?, sheet: BottomSheetBaseFragment) {
        if (clickedView.id != R.id.buttonDone) return
        val chooser = sheet.childFragmentManager.fragments.filterIsInstance<LocalityChooserFragment>().firstOrNull()
        viewModel.fetchExtraPriceTrends(chooser?.getChooserData()?.selection, emptyList())
        sheet.dismiss()
    }

    override fun onBackPressed(baseData: BottomSheetUiData.BaseData?, tag: String?) = Unit
    override fun onBottomSheetHidden(baseData: BottomSheetUiData.BaseData?, tag: String?) = Unit
    override fun onOutsideBottomSheetClick(baseData: BottomSheetUiData.BaseData?, sheet: BottomSheetBaseFragment) = sheet.dismiss()

    /** A visitor is asked to log in; otherwise the result is shown, as on the tab-based locality pages. */
    override fun onShortlistTaskStatusChanges(statusValue: Pair<ShortlistRequest, Boolean>, shortlistTaskStatus: ShortlistTaskStatus) {
        if (shortlistTaskStatus.statusCode == ShortlistResultType.LOGIN_REQUIRED) {
            openNrvLayer("SOURCE_SHORTLISTING")
        } else {
            AppUtils.showShortlistResult(this, statusValue.first, AppConstants.REQUEST_TIMEOUT_MILLIS)
        }
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) = CsTrackingUtils.sendEvent(trackingModel, REIActivity::class.java.simpleName)
    override fun onAllShortlistStatusesUpdated(allShortlistStatusKeys: FeatureFlagMap, updatedAt: String) = Unit
    override fun onAllShortlistPropProjChanges(allShortlistPropProjs: List<ProModel>) = Unit

    /** Adds or removes this page's locality in the user's shortlist, as its heart was tapped. */
    fun setShortlistedLocality(shortlisted: Boolean) {
        isShortlistedLocality = shortlisted
        lifecycleScope.launch {
            viewModel.prepareShortlistRequest(shortlisted)?.also { shortlistViewModel.processShortlistRequest(it) }
        }
    }

    /** Scrolls the page to the section with the identifier [section], when it shows one. */
    fun scrollToSection(section: String) {
        val index = viewModel.buildViewModelsForTransact(viewModel.getUiModels())
            .indexOfFirst { (it as? REIBaseUIModel)?.identifier == section }
        if (index >= 0) findViewById<RecyclerView>(R.id.reiRecycler).scrollToPosition(index)
    }

    /** Shares the page's address, the launch options' "seoUrl". */
    fun shareRei() = AppUtils.shareText(launchOptions?.getString("seoUrl"), this)

    override fun onStart() {
        super.onStart()
        AppEventBus.getDefault().register(this)
    }

    override fun onStop() {
        AppEventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rei_page)
        findViewById<RecyclerView>(R.id.reiRecycler).layoutManager = LinearLayoutManager(this)
        val options = launchOptions
        viewModel.setReiParams(
            ReiParams(
                url = options?.getString("seoUrl"),
                locationId = options?.getString("locationId"),
                preference = options?.getString("preference"),
                bhk = options?.getString("bhk"),
                scrollToSection = options?.getString("scrollToSection"),
                srcPage = options?.getString("srcPage"),
                messageId = options?.getString("messageId"),
                referrerSection = options?.getString("referrer")
            )
        )
        viewModel.getUiModelsLiveData().observe(this) { outcome ->
            // A failed load shows the app's error page, whose Retry asks again; the page asked again leaves it
            if (outcome is Outcome.Failure) {
                VolleyRequest.showErrorScreen((outcome.error ?: ErrorFragment.ErrorType.SERVER_ERROR).ordinal, this)
            } else {
                supportFragmentManager.findFragmentById(R.id.error_layout_container)?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
                }
            }
            if (outcome is Outcome.Success) showSections(outcome.value.orEmpty())
        }
        viewModel.getBottomSheetLiveData().observe(this) { outcome ->
            if (outcome is Outcome.Success && compareSheet() == null) {
                outcome.value?.pageIdentifier = pageIdentifierModel
                BottomSheetContainerFragment.newInstance(outcome.value).show(supportFragmentManager, COMPARE_SHEET)
            }
        }
        viewModel.getTrendsLiveData().observe(this) { outcome ->
            if (outcome is Outcome.Success) viewModel.updatePriceTrends(outcome.value)
        }
        shortlistHelper?.observeShortlist(shortlistViewModel, this, this)
        viewModel.fetchData()
    }

    override fun onRetry(errorType: ErrorFragment.ErrorType?) = viewModel.fetchData()

    /** Draws the sections of the page's transact type, each with the binder of its model. */
    private fun showSections(models: List<REIBaseUIModel>) {
        setupToolbar(viewModel.getBasicDetails()?.title)
        val items = applyTrackingForType(
            viewModel.buildViewModelsForTransact(models).filterIsInstance<REIBaseUIModel>(),
            viewModel.getTransactType()
        )
        val binders = viewModel.buildBinders(models)
        val classes = binders.map { it.modelClass }.toSet()
        val shown = adapter?.takeIf { classes == binderClasses }
            ?: createAdapterFromArray(*binders.toTypedArray()).also {
                adapter = it
                binderClasses = classes
                findViewById<RecyclerView>(R.id.reiRecycler).adapter = it
            }
        shown.submitList(items) {
            if (!launchSectionShown) {
                launchSectionShown = true
                launchOptions?.getString("scrollToSection")?.let { scrollToSection(it) }
            }
        }
    }

    private companion object {
        const val COMPARE_SHEET = "COMPARE_BOTTOM_SHEET"
    }
}
