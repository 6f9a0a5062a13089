package com.valrilix.app.srp.listing

/**
 * Callback that asks the activity's presenter, if there is one, to refresh projects.
 */
class RefreshPropertiesAction(private val activity: SRPActivity) : () -> Unit {
    override fun invoke() {
        activity.presenter?.onProjectsRefresh()
    }

}
