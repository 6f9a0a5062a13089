package com.valrilix.app.homepage_v2.personalize_hp

import android.app.Application
import com.facebook.react.ReactRootView
import com.valrilix.app.constants.AppConstants
import com.valrilix.app.homepage_v2.BaseHPViewModel
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.model.ProModel
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.model.PropertiesModel
import com.valrilix.app.model.ShortlistRequest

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

    /** A request to shortlist (or remove, when already shortlisted) a project or property. */
    fun createShortlistRequest(shortListed: Boolean, model: ProModel?): ShortlistRequest? {
        val shortlistValue = if (shortListed) 2 else 1
        val page = getPageIdentifier()
        return when (model) {
            is PropertiesModel -> ShortlistRequest.ShortlistRequestBuilder(
                model.propId, shortlistValue, AppConstants.EMPTY_TEXT_C, 1, AppConstants.EMPTY_TEXT_C, page.pageName
            )
                .shouldPrefetch(true)
                .propertiesModel(model)
                .csReferrer(page.referrer)
                .csReferrerSection(page.referrerSection)
                .createShortlistRequest()
            is ProjectModel -> ShortlistRequest.ShortlistRequestBuilder(
                model.projId, shortlistValue, AppConstants.EMPTY_TEXT_C, 2, AppConstants.EMPTY_TEXT_C, page.pageName
            )
                .shouldPrefetch(true)
                .projectModel(model)
                .resCom(model.projRescom)
                .csReferrer(page.referrer)
                .csReferrerSection(page.referrerSection)
                .createShortlistRequest()
            else -> null
        }
    }

    override fun onCleared() {
        reactViews.forEach { it.unmountReactApplication() }
        reactViews.clear()
        super.onCleared()
    }
}
