/*
 * Presents a bottom sheet where the user picks portrait or landscape for a linked video and must
 * accept the terms before continuing. The fragment reads the video link and the thumbnail link
 * from its arguments and shows them. It also builds a terms text whose trailing guidelines part
 * opens a web page. Clicking next checks the choice: a valid one posts a
 * VideoOrientationSelectedEvent and closes the sheet without calling the dismiss callback, while
 * an invalid one marks the heading in error and shows a warning. Any other dismissal, including a
 * tap outside, runs the dismiss callback.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.imageview.ShapeableImageView
import com.valrilix.app.R
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.extensions.isTrue
import com.valrilix.app.extensions.makeGone
import com.valrilix.app.extensions.makeVisible
import com.valrilix.app.ppf_revamp.event.VideoOrientationSelectedEvent
import com.valrilix.app.ui.ValriLixAppCompatRadioButton
import com.valrilix.app.ui.ValriLixAppCompatCheckBox as ValriLixCheckBox

class VideoOrientationBottomSheet : BottomSheetBaseFragment() {

    private var thumbnailView: ShapeableImageView? = null
    private var headingView: TextView? = null

    private var portraitRadio: ValriLixAppCompatRadioButton? = null
    private var portraitText: TextView? = null

    private var landscapeRadio: ValriLixAppCompatRadioButton? = null
    private var landscapeText: TextView? = null

    private var termsCheckBox: ValriLixCheckBox? = null
    private var acceptTermsText: TextView? = null
    private var termsDescription: TextView? = null

    private var nextButton: NNButton? = null

    private var divider: View? = null
    private var errorWarning: TextView? = null
    private var youtubeLinkText: TextView? = null

    private var subContainer: ConstraintLayout? = null

    private var onDismissCallback: () -> Unit = {}
    /**
     * Only a successful submit clears this flag, so onDismiss can tell a completed selection apart
     * from the user simply closing the sheet.
     */
    private var notifyOnDismiss = true


    companion object{

        /**
         * The bundle becomes the fragment's arguments and is read for the YOUTUBE_VIDEO_LINK and
         * YOUTUBE_VIDEO_THUMBNAIL_LINK strings in onViewCreated and onSubmitClicked.
         */
        fun newInstance(
            bundle : Bundle?,
            onDismiss: () -> Unit
        ): VideoOrientationBottomSheet {
            val fragment = VideoOrientationBottomSheet()
            fragment.arguments = bundle
            fragment.onDismissCallback = onDismiss
            return fragment
        }
    }

    /**
     * This function is called on submit clicked
     */
    private fun onSubmitClicked(view: View) {

        if (isSelectionValid()) {
            // Validation ensures one radio is checked, so anything other than a checked portrait
            // radio means landscape. A missing link argument is sent as an empty string.
            val orientation = if (portraitRadio?.isChecked.isTrue()) "PORTRAIT" else "LANDSCAPE"
            val videoLink = arguments?.getString("YOUTUBE_VIDEO_LINK") ?: ""
            val event = VideoOrientationSelectedEvent(orientation, videoLink)
            event.post()
            // This must be cleared before dismiss(), because dismiss() leads to onDismiss, which
            // would otherwise also fire the dismiss callback after the event.
            notifyOnDismiss = false
            dismiss()
        } else {
            showError()
        }
    }

    /**
     * Turns the heading the error color and swaps the divider for the error warning.
     */
    fun showError() {
        context?.let { context ->
            headingView?.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.I_error
                )
            )
        }
        makeGone(divider)
        makeVisible(errorWarning)
    }

    /**
     * The two radios are checked and unchecked by hand here, keeping exactly one selected. Both
     * the radio and its label text route through these methods.
     */
    fun selectPortrait() {
        portraitRadio?.isChecked = true
        landscapeRadio?.isChecked = false
    }

    fun selectLandscape() {
        portraitRadio?.isChecked = false
        landscapeRadio?.isChecked = true
    }

    /**
     * Returns bottom sheet dialog
     * @param savedInstanceState
     * @return dialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.ppf_add_video_orientation_bottom_sheet,
            container,
            false
        )
    }

    /**
     * This runs for every dismissal, including cancelling by back press or outside tap. It calls
     * the callback unless a submit has already handled the selection.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (notifyOnDismiss) {
            onDismissCallback.invoke()
        }
    }

    override fun onStart() {
        super.onStart()

        // Lets a tap outside the sheet cancel it, which goes through onDismiss with
        // notifyOnDismiss still true.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        thumbnailView = view.findViewById(R.id.iv_thumbnail)
        youtubeLinkText = view.findViewById(R.id.youtube_link)
        portraitRadio = view.findViewById(R.id.portrait_radio_btn)
        portraitText = view.findViewById(R.id.tv_portrait_text)
        landscapeRadio = view.findViewById(R.id.landscape_radio_btn)
        landscapeText = view.findViewById(R.id.tv_landscape_text)
        termsCheckBox = view.findViewById(R.id.terms_check_box)
        acceptTermsText = view.findViewById(R.id.tv_accept_terms)
        headingView = view.findViewById(R.id.tv_select_orientation_heading)
        errorWarning = view.findViewById(R.id.error_warning)
        divider = view.findViewById(R.id.divider4)
        subContainer = view.findViewById(R.id.cl_sub_container)
        termsDescription = view.findViewById(R.id.tv_terms_description)
        nextButton = view.findViewById(R.id.nn_next_button)

        // Clips the thumbnail to the view's outline so the image follows the ShapeableImageView's
        // shape.
        thumbnailView?.setClipToOutline(true)
        ValriLix.getImageLoader().loadUriWithCrop(
            ValriLix.getInstance(),
            Uri.parse(arguments?.getString("YOUTUBE_VIDEO_THUMBNAIL_LINK") ?: ""),
            thumbnailView,
            true
        )

        youtubeLinkText?.text = arguments?.getString("YOUTUBE_VIDEO_LINK")

        portraitRadio?.initialize()
        landscapeRadio?.initialize()

        context?.let { context ->
            val termsDescText = SpannableString(context.getString(R.string.video_terms_description))
            // The plain description gets a normal-style span over its full length before the
            // guidelines text is appended after a single space.
            termsDescText.setSpan(StyleSpan(Typeface.NORMAL), 0, termsDescText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val valrilixGuidelinesClickSpan = object : ClickableSpan() {
                override fun onClick(view: View) {
                    // The fixed scrollId query parameter is appended to the terms URL before the
                    // URL is passed to the web view activity under the WEBVIEW_URL extra.
                    val url = ApiUrls.getTermsAndConditionsUrl() + "?scrollId=ref23"
                    val mIntent = Intent(activity, GenericWebViewActivity::class.java)
                    mIntent.putExtra("webViewTitle", "Return to home")
                    mIntent.putExtra("WEBVIEW_URL", url)
                    activity?.startActivity(mIntent)
                }
            }
            val valrilixGuidelinesText = SpannableString(context.getString(R.string.valrilix_guidelines))
            // Both the click span and the color span cover the whole guidelines text, so the
            // entire phrase is tappable and drawn in the P500 color.
            valrilixGuidelinesText.setSpan(valrilixGuidelinesClickSpan, 0, valrilixGuidelinesText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            valrilixGuidelinesText.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.P500)), 0, valrilixGuidelinesText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            val termsDesc = SpannableStringBuilder()
            termsDesc.append(termsDescText)
            termsDesc.append(SpannableString(" "))
            termsDesc.append(valrilixGuidelinesText)
            termsDescription?.setText(termsDesc)
            // LinkMovementMethod is what routes touches to the ClickableSpan; without it the
            // guidelines text would not respond to taps.
            termsDescription?.setMovementMethod(LinkMovementMethod.getInstance())
            // These are set after the movement method so that the TextView's own focus, click and
            // long-click flags end up off.
            termsDescription?.setFocusable(false)
            termsDescription?.setClickable(false)
            termsDescription?.setLongClickable(false)
        }

        portraitRadio?.setOnClickListener { onPortraitClicked(it) }
        portraitText?.setOnClickListener { onPortraitTextClicked(it) }
        landscapeRadio?.setOnClickListener { onLandscapeClicked(it) }
        landscapeText?.setOnClickListener { onLandscapeTextClicked(it) }
        nextButton?.setOnClickListener { onSubmitClicked(it) }




    }

    private fun onPortraitClicked(view: View) {
        selectPortrait()
    }

    private fun onPortraitTextClicked(view: View) {
        selectPortrait()
    }

    private fun onLandscapeClicked(view: View) {
        selectLandscape()
    }

    private fun onLandscapeTextClicked(view: View) {
        selectLandscape()
    }


    /**
     * Both the terms checkbox and at least one orientation radio must be checked. If either is
     * missing, onSubmitClicked shows the error instead of posting the event.
     */
    fun isSelectionValid(): Boolean {
        return termsCheckBox?.isChecked.isTrue()
                && (portraitRadio?.isChecked.isTrue() || landscapeRadio?.isChecked.isTrue())
    }
}
