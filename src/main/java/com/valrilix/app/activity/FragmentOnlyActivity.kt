package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * A screen that only hosts a fragment. Its layout and content are not part of this tree, so it shows nothing yet.
 */
class FragmentOnlyActivity : AppCompatActivity()
