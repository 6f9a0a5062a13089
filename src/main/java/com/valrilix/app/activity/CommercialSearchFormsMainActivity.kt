package com.valrilix.app.activity

/** The commercial search form: the search form for commercial property. */
class CommercialSearchFormsMainActivity : ResidentialSearchFormsMainActivity() {
    override val defaultResCom = "C"
}
