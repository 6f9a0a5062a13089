/*
 * Plays a video full screen in a bottom sheet by moving the caller's existing
 * SummaryCoverVideoView into the sheet and back. onViewCreated takes that view from its parent,
 * adds it to videoContainer and remembers the parent. onDestroy returns it there, so the same
 * player is reused rather than rebuilt. The mute, fullscreen and close buttons and the back key
 * call into that view, an observer keeps the mute icon in step with its mute value, and the sheet
 * is sized to the screen once the dialog shows.
 */
package com.valrilix.app.bottomSheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.activity.SummaryCoverVideoView
import com.valrilix.app.utils.AppUtils2

class YoutubePlayerDialog(val callbacks: SummaryCoverVideoView? = null) : BottomSheetDialogFragment() {

    private lateinit var videoContainer: ConstraintLayout
    /**
     * Set only when the video view had a parent in onViewCreated; onDestroy puts the view back
     * only in that case.
     */
    private var originalParent: ViewParent? = null

    companion object {
        fun newInstance(bundle: Bundle, callbacks: SummaryCoverVideoView) =
            YoutubePlayerDialog(callbacks).apply {
                arguments = bundle
            }
    }

    private fun setupBehavior(dialog: DialogInterface) {
        // The sheet's height is set to its parent's height and the peek height to the screen
        // height, so it opens at full height.
        val d = dialog as BottomSheetDialog?
        val bottomSheet: View? = d?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let { sheet ->
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.peekHeight = AppUtils2.utils.getScreenHeight()
            val layoutParams = sheet.layoutParams
            layoutParams.height = (sheet.parent as View).height
            sheet.layoutParams = layoutParams
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same theme as onCreateDialog gives the dialog.
        setStyle(STYLE_NO_TITLE, R.style.CustomBottomSheetDialogTheme);
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // If the dialog already exists, a show listener is set so setupBehavior runs once it is
        // shown, when the parent's height can be read.
        setMaxPeekHeight()
        return inflater.inflate(R.layout.youtube_player_full_screen_dialog, container, false)
    }

    override fun onDestroy() {
        // Gives the video view back: it is removed from the sheet, re-added as the first child of
        // its old parent and asked to play again.
        videoContainer.removeView(callbacks)
        originalParent?.let {
            (it as ViewGroup).addView(callbacks, 0)
            callbacks?.requestPlay()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        videoContainer = view.findViewById(R.id.videoview)
        // Recreated by the system (through the no-argument constructor), the sheet has no video
        // view to show, so it closes.
        if (callbacks == null) dismissAllowingStateLoss()
        setDialogCancelable(false)
        // Only a view that currently has a parent is moved. It is removed before being added
        // because a view can have only one parent.
        callbacks?.parent?.let {
            val parent = it as ViewGroup
            parent.removeView(callbacks)
            videoContainer.addView(callbacks)
            callbacks?.requestPlay()
            originalParent = it
        }

        val muteButton = view.findViewById<ImageView>(R.id.mute_unmute)
        val fullscreenButton = view.findViewById<ImageView>(R.id.fullscreen_btn)
        val closeButton = view.findViewById<ImageView>(R.id.crossIcon)
        // The mute observer is bound to this fragment's view lifecycle.
        callbacks?.mute?.observe(viewLifecycleOwner, MuteIconObserver( muteButton, view))

        muteButton.setOnClickListener { onMuteClick(it) }
        fullscreenButton.setOnClickListener { onFullscreenClick(it) }
        closeButton.setOnClickListener { onCrossClick(it) }
    }

    /**
     * True shows the mute icon, false the unmute icon.
     */
    private class MuteIconObserver(
        private val muteButton: ImageView,
        private val view: View
    ) : androidx.lifecycle.Observer<Boolean> {
        override fun onChanged(t: Boolean) {
            if (t)
                muteButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_mute
                    )
                )
            else
                muteButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_unmute
                    )
                )
        }
    }

    /**
     * With false, neither the back key nor a tap outside cancels the dialog.
     */
    fun setDialogCancelable(isCancelable: Boolean) {
        dialog?.setCancelable(isCancelable)
        dialog?.setCanceledOnTouchOutside(isCancelable)
    }

    private fun onMuteClick(view: View) {
        callbacks?.toggleMute()
    }

    private fun onFullscreenClick(view: View) {
        callbacks?.toggleFullScreen()
    }

    /**
     * The close button calls toggleFullScreen, the same as the fullscreen button and the back key.
     */
    private fun onCrossClick(view: View) {
        callbacks?.toggleFullScreen()
    }

    private fun setMaxPeekHeight() {
        dialog?.let { d ->
            d.setOnShowListener {
                setupBehavior(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return object : BottomSheetDialog(requireActivity(), R.style.CustomBottomSheetDialogTheme) {
            /**
             * The back key reaches toggleFullScreen after the dialog's own back handling.
             */
            override fun onBackPressed() {
                super.onBackPressed()
                callbacks?.toggleFullScreen()
            }
        }
    }
}
