package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen that explains the area types (carpet, built-up, super built-up). Its layout and content are not part of this tree, so it shows nothing yet.
 */
class AreatypesDescriptionActivity : AppCompatActivity()
