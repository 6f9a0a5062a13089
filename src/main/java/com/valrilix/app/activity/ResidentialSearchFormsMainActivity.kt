package com.valrilix.app.activity

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.valrilix.app.R
import com.valrilix.app.fragment.BuySearchFormFragment2
import com.valrilix.app.fragment.SearchFormRentFragment

/** The residential search form: one tab each for the buy and the rent form. */
open class ResidentialSearchFormsMainActivity : AppCompatActivity() {

    /** The tabs: title and form fragment. */
    protected open val forms: List<Pair<String, () -> Fragment>> =
        listOf("Buy" to { BuySearchFormFragment2() }, "Rent" to { SearchFormRentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showFormTabs(forms)
    }
}

/** Shows the forms as tabs over a pager, each tab titled by its pair's first; returns the tab strip. */
internal fun AppCompatActivity.showFormTabs(forms: List<Pair<String, () -> Fragment>>): TabLayout {
    val tabStrip = TabLayout(this).apply { id = R.id.tabs }
    val pager = ViewPager(this).apply { id = R.id.viewpager }
    pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount() = forms.size

        override fun getItem(position: Int) = forms[position].second()

        override fun getPageTitle(position: Int) = forms[position].first
    }
    tabStrip.setupWithViewPager(pager)
    setContentView(LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        addView(tabStrip, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        addView(pager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
    })
    return tabStrip
}
