/*
 * Bottom sheet listing RERA entries above a footer line. newInstance serializes the entries,
 * project name, footer text and QR code layer into the arguments; onCreate reads back the footer,
 * QR layer and entries; onCreateView shows the footer and, when entries exist, fills a vertical
 * RecyclerView through ReraAdapter with item dividers. The QR layer is handed to the adapter as
 * read from the arguments.
 */
package com.valrilix.app.xid_revamp.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.xid_revamp.SectionDividerDecoration
import com.valrilix.app.xid_revamp.adapter.ReraAdapter
import com.valrilix.app.xid_revamp.model.UiModel.QrCodeLayer
import com.valrilix.app.xid_revamp.model.UiModel.UIReraTuple
import com.valrilix.app.xid_revamp.xidutils.XidConstants

/**
 * Fragment to the show the complete list of RERA data.
 */
class ReraFragment : XidBottomSheetFragment() {

    private var rootView: View? = null

    private var reraUrl: String? = null

    private var reraTuples: ArrayList<UIReraTuple>? = null

    private var qrCodeLayer: QrCodeLayer? = null


    companion object {

        fun newInstance(reraData: List<UIReraTuple>?,
                        projectName: String?, reraUrl: String?, qrCodeLayer: QrCodeLayer?): ReraFragment {
            val reraFragment = ReraFragment()
            val bundle = Bundle()
            // The list is copied into an ArrayList because putSerializable needs a Serializable
            // value and onCreate casts the stored value back to ArrayList; a null list stays null.
            bundle.putSerializable(XidConstants.fragmentDataKey, reraData?.let { ArrayList(it) })
            bundle.putString(XidConstants.bottomSheetTitleKey, projectName)
            // The footer string is built with the prefix only when a URL is given; a null URL
            // leaves the footer null.
            bundle.putString(XidConstants.bottomSheetFooterKey, reraUrl?.let { "RERA Website: $it" })
            bundle.putSerializable(XidConstants.qrCodeLayerKey, qrCodeLayer)
            reraFragment.arguments = bundle
            return reraFragment
        }
    }

    override fun getFragmentView() = rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Holds the full footer text built in newInstance, including its prefix, not the bare URL.
        reraUrl = arguments?.getString(XidConstants.bottomSheetFooterKey)
        // A missing key yields null for both values, while a stored value of another type would
        // throw ClassCastException.
        qrCodeLayer = arguments?.get(XidConstants.qrCodeLayerKey) as QrCodeLayer?
        reraTuples = arguments?.get(XidConstants.fragmentDataKey) as ArrayList<UIReraTuple>?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.xid_rera, container)
        rootView?.run {
            val recyclerView = findViewById<RecyclerView>(R.id.rv_rera)
            val tvReraUrl = rootView?.findViewById<TextView>(R.id.tv_rera_url)
            tvReraUrl?.text = reraUrl
            // With no entries the RecyclerView gets no layout manager or adapter, so nothing is
            // listed and only the footer text is set.
            if (reraTuples != null) {
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
                recyclerView.adapter = ReraAdapter(recyclerView.context, reraTuples!!, qrCodeLayer)
                // The divider decoration is added only when the drawable resolves; a fragment with
                // no attached context gets a null divider and skips it.
                val divider = this@ReraFragment.context?.resources?.getDrawable(R.drawable.item_divider)
                if (divider != null) {
                    recyclerView.addItemDecoration(SectionDividerDecoration(divider))
                }
                // Tells RecyclerView that adapter content changes do not alter its own size.
                recyclerView.setHasFixedSize(true)
            }
        }
        super.onCreateView(inflater, container, savedInstanceState)
        return rootView
    }
}
