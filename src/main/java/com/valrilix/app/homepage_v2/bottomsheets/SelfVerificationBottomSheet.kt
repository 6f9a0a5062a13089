package com.valrilix.app.homepage_v2.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.clickstreamsdk.helper.SectionType
import com.valrilix.app.delivery.DeliveryLauncher
import com.valrilix.app.delivery.DeliveryType
import com.valrilix.app.utils.AppUtils2

class SelfVerificationBottomSheet : BaseFragment() {
    companion object SelfVerificationBottomSheetFactory

    private fun onSelfVerifyClick(v: View) {
        DeliveryLauncher.launch(requireContext(), DeliveryType.SELF_VERIFICATION, arguments)
        dismiss()
    }

    private fun setMaxPeekHeight() {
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
            setIdentifier(SectionType.START_SELF_VERIFICATION.sectionName)
            setCustomData(mapOf("propId" to arguments?.getString("Prop_Id")))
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
