package com.valrilix.app.delivery

/**
 * Told how the install session started by DynamicFeatureManager ended.
 */
interface DownloadStateCallback {
    fun onInstalled()

    fun onInstallFailed(throwable: Exception, message: String)
}
