/*
 * Shows one tab's list of nearby landmarks for the LandMarkDetail passed in its arguments. Data
 * comes from an activity-scoped NearbyViewModel shared with the other tabs and the bottom sheet.
 * Arguments are read in onCreate and the view model is fetched in onCreateView. onViewCreated
 * builds apiCallKey, requests loading and observes the shared landmarks LiveData, whose onChanged
 * drops responses tagged for other tabs. bindLandmarks then fills the list or shows the
 * zero-results message. setUserVisibleHint and marker-click events push this tab's key to
 * searchQuery and select matching rows.
 */
package com.valrilix.app.location.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.clickstreamsdk.TrackableView2
import com.valrilix.app.constants.ListingParamKeys
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.location.adapter.LandmarkListAdapter
import com.valrilix.app.location.event.UserLocationEvent
import com.valrilix.app.location.model.LandmarkResponse
import com.valrilix.app.location.utils.LocationConfig
import com.valrilix.app.location.utils.LocationKeys
import com.valrilix.app.location.utils.NearbyType
import com.valrilix.app.location.viewmodel.NearbyViewModel
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.ui.ListDividerDecoration
import com.valrilix.app.ui.ValriLixProgressWheel
import com.valrilix.app.utils.AppLog
import com.valrilix.app.xid_revamp.SectionDividerDecoration
import com.valrilix.app.xid_revamp.model.RawModel.LandMarkDetail
import org.greenrobot.eventbus.Subscribe
import java.util.Observable
import java.util.Observer

class LocationLandmarkPagerFragment : BaseMvpFragment(), Observer {

    private var recyclerView: RecyclerView? = null
    private var loader: ValriLixProgressWheel? = null
    private var landmarkDetail: LandMarkDetail? = null
    private var viewModel: NearbyViewModel? = null
    private var landmarkAdapter: LandmarkListAdapter? = null
    private var dataObserver: androidx.lifecycle.Observer<LandmarkResponse>? = null
    /**
     * Built in onViewCreated as NEARBY_LANDMARKS plus "." plus apiCallType, e.g. apiCallType X
     * gives "NEARBY_LANDMARKS.X"; with no detail, string concatenation gives
     * "NEARBY_LANDMARKS.null".
     */
    private var apiCallKey: String? = null
    private var visibleToUser = false
    private var emptyState = false
    private var zrpMessageView: TextView? = null
    private var zrpContainer: View? = null
    /**
     * Set from the context in onAttach and used for the view model and resources; null before
     * attach.
     */
    private var activity: FragmentActivity? = null
    private val logTag = "LocationLandmarkPagerFragment"


