/*
 * Reacts to each new personalized home page model. On the first emission it wires the fragment's
 * RecyclerView. Each emission then either prunes the city-dependent cards or runs one-time setup,
 * pushes the list into the adapter and sends a refresh event to React Native. It shares state with
 * the fragment: personalizeAdapter and baseComponent are created once, isInitialized guards the
 * ready setup, and lastSectionId stays pending until a scroll to that section succeeds.
 */
package com.valrilix.app.homepage_v2.personalize_hp

import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.clickstreamsdk.custom_view.NNLinearLayout
import com.valrilix.app.extensions.hide
import com.valrilix.app.extensions.scrollToIndex
import com.valrilix.app.extensions.show
import com.valrilix.app.homepage_v2.models.PersonalizeHPUiModel
import com.valrilix.app.homepage_v2.models.ShimmerSectionModel
import com.valrilix.app.homepage_v2.personalize_hp.adapter.PersonalizeHpAdapter
import com.valrilix.app.homepage_v2.utils.HomePageUtils
import com.valrilix.app.nnBase.WrapContentLinearLayoutManager
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.utils.AppUtils
import com.valrilix.app.utils.ItemAddAnimator
import com.valrilix.app.utils.ViewAnimationHelper

/**
 * Observes the personalized home page model and updates the fragment's list and views.
 */
internal class PersonalizeHpModelObserver(private val fragment: PersonalizeHpFragment) :
    Observer<PersonalizeHPUiModel> {

    override fun onChanged(personalizeHPUiModel: PersonalizeHPUiModel) {
        // A null adapter marks the first emission, so the adapter, layout manager, scroll listener
        // and animator are attached only once per adapter instance.
        if (fragment.personalizeAdapter == null) {

            fragment.personalizeAdapter = PersonalizeHpAdapter()

            val recyclerView = fragment.requireView().findViewById<RecyclerView>(ViewIds.rvPersonalizeHP);

            val wrapContentLinearLayoutManager = WrapContentLinearLayoutManager(ValriLix.getInstance(),RecyclerView.VERTICAL,false)

            // Set on recycler view
            recyclerView.adapter = fragment.personalizeAdapter
            recyclerView.layoutManager = wrapContentLinearLayoutManager

            // The cast to WrapContentLinearLayoutManager holds only because that layout manager
            // was assigned just above, so this must follow it.
            fragment.baseComponent = PersonalizeHpScrollListener(
                fragment.requireView().findViewById<RecyclerView>(ViewIds.rvPersonalizeHP).layoutManager as WrapContentLinearLayoutManager,
                recyclerView.context,
                fragment
            )
            fragment.baseComponent?.setVisibleThreshold(1)
            recyclerView.addOnScrollListener(fragment.baseComponent!!)
            recyclerView.itemAnimator = ItemAddAnimator()
        }

        fragment.setupViews2()
        // The pruning edits the model's list before updateModel runs, so the removed cards never
        // reach the adapter.
        if (fragment.isCityMissing()) {
            // without a city the activity and recent search cards are removed
            val index: Int =
                personalizeHPUiModel.list.indexOfFirst { it.id == "YOUR_ACTIVITY" }
            // indexOfFirst gives -1 for a missing card, and this range excludes it, so an absent
            // card leaves the list untouched. For example, a card at index 2 of a 5-item list is
            // removed, leaving 4 items.
            if (index in 0..personalizeHPUiModel.list.size) {
                personalizeHPUiModel.list =
                    LocalityZoneHelper.removeAtIndex(
                        personalizeHPUiModel.list,
                        index
                    )
            }

            // The search runs again on the shortened list, because removing the activity card may
            // have shifted this card's position.
            val indexNew: Int =
                personalizeHPUiModel.list.indexOfFirst { it.id == "RECENT_SEARCH_CARD" }
            if (indexNew in 0..personalizeHPUiModel.list.size) {
                personalizeHPUiModel.list =
                    LocalityZoneHelper.removeAtIndex(
                        personalizeHPUiModel.list,
                        indexNew
                    )
            }

            fragment.forwardPermissionState(false)
            fragment.requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip)?.hide()

        } else if (!fragment.isInitialized) {
            // The flag is set first, so this setup runs once, on the first emission that has a
            // city, and is skipped on all later ones.
            fragment.isInitialized = true
            fragment.requireView().findViewById<FrameLayout>(ViewIds.reactTagsAndChip).show()
            fragment.forwardPermissionState(true)
            fragment.bindTopBanner(fragment.viewModelOf().bannerLiveData.value)
            fragment.viewModelOf().onHomePageReady()

            ViewAnimationHelper.animate(
                fragment.requireView().findViewById<NNLinearLayout>(ViewIds.yourActivityContainer),
                null
            )

        }

        fragment.personalizeAdapter?.updateModel(personalizeHPUiModel)

        // Performance is logged only when the HP_PERFORMANCE preference is on and the first item
        // is not a ShimmerSectionModel.
        if (AppUtils.getBooleanPreference(fragment.requireContext(), "HP_PERFORMANCE")) {
            if (personalizeHPUiModel.list.isNotEmpty() && personalizeHPUiModel.list[0] !is ShimmerSectionModel) {
                AppUtils.logPagePerformance("HP", fragment.pageIdentifierModel, PersonalizeHpFragment::class.simpleName)
            }
        }


        // Owner users and a city of INVALID skip the event. A null user preference still sends it,
        // with null values.
        if (!HomePageUtils.isOwnerUser() && fragment.viewModelOf().getUserPreference()?.city != "INVALID") {

            // Preference code R becomes RENTAL and S becomes RESALE. Any other value is sent
            // unchanged.
            ReactBridgeUtils.sendEvent(
                "onRefresh",
                bundleOf(
                    "cityId" to fragment.viewModelOf()
                        .getUserPreference()?.city,
                    "preference" to when (fragment.viewModelOf()
                        .getUserPreference()?.preference) {
                        "R" -> "RENTAL"
                        "S" -> "RESALE"
                        else -> fragment.viewModelOf().getUserPreference()?.preference
                    }

                )
            )

        }

        // scroll back to the remembered section, or load more items when it is not in the list yet
        val list = personalizeHPUiModel.list


        fragment.lastSectionId?.let {
            // With one item or fewer nothing is tried, and lastSectionId stays set for a later
            // emission.
            if (list.size > 1) {
                val sectionIndex = fragment.indexOfItem(
                    list,
                    it
                )
                if (sectionIndex >= 0) {
                    fragment.requireView().findViewById<RecyclerView>(ViewIds.rvPersonalizeHP)
                        .scrollToIndex(
                            sectionIndex
                        )
                    // Cleared only after a successful scroll, so later emissions do not jump back
                    // to this section.
                    fragment.lastSectionId = null
                } else {
                    // The section is not loaded yet, so more items are requested. lastSectionId
                    // stays set, so the next emission tries the scroll again.
                    fragment.onLoadMoreItems()
                }
            }
        }
    }

}
