package com.valrilix.app.ppf.BoostListing

import androidx.appcompat.app.AppCompatActivity

/**
 * Boosts the listing "Prop_Id" (its form: BoostListingPresenter over BoostListingView). Its layout
 * and content are not part of this tree, so it shows nothing yet.
 */
class BoostListingActivity : AppCompatActivity()
