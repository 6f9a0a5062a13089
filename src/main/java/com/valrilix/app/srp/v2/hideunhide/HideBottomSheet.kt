/*
 * Builds a sheet of tappable rows, one per entry in the SearchResultsPayload stored under
 * "intent_data" in the fragment's arguments. newInstance attaches that bundle, and onCreateView
 * inflates the container layout. onViewCreated then calls initData, which needs the view to exist
 * because it finds linear_hide_details through requireView(). Tapping a row posts an event
 * carrying the payload's property and that row's hideType, then calls dismiss().
 */
package com.valrilix.app.srp.v2.hideunhide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.srp.listing.SearchResultsPayload

class HideBottomSheet : BaseFragment() {

    private fun initData() {
        // The arguments must hold a SearchResultsPayload under "intent_data"; if they are missing
        // or hold another type, this cast throws.
        val data = arguments?.getSerializable("intent_data") as SearchResultsPayload
        val inflater = LayoutInflater.from(context)

        // Each row is inflated against linear_hide_details only to get its layout params
        // (attachToRoot is false), then added at the end of its pass. The rows therefore follow
        // the order of data.items, and an empty list adds none.
        data.items.forEachIndexed { index, item ->
            val hideTupleSrp =
                inflater.inflate(
                    R.layout.hide_tuple_srp,
                    requireView().findViewById<LinearLayout>(R.id.linear_hide_details),
                    false
                )
            hideTupleSrp.findViewById<TextView>(R.id.textView).text = item.title
            hideTupleSrp.findViewById<ImageView>(R.id.iv_hide_logo).setImageResource(item.iconRes)
            hideTupleSrp.findViewById<RelativeLayout>(R.id.hide_project).findViewById<TextView>(R.id.subheading).text = item.subtitle

            hideTupleSrp.findViewById<RelativeLayout>(R.id.hide_project).setOnClickListener {
                PropertyEvents().PropertyPositionEvent(data.property, item.hideType).post()
                dismiss()
            }

            // The last tuple has no divider below it
            if (data.items.size - 1 == index) {
                // GONE rather than INVISIBLE, so the divider takes no space.
                hideTupleSrp.findViewById<View>(R.id.divider).visibility = View.GONE
            } else {
                hideTupleSrp.findViewById<View>(R.id.divider).visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.linear_hide_details).addView(hideTupleSrp)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hide_bottom_sheet_layout, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
    }

    companion object Factory {
        fun newInstance(bundle: Bundle): HideBottomSheet {
            val fragment = HideBottomSheet()
            fragment.arguments = bundle
            return fragment
        }
    }
}
