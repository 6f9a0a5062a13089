package com.valrilix.app.srp.listing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.PreLeaseInfoBottomSheet
import com.valrilix.app.bottomSheet.ReactNativeBottomSheet
import com.valrilix.app.bottomSheet.VerifiedBottomSheet
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.customviews.mastersrptuple.IndexCallback
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.homepage_v2.default_hp.event.CityClickEvent
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.EOIPropertyData
import com.valrilix.app.model.SearchRequest
import com.valrilix.app.pd_revamp.event.ReactViewHolderMountedEvent
import com.valrilix.app.rei.localityzone.launchReiFromMapDefaults
import com.valrilix.app.shortlist.mvvm.ShortlistListener
import com.valrilix.app.srp.SrpAdapter
import org.greenrobot.eventbus.Subscribe

class SRPActivity : BaseActivity(), BottomSheetListener, ShortlistListener, ErrorFragment.ErrorListener, IndexCallback {

    val topFragment: SrpAdapter? get() = topAdapter

    val searchHelper: SrpAdapterDispatcher? get() = listAdapter

    val mapFragment: SrpAdapter? get() = mapAdapter

    private var listAdapter: SrpAdapterDispatcher? = null

    private var topAdapter: SrpAdapter? = null
    private var mapAdapter: SrpAdapter? = null

    private var gridAdapter: SrpAdapter? = null
    private var footerAdapter: SrpAdapter? = null

    private var secondaryAdapter: SrpAdapter? = null

    var presenter: SrpViewModel? = null
        private set

    private var isMseVersion: Boolean = false
    /**
     * Reports isMseVersion, so it is true only after that flag has been set.
     */
    val isLoaded: Boolean get() = isMseVersion
    private var eoiPropertyData: EOIPropertyData? = null
    lateinit var bottomSheet: ReactNativeBottomSheet

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        updateSearchIcon(menu)
        return true
    }

    /**
     * Both branches return gridAdapter, so this is null exactly when gridAdapter is null.
     */
    val gridFragment: SrpAdapter?
        get() = if (gridAdapter != null) gridAdapter else null

    val footerFragment: SrpAdapter?
        get() = if (footerAdapter != null) footerAdapter else null

    /**
     * EventBus handlers; each one does nothing while presenter is still null.
     */
    @Subscribe
    fun onProjectWidgetLoadMore(action: LoadMoreEvent) {
        presenter?.handleActionCode(action.actionCode)
    }

    @Subscribe
    fun onReactViewMounted(reactViewHolderMountedEvent: ReactViewHolderMountedEvent) {
        presenter?.addReactView(reactViewHolderMountedEvent.view)
    }


    fun getEoiPropertyData(): EOIPropertyData? {
        return eoiPropertyData
    }

    companion object {
        fun launch(
            activity: Activity, intentBundle: Bundle, flags: Int = -1, extraData: String? = null, title: String? = null,
            eoiPush: Boolean? = true
        ) {
            val intent = Intent(activity, SRPActivity::class.java)
            // -1 is the sentinel for "no flags", so the intent keeps its default flags unless a
            // caller passes a different value.
            if (flags != -1) {
                intent.flags = flags
            }

            // A null or empty title picks the page key from the request: "GROUP_SRP" when
            // isGroupingPage parses to true, otherwise "SRP"; any non-empty title is used as the
            // page key as given.
            if (title == null || title.isEmpty()) {
                // The safe cast yields null when the bundle has no request or holds another type,
                // so the missing-request case still reaches the "SRP" branch.
                val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
                // isGroupingPage is converted with toBoolean, so only a case-insensitive "true"
                // marks a grouping page; null, a missing request or any other text falls through
                // to "SRP".
                if (isTrue(currentRequest?.isGroupingPage?.toBoolean())) {
                    intentBundle.putString("page", "GROUP_SRP")
                } else {
                    intentBundle.putString("page", "SRP")
                }
            } else {
                intentBundle.putString("page", title)
            }

            val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
            
            if (currentRequest?.src == null && eoiPush != null && eoiPush) {
            }
            // These keys are written into the caller's bundle itself before it is copied into the
            // intent, so a bundle reused afterwards carries "page", "checkNewSrp" and the
            // landing-page value.
            intentBundle.putBoolean("checkNewSrp", true)
            // A null extraData still stores the key, with a null value.
            intentBundle.putString("KEY_HP_PROP_LANDING_PAGE", extraData)
            intent.putExtras(intentBundle)
            activity.startActivity(intent)
        }

        /**
         * Builds the same extras as launch; the difference is that the screen is started for a
         * result under requestCode.
         */
        fun launchForResult(
            activity: Activity, intentBundle: Bundle, flags: Int = -1, extraData: String? = null, title: String? = null,
            eoiPush: Boolean? = true, requestCode: Int
        ) {
            val intent = Intent(activity, SRPActivity::class.java)
            if (flags != -1) {
                intent.flags = flags
            }
            if (title == null || title.isEmpty()) {
                val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest
                if (isTrue(currentRequest?.isGroupingPage?.toBoolean())) {
                    intentBundle.putString("page", "GROUP_SRP")
                } else {
                    intentBundle.putString("page", "SRP")
                }
            } else {
                intentBundle.putString("page", title)
            }
            val currentRequest = intentBundle.getSerializable("KEY_INTENT_REQUEST") as? SearchRequest

            if (currentRequest?.src == null && eoiPush != null && eoiPush) {
            }
            intentBundle.putBoolean("checkNewSrp", true)
            intentBundle.putString("KEY_HP_PROP_LANDING_PAGE", extraData)
            intent.putExtras(intentBundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onShortlistCsTracking(trackingModel: TrackingModel2) {
        CsTrackingUtils.sendEvent(trackingModel, SRPActivity::class.java.simpleName)
    }
    @Subscribe
    fun onReiTopHeaderClick(reiTopHeaderClickHandler: CityClickEvent) {
        launchReiFromMapDefaults(reiTopHeaderClickHandler.city)
    }

    @Subscribe
    fun onYsfFilterClicked(action: YsfFilterClickEvent) {
        presenter?.applyGroupFilter(action.filter)
    }

    /**
     * Shows the pre-lease sheet when a SrpResetEvent is posted; each event adds a new sheet, since
     * the empty tag does not stop duplicates.
     */
    @Subscribe
    fun openPreLeaseBottomSheet(action: SrpResetEvent) {
        PreLeaseInfoBottomSheet().show(supportFragmentManager, "")
    }

    @Subscribe
    fun openVerifiedBottomSheet(action: OpenVerifiedSheetEvent) {
        VerifiedBottomSheet.newInstance().show(supportFragmentManager, "")
    }

}
