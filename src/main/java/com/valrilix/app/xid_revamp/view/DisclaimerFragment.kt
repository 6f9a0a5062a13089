/*
 * Bottom sheet showing HTML text with an optional OK row. newInstance packs the text and a type
 * string into the arguments, onCreate reads them back, and onCreateView builds the view from them,
 * so the type picks the layout variant. Tapping OK posts a DisclaimerDismissEvent rather than
 * closing the sheet directly.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.extensions.applyLayoutParams
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.xid_revamp.event.DisclaimerDismissEvent
import com.valrilix.app.xid_revamp.xidutils.XidConstants

/**
 * Bottom sheet showing a disclaimer text.
 */
class DisclaimerFragment : XidBottomSheetFragment() {

    private var title: String? = null

    private var type: String? = null

    private var rootView: View? = null



    companion object {

        @JvmStatic
        fun newInstance(title: String?, type: String?): DisclaimerFragment {
            val bundle = Bundle()
            // The title is the HTML body text, not a heading; the type string selects how the body
            // is laid out.
            bundle.putString(XidConstants.disclaimerKey, title)
            bundle.putString(XidConstants.fragmentDataKey, type)
            val reraFragment = DisclaimerFragment()
            reraFragment.arguments = bundle
            return reraFragment
        }
    }

    override fun getFragmentView() = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments means a fragment recreated by the system gets the same title and
        // type as one built through newInstance.
        title = arguments?.getString(XidConstants.disclaimerKey)
        type = arguments?.getString(XidConstants.fragmentDataKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.xid_disclaimer, container)
        rootView?.run {
            // Once the dialog shows, the sheet's peek height is set to the full screen height so
            // it opens at its full content height instead of a shorter collapsed one.
            dialog?.setOnShowListener {
                val bottomSheet = (it as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let { bs -> BottomSheetBehavior.from(bs).peekHeight  = AppUtils2.getScreenHeight() }
            }
            val ll_ok = findViewById<LinearLayout>(R.id.ll_ok)
            // The info-icon variant hides the OK row, so this sheet offers no OK button.
            if (XidConstants.infoIconDialogTag == type) {
                ll_ok.visibility = View.GONE
            }
            val disc = findViewById<TextView>(R.id.tv_disclaimer)
            // A null title leaves the text empty; otherwise the HTML is parsed in compact mode,
            // and the scrolling movement method lets long text scroll inside the TextView.
            disc.text = title?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT) }
            disc.movementMethod = ScrollingMovementMethod()
            ll_ok.setOnClickListener { onOkClicked(it)  }
            // The disclaimer type fixes the text height to a sixth of the screen, e.g. a 2400 px
            // screen gives 400 px; other types keep their height and get a 15 dp bottom margin.
            if (XidConstants.disclaimerDialogTag == type) {
                disc.applyLayoutParams<LinearLayout.LayoutParams> {
                    it.height = AppUtils2.getScreenHeight() / 6
                }
            } else {
                disc.applyLayoutParams<LinearLayout.LayoutParams> {
                    it.bottomMargin = AppUtils2.dpToPx(this@DisclaimerFragment.resources, 15f).toInt()
                }
            }
        }
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }

    /**
     * Does not dismiss the sheet itself; whatever receives DisclaimerDismissEvent decides what
     * happens.
     */
    private fun onOkClicked(view: View) {
        DisclaimerDismissEvent().post()
    }
}
