/*
 * Shows a bottom sheet listing highlight rows built from a PDHighlightTuple stored in the
 * arguments under FRAGMENT_DATA. For each tuple, initData inflates a row, sets its text and an
 * icon, and appends the row to the holder layout. The icon is loaded through the Glide image
 * loader when present, otherwise a default dot drawable is used. initData runs from onViewCreated
 * because it needs requireView.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.glideintegration.N9GlideImageLoader
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDHighlightTuple

class PDKeyHighlightBottomSheet : PDBaseBottomSheetFragment() {
    private var mRootView: View? = null

    private fun initData() {
        // Clearing first keeps rows from doubling if the view is created again.
        requireView().findViewById<LinearLayout>(ViewIds.usp_item_holder).removeAllViews()
        // The non-null cast throws when the arguments or the FRAGMENT_DATA entry are missing.
        val data = arguments?.getSerializable("FRAGMENT_DATA") as PDHighlightTuple
        for (text in data.tuples) {
            // The holder is passed only for layout params; attachToRoot is false because the row
            // is added explicitly below.
            val uspView = LayoutInflater.from(context).inflate(
                R.layout.pd_usp_item,
                requireView()
                    .findViewById<LinearLayout>(ViewIds.usp_item_holder), false
            ).findViewById<LinearLayout>(R.id.ll_usp)
            (uspView.findViewById<View>(R.id.tv_usp) as TextView).text = text.text
            val iconView = uspView.findViewById<ImageView>(R.id.iv_image)
            // A null icon falls back to the bundled dot drawable.
            if (text.icon != null) {
                val glideImageLoader =
                    N9GlideImageLoader(context)
                glideImageLoader.loadWithAppContext(
                    text.icon,
                    iconView
                )
            } else {
                iconView.setImageResource(R.drawable.xid_dot_icon_refine)
            }
            requireView().findViewById<LinearLayout>(ViewIds.usp_item_holder).addView(uspView)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(
            R.layout.pd_key_highlight_bottom_sheet_layout,
            container,
            false
        )
        // The base call's return value is discarded, so the locally inflated root is the view that
        // is used.
        super.onCreateView(inflater, container, savedInstanceState)
        return mRootView
    }

    override fun getFragmentView(): View? {
        return mRootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view now exists, so the requireView lookups inside initData succeed.
        initData()
    }

    companion object {
        /**
         * Packs the highlight data and the title into the arguments bundle used by initData.
         */
        fun newInstance(data: PDHighlightTuple, title: String): PDKeyHighlightBottomSheet {
            val fragment = PDKeyHighlightBottomSheet()
            val bundle = Bundle()
            bundle.putSerializable("FRAGMENT_DATA", data)
            bundle.putString("BOTTOM_SHEET_TITLE", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
