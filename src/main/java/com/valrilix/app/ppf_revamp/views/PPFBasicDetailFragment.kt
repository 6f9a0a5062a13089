package com.valrilix.app.ppf_revamp.views

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.ppf_revamp.customViewHolders.PPFFieldContainer
import com.valrilix.app.ppf_revamp.model.uimodels.FormFieldUiModel
import com.valrilix.app.ppf_revamp.viewmodel.BasicDetailViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PpfBaseViewModel

/**
 * First step of the posting form (the BASIC_DETAIL section: sell or rent, residential or
 * commercial, the property type). Next goes on to the property detail step once the section is valid.
 */
class PPFBasicDetailFragment : PPFFormBaseFragment() {

    override fun createPresenter(): PpfBaseViewModel = ViewModelProvider(this)[BasicDetailViewModel::class.java]

    override fun getStepText(): String = "STEP 1 OF 3"

    override fun getContinueLabel(): String = getString(R.string.next)

    override fun onFormReady() {
        val fields = requireView().findViewById<PPFFieldContainer>(ViewIds.ppfFormFields)
        val submitLayout = LayoutInflater.from(requireContext()).inflate(R.layout.ppf_submit_button, fields, false)
        setupSubmitButton(submitLayout as? NNButton)
        fields.addView(submitLayout)
    }

    override fun highlightInvalidFields(invalidFields: List<Pair<Int, FormFieldUiModel>>) {
        if (invalidFields.isEmpty()) {
            navigateWithDirections(BasicDetailFragmentDirections.toPropertyDetail())
        }
    }
}
