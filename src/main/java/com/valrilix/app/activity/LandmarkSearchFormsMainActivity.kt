package com.valrilix.app.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The landmark search form, whose rent tab is titled by its fragments ("Rent" or "Lease"). Its
 * tabs have no layout in this tree.
 */
class LandmarkSearchFormsMainActivity : AppCompatActivity() {

    var rentTabTitle: String = "Rent"
}
