package com.valrilix.app.homepage_v2.personalize_hp

import android.app.Application
import com.facebook.react.ReactRootView
import com.valrilix.app.homepage_v2.BaseHPViewModel
import com.valrilix.app.model.PageIdentifierModel

/**
 * View model of the plots and lands home page, whose content is a React Native view: it keeps
 * the page identifier, the React views mounted in the page (unmounted when it goes) and builds
 * the shortlist requests of the page's cards. Base combination choices come through the base
 * class.
 */
class PlotsLandViewModel(
    application: Application,
    private val pageIdentifierModel: PageIdentifierModel?
) : BaseHPViewModel(application) {

    private val reactViews = linkedSetOf<ReactRootView>()

    override fun getPageIdentifier(): PageIdentifierModel =
        pageIdentifierModel ?: PageIdentifierModel("HP")

    override fun onPreferenceRemoved() {
        // The page keeps showing its last combination until another one is chosen.
    }

    fun addReactView(view: ReactRootView) {
        reactViews.add(view)
    }

    override fun onCleared() {
        reactViews.forEach { it.unmountReactApplication() }
        reactViews.clear()
        super.onCleared()
    }
}
