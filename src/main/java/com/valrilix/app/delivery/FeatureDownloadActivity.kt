/*
 * Shows a download screen while the module named in the launching intent is installed, then opens
 * that module's entry activity or an error state. onCreate reads the module, registers itself as
 * the callback of its own DynamicFeatureManager and starts the install; status outcomes return
 * through onInstalled or onInstallFailed, while a failed install task calls onInstallationFailed
 * directly. Each failure updates the same three views and sends two log records.
 */
package com.valrilix.app.delivery

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.valrilix.app.R
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.dataManager.ApiManager
import com.valrilix.app.extensions.toJsonString
import com.valrilix.app.model.ApiBaseResponse
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.utils.AppUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeatureDownloadActivity : BaseActivity() , DownloadStateCallback {

    private lateinit var selectedModule: DeliveryType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_feature_download)

        // A missing extra, or one of another type, closes the activity before any install starts.
        val fromBundle = intent.extras?.getSerializable("module_name") as? DeliveryType
            ?: run {
                finish()
                return
            }

        selectedModule = fromBundle

        // Set before install so the first status update already has a receiver.
        splitInstallManager.setCallback(this)

        showDownloadProgress(selectedModule)
        splitInstallManager.install(selectedModule, ::onInstallationFailed)
    }

    override fun onInstalled() {
        ValriLix.initMapMyIndia()
        // The module activity opens three seconds after installation, then this screen closes.
        Handler(Looper.getMainLooper()).postDelayed({
            val workFlowType = selectedModule
            launchModuleActivity(workFlowType)
            finish()
        }, 3000)
    }

    override fun onInstallFailed(throwable: Exception, message: String) {
        onInstallationFailed(throwable, message)
    }

    /** The Play Core installs of this screen; onCreate calls setCallback and install on it. */
    val splitInstallManager: DynamicFeatureManager by lazy { DynamicFeatureManager(this) }

    private fun showDownloadProgress(workFlowType: DeliveryType) {
        findViewById<TextView>(R.id.downloadTitle).text = workFlowType.downloadingString()
        findViewById<TextView>(R.id.downloadSubTitle).text = getString(R.string.download_done_shortly)
        findViewById<LottieAnimationView>(R.id.anim_view).setAnimation("module_progress.json")
    }

    /**
     * The when has no else, so each new DeliveryType value needs its own branch here.
     */
    private fun DeliveryType.downloadingString(): String = when (this) {
        DeliveryType.SELF_VERIFICATION -> getString(R.string.downloading_selfverification)
    }

    private val dataManager = ApiManager.INSTANCE

    /**
     * Adds module and source keys, then posts the whole bundle as one JSON string to the log
     * endpoint.
     */
    private suspend fun logInstallFailure(bundle: Bundle){
        bundle.putString("module", "SELF_VERIFICATION_LOGS")
        bundle.putString("source", "FeatureDownloadActivityOnInstallFailed")
        dataManager.hitSuspendableLoggerApi(ApiUrls.getLogUrl(), ApiBaseResponse::class.java, "DOWNLOAD_ACTIVITY_TAG", 2021, hashMapOf("RAW_POST_JSON" to toJsonString(bundle).toString()), true, 3)
    }

    private fun onInstallationFailed(throwable: Exception, message: String) {
        findViewById<TextView>(R.id.downloadTitle).text = getString(R.string.module_download_error_title)
        findViewById<TextView>(R.id.downloadSubTitle).text = getString(R.string.module_download_error_subtitle)
        findViewById<LottieAnimationView>(R.id.anim_view).setAnimation("module_error.json")

        // Status failures carry their status name, e.g. CANCELED, while task failures pass an
        // empty message and fall back to the exception text, which may be null.
        val reason = if (message.isEmpty()) throwable.message else message

        // The cause goes to the logger API on an IO coroutine, keeping that network call off the
        // main thread; the REASON bundle below is handed to the event manager directly.
        Bundle().apply {
            putSerializable("cause", throwable.toString())
            CoroutineScope(Dispatchers.IO).launch {
               logInstallFailure(this@apply)
            }
        }
        val bundle = Bundle().apply {
            putString("REASON", reason)
        }
        ValriLix.getDataFactory().getEventManager().logEvent("SELF_VERIFICATION_DYNAMIC_FEATURE",bundle)
    }

    private fun launchModuleActivity(module: DeliveryType) {
        // The target is the module's explicit component, and every extra of this screen's intent,
        // module_name included, is copied into it.
        val intent = Intent().apply {
            component = module.getEntryPoint()
            putExtras(this@FeatureDownloadActivity.intent)
        }
        startActivity(intent)
    }

    companion object{
        private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd kk:mm:SS", Locale.ROOT)
    }
}
