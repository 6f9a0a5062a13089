/*
 * Shows a non-cancelable dialog where a property owner chooses between sharing contact details
 * with brokers and limiting dealer responses, backed by OwnerPreferenceViewModel. Creating the
 * view wires the click listeners, gets the view model and asks it to load the saved preference.
 * The first onResume shows a loading dialog, and each view-model callback dismisses it. The loaded
 * seller info pre-checks one radio option and submit sends the chosen value. A turn-on success
 * swaps the options layout for a confirmation layout, while other successes and errors close the
 * dialog, and the expanded flag records which layout is showing so the back key can step back
 * first.
 */
package com.valrilix.app.ownerPrefrence

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.databinding.OwnerPrefrencesDialogBinding
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.SellerInfoResponseModel
import com.valrilix.app.ppf_revamp.model.SimpleResponse
import com.valrilix.app.ui.LoadingDialog
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.IsdCodeUtils
import com.valrilix.app.volley.VolleyRequest

class OwnerPreferenceDialog : DialogFragment() {

    private lateinit var viewModel: OwnerPreferenceViewModel

    private var binding: OwnerPrefrencesDialogBinding? = null

    /**
     * Created lazily by showProgress and then reused; the isShowing checks keep repeated calls
     * from showing it twice or dismissing it when hidden.
     */
    private var progressDialog: LoadingDialog? = null
    /**
     * True while the options layout is showing. Submit clears it, and the back key or the
     * show-more button sets it again when returning to the options.
     */
    private var expanded = true
    /**
     * Guards onResume so the loading dialog covers only the initial preference load, not every
     * later return to the screen.
     */
    private var firstResume = true

