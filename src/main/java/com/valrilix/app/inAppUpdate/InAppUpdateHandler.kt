package com.valrilix.app.inAppUpdate

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.valrilix.app.remoteconfig.RemoteConfigManager
import com.valrilix.app.utils.AppLog
import com.valrilix.app.utils.AppUtils

/**
 * Manager and listener live in the companion, so they are shared by every instance. Each new
 * handler first detaches the previous listener, then overwrites both.
 */
class InAppUpdateHandler(context: Context?, updateListener: InstallStateUpdatedListener?) {
    companion object {
        private var appUpdateManager: AppUpdateManager? = null
        private var installStateListener: InstallStateUpdatedListener?= null

        /**
         * Method executed when onDestroy of activity is executed
         * This method removes callback listener to appUpdateManager
         */
        fun unregisterUpdateListener() {
            AppLog.logDebug("Funnel:::UnregisterUpdateListener", "UnregisterUpdateListener")
            // Does nothing if initialisation never created a manager.
            installStateListener?.let { appUpdateManager?.unregisterListener(it) }
        }

        /**
         * Method is executed when restart button is pressed.
         * This will complete the app update
         */
        fun restartAfterUpdate() {
            AppLog.logDebug("Funnel:::onRestartClicked", "onRestartClicked")
            // Asks Play to install the downloaded update. The listener is detached only after that
            // request has been issued.
            appUpdateManager?.completeUpdate()
            unregisterUpdateListener()
        }

        /**
         * Callback method when update info is fetched.
         * Picks the flexible or immediate update type and starts the update flow.
         * @param task is used to check if update is available
         */
        private fun onUpdateInfoLoaded(
            task: Task<AppUpdateInfo>?,
            applicationContext: Context?
        ) {
            // Stays -1 when neither flag is set, and -1 is still passed on to startUpdateFlow.
            var updateType = -1
            task?.addOnSuccessListener(OnSuccessListener { appUpdateInfo ->
                AppLog.logDebug("Funnel:::", "" + appUpdateInfo.updateAvailability())
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    AppLog.logDebug("Funnel:::", "" + appUpdateInfo.updateAvailability())
                    //Check if it's a optional or critical update is available using the flag
                    updateType = if (AppUtils
                            .getBooleanPreference(
                                applicationContext,
                                "optional_update"
                            ) || RemoteConfigManager.getOptionalUpdate() != null
                        && RemoteConfigManager.getOptionalUpdate()!!
                    ) {
                        AppLog.logDebug("Funnel:::updatetupeflexible",
                            "" + AppUpdateType.FLEXIBLE + " " + appUpdateInfo.availableVersionCode())
                        AppUpdateType.FLEXIBLE
                    } else if (AppUtils.getBooleanPreference(applicationContext,
                            "immediate_update") || (RemoteConfigManager.getImmediateUpdate() != null
                                && RemoteConfigManager.getImmediateUpdate()!!)) {
                        AppLog.logDebug("Funnel:::updatetupeimmediate",
                            "" + AppUpdateType.IMMEDIATE + " " + appUpdateInfo.availableVersionCode())
                        AppUpdateType.IMMEDIATE
                    } else {
                        updateType
                    }

                    //Call the startUpdateFlow method passing the updateType, appUpdateInfo and the context in the param
                    //This will invoke the prompt to update in the app
                    startUpdateFlow(updateType, appUpdateInfo, applicationContext)
                }
            })
        }

        /**
         * Method to fetch update info. After that callback function is executed
         * @param appUpdateManager to check if app needs to be updated
         */
        private fun fetchUpdateInfo(appUpdateManager: AppUpdateManager?, applicationContext: Context?) {
            // A null manager gives a null task, and then no listener is attached and nothing
            // happens.
            onUpdateInfoLoaded(appUpdateManager?.appUpdateInfo, applicationContext)
        }

        /**
         * Method initiates appUpdateManager and registers for onUpdateInfo callback
         */
        private fun initAppUpdateManager(appContext: Context?, updateListener: InstallStateUpdatedListener?) {
            try {
                // Only IllegalArgumentException is caught here. Any other failure from create or
                // register propagates to the constructor caller.
                unregisterUpdateListener()
                appUpdateManager = AppUpdateManagerFactory.create(appContext!!)
                installStateListener = updateListener
                // The listener is registered before the info is fetched, so install state changes
                // from the flow started later are delivered.
                installStateListener?.let { appUpdateManager?.registerListener(it) }
                AppLog.logDebug("Funnel:::", "initAppUpdateManager")
                fetchUpdateInfo(appUpdateManager,appContext)
            } catch (e: IllegalArgumentException) {
                AppLog.logDebug("Funnel:::exception", e.message)
                e.printStackTrace()
            }
        }

        /**
         * Method to start updateFlow.
         * @param appUpdateInfo to get update info
         */
        @Suppress("DEPRECATION")
        private fun startUpdateFlow(
            updateType: Int,
            appUpdateInfo: AppUpdateInfo?,
            onAppContext: Context?
        ) {
            try {
                AppLog.logDebug("Funnel:::", "startUpdateFlowForResult")
                // The cast throws ClassCastException when the context is not an Activity, and the
                // catch below absorbs it. 1001 is the request code returned to the activity's
                // result callback.
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo!!,
                    updateType,
                    onAppContext as Activity,
                    1001
                )
            } catch (e: Exception) {
                AppUtils.logExceptionMessage(e,"Error in initializeAppUpdate")
            }
        }
    }

    /**
     * Used to initialize the in-app update flow in the activity/fragment that passes its reference in the params.
     * Creates the app update manager, registers installStateListener and fetches the update info;
     * once an update is available, its type is picked and the update flow is started.
     * installStateListener must be unregistered in onDestroy.
     */
    init {
        //Initiate the play services for in app updates
        initAppUpdateManager(context, updateListener)
    }
}
