/*
 * Shows a bottom sheet that lets the user choose self or manual verification for one listing,
 * which arrives through the arguments set in newInstance. onViewCreated reads the listing and its
 * position, then updateVerificationOptions sets card and banner visibility from the eligibility
 * flags, wires the listeners and may preselect an option, and bindListingDetails fills the header.
 * The two cards behave as one radio group: each select/deselect pair keeps the radio state, border
 * and title weight in step, and onConfirmClick reads that radio state. Every helper calls
 * requireView, so they only work while the fragment's view exists.
 */
package com.valrilix.app.homepage_v2.bottomsheets

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNCardView
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.eventbus.ConsumableRefreshEvent
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.show
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ListingTuple
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationRequest
import com.valrilix.app.ppf_revamp.model.reqverification.VerificationResponse
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.utils.AppUtils2
import com.valrilix.app.utils.Logger2
import kotlinx.coroutines.launch

class ChooseVerificationMethodBottomSheet : BaseFragment() {
    /**
     * Null when there are no arguments or the stored value is not a ListingTuple; every
     * eligibility check then comes out false.
     */
    private var listing: ListingTuple? = null
    /**
     * Zero-based position in the caller's list; it is set to -1 only when the arguments are null.
     */
    private var listingPosition = 0

    companion object {
        @JvmStatic
        fun newInstance(listing: ListingTuple, position: Int): ChooseVerificationMethodBottomSheet {
            val bundle = Bundle().apply {
                // These keys must match the ones read in onViewCreated, or the sheet opens with no
                // listing.
                putSerializable("LISTINGS_DATA", listing)
                putInt("LISTING_POSITION", position)
            }
            val bottomSheet = ChooseVerificationMethodBottomSheet()
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.choose_verification_method_bottomsheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMaxPeekHeight()

        // The as? cast gives null on a wrong type instead of throwing, so a bad argument just
        // leaves the sheet without listing data.
        arguments.let {
            listing =
                it?.getSerializable("LISTINGS_DATA") as? ListingTuple
            listingPosition = it?.getInt("LISTING_POSITION") ?: -1
        }

        // Runs after the arguments are read because every visibility and preselection decision
        // depends on listing.
        updateVerificationOptions()

        bindListingDetails()

    }

    private fun setMaxPeekHeight() {
        // Only registers a listener; the peek height is applied later, once the dialog is shown
        // and its sheet view exists.
        dialog?.setOnShowListener { dialogInterface ->
            setPeekHeightOnShow(dialogInterface)
        }
    }

    private fun setPeekHeightOnShow(dialog: DialogInterface) {
        // Assumes the dialog is a BottomSheetDialog; any other dialog type makes this cast throw.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val bottomSheet =
            bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.peekHeight = AppUtils2.utils.getBottomSheetPeekHeight()
        }
    }

