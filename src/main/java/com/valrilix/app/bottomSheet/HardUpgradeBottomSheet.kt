/*
 * Shows a bottom sheet that asks the user to update the app: sliding a MotionLayout slider to its
 * end starts an in-app update, and click-stream events record the view, the slide and the restart.
 * onViewCreated binds the views, locks the dialog, starts a repeating nudge animation and sends
 * the view event. The completed slide cancels the nudge and creates an InAppUpdateHandler with
 * this sheet, an InstallStateUpdatedListener whose onStateUpdate runs the restart step at the
 * status it logs as DOWNLOADED. Each event carries the CLASS_NAME argument when one is given.
 */
package com.valrilix.app.bottomSheet

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.clickstream.model.CsAction
import com.valrilix.app.clickstream.model.TrackingModel2
import com.valrilix.app.extensions.fadeInExtra
import com.valrilix.app.extensions.fadeOutExtra
import com.valrilix.app.inAppUpdate.InAppUpdateHandler
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HardUpgradeBottomSheet : BaseFragment(), InstallStateUpdatedListener {
    private lateinit var motionLayout: MotionLayout
    private lateinit var button: ImageView
    private lateinit var sliderText: TextView
    /**
     * The nudge loop from animateSlider, kept so the completed slide and onDestroyView can stop
     * it.
     */
    private var animationJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hard_upgrade_bottomsheet, container, false)
    }

    companion object {
        /**
         * Both arguments are read back later: TITLE replaces the header text when non-empty, and
         * CLASS_NAME goes into each tracking event when non-empty.
         */
        fun newInstance(title: String, className: String) = HardUpgradeBottomSheet().apply {
            arguments = bundleOf(
                "TITLE" to title,
                "CLASS_NAME" to className
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        motionLayout = view.findViewById(R.id.motionLayout)
        button = view.findViewById(R.id.button)
        sliderText = view.findViewById(R.id.sliderText)

        // The listener is added only after sliderText is bound, since its callbacks write to that
        // view.
        motionLayout.addTransitionListener(transitionListener)
        val title = arguments?.getString("TITLE")
        if (!title.isNullOrEmpty())
            view.findViewById<TextView>(R.id.hardUpgradeTextHeader).text = title
        configureDialog()
        animateSlider()

        val csAction = CsAction.ActionBuilder("HP", "SECTION_VIEW")
            .withSection("HARD_UPGRADE_LAYER")
            .build()
        val trackingModel = TrackingModel2(csAction)
        val className = arguments?.getString("CLASS_NAME")
        if (!className.isNullOrEmpty()) {
            val customVal = hashMapOf<String, Any>("CLASS_NAME" to className)
            trackingModel.setCustomTracking(customVal)
        }
        CsTrackingUtils.sendEvent(
            trackingModel,
            HardUpgradeBottomSheet::class.java.simpleName
        )
    }

    /**
     * Drives the slider: the hint text follows the drag progress, and reaching the end state
     * starts the update.
     */
    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int
        ) {}

        override fun onTransitionChange(
            motionLayout: MotionLayout,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            // Called on every progress change. Past 20% the hint switches to the download text,
            // and below it goes back to the slide prompt, each change fading out and in over 500
            // ms.
            if (progress > 0.2f) sliderText.setTextWithDelay("Downloading...", 500)
            else sliderText.setTextWithDelay("Slide right to update app", 500)
        }

        override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
            // Only the end state starts the update; a slide that completes at any other state does
            // nothing here.
            if (currentId == R.id.end) {
                animationJob?.cancel()
                sliderText.text = "Downloading..."
                val csAction = CsAction.ActionBuilder("HP", "CLICK")
                    .withSection("HARD_UPGRADE_LAYER.UPDATE")
                    .build()
                val trackingModel = TrackingModel2(csAction)
                val className = arguments?.getString("CLASS_NAME")
                if (!className.isNullOrEmpty()) {
                    val customVal = hashMapOf<String, Any>("CLASS_NAME" to className)
                    trackingModel.setCustomTracking(customVal)
                }
                CsTrackingUtils.sendEvent(
                    trackingModel,
                    javaClass.simpleName
                )
                // No handler is made if the fragment is detached and context is null.
                context?.let {
                    InAppUpdateHandler(
                        it,
                        this@HardUpgradeBottomSheet
                    )
                }
            }
        }

        override fun onTransitionTrigger(
            motionLayout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {}
    }

    private fun animateSlider() {
        // The scope has no link to the fragment lifecycle, so the loop runs until animationJob is
        // cancelled; the completed slide and onDestroyView cancel it.
        animationJob = CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
            while (true) {
                // Each pass moves the button 100 px right and back over 2000 ms, and the matching
                // 2000 ms delay starts the next pass as the last one ends.
                val animator = ObjectAnimator.ofFloat(button, "translationX", 0f, 100f, 0f).apply {
                    duration = 2000
                    start()
                }
                delay(2000)
            }
        }
    }

    override fun onDestroyView() {
        animationJob?.cancel()
        super.onDestroyView()
    }

    /**
     * The restart is asked for first, then the RESTART event is sent and APP_UPDATE_INSTALLED is
     * saved through the app-wide ValriLix instance, not this fragment's context.
     */
    private fun onInstallRestart() {
        AppLog.logDebug("Funnel:::showAppInstallSnackBar", "showAppInstallSnackBar")
        InAppUpdateHandler.restartAfterUpdate()
        val csAction = CsAction.ActionBuilder("HP", "CLICK")
            .withSection("HARD_UPGRADE_LAYER.RESTART")
            .build()
        val trackingModel = TrackingModel2(csAction)
        val className = arguments?.getString("CLASS_NAME")
        if (!className.isNullOrEmpty()) {
            val customVal = hashMapOf<String, Any>("CLASS_NAME" to className)
            trackingModel.setCustomTracking(customVal)
        }
        CsTrackingUtils.sendEvent(
            trackingModel,
            HardUpgradeBottomSheet::class.java.simpleName
        )
        AppUtils.helper.saveBooleanPreference(ValriLix.instance, "APP_UPDATE_INSTALLED", true)
    }

    fun configureDialog() {
        // Once the dialog is a BottomSheetDialog, touches outside do nothing, dragging is off, the
        // dialog cannot be cancelled, and the key listener consumes the back key's down press. As
        // a result, taps, drags and back do not close the sheet.
        if (dialog is BottomSheetDialog) {
            val touchOutsideView = dialog?.window?.decorView?.findViewById<View>(R.id.touch_outside)
            touchOutsideView?.setOnClickListener(null)

            val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
            bottomSheet?.let {
                BottomSheetBehavior.from(it).apply {
                    isDraggable = false
                }
            }
            dialog?.setCancelable(false)
            dialog?.setOnKeyListener { _: DialogInterface, i: Int, keyEvent: KeyEvent? ->
                keyEvent?.action == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK
            }
        }
    }

    override fun onStateUpdate(state: InstallState) {
        AppLog.logDebug("Funnel:::onStateUpdate", state.installStatus().toString())
        // 11 is the status this code logs as DOWNLOADED. onInstallRestart runs, saving
        // APP_UPDATE_INSTALLED, before APP_UPDATE_DOWNLOADED is saved.
        if (state.installStatus() == 11) {
            AppLog.logDebug("Funnel:::DOWNLOADED", state.installStatus().toString())
            onInstallRestart()
            AppUtils.helper.saveBooleanPreference(ValriLix.instance, "APP_UPDATE_DOWNLOADED", true)
        }
    }

    /**
     * Fades the view out over delay ms and sets the text in fadeOutExtra's callback. It then fades
     * back in over the same time and calls onComplete at the end, so one change takes about twice
     * delay.
     */
    fun TextView.setTextWithDelay(
        text: String,
        delay: Long = 300,
        onComplete: (() -> Unit)? = null
    ) {
        fadeOutExtra(durationMillis = delay) {
            this.text = text
            fadeInExtra(duration = delay, onEnd = { onComplete?.invoke() })
        }
    }
}
