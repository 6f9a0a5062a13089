/*
 * Coordinates the PPF screen's network, login, and upload work. startPpfRequest sends an
 * authenticate request through ListingRepository, and the replies are relayed to observers via
 * resultLiveData. OTP login is handed to LoginPresenter, with this class acting as its view
 * callback, so verification replies come back into loginResultLiveData and failures into
 * sendOtpLiveData. Selected photos are serialized into a Room row and then handed to a WorkManager
 * job by that row's id. Video uploads go to VideoUploadRepo. The stored savedMobile and
 * countryCode act as fallbacks whenever an OTP request omits them.
 */
package com.valrilix.app.ppf_revamp.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.valrilix.app.MultiPhotoPicker.model.ImageModel
import com.valrilix.app.VideoUpload.VideoUploadRepo
import com.valrilix.app.VideoUpload.model.UploadConfig
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.application.AppRoomDatabase
import com.valrilix.app.base.BaseViewModel2
import com.valrilix.app.bottomSheet.BottomSheetUiData
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.datafetcher.DataRequest
import com.valrilix.app.extensions.isValidText
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.fragment.OtpBottomSheetFragment
import com.valrilix.app.fragment.login_revamped.LoginPresenter
import com.valrilix.app.fragment.login_revamped.model.LoginResponse2
import com.valrilix.app.fragment.login_revamped.model.VerificationResponse2
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.model.CountryCodeModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.ppf_revamp.model.PhotoUploadEntity
import com.valrilix.app.ppf_revamp.model.TextWithAction
import com.valrilix.app.ppf_revamp.repo.ListingRepository
import com.valrilix.app.ppf_revamp.views.PPFRNActivity
import com.valrilix.app.services.PPFPhotoUploadWorker
import com.valrilix.app.srp.listing.NetworkState
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.OneShotValue
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PPFRNActivityViewModel(application: Application) :
        BaseViewModel2(application), LoginPresenter.LoginView {
    /**
     * Only startPpfRequest sets this to true, and nothing here resets it.
     */
    var started = false
        private set

    private val repository = ListingRepository()
    val resultLiveData = MediatorLiveData<Pair<DataRequest, ApiBaseResponse>>()

    private val loginPresenter = LoginPresenter(this)
    val loginResultLiveData = MutableLiveData<OneShotValue<VerificationResponse2>>()

    var otpListener: OtpBottomSheetFragment.Source? = null
    var savedMobile: String? = null
    var countryCode: String? = null
    var attemptCount: Int? = 0
    val pageIdentifier = PageIdentifierModel().apply {
        pageName = "PPF"
    }

    val sendOtpLiveData = MutableLiveData<OneShotValue<NetworkState>>()


    init {
        // postValue hands results to the main thread, and if several arrive before delivery, only
        // the last one reaches observers.
        resultLiveData.addSource(repository.getResultsLiveData()) { resultLiveData.postValue(it) }
    }

    val uploadStatus = MutableLiveData<TextWithAction>()
    val uploader = VideoUploadRepo(mApplicationContext)

    /**
     * Explicit arguments win over stored state. For example, requestOtp() with savedMobile
     * "9876543210" and countryCode "91" sends both stored values. mobile becomes null if
     * savedMobile fails isValidText.
     */
    private fun buildLoginParams(mobile: String?, countryCode: String?) =
            hashMapOf(
                    "countryCode" to (countryCode ?: this.countryCode),
                    "mobile" to (mobile ?: savedMobile.takeIf { isValidText(it) }),
                    "mode" to "LOGIN_GENERATE",
                    "source" to "MAND",
                    "visitorId" to ValriLix.getClientId()
            )

    /**
     * Only CHANGE_ACCOUNT does anything, by logging the user out; all other sheet types are
     * ignored.
     */
    fun onBottomSheetData(data: BottomSheetUiData.BaseData) {
        when (data.type) {
            BottomSheetUiData.SheetType.CHANGE_ACCOUNT -> {
                logoutUser()
            }
            else -> {
            }
        }
    }

    /**
     * Params are built at call time, so stored fallbacks are read then; the source listener is
     * recorded after the request is issued.
     */
    fun requestOtp(mobile: String? = null, countryCode: String? = null, source: OtpBottomSheetFragment.Source? = null) {
        loginPresenter.requestVerification(buildLoginParams(mobile, countryCode))
        this.otpListener = source
    }


    /**
     * The mobile number and profile id are written even when the response is null, passing null
     * through, but the LiveData only fires for a non-null response.
     */
    override fun onVerificationSuccess(vfResponse: VerificationResponse2?) {
        ValriLix.setMobileNo(vfResponse?.mobile)
        ValriLix.setUserProfileId(vfResponse?.profileId)
        vfResponse?.let {
            loginResultLiveData.postValue(OneShotValue(it))
        }
    }

    /**
     * The message may be null; the state always allows a retry.
     */
    override fun onVerificationError(request: DataRequest?, error: VolleyError?) {
        postOtpResult(error?.message, true)
    }

    override fun onLoginSuccess(lgResponse: LoginResponse2?) {
        // This scope is not tied to the ViewModel, so the write finishes even if the screen goes
        // away; Gson serializes a null response as the text "null".
        CoroutineScope(Dispatchers.Default).launch {
            AppUtils.putString("KEY_LOGIN_RESPONSE", Gson().toJson(lgResponse))
        }
    }

    override fun onLoginError(error: VolleyError?) {

    }

    override fun onCountryCodesLoaded(countryCodeModel: CountryCodeModel?) {
    }

    override fun onCountryCodeError(error: VolleyError?) {

    }

    /**
     * The checksum falls back to an empty string when no profile is stored.
     */
    fun startPpfRequest() {
        this.started = true
        val params = hashMapOf(
                "checksum" to ValriLix.getEmptyUserProfile().orEmpty(),
                "platform" to "ANDROID"
        )
        val url = ApiUrls.getAuthenticateUrl()
        repository.request(url, params)
    }

    fun isLoggedIn() = ValriLix.isUserLoggedIn()
    /**
     * Only the stored classes "O" and "A" count; any other value, including null, gives false.
     */
    fun isOwnerOrAgent() = ValriLix.getStoredClass() == "O"
            || ValriLix.getStoredClass() == "A"

    fun hasSession() = ValriLix.isMobileVerified()

    fun logoutUser() {
        CoroutineScope(Dispatchers.Default).launch {
            AppUtils.setLoggedIn(mApplicationContext, false)
        }
    }

    fun postOtpResult(errorMessage: String?, canRetry: Boolean) {
        sendOtpLiveData.postValue(OneShotValue(NetworkState.messageState(errorMessage, canRetry)))
    }

    /**
     * Runs on the IO dispatcher within viewModelScope, so it is cancelled when the ViewModel is
     * cleared.
     */
    fun savePhotosUrlToRoomDb(selectedPhotosList: ArrayList<ImageModel>?) {
        viewModelScope.launch(Dispatchers.IO) {
            val db = AppRoomDatabase.getDatabase(mApplicationContext)
            val photoUploadDao = db.getPpfPhotoUploadDao()
            // This random id is the only link between the Room row and the worker's input.
            val id = UUID.randomUUID().toString()
            // If the list is null or cannot be serialized, nothing is stored and no work is
            // queued.
            val list = selectedPhotosList.toJsonString() ?: return@launch
            photoUploadDao.insert(photoEntity = PhotoUploadEntity(id, list))

            // hand the stored selection over to the background upload worker
            val inputData: Data = Data.Builder()
                    .putString("selectedImagesId", id)
                    .build()
            // The row is inserted before this request is built, so it already exists when the job
            // is enqueued; the worker receives only the id under "selectedImagesId".
            val uploadWorkRequest: OneTimeWorkRequest =
                    OneTimeWorkRequest.Builder(PPFPhotoUploadWorker::class.java)
                            .addTag("PPF_PHOTO_UPLOAD_TAG")
                            .setInputData(inputData)
                            .build()
            WorkManager.getInstance(mApplicationContext).enqueue(uploadWorkRequest)
        }
    }


    fun uploadVideo(path: String?, config: UploadConfig?) {
        // A missing path or config is a silent no-op.
        if (path == null || config == null) return
        this.uploader.enqueueUpload(path, config, "PPF", PPFRNActivity::class.java.name)
    }
}