    private fun bindListingDetails() {
        requireView().findViewById<TextView>(ViewIds.manage_listing_property_number).text =
            resources.getString(R.string.property_number,listingPosition + 1)
        requireView().findViewById<TextView>(ViewIds.tv_prop_id).text = listing?.propId
        requireView().findViewById<TextView>(ViewIds.manage_listing_subtitle).text = listing?.propLabel
        requireView().findViewById<TextView>(ViewIds.timeline_text).text = listing?.propStatusTag
        requireView().findViewById<TextView>(ViewIds.tvPriceTag).text =
            resources.getString(R.string.lbl_text_with_rupee, listing?.propPriceLabel)
        // The placeholder is set every time; no image is loaded from the listing.
        requireView().findViewById<ImageView>(ViewIds.ivPropImage).setImageResource(R.drawable.no_image_placeholder)
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        val propId = listing?.propId ?: ""

        // The self radio is checked first; if neither radio is checked, nothing is launched or
        // sent but the sheet still closes.
        if (requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.self_verify_radio).isChecked) {
            launchSelfVerification()
        } else if (requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.manual_verify_radio).isChecked) {
            sendForManualVerification(propId)
        }

        dismiss()
    }

    private fun launchSelfVerification() {
        DeliveryLauncher.launch(
            requireContext(),
            DeliveryType.SELF_VERIFICATION,
            bundleOf("Prop_Id" to listing?.propId)
        )
    }

    private fun sendForManualVerification(propId: String) {
        // The request runs in the activity's lifecycleScope, as dismiss() follows right after in
        // onConfirmClick; the sticky refresh event and the toast wait for the request to succeed.
        val context = requireContext().applicationContext
        requireActivity().lifecycleScope.launch {
            if (submitManualVerificationRequest(propId)) {
                // Posted sticky so that a subscriber registering later still gets the refresh.
                ConsumableRefreshEvent().postSticky()
                Toast.makeText(context, "We shall get back to you shortly", Toast.LENGTH_SHORT)
                    .show()
            }
        }


    }

    private fun onSelfVerifyCardClick(view: View) {
        // Deselecting one card before selecting the other keeps at most one radio checked, which
        // onConfirmClick relies on.
        deselectManualVerification()
        selectSelfVerification()
    }

    private fun onManualVerifyCardClick(view: View) {
        selectManualVerification()
        deselectSelfVerification()
    }

    private fun applySelectedStyle(bgView: FrameLayout, cardView: ConstraintLayout) {
        // The outer frame carries the coloured border, and the inner card gets a stroke-free
        // drawable tinted P050 as its fill.
        bgView.setBackgroundResource(R.drawable.rounded_border_p500_4)
        val transparentDrawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.card_border_no_stroke
        )
        transparentDrawable?.setTint(ContextCompat.getColor(requireContext(), R.color.P050))
        cardView.background = transparentDrawable
    }

    private fun applyUnselectedStyle(bgView: FrameLayout, cardView: ConstraintLayout) {
        // Mirrors applySelectedStyle with the neutral border and a white fill, so toggling a card
        // only swaps these two looks.
        bgView.setBackgroundResource(R.drawable.rounded_border_ng300_4)
        val transparentDrawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.card_border_no_stroke
        )
        transparentDrawable?.setTint(ContextCompat.getColor(requireContext(), R.color.white))
        cardView.background = transparentDrawable
    }

    private fun selectSelfVerification() {
        // Styling, the checked flag and the bold title change together; deselectSelfVerification
        // undoes all three.
        applySelectedStyle(
            requireView().findViewById<FrameLayout>(ViewIds.self_verify_card_bg),
            requireView().findViewById(ViewIds.self_verify_parent)
        )
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.self_verify_radio).isChecked = true
        requireView().findViewById<TextView>(ViewIds.self_verify_title).typeface =
            ValriLix.getDataFactory().typefaces().bold()
    }

    private fun deselectSelfVerification() {
        applyUnselectedStyle(
            requireView().findViewById<FrameLayout>(ViewIds.self_verify_card_bg),
            requireView().findViewById(ViewIds.self_verify_parent)
        )
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.self_verify_radio).isChecked = false
        requireView().findViewById<TextView>(ViewIds.self_verify_title).typeface =
            ValriLix.getDataFactory().typefaces().regular()
    }

    private fun selectManualVerification() {
        applySelectedStyle(
            requireView().findViewById<FrameLayout>(ViewIds.manual_verify_card_bg),
            requireView().findViewById(ViewIds.manual_verify_parent)
        )
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.manual_verify_radio).isChecked = true
        requireView().findViewById<TextView>(ViewIds.manual_verify_title).typeface =
            ValriLix.getDataFactory().typefaces().bold()
    }

    private fun deselectManualVerification() {
        applyUnselectedStyle(
            requireView().findViewById<FrameLayout>(ViewIds.manual_verify_card_bg),
            requireView().findViewById(ViewIds.manual_verify_parent)
        )
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.manual_verify_radio).isChecked = false
        requireView().findViewById<TextView>(ViewIds.manual_verify_title).typeface =
            ValriLix.getDataFactory().typefaces().regular()
    }

    private fun updateVerificationOptions() {
        val isSelfVerificationEligible = listing?.isEligibleForSelfVerification.isTrue()
        val isManualVerificationEligible = listing?.isEligibleForVerification.isTrue()

        // Each option shows either its card or its not-eligible banner, never both.
        if (isSelfVerificationEligible) {
            requireView().findViewById<NNCardView>(ViewIds.self_verify_card).show()
            requireView().findViewById<CardView>(ViewIds.sv_not_eligible_banner).hide()
        } else {
            requireView().findViewById<NNCardView>(ViewIds.self_verify_card).hide()
            requireView().findViewById<CardView>(ViewIds.sv_not_eligible_banner).show()
        }

        if (isManualVerificationEligible) {
            requireView().findViewById<NNCardView>(ViewIds.manual_verify_card).show()
            requireView().findViewById<CardView>(ViewIds.mv_not_eligible_banner).hide()
        } else {
            requireView().findViewById<NNCardView>(ViewIds.manual_verify_card).hide()

            // A manual-ineligible listing with this label hides the manual banner as well, leaving
            // neither the card nor the banner visible.
            val ctaLabel = listing?.selfVerificationData?.cta?.label
            if (ctaLabel == "OPTED_FOR_MANUAL_VERIFICATION_SV") {
                requireView().findViewById<CardView>(ViewIds.mv_not_eligible_banner).hide()
            } else {
                requireView().findViewById<CardView>(ViewIds.mv_not_eligible_banner).show()

            }

        }

        val ctaDisplayTxt = listing?.selfVerificationData?.cta?.label
        // Only this label renames the self option; for every other label the title keeps its
        // layout text.
        if (ctaDisplayTxt == "X_STEPS_LEFT_IN_SELF_VERIFICATION") {
            requireView().findViewById<TextView>(ViewIds.self_verify_title).text = "Continue Self Verification"
        }

        // Disable interaction with radio buttons (card handles clicks)
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.self_verify_radio).also {
            it.setButtonColors(R.color.P500, R.color.Ng400)
        }
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.manual_verify_radio).also {
            it.setButtonColors(R.color.P500, R.color.Ng400)
        }
        // With the radios not clickable, taps can change selection only through the card listeners
        // set below.
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.self_verify_radio).isClickable = false
        requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.manual_verify_radio).isClickable = false

        // Both options are reset to unselected before any preselection, so the branches below
        // start from a known state.
        deselectSelfVerification()
        deselectManualVerification()

        // Card click listeners
        requireView().findViewById<NNCardView>(ViewIds.self_verify_card).setOnClickListener { onSelfVerifyCardClick(it) }
        requireView().findViewById<NNCardView>(ViewIds.manual_verify_card).setOnClickListener { onManualVerifyCardClick(it) }

        requireView().findViewById<AppCompatButton>(ViewIds.cancel_button).setOnClickListener { onCancelClick(it) }
        requireView().findViewById<AppCompatButton>(ViewIds.confirm_button).setOnClickListener { onConfirmClick(it) }

        // Cases: only self eligible preselects self; self ineligible with a rejection reason shows
        // the reason panel and preselects manual if it is eligible; self ineligible with no reason
        // but manual eligible preselects manual; when both are eligible nothing is preselected and
        // the user must tap a card.
        if (isSelfVerificationEligible && !isManualVerificationEligible) {
            selectSelfVerification()
        } else if (!isSelfVerificationEligible && listing?.selfVerificationRejectionReason?.isNotEmpty() == true) {
            // Show why self verification is unavailable

            deselectSelfVerification()
            if (isManualVerificationEligible) selectManualVerification()
            // The disabled self panel and the reason text replace the not-eligible banner, which
            // is hidden at the end of this branch.
            requireView().findViewById<ConstraintLayout>(ViewIds.self_verify_disabled).show()

            requireView().findViewById<TextView>(ViewIds.sv_not_eligible_info_txt).text= listing?.selfVerificationRejectionReason
            requireView().findViewById<LinearLayoutCompat>(ViewIds.sv_not_eligible_info).show()
            // The support link opens the dialer through callSupport.
            requireView().findViewById<TextView>(ViewIds.sv_error_support_btn).setOnClickListener { callSupport(it)}

            val radioVerify = requireView().findViewById<ValriLixAppCompatRadioButton>(ViewIds.sv_disabled_radio)
            radioVerify.setDisabled(true)

            requireView().findViewById<CardView>(ViewIds.sv_not_eligible_banner).hide()
        } else if(!isSelfVerificationEligible && isManualVerificationEligible){
            selectManualVerification()
        }
    }

    private fun callSupport(view:View) {
        // ACTION_DIAL only fills in the dialer with the number and does not place the call, so no
        // call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL);
        intent.data = Uri.parse("tel:" + "1800 000 0000");
        startActivity(intent, null);
    }

    private suspend fun submitManualVerificationRequest(propId: String): Boolean {
        val requestData = VerificationRequest(
            spid = propId.substring(1),
            mobile = ValriLix.getMobileNo()
        )
        val reqBody = requestData.toJsonString()

        // Failures are only logged and answered false, so the caller shows no success toast.
        try {
            // The returned response is not inspected; reaching the next line without an exception
            // counts as success.
            ApiManager.INSTANCE.hitSuspendableApi(
                ApiUrls.getPpfVerificationRequestUrl(),
                VerificationResponse::class.java,
                "MV",
                195,
                hashMapOf("RAW_POST_JSON" to reqBody.orEmpty()),
                true,
                3
            )
            return true
        } catch (e: Exception) {
            // Any exception from building or sending the request ends up here and is answered with
            // false.
            e.printStackTrace()
            Logger2.logDebug("ChooseVerificationMethodBottomSheet", "Verification request failed")
            return false
        }
    }

}
