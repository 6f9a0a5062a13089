/*
 * Shows a self-verification pitch sheet whose button launches the self-verification delivery flow
 * with the sheet's own arguments, then dismisses the sheet. The companion builds instances
 * carrying an option and a screen name in the arguments. It shows them under one tag, either in a
 * given FragmentManager or in an activity's support fragment manager. onViewCreated installs the
 * peek-height hook and tags the button's click-tracking section. It also adds a propId to the
 * tracking data when the arguments hold a Prop_Id string.
 */
package com.valrilix.app.homepage_v2.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.homepage_v2.default_hp.event.VerificationOptionEvent
import com.valrilix.app.utils.AppUtils2

class SelfVerificationBottomSheet : BaseFragment() {
    companion object SelfVerificationBottomSheetFactory {
        /**
         * Both show paths register the sheet under this one tag in the fragment manager.
         */
        private const val TAG = "SelfVerificationBottomSheet"

        /** A sheet for the verification option picked on screenName (both kept in its arguments). */
        fun newInstance(option: String? = null, screenName: String? = null): SelfVerificationBottomSheet =
            SelfVerificationBottomSheet().apply {
                arguments = Bundle().apply {
                    putString("option", option)
                    putString("screenName", screenName)
                }
            }

        /** A sheet for the option an event carries. */
        fun getInstance(event: VerificationOptionEvent?): SelfVerificationBottomSheet =
            newInstance(event?.option, event?.screenName)

        /** Shows a sheet with no option in fragmentManager. */
        fun show(fragmentManager: FragmentManager) {
            newInstance().show(fragmentManager, TAG)
        }

        /** Shows, in activity, the sheet for the option picked on screenName. */
        fun verificationBottomSheetTrigger(activity: FragmentActivity, option: String?, screenName: String?) {
            newInstance(option, screenName).show(activity.supportFragmentManager, TAG)
        }
    }

    private fun onSelfVerifyClick(v: View) {
        // The arguments are passed on as they are, so option, screenName and any other keys reach
        // the launcher; the sheet is dismissed right after the launch.
        DeliveryLauncher.launch(requireContext(), DeliveryType.SELF_VERIFICATION, arguments)
        dismiss()
    }

    private fun setMaxPeekHeight() {
        // Runs when the dialog is shown: it finds the material bottom sheet container and sets its
        // peek height from AppUtils2.getActualHeight(). The cast requires a BottomSheetDialog, and
        // nothing is set when there is no dialog.
        dialog?.setOnShowListener {
            it as BottomSheetDialog
            val bottomSheetDialog = it.findViewById<View>(
                R.id.design_bottom_sheet
            )
            bottomSheetDialog?.let { bottomSheet ->
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.peekHeight = AppUtils2.getActualHeight()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setMaxPeekHeight()
        requireView().findViewById<NNButton>(ViewIds.selfVerifyButton).apply {
            // The section is set on the button's event handler before any tap can be tracked.
            getCustomViewEventHandler().section = SectionType.START_SELF_VERIFICATION.sectionName
            arguments?.getString("Prop_Id")?.let { getCustomViewEventHandler().putCustomData(mapOf("propId" to it)) }
            setOnClickListener{ onSelfVerifyClick(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.self_verification_pitch_bottomsheet, container, false)
    }
}
