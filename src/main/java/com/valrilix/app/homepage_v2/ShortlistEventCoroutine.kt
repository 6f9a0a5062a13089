/*
 * Turns a hamburger-menu NavigationEvent into home-screen actions: selecting a bottom navigation
 * tab, updating owner or SRP flags on HomePageActivity, emitting device events to the React Native
 * context, or posting a PreferenceSelectedEvent. Most branches split on
 * AppUtils.helper.isCacheEnabled. When it is set, the React side is notified through
 * RCTDeviceEventEmitter. Otherwise a native tab is shown with showTabFor, and in the NRI and All
 * India paths a load-time timestamp is saved. The bottom navigation view is fetched from the
 * activity through the private extension property.
 */
package com.valrilix.app.homepage_v2

import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarMenu
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.bottomSheet.BottomSheetUiData.CitySuggestionData
import com.valrilix.app.homepage_v2.default_hp.event.BaseCombinationBottomSheetEvent
import com.valrilix.app.homepage_v2.default_hp.event.NavigationEvent
import com.valrilix.app.homepage_v2.default_hp.event.PreferenceSelectedEvent
import com.valrilix.app.homepage_v2.personalize_hp.PersonalizeHpFragment
import com.valrilix.app.homepage_v2.personalize_hp.RnHomePageFragment
import com.valrilix.app.reactnative.ReactBridgeUtils
import com.valrilix.app.reactnative.ReactNativeManager
import com.valrilix.app.reactnative.ReactNativeScreen
import com.valrilix.app.reactnative.activities.TransparentActivityLauncher
import com.valrilix.app.reactnative.modules.HomeEventType
import com.valrilix.app.utils.AppUtils

// Bottom navigation of the home page, looked up on each access.
private val HomePageActivity.bottomNavView: BottomNavigationView
    get() = findViewById(ViewIds.bottomNavView)

/**
 * Handles a hamburger menu selection by switching the bottom navigation tab
 * or notifying the React Native home page.
 */
