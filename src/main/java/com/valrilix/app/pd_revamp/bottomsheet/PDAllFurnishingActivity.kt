package com.valrilix.app.pd_revamp.bottomsheet

import androidx.appcompat.app.AppCompatActivity

/**
 * All the furnishings of a property ("FRAGMENT_DATA", from "position"). Its layout and content are
 * not part of this tree, so it shows nothing yet.
 */
class PDAllFurnishingActivity : AppCompatActivity()
