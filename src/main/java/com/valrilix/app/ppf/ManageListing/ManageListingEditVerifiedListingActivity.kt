package com.valrilix.app.ppf.ManageListing

import com.valrilix.app.activity.ManageListingsEditVerifiedListing

/** The screen that edits a verified listing, under the name that its Kotlin callers use. */
typealias ManageListingEditVerifiedListingActivity = ManageListingsEditVerifiedListing
