/*
 * Shows a vertical list of approved authorities. The caller passes a Bundle to create, onCreate
 * reads a serializable list stored under the key "list", and onCreateView hands that list to
 * AuthorityApprovedAdapter.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.ppf_revamp.customViewHolders.AuthorityApprovedAdapter

class AuthorityApprovedBottomSheet : BaseFragment() {

    private var  rootView : View? = null
    /**
     * This stays null when no arguments or no "list" entry were supplied, and in that case the
     * adapter receives null.
     */
    private var authorities:MutableList<Authority>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
           authorities = it.getSerializable("list") as MutableList<Authority>?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
      // The inflated view is also stored in rootView, and rootView is the value this method
      // returns.
      val  view =  inflater.inflate(R.layout.ppf_authority_approved_bottomsheet, container,false).also {
          rootView = it
        }
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rvAuthority)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        val authorityAdapter = AuthorityApprovedAdapter(authorities)
        recyclerView?.adapter = authorityAdapter
        return rootView


    }


    companion object {
        fun create(args:Bundle?):AuthorityApprovedBottomSheet{
           val fragment = AuthorityApprovedBottomSheet()
            fragment.arguments = args
            return fragment
        }
    }

}
