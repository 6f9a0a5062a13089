package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The fifth page of posting a residential property. Its layout and content are not part of this tree, so it shows nothing yet.
 */
class ResidentialPropertyPostingPage5Activity : AppCompatActivity()
