/*
 * Hosts the nearby-landmarks bottom sheet: a heading, a distance toggle, and tabs backed by a
 * ViewPager of landmark pages. onCreate reads the UIProjectNearByLandMark argument. onCreateView
 * then binds views, gets the activity-scoped NearbyViewModel, sets isAutoRefresh from
 * isDistTimeShow and builds the pager. The distance view is visible only while auto refresh is
 * off; tapping it resets the pager adapter, turns auto refresh on and hides itself.
 */
package com.valrilix.app.location.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valrilix.app.R
import com.valrilix.app.location.adapter.LandmarkPagerAdapter
import com.valrilix.app.location.utils.LocationKeys
import com.valrilix.app.location.viewmodel.NearbyViewModel
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.xid_revamp.model.UiModel.UIProjectNearByLandMark

class LocationNearbyBottomSheet : BaseMvpFragment() {
    private var viewModel: NearbyViewModel? = null
    private var activity: FragmentActivity? = null
    private var pagerAdapter: LandmarkPagerAdapter? = null
    private var distanceView: TextView? = null
    private var headingView: TextView? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    private var landmarkData: UIProjectNearByLandMark? = null

    companion object {
        fun newInstance(landmarkData: UIProjectNearByLandMark?): LocationNearbyBottomSheet {

            val fragment = LocationNearbyBottomSheet()
            val arguments = Bundle().apply {
                putSerializable(LocationKeys.getLandmarkFragmentDataKey(), landmarkData)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private fun setupPager(landmarkList: UIProjectNearByLandMark?) {
        // Null data or a null nearByLandmarks list returns early, leaving the pager without an
        // adapter.
        val landmarkList = landmarkList?.nearByLandmarks ?: return
        pagerAdapter = LandmarkPagerAdapter(childFragmentManager, landmarkList)
        // Keeps one page on each side of the current one alive.
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = pagerAdapter
    }

    private fun initViewModel() {
        activity?.let { activity ->
            viewModel = ViewModelProviders.of(activity).get(NearbyViewModel::class.java)
        }
    }

    /**
     * Once hidden here, the distance view is shown again only when onCreateView runs with
     * isDistTimeShow false.
     */
    private fun onDistanceViewClicked(view: View) {
        pagerAdapter?.reset()
        viewModel?.isAutoRefresh = true
        distanceView?.visibility = View.GONE
    }

    fun bindViews(parent: View) {
        headingView = parent.findViewById(R.id.heading)
        tabLayout = parent.findViewById(R.id.xid_nearby_bottom_sheet_tabs)
        viewPager = parent.findViewById(R.id.xid_nearby_bottom_sheet_viewpager)
        // Tabs are linked before any adapter exists; setupWithViewPager follows adapter changes,
        // so tabs appear once setupPager assigns one.
        tabLayout?.setupWithViewPager(viewPager)

        distanceView = parent.findViewById(R.id.tv_see_distance_icon)
        distanceView?.setOnClickListener(this::onDistanceViewClicked)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as FragmentActivity?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            landmarkData = get(LocationKeys.getLandmarkFragmentDataKey()) as UIProjectNearByLandMark?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.xid_location_nearby_bottomsheet, container, false
        )
        // Views are bound first so distanceView exists when the view model branch sets its
        // visibility.
        bindViews(view)
        // Needs the activity stored in onAttach; without it viewModel stays null and the
        // visibility block is skipped.
        initViewModel()
        viewModel?.run {
            // Missing data or a null isDistTimeShow counts as false, which leaves the distance
            // view visible.
            isAutoRefresh = landmarkData?.isDistTimeShow ?: false
            if (isAutoRefresh) {
                distanceView?.visibility = View.GONE
            } else {
                distanceView?.visibility = View.VISIBLE
            }
        }
        headingView?.text = landmarkData?.heading
        setupPager(landmarkData)
        return view
    }
}
