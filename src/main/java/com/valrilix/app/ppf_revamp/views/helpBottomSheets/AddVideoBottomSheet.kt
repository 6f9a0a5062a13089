/*
 * Offers a choice between the camera and the gallery as the source for a video, and reports the
 * choice as an event rather than as a returned result. Each button posts its own event object and
 * then dismisses the dialog, so whatever listens for CameraSelectedEvent or GallerySelectedEvent
 * drives the next step. The BottomSheetDialog opens fully expanded and can be closed by back press
 * or by a tap outside it.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.ppf_revamp.event.CameraSelectedEvent
import com.valrilix.app.ppf_revamp.event.GallerySelectedEvent
import com.valrilix.app.utils.AppLog

class AddVideoBottomSheet : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.add_video_bottom_sheet, container, false)
    }

    companion object {
        fun newInstance(): AddVideoBottomSheet = AddVideoBottomSheet()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Setting STATE_EXPANDED makes the sheet open at full height instead of its collapsed peek
        // height, so both buttons are visible at once.
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return bottomSheetDialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val lytCamera = view.findViewById<NNButton>(R.id.from_camera)
        val lytGallery = view.findViewById<NNButton>(R.id.from_gallery)
        dialog?.setCanceledOnTouchOutside(true)

        lytCamera.setOnClickListener {
            onCameraClicked(this, it)
        }

        lytGallery.setOnClickListener {
            onGalleryClicked(this, it)
        }

    }

    /**
     * Both click handlers post their event first and then dismiss the sheet they are given, which
     * here is always this instance.
     */
    private fun onGalleryClicked(addVideoBottomSheet: AddVideoBottomSheet, it: View) {
        GallerySelectedEvent().post()
        addVideoBottomSheet.dismiss()
    }

    private fun onCameraClicked(addVideoBottomSheet: AddVideoBottomSheet, it: View) {
        CameraSelectedEvent().post()
        addVideoBottomSheet.dismiss()
    }
    /**
     * Adds the fragment with a plain commit. If the manager has already saved its state, commit
     * throws IllegalStateException, which is only logged, and the sheet then does not appear.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            AppLog.logDebug("Exception", e.toString())
        }
    }
}