    companion object {

        /**
         * The detail is stored as a Serializable under the pager key, and onCreate reads it back
         * under the same key.
         */
        fun newInstance(landmarkData: LandMarkDetail?): LocationLandmarkPagerFragment {

            val fragment = LocationLandmarkPagerFragment()
            val arguments = Bundle().apply {
                putSerializable(
                    LocationKeys.getLandmarkPagerFragmentDataKey(),
                    landmarkData
                )
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun showLoader() {
        loader?.visibility = View.VISIBLE
        loader?.startSpinning()
    }

    private fun hideLoader() {
        loader?.visibility = View.INVISIBLE
    }

    private fun bindLandmarks(response: LandmarkResponse?, title: String?) {
        // A null response or any status other than LocationConfig.getStatusOk() falls through to
        // the zero-results state.
        if (response != null && response.status.equals(LocationConfig.getStatusOk())) {
            val layoutManager =
                WrapContentLinearLayoutManager(recyclerView?.context, OrientationHelper.VERTICAL
                    ,false)
            recyclerView?.layoutManager = layoutManager

            // The dividers are added only once per list, so repeated emissions do not stack them.
            val addDividers = recyclerView?.itemDecorationCount == 0
            val lineDecorator =
                ListDividerDecoration(ContextCompat.getDrawable(activity!!, R.drawable.shape_divider))
            if (addDividers) recyclerView?.addItemDecoration(lineDecorator)

            // A new adapter is made on every successful bind; onChanged treats a null adapter as
            // "not yet bound".
            landmarkAdapter = LandmarkListAdapter(response.results, title)
            recyclerView?.adapter = landmarkAdapter

            var dividerDrawable: Drawable? = null


            // The drawable comes only from the fragment's context; with no context it stays null
            // and the section decoration is skipped.
            context?.resources?.getDrawable(R.drawable.item_divider).let {
                dividerDrawable = it
            }

            // Shares the addDividers check, so the section divider is also added only on the first
            // bind.
            dividerDrawable?.takeIf { addDividers }?.run {
                recyclerView?.addItemDecoration(SectionDividerDecoration(this))

            }

            recyclerView?.setHasFixedSize(true)
            emptyState = false
        } else {
            // The message is formatted with the detail's radius; a missing detail or radius
            // formats as "null".
            zrpContainer?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            zrpMessageView?.text = activity?.resources?.getString(
                R
                    .string
                    .landmark_zrp_message
                , landmarkDetail?.radius.toString()
            )
            emptyState = true
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any context that is not a FragmentActivity makes this cast throw a ClassCastException.
        activity = context as FragmentActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.logDebug(logTag, "onActivityCreate isVisibleToUser: " +
                "${landmarkDetail?.label}$userVisibleHint")

        arguments?.run {
            landmarkDetail =
                get(LocationKeys.getLandmarkPagerFragmentDataKey()) as LandMarkDetail?
        }
        dataObserver = object : androidx.lifecycle.Observer<LandmarkResponse> {
            override fun onChanged(landmarkResponse: LandmarkResponse) {
                // The landmarks LiveData is shared by all tabs, so only responses tagged with this
                // tab's key are bound, e.g. "NEARBY_LANDMARKS.X" ignores "NEARBY_LANDMARKS.Y".
                if (apiCallKey.equals(landmarkResponse.apiRequestTag)) {
                    // On the first bind of a visible tab, its key goes to searchQuery, as
                    // setUserVisibleHint does once places already exist.
                    if (isVisibleToUser() && landmarkAdapter == null) {
                        viewModel?.searchQuery?.value = apiCallKey
                    }
                    bindLandmarks(landmarkResponse, landmarkDetail?.label)
                    hideLoader()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.xid_location_landmark_sheet_fragment, container, false
        )
        recyclerView = view.findViewById(R.id.rv_landmarks)
        loader = view.findViewById(R.id.pw_loader)
        zrpMessageView = view.findViewById(R.id.tv_zrp)
        zrpContainer = view.findViewById(R.id.tv_zrp_container)
        // Section tracking data is attached only when the inflated root is a TrackableView2.
        if (view is TrackableView2) {
            (view).run {
                setCustomData(
                    mapOf(
                        ListingParamKeys.getSectionKey() to landmarkDetail?.apiCallType
                    )
                )
            }
        }

        // Scoping to the activity gives this page and LocationNearbyBottomSheet the same
        // NearbyViewModel instance.
        activity?.let { activity ->
            viewModel = ViewModelProviders.of(activity).get(NearbyViewModel::class.java)
        }

        return view
    }

    /**
     * Scrolls to and selects the first place whose containsLocation matches the event's location;
     * no match leaves the list unchanged. onStop unregisters it from the EventBus.
     */
    @Subscribe
    fun onMarkerClicked(event: UserLocationEvent) {
        val landmarkList = viewModel?.getPlacesFor(apiCallKey)
        landmarkList?.size?.let {
            for (i in 0 until it) {
                if (!landmarkList[i].containsLocation(event.location)) {
                    continue
                }

                recyclerView?.smoothScrollToPosition(i)
                landmarkAdapter?.selectItem(i)
                break
            }
        }
    }

    /**
     * Detaches the observer explicitly when the view is destroyed, so a later view does not add a
     * second one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataObserver?.let {
            viewModel?.landmarks?.removeObserver(it)
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getInstance().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key must exist before loading and observing, since the observer filters responses by
        // it.
        apiCallKey = NearbyType.NEARBY_LANDMARKS.name + "." + landmarkDetail?.apiCallType
        showLoader()

        // Observing after the load still gets the latest value, because LiveData delivers its
        // current value to a newly active observer.
        viewModel?.loadLandmarks(landmarkDetail, apiCallKey)
        dataObserver?.let {
            viewModel?.landmarks?.observe(viewLifecycleOwner, it)
        }
    }

    /**
     * This can run before onViewCreated, while apiCallKey is still null. searchQuery is set only
     * when places for the key already exist; otherwise onChanged does it on first bind.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleToUser = isVisibleToUser
        if (isVisibleToUser && viewModel?.getPlacesFor(apiCallKey) != null) {
            viewModel?.searchQuery?.value = apiCallKey
        }
    }

    fun isVisibleToUser(): Boolean {
        return visibleToUser
    }

    fun getApiCallKey(): String? {
        return apiCallKey
    }

    /**
     * Callback from java.util.Observable; it asks the view model to load place details for this
     * tab's key.
     */
    override fun update(observable: Observable?, data: Any?) {
        viewModel?.loadPlaceDetails(apiCallKey)
    }
}
