package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.R
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.viewmodel.PhotoViewModel
import kotlinx.coroutines.launch
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.CameraDenyBottomSheet

class PPFActivity : BaseActivity() {

    /** The form's photo state; its repository answers the city list the property detail step reads. */
    var imageViewModel: PhotoViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageViewModel = ViewModelProvider(this)[PhotoViewModel::class.java]
        imageViewModel?.repository?.fetchStaticTags()
        // The steps read their sections from the shared view model, built from the form config.
        val viewModel = ViewModelProvider(this)[PPFActivityViewModel::class.java]
        lifecycleScope.launch { viewModel.prepareAllForms() }
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.ppf_navigation)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commit()
        }
    }

    /**
     * Callback that does nothing, for callers that need no action after a permission grant.
     */
    object NoOpAction : () -> Unit {
        override fun invoke() = Unit
    }

    /**
     * Runs action when permission is granted; otherwise shows the camera-deny sheet on the first
     * fragment of the activity.
     */
    class PermissionCallback(
        private val action: () -> Unit,
        private val activity: PPFActivity
    ) : (Boolean) -> Unit {
        override fun invoke(p1: Boolean) {
            when (p1) {
                true -> action()
                else -> {
                    // first() throws when the activity holds no fragments.
                    val fragment = activity.supportFragmentManager.fragments.first()
                    val cameraBottomSheet = fragment.childFragmentManager.findFragmentByTag("TAG_CAMERA_DENY_BOTTOMSHEET")
                    // Skipped while a sheet with this tag is already visible, so repeated denials
                    // do not stack sheets.
                    if (cameraBottomSheet?.isVisible.isNullOrFalse())
                        CameraDenyBottomSheet().show(fragment.childFragmentManager, "TAG_CAMERA_DENY_BOTTOMSHEET")
                }
            }
        }

    }
}
