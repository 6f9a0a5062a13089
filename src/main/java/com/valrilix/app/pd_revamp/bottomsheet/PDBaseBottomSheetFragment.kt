package com.valrilix.app.pd_revamp.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R

/**
 * Base of the property detail bottom sheets: a frameless sheet that closes on an outside touch.
 * A subclass inflates its own root view in onCreateView, hands it out through [getFragmentView]
 * and calls super.onCreateView afterwards.
 */
abstract class PDBaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract fun getFragmentView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.XidBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.setCanceledOnTouchOutside(true)
        return getFragmentView()
    }
}
