package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.viewmodel.PPFThankYouViewModel

/**
 * Safety advice the thank-you page shows an owner who has put a property up for rent; its button
 * closes it.
 */
class PPFSafetyQuizBottomSheet : BottomSheetDialogFragment() {

    /** The page's view model, as the page hands it over. */
    private var viewModel: PPFThankYouViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.ppf_thankyou_section, container, false)
        view.findViewById<TextView>(R.id.title).setText(R.string.ppf_safety_quiz_title)
        view.findViewById<TextView>(R.id.subtitle).setText(R.string.ppf_safety_quiz_text)
        view.findViewById<TextView>(R.id.button).setText(R.string.ppf_safety_quiz_cta)
        view.findViewById<TextView>(R.id.button).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    companion object {
        fun newInstance(viewModel: PPFThankYouViewModel): PPFSafetyQuizBottomSheet =
            PPFSafetyQuizBottomSheet().also { it.viewModel = viewModel }
    }
}
