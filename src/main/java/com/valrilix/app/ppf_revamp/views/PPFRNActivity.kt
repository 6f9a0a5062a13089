package com.valrilix.app.ppf_revamp.views

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.bottomSheet.BottomSheetBaseFragment
import com.valrilix.app.bottomSheet.BottomSheetListener
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.bottomSheet.CustomFooterBottomSheetWithHeader
import com.valrilix.app.ppf_revamp.viewmodel.PPFRNActivityViewModel
import com.valrilix.app.reactnative.activities.ReactNativeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The React post-property form, for the "launchOptions" of its intent. The form's native calls
 * (login, the register and change-account sheets, photo and raw video uploads) go through
 * [PPFRNActivityViewModel].
 */
class PPFRNActivity : ReactNativeActivity(), BottomSheetListener {

    private val viewModel by viewModels<PPFRNActivityViewModel>()

    /** The tag this screen's raw video uploads run under. */
    val videoUploadToken: String by lazy { viewModel.uploader.generateTag() }

    /** After login or registration in the form ([loginFor]): the session is authenticated and the form goes on. */
    fun saveLoginDetailsAndProceed(loginFor: Int, loginId: String, verificationId: String) {
        viewModel.startPpfRequest()
    }

    fun showChangeAccountSheet(userEmail: String) {
        CustomFooterBottomSheetWithHeader.newInstance(BottomSheetUiData.simpleButtonSheet(BottomSheetUiData.SheetType.CHANGE_ACCOUNT))
            .show(supportFragmentManager, userEmail)
    }

    fun showRegisterSheet() {
        CustomFooterBottomSheetWithHeader.newInstance(BottomSheetUiData.registerSheet())
            .show(supportFragmentManager, "REGISTER")
    }

    fun setImageList(images: ArrayList<ImageModel>) = viewModel.savePhotosUrlToRoomDb(images)

    fun handleVideoUploadResult(tag: String, config: UploadConfig) = viewModel.uploadVideo(tag, config)

    fun cancelVideoUpload(rawVideoUrl: String) {
        lifecycleScope.launch(Dispatchers.IO) { viewModel.uploader.cancelUploadsByTag(videoUploadToken) }
    }

    override fun onBottomSheetFooterClick(clickedView: View?, selectedData: BottomSheetUiData.BaseData?, sheet: BottomSheetBaseFragment?) {
        selectedData?.let { viewModel.onBottomSheetData(it) }
        sheet?.dismiss()
    }

    override fun onBackPressed(baseData: BottomSheetUiData.BaseData?, tag: String?) {}

    override fun onBottomSheetHidden(baseData: BottomSheetUiData.BaseData?, tag: String?) {}

    override fun onOutsideBottomSheetClick(baseData: BottomSheetUiData.BaseData?, sheet: BottomSheetBaseFragment?) {}
}
