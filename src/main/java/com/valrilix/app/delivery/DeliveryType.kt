package com.valrilix.app.delivery

import android.content.ComponentName

/**
 * The features delivered as on-demand modules: the module to install and the screen that opens
 * the feature once it is installed.
 */
enum class DeliveryType(private val moduleName: String, private val entryActivity: String) {
    // The module is not part of this source tree; its name follows the app's download text
    // (R.string.downloading_selfverification) and its screen is looked up by class name.
    SELF_VERIFICATION("selfverification", "com.valrilix.app.selfverification.SelfVerificationActivity");

    fun getModuleName(): String = moduleName

    fun getEntryPoint(): ComponentName = ComponentName(APP_PACKAGE, entryActivity)

    private companion object {
        const val APP_PACKAGE = "com.valrilix.app"
    }
}
