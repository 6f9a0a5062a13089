package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The build configuration screen. Its layout and content are not part of this tree, so it shows nothing yet.
 */
class ConfigBuildActivity : AppCompatActivity()
