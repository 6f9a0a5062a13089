/*
 * Handles the result of a batched home-page request by building a list of user preferences from
 * base-combination, section-ordering and seller-info responses. It saves that list as the main
 * profile, updates the section ordering and LiveData, then fetches section data with the list. A
 * pending page-view event is sent at most once, after which the flag is cleared. Two public
 * methods re-save the profile from the supplied or stored models, and private predicate objects
 * test UI models by type, id or preference.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import androidx.lifecycle.viewModelScope
import com.valrilix.app.clickstream.CsTrackingUtils
import com.valrilix.app.datafetcher.RequestBatcher
import com.valrilix.app.homepage_v2.BaseCombinationUtil
import com.valrilix.app.homepage_v2.models.BaseCombinationResponse
import com.valrilix.app.homepage_v2.models.BaseCombinationUiModel
import com.valrilix.app.homepage_v2.models.HPSectionOrderingNetworkModel
import com.valrilix.app.homepage_v2.models.HpBaseUiModel
import com.valrilix.app.homepage_v2.models.SellerInfoModel
import com.valrilix.app.homepage_v2.models.SellerListingsUiModel
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.model.UserPreferenceModel
import com.valrilix.app.utils.AppUtils2
import kotlinx.coroutines.launch

class PersonalizeViewModel : CoreHpViewModel() {

    /**
     * All work runs in one viewModelScope coroutine so each saveMainProfile call can be awaited in
     * order. The local list and isSellerShown are filled before fetchSectionData reads them.
     */
    override fun onBaseCombinationAndOrderingSuccess(result: RequestBatcher.SuccessResponse) {
        val userPreferenceList = ArrayList<UserPreferenceModel>()
        var isSellerShown = false
        viewModelScope.launch {
            // An empty response list matches neither branch, so fetchSectionData receives an empty
            // list.
            if (result.responses.size > 1) {
                // Several responses arrived together: merge each one into the preference list
                for (pair in result.responses) {
                    when (val response = pair.second) {
                        is BaseCombinationResponse -> {
                            BaseCombinationUtil.buildPreferenceModels(response.getUserProfileBaseCombination())
                                ?.let { userPreferenceList.addAll(it) }
                            // The profile is saved after every base-combination response, so each
                            // save includes the items merged so far.
                            BaseCombinationUtil.saveMainProfile(userPreferenceList).await()
                            if (isChatBotEnabled()) {
                                chatBotLiveData.value =
                                    AppUtils2.getChatBotState(response.getUserProfileBaseCombination()?.chatBot)
                            }
                            fdLiveData.value = response.getUserProfileBaseCombination()?.FD
                        }
                        is HPSectionOrderingNetworkModel -> updateSectionOrdering(mapSectionOrdering(response))
                        is SellerInfoModel -> {
                            val sellerPreferenceModel = BaseCombinationUtil.buildSellerModel(response)
                            if (sellerPreferenceModel != null) {
                                // isSellerShown is overwritten by each SellerInfoModel that yields
                                // a non-null seller model, so the last one processed decides the
                                // value.
                                isSellerShown = BaseCombinationUtil.hasListings(response)
                                // contains uses UserPreferenceModel equality, so a seller entry
                                // that is already present is not added a second time.
                                if (!userPreferenceList.contains(sellerPreferenceModel)) {
                                    userPreferenceList.add(sellerPreferenceModel)
                                }
                            }
                            // Seller info is stored even when buildSellerModel returned null.
                            BaseCombinationUtil.storeSellerInfo(response)
                            BaseCombinationUtil.saveMainProfile(userPreferenceList).await()
                        }
                    }
                }
                // Only the multi-response branch reports the merged preferences and seller
                // visibility through this call.
                onUserPreferencesUpdated(userPreferenceList, isSellerShown)
            } else if (result.responses.size == 1) {
                val response = result.responses.first().second
                if (response is BaseCombinationResponse) {
                    BaseCombinationUtil.buildPreferenceModels(response.getUserProfileBaseCombination())
                        ?.let { userPreferenceList.addAll(it) }
                    BaseCombinationUtil.saveMainProfile(userPreferenceList).await()
                    // Without an ordering response the default section order is used
                    updateSectionOrdering(HomePageUtils.getDefaultSectionOrdering())
                    // Falls back to a page size of 5 when pageDetail or its sectionPageSize is
                    // null.
                    sectionPageSize = homePageConfig.pageDetail?.sectionPageSize ?: 5
                } else if (response is HPSectionOrderingNetworkModel) {
                    // With only an ordering response, preferences come from previously saved
                    // combinations; a null result leaves the list empty.
                    BaseCombinationUtil.loadSavedBaseCombinations()?.let { userPreferenceList.addAll(it) }
                    updateSectionOrdering(mapSectionOrdering(response))
                }
            }
            fetchSectionData(userPreferenceList)
            // The flag is cleared after sending, so a later success does not repeat the page-view
            // event until the flag is set again.
            if (isPageViewPending) {
                CsTrackingUtils.sendEvent(
                    HomePageUtils.buildClickEvent(null, null, "PAGE_VIEW", pageIdentifierModel),
                    PersonalizeHpFragment::class.java.simpleName
                )
                isPageViewPending = false
            }
        }
    }

    fun removeSellerSectionAndSwitch() {
        viewModelScope.launch {
            // Re-saves the stored combinations without entries whose preference is "SELLER"; if
            // nothing is stored, null is passed to saveMainProfile.
            BaseCombinationUtil.saveMainProfile(BaseCombinationUtil.loadSavedBaseCombinations()?.filter { it.preference != "SELLER" }).await()
        }
    }

    fun removeSellerSection(sections: List<BaseCombinationUiModel>) {
        viewModelScope.launch {
            // Sections without a userPreferenceModel are dropped, and no seller filtering happens
            // here; the list is saved in the order given.
            BaseCombinationUtil.saveMainProfile(
                sections.mapNotNull { it.userPreferenceModel }
            ).await()
        }
    }

    /**
     * Matches seller listing sections whose contentList is empty.
     */
    private object EmptySellerListingsFilter : (HpBaseUiModel) -> Boolean {
        override fun invoke(model: HpBaseUiModel): Boolean {
            return model is SellerListingsUiModel && model.contentList.isEmpty()
        }
    }

    private object LoadingSectionFilter : (HpBaseUiModel) -> Boolean {
        override fun invoke(model: HpBaseUiModel): Boolean {
            return model.id == "LOADING_SECTION"
        }
    }

    /**
     * Matches both placeholder ids, whereas LoadingSectionFilter matches only "LOADING_SECTION".
     */
    private object ShimmerOrLoadingFilter : (HpBaseUiModel) -> Boolean {
        override fun invoke(model: HpBaseUiModel): Boolean {
            return model.id == "SHIMMER_SECTION" || model.id == "LOADING_SECTION"
        }
    }

    private object SellerPreferenceFilter : (BaseCombinationUiModel) -> Boolean {
        override fun invoke(model: BaseCombinationUiModel): Boolean {
            // A null userPreferenceModel makes the comparison false.
            val userPreferenceModel = model.userPreferenceModel
            return userPreferenceModel?.preference == "SELLER"
        }
    }
}
