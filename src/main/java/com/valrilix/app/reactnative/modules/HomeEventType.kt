package com.valrilix.app.reactnative.modules

/**
 * The hamburger menu destinations the home page handles for a NavigationEvent, matched by name.
 */
enum class HomeEventType {
    HbViewed,
    HbOwner,
    HbDealer,
    HbShortlisted,
    HbContacted,
    HbHome,
    HbNRIHomepage,
    HbAllIndiaHomepage,
    HbProfile,
    HbSearchingProperties,
    HbOwnerDashboard,
    HbRateOurApp
}
