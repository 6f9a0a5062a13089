/*
 * Decides in the background whether to prompt for an app upgrade. It reads a JSON rule from remote
 * config, parses it with Gson, and compares its force and soft version codes with the installed
 * version code. A forced upgrade takes precedence, and a soft upgrade counts only when the
 * reprompt window has passed. The matching preference flags are written, and one callback is then
 * invoked on the main thread. The performance trace is stopped in finally, so it ends on errors
 * too.
 */
package com.valrilix.app.utils

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Build
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.AddTrace
import com.google.gson.Gson
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.AppUpgradeModel
import com.valrilix.app.remoteconfig.RemoteConfigManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppUpgradeUtil {

    companion object {
        /**
         * The reminder is due if it has never been shown (the stored value is -1) or if
         * repromptSeconds have passed since it was last shown.
         */
        private fun isUpgradeReminderDue(repromptSeconds: Long): Boolean {
            val lastUpgradeReminderAtInMillis = AppUtils.helper.getLongPreferenceOrDefault(
                ValriLix.getInstance(), "LAST_UPGRADE_SHOWN_TIME", -1L
            )
            val nowInMillis = System.currentTimeMillis()
            val isUpgradeReminderDue = TimeUtil.isWindowElapsed(
                lastInMillis = lastUpgradeReminderAtInMillis,
                nowInMillis = nowInMillis,
                windowInMillis = TimeUnit.SECONDS.toMillis(repromptSeconds),
            )
            return lastUpgradeReminderAtInMillis == -1L || isUpgradeReminderDue
        }

        @AddTrace(enabled = true, name = "checkAppUpgradeTrace")
        fun checkAppUpgrade(
            activity: Activity,
            callback: ((String, List<String>) -> Unit)?,
            callbackNew: ((String) -> Unit)?,
        ) {
            val firebasePerformance =
                FirebasePerformance.startTrace("checkAppUpgradeTrace")
            val coroutineScope = CoroutineScope(Dispatchers.Default)
            coroutineScope.launch {
                try {
                    val jsonModel = RemoteConfigManager.getStringValue("app_upgrade_json")
                    val pInfo: PackageInfo =
                        activity.packageManager.getPackageInfo(activity.packageName, 0)
                    val currentVersionCode: Number =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) pInfo.longVersionCode else pInfo.versionCode
                    // If the remote value is null or empty, no flags are written and no callback
                    // runs.
                    if (!jsonModel.isNullOrEmpty()) {
                        val upgradeModel =
                            Gson().fromJson(jsonModel, AppUpgradeModel::class.java)

                        // For example, with forceUpgradeVersionCode 120 and an installed code of
                        // 115, the immediate flag is set and the soft branch is skipped.
                        if (upgradeModel.forceUpgradeVersionCode.toDouble() > currentVersionCode.toDouble()) {
                            AppUtils.helper.savePrefBoolean(activity, "immediate_update", true)
                            AppUtils.helper.savePrefBoolean(activity, "optional_update", false)
                            // Switches to Dispatchers.Main so the callback runs on the main thread
                            // instead of the Default worker.
                            CoroutineScope(Dispatchers.Main).launch {
                                callbackNew?.invoke(upgradeModel.title)
                            }
                        } else if ((upgradeModel.softUpgradeVersionCode.toDouble() > currentVersionCode.toDouble()) and isUpgradeReminderDue(upgradeModel.softUpgradeRePromptInSec)) {
                            AppUtils.helper.savePrefBoolean(activity, "optional_update", true)
                            AppUtils.helper.savePrefBoolean(activity, "immediate_update", false)
                            CoroutineScope(Dispatchers.Main).launch {
                                callback?.invoke(
                                    upgradeModel.title, upgradeModel.description
                                )
                            }
                        }
                    }

                } catch (e: Exception) {
                    // Any failure, such as malformed JSON or a missing package, is logged, and
                    // neither callback runs.
                    AppUtils.helper.logException(e)
                } finally {
                    firebasePerformance.stop()
                }
            }
        }
    }
}
