/*
 * Shows a header and body text taken from the fragment arguments. onCreate copies the "header" and
 * "body" strings into fields, and onViewCreated writes them into the inflated layout, so both
 * fields are set before the views are filled.
 */
package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment

class PDSimpleTextTooltip : BaseFragment() {

    private var mRootView: View? = null
    /**
     * header and body are public, but onCreate overwrites both whenever arguments exist, with null
     * for a missing key.
     */
    var header: String? = null

    var body: String? = null

    companion object {
        fun newInstance(bundle: Bundle?): PDSimpleTextTooltip {
            return PDSimpleTextTooltip().apply {
                arguments = bundle
            }
        }
    }


    private fun initData() {
        // Lookups go through rootView with safe calls, so a missing view is skipped instead of
        // failing.
        mRootView?.rootView?.findViewById<TextView?>(ViewIds.headerText)?.text = header
        mRootView?.rootView?.findViewById<TextView?>(ViewIds.body)?.text = body

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            header = it.getString("header")
            body = it.getString("body")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView =
            inflater.inflate(R.layout.pd_tooltip_with_simple_text, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
    }
}