    companion object {
        @JvmStatic
        fun newInstance(pageTitle: String): OwnerPreferenceDialog {
            val newDialog = OwnerPreferenceDialog()
            val args = Bundle().apply {
                putString("PAGE_TITLE", pageTitle)
            }
            newDialog.arguments = args
            newDialog.isCancelable=false
            return newDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun getTheme(): Int {
        return R.style.OwnerPrefrenceDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent. The transparent window background leaves only the layout's
        // own drawing visible around the content.
        binding = DataBindingUtil.inflate(inflater, R.layout.owner_prefrences_dialog, null, false)
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // Listeners and observers are attached before the view is returned, and observeViewModel
        // also starts loadPreferences, so loading begins as soon as the view exists.
        setupClickListeners()
        observeViewModel()
        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        if (firstResume.isTrue()) {
            // The progress shown here is dismissed by whichever view-model observer fires first.
            showProgress()
            firstResume = false
        }
    }

    private fun dismissProgress() {
        if (progressDialog?.isShowing == true) {
            progressDialog?.dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back key first returns to the options view, then closes the dialog
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)
            ) {
                if(!expanded) {
                    expanded = true
                    binding?.confirmationLayout?.visibility = View.GONE
                    binding?.optionsLayout?.visibility = View.VISIBLE
                } else {
                    dialog?.dismiss()
                }
            }
            // Returning false leaves the event unconsumed. Only ACTION_DOWN is acted on, so the
            // matching ACTION_UP of the same press does not act a second time.
            false
        })
    }

    private fun showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog(context)
        }
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
    }

    private fun setupClickListeners() {
        // Each handler gets the non-null binding from this apply scope, so it doesn't have to
        // dereference the nullable field again.
        binding?.apply {
            showMoreButton.setOnClickListener {
                onShowMoreClicked(this, it)
            }
            closeButton.setOnClickListener {
                onCloseClicked(it)
            }
            submitButton.setOnClickListener {
                onSubmitClicked(this, it)
            }

            cancelButton.setOnClickListener {
                onCancelClicked(it)
            }

            dismissButton.setOnClickListener {
                onDismissClicked(it)
            }

            // RadioGroup calls this for user taps and also for the programmatic isChecked set made
            // when seller info loads.
            responseOptionsGroup.setOnCheckedChangeListener { _, checkedId ->
                onBrokerOptionChanged(this, checkedId)

            }

            callButton.setOnClickListener {
                onCallClicked(it)
            }
        }
    }

    private fun onCallClicked(it: View) {
        callSupport()
    }

    private fun onCloseClicked(it: View) {
        dialog?.dismiss()
    }

    private fun onShowMoreClicked(binding: OwnerPrefrencesDialogBinding, it: View) {
        expanded = true
        binding.confirmationLayout.visibility = View.GONE
        binding.optionsLayout.visibility = View.VISIBLE
    }

    private fun onSubmitClicked(binding: OwnerPrefrencesDialogBinding, it: View) {
        // Expanded is cleared before the response arrives, so a back press during or after the
        // request returns to the options layout. The value sent is true for contact sharing and
        // false for limiting dealer responses.
        expanded = false
        showProgress()
        if (binding.limitDealerResponsesOption.isChecked) {
            viewModel.updateBrokerResponse(false)
        } else if (binding.shareContactOption.isChecked) {
            viewModel.updateBrokerResponse(true)
        }
    }

    private fun callSupport() {
        val callIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only opens the dialer with the number filled in and places no call itself.
        callIntent.data = Uri.parse("tel:" + IsdCodeUtils.toInternationalNumber("18005550100"))
        startActivity(callIntent)
    }

    private fun onCancelClicked(it: View) {
        dialog?.dismiss()
    }

    private fun onDismissClicked(it: View) {
        dialog?.dismiss()
    }

    private fun onBrokerOptionChanged(binding: OwnerPrefrencesDialogBinding, checkedId: Int) {
        // The checked state of the limit option picks both its own label (the variant with or
        // without bold text) and the weight of the share-contact label, so the emphasis follows
        // the selection.
        if (binding.limitDealerResponsesOption.isChecked) {
            binding.limitDealerResponsesOption.text = resources.getText(R.string.limit_the_responses_from_dealer)
            binding.shareContactOption.typeface = ValriLix.getDataFactory().fonts.boldTypeface
        } else {
            binding.limitDealerResponsesOption.text = resources.getText(R.string.limit_the_responses_from_dealer_without_bold)
            binding.shareContactOption.typeface = ValriLix.getDataFactory().fonts.regularTypeface
        }
        // Tracking goes by the checked id; any id other than comPpf or resPpf sends no event.
        when (checkedId) {
            R.id.comPpf -> trackClick("TURN_ON_BROKER_RESPONSE")
            R.id.resPpf -> trackClick("TURN_OFF_BROKER_RESPONSE")
        }
    }

    private fun observeViewModel() {
        // Scoped to this fragment, so the same view model outlives configuration changes within
        // it, while loadPreferences runs again on each view creation.
        viewModel = ViewModelProviders.of(this).get(OwnerPreferenceViewModel::class.java)
        viewModel.loadPreferences()
        // A null value only dismisses the progress. A SimpleResponse tagged
        // TURN_ON_BROKER_RESPONSE switches to the confirmation layout and keeps the dialog open.
        // Any other tag closes the dialog, and any other non-null type is reported as a server
        // error.
        viewModel.successResponse.observe(this, Observer {
            dismissProgress()
            if (it != null) {
                if (it is SimpleResponse) {
                    when (it.apiRequestTag) {
                        "TURN_ON_BROKER_RESPONSE" -> {
                            binding?.apply {
                                confirmationLayout.visibility = View.VISIBLE
                                optionsLayout.visibility = View.GONE
                            }
                        }
                        else -> dialog?.dismiss()
                    }
                } else {
                    VolleyRequest.showError(ErrorFragment.ErrorType.SERVER_ERROR.ordinal, context)
                }
            }
        })

        viewModel.errorResponse.observe(this, Observer {
            // Every error ends the flow: the progress and the dialog are closed before the generic
            // server error is shown.
            dismissProgress()
            dialog?.dismiss()
            VolleyRequest.showError(ErrorFragment.ErrorType.SERVER_ERROR.ordinal, context)
        })

        viewModel.sellerInfoResponse.observe(this, Observer {
            dismissProgress()
            if (it != null) {
                // Only the first seller entry is read. A missing or non-true rentalContactSharing
                // checks the limit option, so one of the two options ends up selected once loading
                // succeeds.
                if (it is SellerInfoResponseModel) {
                    binding?.let { views ->
                        if (it.data?.get(0)?.preference?.rentalContactSharing.isTrue()) {
                            views.shareContactOption.isChecked = true
                        } else {
                            views.limitDealerResponsesOption.isChecked = true
                        }
                    }
                } else {
                    VolleyRequest.showError(ErrorFragment.ErrorType.SERVER_ERROR.ordinal, context)
                }
            }

        })
    }

    private fun trackClick(label: String) {

        // The section name combines OWNER_PREFERENCE with the label. The page title comes from the
        // arguments set in newInstance and is null if the dialog was built without them.
        val csAction = CsAction.ActionBuilder(
            arguments?.getString("PAGE_TITLE"),
            "CLICK"
        ).withSection(
            AppUtils2.buildSectionName(
                "OWNER_PREFERENCE",
                label,
                null
            )
        ).build()
        CsTrackingUtils.sendEvent(TrackingModel2(csAction),OwnerPreferenceDialog::class.java.simpleName)
    }
}
