/*
 * Asks the user whether to replace the current photos or keep them. The photo count shown in the
 * subheading comes from the activity-scoped PPFActivityViewModel, and the navigation arguments
 * decide how far back to pop before the replacement starts. Choosing replace leaves this screen
 * and starts NewPhotoUploadActivty in replace mode from the activity, so the activity receives the
 * result, not this fragment.
 */
package com.valrilix.app.ppf_revamp.views.helpBottomSheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import com.valrilix.app.MultiPhotoPicker.activity.NewPhotoUploadActivty
import com.valrilix.app.R
import com.valrilix.app.base.BaseFragment
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel

class FslReplaceBottomsheet : BaseFragment() {

    /**
     * The arguments are parsed only when args is first read. A fragment created without arguments
     * therefore fails with IllegalStateException only when replace is tapped.
     */
    private val argsLazy = NavArgsLazy(ReplaceBottomSheetArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * The starting value of 4 is overwritten in onCreate by the view model's maxPhotoCount.
     */
    private var photoCount: Int? = 4
    private val args: ReplaceBottomSheetArgs
        get() = argsLazy.value

    private var viewModel: PPFActivityViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoping to requireActivity returns the view model instance shared by the activity's
        // fragments, so the count shown here matches theirs.
        viewModel = ViewModelProvider(requireActivity()).get(PPFActivityViewModel::class.java)
        photoCount = viewModel?.maxPhotoCount
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ppf_fsl_photo_replace_bottomsheet, container, false)?.also {
            it.findViewById<TextView>(R.id.fslBsReplaceBtn)?.setOnClickListener { v ->
                onReplaceClicked(this, v)
            }
            // Uses photoCount as read in onCreate, so a later change to the count does not
            // update this text.
            it.findViewById<TextView>(R.id.fslBsSubheading1)?.text = getString(R.string.fsl_replace_photo_bottomsheet_subheading, photoCount)
            it.findViewById<TextView>(R.id.fslBsKeepItBtn)?.setOnClickListener{v ->
                onKeepClicked(this, v)
            }
        }
    }



    private fun onReplaceClicked(it: FslReplaceBottomsheet, v: View) {
        val replacePhotoIntent = Intent(activity, NewPhotoUploadActivty::class.java)
        replacePhotoIntent.putExtra("IS_REPLACE", true)
        // The first pop removes this sheet. When the referrer is "image_fragment", a second pop
        // also removes the screen beneath it before the upload activity starts.
        findNavController().popBackStack()
        if (args.referrer == "image_fragment")
            findNavController().popBackStack()
        // The launch goes through the activity, so the activity's onActivityResult receives the
        // result under request code 223.
        activity?.startActivityForResult(replacePhotoIntent, 223)
    }

    /**
     * Keeping the photos only dismisses the sheet and leaves the navigation arguments and the view
     * model untouched.
     */
    private fun onKeepClicked(it: FslReplaceBottomsheet, v: View) {
            dismiss()
    }
}
