package com.valrilix.app.activity

/** The commercial search form: the search form for commercial property. */
class CommercialSearchFormsMainActivity : ResidentialSearchFormsMainActivity() {
    override val defaultResCom = "C"

    /** When this screen was created, in epoch millis. */
    val startMillis = System.currentTimeMillis()

    /** Whether the form was opened from the onboarding screen. */
    fun isComingFromOnboarding(): Boolean = intent?.getBooleanExtra("FROM_ONBOARDING", false) ?: false
}
