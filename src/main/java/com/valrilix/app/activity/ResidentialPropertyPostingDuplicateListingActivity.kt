package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen shown when a residential posting duplicates an existing listing. Its layout and content are not part of this tree, so it shows nothing yet.
 */
class ResidentialPropertyPostingDuplicateListingActivity : AppCompatActivity()
