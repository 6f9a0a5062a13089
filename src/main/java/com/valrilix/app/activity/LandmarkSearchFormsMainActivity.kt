package com.valrilix.app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.tabs.TabLayout
import com.valrilix.app.fragment.LandmarkSearchFormBuyFragment
import com.valrilix.app.fragment.LandmarkSearchFormProjectFragment
import com.valrilix.app.fragment.LandmarkSearchFormRentLeaseFragment
import com.valrilix.app.interfaces.MarkerListener

/**
 * The landmark search form: one tab each for the buy, rent (or lease) and project forms, whose rent
 * tab is titled by its fragment ("Rent" or "Lease").
 */
class LandmarkSearchFormsMainActivity : AppCompatActivity(), MarkerListener {

    private var tabs: TabLayout? = null

    var rentTabTitle: String = "Rent"
        set(value) {
            field = value
            tabs?.getTabAt(1)?.text = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabs = showFormTabs(listOf(
            "Buy" to { LandmarkSearchFormBuyFragment() },
            rentTabTitle to { LandmarkSearchFormRentLeaseFragment() },
            "Projects" to { LandmarkSearchFormProjectFragment() }
        ))
    }
}
