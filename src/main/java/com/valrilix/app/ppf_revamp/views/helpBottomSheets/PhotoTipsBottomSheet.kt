/*
 * Shows the static photo tips layout with no arguments, state or click handling; newInstance is
 * its only factory and simply calls the empty constructor.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment

class PhotoTipsBottomSheet() : BaseFragment() {

    companion object{
            fun newInstance():PhotoTipsBottomSheet = PhotoTipsBottomSheet()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.photo_tips_bottomsheet,container,false)
    }


}
