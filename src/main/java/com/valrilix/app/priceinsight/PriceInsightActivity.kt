/*
 * The fragments report what the user did through onActionTriggered, and this activity swaps
 * fragments in android.R.id.content or starts other flows. The society chosen in action 1 is kept
 * here and handed to each fragment shown after it. The presenter calls back into
 * renderPriceInsight or showEmptyState to show the configuration list. Action 1 must come before
 * action 2, or the detail fragment gets a null society.
 */
package com.valrilix.app.priceinsight

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.valrilix.app.model.Society
import com.valrilix.app.mvp.base.MvpActivity
import com.valrilix.app.priceinsight.fragments.PriceInsightDetailFragment
import com.valrilix.app.priceinsight.fragments.PriceInsightHomePageFragment
import com.valrilix.app.priceinsight.fragments.PriceInsightSuggesterFragment
import com.valrilix.app.priceinsight.fragments.PropConfigFragment
import com.valrilix.app.priceinsight.model.PriceConfiguration
import com.valrilix.app.priceinsight.mvp.PriceInsightFactory
import com.valrilix.app.priceinsight.mvp.PriceInsightPresenter
import com.valrilix.app.priceinsight.mvp.PriceInsightView
import com.valrilix.app.rei.localityzone.LocalityZoneHelper
import com.valrilix.app.utils.AppUtils

/**
 * The price insights screen: the home page, then the society search, the society's
 * configurations by BHK and a configuration's prices, one fragment at a time, as the fragments
 * report what the user did (see [ActionListener]); the presenter loads the chosen society's insight.
 */
class PriceInsightActivity : MvpActivity<PriceInsightPresenter>(), PriceInsightView, ActionListener {

    /**
     * Set only by action 1 and null until then.
     */
    private var society: Society? = null

    override fun createPresenter(): PriceInsightPresenter =
        PriceInsightFactory.createPresenter(PriceInsightFactory.createFetcher(this))

    override fun initViews(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores its fragments, so adding the home page
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PriceInsightHomePageFragment()).commit()
        }
    }

    override fun onActionTriggered(action: Int, data: Bundle?) {
        when (action) {
            0 -> show(PriceInsightSuggesterFragment.newInstance())
            1 -> {
                // Stored before the bundle goes to the presenter, so any later renderPriceInsight
                // uses this society.
                society = data?.getSerializable("SELECTED_SOCIETY") as? Society
                presenter.restoreSociety(data)
            }
            // A missing key or a value of another type gives null through as?, and nothing is
            // shown.
            2 -> (data?.getSerializable("SELECTED_CONFIGURATION") as? PriceInsightResponse.PriceConfiguration)?.let {
                show(PriceInsightDetailFragment.newInstance(it, society))
            }
            3 -> AppUtils.openPostPropertyFlow(this, null, false, false)
            // A missing SEARCH_PARAMS is passed on to parseQueryParams as null.
            4 -> LocalityZoneHelper.launchSrpFromMap(this, AppUtils.parseQueryParams(data?.getString("SEARCH_PARAMS")))
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun renderPriceInsight(response: PriceInsightResponse?) {
        val configs = response?.priceInsights
        // A null or empty map goes to the presenter's empty-result path, and no fragment is shown
        // here.
        if (configs.isNullOrEmpty()) {
            presenter.onEmptyResult()
            return
        }
        // The lists hold PriceInsightResponse.PriceConfiguration, a subclass of the model type.
        // The generic cast is not checked at runtime.
        show(PropConfigFragment.newInstance(society, configs as HashMap<String, ArrayList<PriceConfiguration>>))
    }

    override fun showEmptyState() = show(PropConfigFragment.newInstance(society, HashMap()))

    override fun showToast(message: String?, duration: Int) = Toast.makeText(this, message, duration).show()

    override fun updateToolbarText(title: String?) {
        setTitle(title)
    }

    private fun show(fragment: Fragment) {
        // Each fragment goes on the back stack, so Back returns to the previous step.
        // commitAllowingStateLoss also runs after the state is saved, but that transaction is lost
        // if the activity is then restored.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss()
    }
}
