package com.valrilix.app.pd_revamp.bottomsheet

import androidx.appcompat.app.AppCompatActivity

/**
 * All the details of a property ("FRAGMENT_DATA", "TITLE", "EOI_DATA"). Its layout and content are
 * not part of this tree, so it shows nothing yet.
 */
class PDAllDetailsActivity : AppCompatActivity()
