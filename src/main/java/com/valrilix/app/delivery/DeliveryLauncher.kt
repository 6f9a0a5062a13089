package com.valrilix.app.delivery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

/**
 * Opens an on-demand feature: its screen at once when the module is installed, else the download
 * screen, which installs the module and then opens the feature. The extras reach the feature's
 * screen either way.
 */
object DeliveryLauncher {

    @JvmStatic
    fun launch(context: Context, type: DeliveryType, extras: Bundle?) {
        val intent = if (isInstalled(context, type)) {
            Intent().setComponent(type.getEntryPoint())
        } else {
            Intent(context, FeatureDownloadActivity::class.java).putExtra("module_name", type)
        }
        extras?.let { intent.putExtras(it) }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    private fun isInstalled(context: Context, type: DeliveryType): Boolean = try {
        SplitInstallManagerFactory.create(context).installedModules.contains(type.getModuleName())
    } catch (e: RuntimeException) {
        false
    }
}
