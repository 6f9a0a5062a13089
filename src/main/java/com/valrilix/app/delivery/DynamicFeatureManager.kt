/*
 * Installs an on-demand module through Play Core and forwards the result to one
 * DownloadStateCallback. install starts a request for the module name and records the session id
 * it returns; stateListener, registered when the lazy client is first used, acts only on updates
 * carrying that id. Call setCallback before install, because each update goes to whatever callback
 * is set at that moment.
 */
package com.valrilix.app.delivery

import android.content.Context
import android.os.Build
import com.google.android.play.core.splitinstall.SplitInstallHelper
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.valrilix.app.utils.SafeLazy

class DynamicFeatureManager(val context: Context) {

    private fun buildRequest(module: DeliveryType): SplitInstallRequest =
        SplitInstallRequest.newBuilder()
            .addModule(module.getModuleName())
            .build()

    private var listener : DownloadStateCallback? = null

    /**
     * Terminal statuses map to callbacks: INSTALLED goes to onInstalled, while FAILED, CANCELED,
     * CANCELING, REQUIRES_USER_CONFIRMATION and UNKNOWN go to onInstallFailed with an empty
     * Exception and the status name as message; progress statuses fall to else and are ignored.
     */
    val stateListener = SplitInstallStateUpdatedListener {
        // Only updates of the session started by install() are handled
        if (it.sessionId() == installSessionId) {
            when(it.status()){
                SplitInstallSessionStatus.INSTALLED -> {
                    // On API 26 and above the app info is refreshed with the new split before the
                    // callback runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        SplitInstallHelper.updateAppInfo(context)
                    }
                    listener?.onInstalled()
                }
                SplitInstallSessionStatus.FAILED -> {
                    listener?.onInstallFailed(Exception(), "FAILED")
                }
                SplitInstallSessionStatus.CANCELED -> listener?.onInstallFailed(Exception(), "CANCELED")
                SplitInstallSessionStatus.CANCELING -> listener?.onInstallFailed(Exception(), "CANCELING")
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> listener?.onInstallFailed(Exception(), "REQUIRES_USER_CONFIRMATION")
                SplitInstallSessionStatus.UNKNOWN -> listener?.onInstallFailed(Exception(), "UNKNOWN")
                else -> {}
            }
        }
    }

    /**
     * Lazy, so the listener is registered on the first call to install or isInstalled.
     */
    private val client : SplitInstallManager by lazy {
        SplitInstallManagerFactory.create(context).apply {
            registerListener(stateListener)
        }
    }

    /**
     * Starts at 0 and is written only by install's success listener.
     */
    private var installSessionId = 0

     fun install(module: DeliveryType, onFailure: (Exception, String) -> Unit) {
         val request = buildRequest(module)

         client.startInstall(request).apply {
             addOnSuccessListener {
                 installSessionId = it
             }
             // Task failures bypass the callback and reach onFailure with an empty message.
             addOnFailureListener {
                 onFailure(it, "")
             }
         }
    }

    fun isInstalled(module: DeliveryType) : Boolean{
        return client.installedModules.contains(module.getModuleName())
    }

    fun setCallback(callback: DownloadStateCallback) {
        listener = callback
    }

    companion object : SafeLazy<DynamicFeatureManager, Context>(::DynamicFeatureManager)
}
