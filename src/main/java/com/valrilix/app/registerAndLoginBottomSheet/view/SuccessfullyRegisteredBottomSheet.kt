/*
 * Shows the registration success screen by inflating a fixed layout, with no state or arguments of
 * its own.
 */
package com.valrilix.app.registerAndLoginBottomSheet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment

class SuccessfullyRegisteredBottomSheet: BaseFragment() {
    companion object {
        /**
         * Uses the no-arg constructor and sets no arguments bundle, so the system can recreate the
         * fragment the same way.
         */
        fun newInstance(): SuccessfullyRegisteredBottomSheet {
            return SuccessfullyRegisteredBottomSheet()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view itself, so the
        // container only supplies layout parameters.
        return inflater.inflate(R.layout.successful_bottom_shet, container, false)
    }

}
