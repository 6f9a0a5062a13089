package com.valrilix.app.srp.listing

import com.valrilix.app.utils.AppUtils

/**
 * Callback that passes its activity to AppUtils.openAppSettings when invoked.
 */
class OpenPanelAction(private val activity: SRPActivity) : () -> Unit{
    override fun invoke() {
        AppUtils.openAppSettings(activity)
    }

}
