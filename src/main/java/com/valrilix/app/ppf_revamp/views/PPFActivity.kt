package com.valrilix.app.ppf_revamp.views

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.valrilix.app.R
import com.valrilix.app.extensions.isNullOrFalse
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.ppf_revamp.viewmodel.PPFActivityViewModel
import com.valrilix.app.ppf_revamp.model.PostPropertyResponse
import com.valrilix.app.ppf_revamp.viewmodel.PhotoViewModel
import com.valrilix.app.utils.OneShotValue
import kotlinx.coroutines.launch
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.CameraDenyBottomSheet

class PPFActivity : BaseActivity() {

    /** The form's photo state; its repository answers the city list the property detail step reads. */
    var imageViewModel: PhotoViewModel? = null

    private val viewModel by lazy { ViewModelProvider(this)[PPFActivityViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageViewModel = ViewModelProvider(this)[PhotoViewModel::class.java]
        imageViewModel?.repository?.fetchStaticTags()
        // The steps read their sections from the shared view model, built from the form config.
        lifecycleScope.launch { viewModel.prepareAllForms() }
        // A refused or failed submission shows its message.
        viewModel.submitStatusLiveData.observe(this) { it?.takeOnce()?.msg?.let { msg -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show() } }
        // The posted listing's answer: on success its message, and the thank-you page of the listing posted (its id from the answer).
        viewModel.apiResponseLiveData.observe(this) { (request, response) ->
            if (request.tag != "PPF_SUBMIT" || response !is PostPropertyResponse) return@observe
            if (response.isSuccessResponse()) {
                viewModel.setSubmitSuccess()
                Toast.makeText(this, response.msg, Toast.LENGTH_LONG).show()
                PPFThankYouActivity.start(this, viewModel.buildPpfRequest().apply { setPropId2(response.propertyId) }.toJsonString(),
                    viewModel.userProfile?.description, viewModel.getPpfConfig(), PPFThankYouActivity.FlowType.PPF, viewModel.uploadTaskId, viewModel.pendingUpload)
                finish()
            } else {
                viewModel.setSubmitError(response.errors?.firstOrNull()?.errorMessage ?: response.msg, false)
            }
        }
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.ppf_navigation)
            supportFragmentManager.beginTransaction().replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host).commit()
        }
    }

    /** The steps read the results of the screens they start (city search: 222) from the shared view model. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) viewModel.activityResultLiveData.value = OneShotValue(requestCode to data)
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
        override fun invoke(granted: Boolean) {
            when (granted) {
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
