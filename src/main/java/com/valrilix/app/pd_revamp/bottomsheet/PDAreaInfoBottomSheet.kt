/*
 * Shows a bottom sheet with a swipeable pager of info texts taken from the fragment arguments.
 * onCreate reads the text list and the source from the arguments, and onCreateView inflates the
 * layout. onViewCreated then finds the pager and calls initData, which attaches the adapter and,
 * for the PPF source, sends a clickstream section-view event. The adapter calls back through
 * onPagerItemClicked to move the pager by a signed step.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.valrilix.app.R
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstreamsdk.helper.ClickstreamHelper
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.pd_revamp.adapter.PDAreaInfoAdapter
import com.valrilix.app.pd_revamp.model.UiModel.SummaryUiInfoText
import com.valrilix.app.utils.AppUtils

class PDAreaInfoBottomSheet : PDBaseBottomSheetFragment(),
    PDAreaInfoAdapter.OnPagerNavigationListener {
    private var mCustomPagerAdapter: PDAreaInfoAdapter? = null
    private var mViewPager: ViewPager? = null
    private var mRootView: View? = null
    private var infoList: List<SummaryUiInfoText>? = null
    private var source: Source? = null

    enum class Source {
        PPF, PD
    }

    /**
     * A null info list leaves the pager without an adapter, but the PPF tracking event is still
     * sent.
     */
    private fun initData() {
        infoList?.let {
            mCustomPagerAdapter = PDAreaInfoAdapter(context, it,this)
            mViewPager?.adapter = mCustomPagerAdapter
        }
        if(source?.equals(Source.PPF) == true){
            // requireArguments throws if no arguments were set; the as? cast yields null when the
            // page identifier key is missing or holds another type.
            CsTrackingUtils.sendEvent( AppUtils.helper.buildClickstreamEvent(ClickstreamHelper.SectionFor(SectionType.PROP_DETAILS, SectionType.AREA_KNOW_TYPES).name, "FINAL",
                "SECTION_VIEW",requireArguments().getSerializable("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel), PDAreaInfoBottomSheet::class.java.canonicalName)

        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Read in onCreate, before any view exists, so initData can rely on them; source stays
            // null when the key is absent or not a Source.
            infoList = getParcelableArrayList(INFO_TEXT_LIST)
            source = get(SOURCE) as? Source
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(R.layout.pd_area_info_layout, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewPager =  view.findViewById<View>(R.id.pager_area_help) as ViewPager
        initData()
    }

    /**
     * Adds the step to the current page, so page 2 with direction -1 smooth-scrolls to page 1;
     * ViewPager clamps indices outside the adapter's range.
     */
    override fun onPagerItemClicked(direction: Int) {
        val current = mViewPager?.currentItem
        if (current != null) {
            val position = current + direction
            mViewPager?.setCurrentItem(position, true)
        }

    }


    /**
     * Null until onCreateView has inflated the layout.
     */
    override fun getFragmentView() = mRootView

    companion object {
        const val INFO_TEXT_LIST = "INFO_TEXT_LIST"
        const val SOURCE = "SOURCE"
        /**
         * The bundle is expected to carry INFO_TEXT_LIST and SOURCE, and KEY_PAGE_IDENTIFIER_MODEL
         * as well when the source is PPF.
         */
        fun newInstance(bundle: Bundle): PDAreaInfoBottomSheet {
            val fragment = PDAreaInfoBottomSheet()
            fragment.arguments = bundle
            return fragment
        }
    }
}
