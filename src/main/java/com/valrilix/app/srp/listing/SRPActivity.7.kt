package com.valrilix.app.srp.listing

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.ApplicationFlagMap
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.chatbot.ChatBotManager
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fragment.ErrorFragment.ErrorListener
import com.valrilix.app.homepage_v2.utils.getNextVersionCode
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.NewSrpQuickFilter
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.RnABValueModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.notification.PullCampaignNotifier
import com.valrilix.app.reactnative.LifecycleAwareReactHost
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.shortlist.mvvm.ShortlistViewModel
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.ItemAddAnimator
import com.valrilix.app.utils.permission.PermissionManager
import kotlinx.android.synthetic.main.srp_activity.*
import org.greenrobot.eventbus.Subscribe

class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener, ErrorListener,
        IndexCallback {
    private lateinit var permissionManager: PermissionManager
    private var presenter: SrpViewModel? = null
    private var listAdapter: SearchResultsAdapter? = null
    private var firstSrpAdapter: SrpAdapter? = null
    private var secondSrpAdapter: SrpAdapter? = null
    private var thirdSrpAdapter: SrpAdapter? = null
    private var fourthSrpAdapter: SrpAdapter? = null
    private var fifthSrpAdapter: SrpAdapter? = null
    private var sixthSrpAdapter: SrpAdapter? = null
    private var seventhSrpAdapter: SrpAdapter? = null
    private var eighthSrpAdapter: SrpAdapter? = null
    private var ninthSrpAdapter: SrpAdapter? = null
    private var tenthSrpAdapter: SrpAdapter? = null
    private var shortlistViewModel: ShortlistViewModel? = null
    private var isFilterApplied = false
    private var isAppBarCollapsed = false
    private var isMseVersion = false
    private var chatBotManager: ChatBotManager? = null
    private var eoiPropertyData: EOIPropertyData? = null
    private var currentPage: Int = 1
    private val reactInstanceManager = ReactNativeManager.getInstanceManager()
    private val groupHeaderShortlistKey = "group_item"

    fun insertVspWidget() {

        val rnAbValueModel = Gson().fromJson(RemoteConfigManager.rnAbValue, RnABValueModel::class.java)
        val minVersion = rnAbValueModel?.minValue?.toInt() ?: 0
        val maxVersion = rnAbValueModel?.maxValue?.toInt() ?: 100
        val clientId = ValriLix.getClientId()
        val isIdInList = rnAbValueModel?.idsList?.contains(clientId) ?: false
        val currentVersion = getNextVersionCode().toInt()
        // The widget is inserted only when the next version code falls in the remote-config range
        // (inclusive) or this client id is listed; a missing config means 0..100 with no listed
        // ids.
        if (currentVersion in minVersion..maxVersion || isIdInList) {
            if (presenter?.getIntentResCom() != "R" || presenter?.getIntentPreference() == "S") {
                val searchResults =
                        presenter?.getSearchStateLiveData()?.value?.items

                // Each tuple is identified by SPID first, then projectUnitId; when both are null
                // or empty the identifier falls back to id "0", as for any item that is neither
                // kind of tuple.
                fun getIdentifier(props: PropertiesModel?): Map<String, Any?> =
                        when {
                            !props?.spid.isNullOrEmpty() -> mapOf("SPID" to props?.spid)
                            !props?.projectUnitId.isNullOrEmpty() -> mapOf("projectUnitId" to props?.projectUnitId)
                            else -> mapOf("id" to "0")
                        }

                val list: List<Map<String, Any?>>? = searchResults?.map {
                    when (it) {
                        is PropertyDetailScreen -> getIdentifier(
                                it.property
                        )
                        is SrpBundleState -> getIdentifier(it.properties)
                        else -> mapOf("id" to "0")
                    }
                }

                val searchParamsModel = presenter?.getSearchStateLiveData()?.value?.searchParams
                val resultCount =  presenter?.getSearchStateLiveData()?.value?.resultCount

                val bundle = bundleOf(
                        "key_id" to ReactNativeScreen.VSP_WIDGET.identifier,
                        "pageName" to "SRP",
                        "search_params" to searchParamsModel.toJsonString(),
                        "prop_count" to resultCount,
                        "prop_list" to list.toJsonString()
                )

                val vspWidgetItem = VspWidgetItem(48, bundle)
                AppLog.logDebug(
                        "VSP List tuples position clicked",
                        presenter?.getViewIndex().toString()
                )
                AppLog.logDebug(
                        "VSP List tuples position last clicked",
                        presenter?.getCurrentPage().toString()
                )
                AppLog.logDebug("VSP List before change", searchResults.toString())

                // The loaded layout animation is not assigned to any view here; only the item
                // animator set next takes effect.
                AnimationUtils.loadLayoutAnimation(
                        rvSrpResult.context,
                        R.anim.layout_anim_slide_up
                )
                rvSrpResult.itemAnimator = ItemAddAnimator().apply {
                    addDuration = 500
                }
                // These casts throw if the presenter is null or returns null, so the presenter
                // must be set before this runs.
                val updatedIndex = presenter?.getViewIndex() as Int
                val lastIndex = presenter?.getCurrentPage() as Int
                // Inserts wait longer when the intent res-com value is "C" (1500 ms against 1200
                // ms), and all of them run after the 200 ms scroll posted below.
                val delay = if (presenter?.getIntentResCom() == "C") 1500L else 1200L
                // No insert when the view index equals the last page index, so returning to the
                // same position never adds a second widget.
                if (updatedIndex == lastIndex) return
                // A last index of -1 means there is no previous position, so the widget goes in
                // from the top.
                if (lastIndex != -1 ) {
                    if (updatedIndex >= lastIndex) {
                        Handler().postDelayed({
                            scrollDownAndNotify(
                                    searchResults,
                                    updatedIndex,
                                    vspWidgetItem,
                                    this,
                                    lastIndex
                            )
                        }, delay)
                    } else {
                        // Drop a VSP widget already placed near the last position before inserting again
                        for (i in lastIndex..(lastIndex + 2)) {
                            if (searchResults != null &&
                                            i < searchResults.size &&
                                            searchResults[i] is VspWidgetItem &&
                                            (searchResults[i] as VspWidgetItem)
                                                    .extras
                                                    ?.get("key_id") == "VSP_WIDGET"
                            ) {
                                // The item is removed from the live-data list itself, then the
                                // adapter gets the list and a removal notice so its positions
                                // match.
                                searchResults.removeAt(i)
                                listAdapter?.updateItems(
                                        searchResults,
                                        null,
                                        Triple(0, 0, ListChangeType.SET_CHANGE),
                                        "R",
                                        "S"
                                )
                                listAdapter?.notifyItemRemoved(i)
                                break
                            }
                        }
                        Handler().postDelayed({
                            scrollUpAndNotify(searchResults, updatedIndex, vspWidgetItem, this)
                        }, delay)
                    }
                } else {
                    Handler().postDelayed({
                        scrollToTop(searchResults, updatedIndex, vspWidgetItem, this)
                    }, delay)
                }

                // This scroll is posted with a shorter delay than the insert, so the list settles
                // at the updated index before the widget arrives.
                Handler().postDelayed({ scrollRecyclerTo(this, updatedIndex) }, 200L)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Request 20 refreshes all ten bundle adapters; unlike the other codes it is not in the
        // else-if chain, so it still falls through to the presenter call at the end.
        if (20 == requestCode) {
            firstSrpAdapter?.notifyDataSetChanged()
            secondSrpAdapter?.notifyDataSetChanged()
            thirdSrpAdapter?.notifyDataSetChanged()
            fourthSrpAdapter?.notifyDataSetChanged()
            fifthSrpAdapter?.notifyDataSetChanged()
            sixthSrpAdapter?.notifyDataSetChanged()
            seventhSrpAdapter?.notifyDataSetChanged()
            eighthSrpAdapter?.notifyDataSetChanged()
            ninthSrpAdapter?.notifyDataSetChanged()
            tenthSrpAdapter?.notifyDataSetChanged()
        }
        val newIntent: Bundle? = null
        if (19 == requestCode) {
            insertVspWidget()
        } else if (21 == requestCode) {
            val updatedRange =
                    intent?.getSerializableExtra("KEY_DATA") as? kotlin.Pair<Int, Int>

            // Projects in the returned range are marked seen before the adapter is told, so
            // rebinding shows the seen state. The range is inclusive: (3, 5) refreshes 3 items
            // from position 3.
            updatedRange?.let { (first, second) -> this@SRPActivity.markProjectsSeen(first, second) }

            // RecyclerView update (UI)
            updatedRange?.let { (first, second) ->
                fourthSrpAdapter?.notifyItemRangeChanged(first, second - first + 1)
            }

            // This throws if the presenter or its stored position is null; the payload is the
            // range end plus one, or null when no range came back.
            listAdapter?.notifyItemChanged(
                    presenter?.getNpSrpPosition()!!,
                    updatedRange?.second?.plus(1)
            )

        } else if (821 == requestCode) {
            presenter?.loadSearchResults()
            if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") ==
                            "MSE_VERSION"
            ) {
                presenter?.fetchSrpConfig()
            }
        } else if (6000 == requestCode) {
            handleLoginResult(resultCode, intent)
        } else if (125 == requestCode) {
            insertVspWidget()
        } else if (126 == requestCode) {
            insertVspWidget()
        }
        // The presenter sees every result, with an empty bundle (null) when the intent has no
        // extras.
        presenter?.onActivityResult(resultCode, requestCode, intent?.extras ?: newIntent)
    }



    override fun onAllShortlistStatusesUpdated(
            statusMap: ApplicationFlagMap,
            shortlistId: String
    ) {
        listAdapter?.notifyShortlistChange(shortlistId)
        bindSrpContent()
    }

    @Subscribe
    fun onApplyFilter(event: TrackingTab) {
        val model =
                NewSrpQuickFilter(
                        "New Launch",
                        1,
                        true,
                        null,
                        event.pageLevel
                )
        presenter?.applyQuickFilter(model, event.pageLevel)
    }

    override fun onBackPressed() {
        // The incoming intent is handed back as the result, so the caller gets back its own
        // extras.
        setResult(RESULT_OK, intent)
        // Screens opened from a web view use the default back behaviour and skip the custom
        // handling.
        if (intent.getBooleanExtra("comingFromWebView", false)) {
            super.onBackPressed()
        } else {
            handleBackPressed()
        }
    }

    override fun onBottomSheetFooterClick(
            view: View,
            data: BottomSheetUiData.BaseData?,
            bottomSheet: BottomSheetBaseFragment
    ) {
        presenter?.onBottomSheetFooterClick(view.id, data, bottomSheet.tag)
        // The top dealer sheet stays open after a footer click; every other sheet is dismissed.
        if (bottomSheet.tag != "TAG_TOP_DEALER_BOTTOMSHEET") {
            bottomSheet.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The start time is saved before super.onCreate so the measured load time covers base
        // activity setup as well.
        AppUtils.saveLongPref(this, "PERFORMANCE_TRACK_LOAD_TIME", System.currentTimeMillis())
        // The flag is set before the base activity is created, so the MSE check below always finds
        // it true.
        isMseVersion = true
        super.onCreate(savedInstanceState)

        startFirebasePerformanceTrace("SRPActivity-LoadTime")
        setContentView(R.layout.srp_activity)
        permissionManager = PermissionManager.from(this)
        LifecycleAwareReactHost(this).registerObserver()
        initSmoothScroller()
        setupToolbar(true)
        initView()


        // The chatbot button is hidden while the NRV view is open and shown again when it closes;
        // before the manager exists this observer does nothing.
        nrvOpened.observe(this) {
            if (chatBotManager != null) {
                if (nrvOpened.value.isTrue()) {
                    chatBotManager?.setButtonVisible(false)
                } else {
                    chatBotManager?.showButton()
                }
            }
        }

        chatBotManager =
                ChatBotManager.create(
                        view = chatbotButton,
                        window = window,
                        lifecycle = lifecycle,
                        openWebView = { model ->
                            openChatBotWebView(activity = this, chatbot = model)
                        },
                        openTypeForm = { model, openType ->
                            if (openType == "LETS_BEGIN") {
                                openChatBotWebView(activity = this, chatbot = model)
                            }
                        },
                )

        // The MSE layout places the chatbot button 20 dp above the bottom, converted to pixels for
        // the current screen density.
        if (AppUtils.getPreferenceString(ValriLix.getInstance(), "KEY_SEARCH_FORM_ITEM_CONFIG") == "MSE_VERSION" && isMseVersion) {
            val layoutParams =
                    chatbotButton
                            .layoutParams
                            as
                            ConstraintLayout.LayoutParams
            val bottomMarginInDp = 20
            val bottomMarginInPx =
                    AppUtils2.dpToPixels(
                            this,
                            bottomMarginInDp
                    )
            layoutParams.bottomMargin = bottomMarginInPx

            chatbotButton.layoutParams = layoutParams
        }
        registerPageRenderTrace(findViewById(R.id.rvSrpResult))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.srp_menu, menu)
        updateSearchIcon(menu)
        return true
    }

    override fun onDestroy() {
        // 1. Unmount when the Activity is destroyed (navigating away)
        presenter?.unmountReactView()

        // 2. Cleanup the host manager
        reactInstanceManager.onHostDestroy(this)

        // super.onDestroy runs last so the React cleanup still has a live activity.
        super.onDestroy()
    }

    @Subscribe
    fun onEoiClicked(event: EoiEvent) {
        eoiPropertyData = presenter?.createEoiPropertyData(
                event.eoiType,
                event.getPropertiesModel(),
                event.source
        )
        // On Android 12 and later, EOI type 1 needs READ_PHONE_STATE first; a denial shows a
        // snackbar with an action that opens settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && event.eoiType == 1) {
            permissionManager.requestPermission(Manifest.permission.READ_PHONE_STATE).onResult { permissionGranted ->
                if (permissionGranted) {
                    // Once permission is granted the flow takes its property from
                    // getEoiProperty(), while the branch without the permission check uses the
                    // stored eoiPropertyData.
                    EoiActions.startEoiFlow(this, getEoiProperty(), pageIdentifierModel)
                } else {
                    AppUtils.showSnackbar(
                            srpRootView,
                            getString(R.string.call_permission_alert_dialog_title),
                            0,
                            getString(R.string.settings),
                            action = OpenPanelAction(this)
                    )
                }
            }
        } else {
            EoiActions.startEoiFlow(this, eoiPropertyData, pageIdentifierModel)
        }
    }

    @Subscribe
    fun onFeaturedProjectCallButtonClicked(event: FeaturedProjectCallEvent) {
        val eoiData = presenter?.createProjectEoiData(
                event.featuredProject.getProjectModel()
        )
        EoiActions.startEoiFlow(this, eoiData, pageIdentifierModel)
    }

    @Subscribe
    fun onGroupShortlistClick(event: SearchShortlistClickedEvent) {
        val req = presenter?.buildShortlistRequest(event.item, event.section)
        req?.let {
            shortlistViewModel?.updateShortlist(it)
            // The tracked flag is the inverse of the event's current state, which is the state
            // after the toggle.
            PullCampaignNotifier.trackShortlist(this, it.getID(), !event.isShortlisted)
        }
    }
}
