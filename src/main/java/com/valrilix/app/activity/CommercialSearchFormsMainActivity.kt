package com.valrilix.app.activity

import androidx.fragment.app.Fragment
import com.valrilix.app.fragment.BuySearchFormFragment
import com.valrilix.app.fragment.CommercialLeaseSearchFragment

/** The commercial search form: one tab each for the buy and the lease form. */
class CommercialSearchFormsMainActivity : ResidentialSearchFormsMainActivity() {
    override val forms: List<Pair<String, () -> Fragment>> =
        listOf("Buy" to { BuySearchFormFragment() }, "Lease" to { CommercialLeaseSearchFragment() })

    /** When this screen was created, in epoch millis. */
    val startMillis = System.currentTimeMillis()

    /** Whether the form was opened from the onboarding screen. */
    fun isComingFromOnboarding(): Boolean = intent?.getBooleanExtra("FROM_ONBOARDING", false) ?: false
}
