package com.valrilix.app.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valrilix.app.R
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
        val tabStrip = TabLayout(this).apply { id = R.id.tabs }
        val pager = ViewPager(this).apply { id = R.id.viewpager }
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 3

            override fun getItem(position: Int): Fragment = when (position) {
                0 -> LandmarkSearchFormBuyFragment()
                1 -> LandmarkSearchFormRentLeaseFragment()
                else -> LandmarkSearchFormProjectFragment()
            }

            override fun getPageTitle(position: Int) = when (position) {
                0 -> "Buy"
                1 -> rentTabTitle
                else -> "Projects"
            }
        }
        tabStrip.setupWithViewPager(pager)
        tabs = tabStrip
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabStrip, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(pager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        })
    }
}
