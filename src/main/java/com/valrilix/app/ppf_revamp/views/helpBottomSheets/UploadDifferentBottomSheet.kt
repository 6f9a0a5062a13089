/*
 * Shows a bottom sheet asking the user to confirm uploading a different video, with a
 * caller-supplied heading, description, optional sub-description and two button labels.
 * newInstance stores the texts and the next callback in fields. onViewCreated later binds them to
 * the inflated layout's views and wires the buttons. The next button runs the callback and then
 * closes the sheet, while the dismiss button only closes it.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valrilix.app.R
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.clickstreamsdk.custom_view.NNButton
import com.valrilix.app.extensions.makeGone

class UploadDifferentBottomSheet : BottomSheetBaseFragment() {

    private var dismissButton: NNButton? = null
    private var nextButton: NNButton? = null

    /**
     * This is a no-op until newInstance replaces it, so a sheet built with the bare constructor
     * closes on next without doing anything else.
     */
    private var onNextCallback: () -> Unit = {}
    private var heading: String = ""

    private var description: String = ""

    private var subDescription: String = ""

    /**
     * This label is used for the next button whenever newInstance receives null for it.
     */
    private var nextLabel: String = "Next"

    private var dismissLabel: String = ""

    private var headingText: TextView? = null

    private var descriptionText: TextView? = null

    private var subDescriptionText: TextView? = null


    companion object{

        /**
         * A null argument leaves the matching field at its default. For example, passing
         * subDescription = null keeps it empty, so onViewCreated hides the sub-description view.
         * The two default parameter values apply only when the caller omits those arguments, not
         * when it passes null.
         */
        fun newInstance(
            heading: String?,
            description: String?,
            subDescription: String? = "Do you still wish to upload different?",
            dismissLabel: String? = "No, keep this video",
            nextLabel: String?,
            onNext: () -> Unit
        ): UploadDifferentBottomSheet {
            val fragment = UploadDifferentBottomSheet()
            fragment.onNextCallback = onNext
            heading?.let {
                fragment.heading = it
            }
            description?.let {
                fragment.description = it
            }
            nextLabel?.let {
                fragment.nextLabel = it
            }
            subDescription?.let {
                fragment.subDescription = it
            }

            dismissLabel?.let {
                fragment.dismissLabel = it
            }

            return fragment
        }
    }

    private fun onDismissClicked(view: View) {

        dismiss()
    }

    private fun onNextClicked(view: View) {
        // The callback runs before the sheet is dismissed.
        onNextCallback.invoke()
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        // Opens the sheet fully expanded rather than at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.ppf_upload_different_view_bottom_sheet,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dismissButton = view.findViewById(R.id.nn_dismiss_btn)
        nextButton = view.findViewById(R.id.nn_next_button)
        headingText  = view.findViewById(R.id.tv_heading)
        descriptionText = view.findViewById(R.id.tv_description_view)
        subDescriptionText = view.findViewById(R.id.tv_sub_description_view)

        headingText?.text = heading
        descriptionText?.text = description

        // An empty sub-description hides its view through makeGone instead of showing empty text.
        if (subDescription.isNullOrEmpty()) {
            makeGone(subDescriptionText)
        } else {
            subDescriptionText?.text = subDescription
        }


        dismissButton?.text = dismissLabel
        dismissButton?.setOnClickListener { onDismissClicked(it) }

        nextButton?.text = nextLabel
        nextButton?.setOnClickListener { onNextClicked(it) }
    }
}