internal fun handleShortlistEvent(event: NavigationEvent, activity: HomePageActivity,
                                  shortlistItem: MenuItemImpl?) {
    // Event types are matched as strings against HomeEventType names; a type matching none of them
    // falls through with no effect.
    when (event.type) {
        HomeEventType.HbViewed.name -> {
            // HbViewed and HbContacted differ only in this index, 1 here and 3 for contacted, set
            // before the tab is switched.
            activity.setSelectedIndex(1)
            // With a shortlistItem passed, the recent-activity tab is selected directly; without
            // one, home is selected and the recent-activity tab is shown through showTabFor.
            if (shortlistItem != null) {
                activity.bottomNavView.selectedItemId = R.id.bottom_nav_recent_activity
            } else {
                activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
                activity.showTabFor("RECENT_ACTIVITY")
            }
        }
        HomeEventType.HbOwner.name -> {
            // HbOwner and HbDealer differ only in the flag value set before refreshOwnerState.
            activity.setOwnerFlag(true)
            activity.refreshOwnerState()
        }
        HomeEventType.HbDealer.name -> {
            activity.setOwnerFlag(false)
            activity.refreshOwnerState()
        }
        HomeEventType.HbShortlisted.name -> {
            // The shortlist tab is found by its displayed title among the visible menu items, so a
            // hidden item or a different label sends this to the home tab plus showTabFor.
            val result = (activity.bottomNavView.menu as NavigationBarMenu).visibleItems.find {
                it.title == activity.getString(R.string.bottom_nav_shortlist_v2_text)
            }
            if (result != null) activity.bottomNavView.selectedItemId = R.id.bottom_nav_shortlist
            else {
                activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
                activity.showTabFor("SHORTLIST")
            }
        }
        HomeEventType.HbContacted.name -> {
            activity.setSelectedIndex(3)
            if (shortlistItem != null) {
                activity.bottomNavView.selectedItemId = R.id.bottom_nav_recent_activity
            } else {
                activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
                activity.showTabFor("RECENT_ACTIVITY")
            }
        }
        HomeEventType.HbHome.name -> {
            activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
            if (AppUtils.helper.isCacheEnabled) {
                // The payload key isSeller carries the login state; nothing is sent when caching
                // is off.
                ReactBridgeUtils.sendEvent("homeClickedFromHamBurger",
                    bundleOf("isSeller" to ValriLix.isUserLoggedIn()))
            }
        }
        HomeEventType.HbNRIHomepage.name -> {
            // The NRI, All India and single-combination search paths set this flag to true; the
            // owner dashboard and multi-combination search paths set it to false.
            activity.setCheckOwnerSrpPage(true)
            activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
            if (AppUtils.helper.isCacheEnabled) {
                // When no React context exists yet, the null-safe chain skips the emit and nothing
                // is sent.
                ReactNativeManager.getInstanceManager().currentReactContext?.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                )?.emit(
                    "isNRIorAllIndia", "NRI"
                )
            } else {
                activity.showTabFor("NRI")
                // The timestamp is stored only on the native path, right after the tab is shown.
                AppUtils.helper.saveLongPref(activity, "PERFORMANCE_TRACK_LOAD_TIME",
                    System.currentTimeMillis())
            }
        }
        HomeEventType.HbAllIndiaHomepage.name -> {
            activity.setCheckOwnerSrpPage(true)
            activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
            if (AppUtils.helper.isCacheEnabled) {
                ReactNativeManager.getInstanceManager().currentReactContext?.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                )?.emit(
                    "isNRIorAllIndia", "ALL_INDIA"
                )
            } else {
                activity.showTabFor("ALL_INDIA")
                AppUtils.helper.saveLongPref(activity, "PERFORMANCE_TRACK_LOAD_TIME",
                    System.currentTimeMillis())
            }
        }
        HomeEventType.HbProfile.name -> {
            activity.bottomNavView.selectedItemId = R.id.bottom_nav_profile
        }
        HomeEventType.HbSearchingProperties.name -> {
            activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
            // The as? cast yields null for a fragment of another type, which leaves data null and
            // leads to the else branch.
            val frag = activity.supportFragmentManager.findFragmentByTag("HP") as? BaseHomePageFragment
            val data = frag?.getBottomSheetData(BaseCombinationBottomSheetEvent(
                CitySuggestionData(null, null, null)
            ))?.data as CitySuggestionData?
            val listOfCombi = data?.combinations
            // At least two combinations are needed because index 1 is used; with combinations [A,
            // B], B's userPreferenceModel is posted with position 1.
            if (listOfCombi != null && listOfCombi.size > 1) {
                activity.setCheckOwnerSrpPage(false)
                PreferenceSelectedEvent(
                    if (listOfCombi.isNotEmpty()) listOfCombi[1]?.userPreferenceModel else null,
                    1, true).post()
            } else {
                activity.setCheckOwnerSrpPage(true)
                if (AppUtils.helper.isCacheEnabled) {
                    ReactNativeManager.getInstanceManager().currentReactContext?.getJSModule(
                        DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                    )?.emit(
                        "isNRIorAllIndia", "ALL_INDIA"
                    )
                } else {
                    activity.showTabFor("ALL_INDIA")
                    AppUtils.helper.saveLongPref(activity, "PERFORMANCE_TRACK_LOAD_TIME",
                        System.currentTimeMillis())
                }
            }
        }

        HomeEventType.HbOwnerDashboard.name -> {
            activity.setCheckOwnerSrpPage(false)
            activity.bottomNavView.selectedItemId = R.id.bottom_nav_home
            if (AppUtils.helper.isCacheEnabled) {
                // The same "HP" tag is cast to RnHomePageFragment here and to
                // PersonalizeHpFragment on the native path below.
                val frag = activity.supportFragmentManager.findFragmentByTag("HP") as? RnHomePageFragment
                // The fragment is marked as seller before the switchToOwnerDashboard event is
                // emitted with an empty payload.
                frag?.setSeller(true)

                ReactNativeManager.getInstanceManager().currentReactContext?.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                )?.emit(
                    "switchToOwnerDashboard", ""
                )
            } else {
                val personalizeHpFrag = activity.supportFragmentManager.findFragmentByTag("HP") as?
                PersonalizeHpFragment
                val listOfUserPref = personalizeHpFrag?.getUserPreferences()
                // Only the first stored preference is used; a null or empty list gives null.
                val userPref = if (!listOfUserPref.isNullOrEmpty()) listOfUserPref[0] else null
                if (userPref == null) {
                    // With no preference, the back stack is popped synchronously down to and
                    // including the "root_fragment" entry before the HP tab is shown; otherwise
                    // the first preference is posted with position 0.
                    activity.supportFragmentManager.popBackStackImmediate("root_fragment",
                        FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    activity.showTabFor("HP")
                } else PreferenceSelectedEvent(userPref, 0, true).post()
            }
        }

        HomeEventType.HbRateOurApp.name -> {
            // key_id selects the rating nudge screen, and the other extras pass the visitor id,
            // login state, source page and a transparent status bar request.
            val bundle = bundleOf("key_id" to ReactNativeScreen.RATING_NUDGE.identifier,
                "visitorId" to ValriLix.getClientId(),
                "isUserLogin" to ValriLix.isUserLoggedIn(), "page" to "HP",
                "transparentStatusBar" to true)
            // Opens the rating nudge in a transparent activity above the current one, with no tab
            // change.
            TransparentActivityLauncher.startTransparentActivity(activity, bundle)
        }
    }
}
