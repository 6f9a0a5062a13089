/*
 * Runs a loan budget calculator screen: Launcher.start packs a heading, interest rate, budget
 * percentage, disclaimer and page model into intent extras, and init reads them back into
 * BudgetCalculatorViewModel before wiring the views. Three SingleThumbRangeSeekBar sliders report
 * key changes through sendMessage, which posts a delayed Handler message that is then routed to
 * the matching view model callback. The view model publishes the budget text as LiveData, and the
 * activity observes it to refresh tvBudget. onCreate must set the layout and obtain the view model
 * before init runs, since init uses both.
 */
package com.valrilix.app.budgetCalculator

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.clickstreamsdk.custom_view.NNTextView
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.SingleThumbRangeSeekBar
import com.valrilix.app.fillterform.util.FilterFormHelper
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.tooltip.ToolTip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class BudgetCalculator : BaseActivity() {


    /**
     * Assigned in onCreate just before init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: BudgetCalculatorViewModel

    /**
     * Main-dispatcher scope for the Done-button coroutine; the SupervisorJob keeps one failed
     * launch from cancelling the scope, and onDestroy cancels it.
     */
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private fun init() {
        val activity = this
        // Observing with the activity as lifecycle owner delivers updates only while it is started
        // and removes the observer on destroy; if getBudgetLiveData returns null, tvBudget is
        // never updated.
        viewModel.getBudgetLiveData()?.observe(
            activity,
            object : Observer<String> {
                override fun onChanged(text: String) {
                    (findViewById<View>(
                        ViewIds.tvBudget
                    ) as TextView).setText(text)
                }
            })
        // Fallbacks of 8.5 and 10 apply when the launching intent lacks these extras.
        viewModel.setInterestRate(intent.getFloatExtra("KEY_RATE_OF_INTEREST", 8.5f))
        viewModel.setDownPaymentPercent(intent.getFloatExtra("KEY_BUDGET_CALCULATION_VARIABLE", 10f))
        viewModel.setDisclaimerText(intent.getStringExtra("KEY_BUDGET_CALCULATOR_DISCLAIMER"))
        (findViewById<View>(ViewIds.tvInterest) as TextView).text = viewModel.getRateOfInterestText()
        findViewById<SingleThumbRangeSeekBar>(ViewIds.budgetSlider).setTitle(viewModel.getSavingsLabel())
        findViewById<SingleThumbRangeSeekBar>(ViewIds.budgetSlider).bindValues(
            viewModel.getBuyBudgetKeyRange(),
            viewModel.findDefaultBuyKey(),
            viewModel.getBuyBucketLabels(),
            false
        )
        findViewById<SingleThumbRangeSeekBar>(ViewIds.emiSlider).setTitle(viewModel.getEmiLabel())
        findViewById<SingleThumbRangeSeekBar>(ViewIds.emiSlider).setSeekbarListener(object : SingleThumbRangeSeekBar.SeekbarValueListener {
            override fun onSeekbarValueChange(key: String?) {
                // Message codes 1, 2 and 3 select the buy, rent and tenure branches in
                // sendMessage's callback.
                sendMessage(2, key)
            }
        })
        findViewById<SingleThumbRangeSeekBar>(ViewIds.emiSlider).bindValues(
            viewModel.getRentBudgetKeyRange(),
            viewModel.findDefaultRentKey(),
            viewModel.getRentBucketLabels(),
            false
        )
        findViewById<SingleThumbRangeSeekBar>(ViewIds.tenureSlider).setTitle(viewModel.getLoanTenureLabel())
        findViewById<SingleThumbRangeSeekBar>(ViewIds.tenureSlider).setSeekbarListener(object : SingleThumbRangeSeekBar.SeekbarValueListener {
            override fun onSeekbarValueChange(key: String?) {
                sendMessage(3, key)
            }
        })
        findViewById<SingleThumbRangeSeekBar>(ViewIds.tenureSlider).bindValues(
            viewModel.getMinMaxForTenureSlider(),
            viewModel.findTwentyYearsKey(),
            viewModel.getUiBucketForTenureSlider(),
            false
        )
        findViewById<NNTextView>(ViewIds.buttonDone).setOnClickListener {
            // Opens the search results for the calculated budget once the view model has built the search params
            uiScope.launch {
                // A null result launches nothing, so pressing Done then has no visible effect.
                val searchParamsModel = viewModel.buildSearchParams()
                if (searchParamsModel != null) {
                    FilterFormHelper.launchSearch(
                        activity,
                        searchParamsModel = searchParamsModel,
                        isRefineSearch = false,
                        source = "R",
                        subSource = "S"
                    )
                }
            }
        }

        // as? yields null instead of throwing when the extra is missing or of another type.
        pageIdentifierModel = intent.getSerializableExtra("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        (findViewById<View>(ViewIds.tvHeading) as TextView).text = intent.getStringExtra("heading")
        findViewById<SingleThumbRangeSeekBar>(ViewIds.budgetSlider).setSeekbarListener(object : SingleThumbRangeSeekBar.SeekbarValueListener {
            override fun onSeekbarValueChange(key: String?) {
                sendMessage(1, key)
            }
        })
        findViewById<ImageView>(ViewIds.ivInfoIcon).setOnClickListener { view ->
            showDisclaimerTooltip(this, view)
        }
    }

    /**
     * Posts a message whose what is the slider code and whose bundle carries the key under "KEY",
     * to be delivered 100 ms later on the calling thread's Looper.
     */
    private fun sendMessage(index: Int, key: String?) {
        var handler = Handler(Handler.Callback { msg ->
            val key = msg.data?.getString("KEY")
            // Codes other than 1, 2 or 3 are ignored.
            when (msg.what) {
                1 -> viewModel.onBuyBudgetChanged(key)
                2 -> viewModel.onRentBudgetChanged(key)
                3 -> viewModel.onTenureChanged(key)
            }
            // Returning false lets Handler.handleMessage run as well after the callback.
            false
        })
        if (handler.hasMessages(index))
            handler.removeMessages(index)
        val msg = Message.obtain()
        msg.what = index
        msg.data = Bundle().apply { putString("KEY", key) }
        handler.sendMessageDelayed(msg, 100)
    }

    private fun setToolbarTitle() {
        setSupportActionBar(findViewById(ViewIds.budget_toolbar))
        // Enables the up arrow; the toolbar title comes from the layout or activity label.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }
    }
    /**
     * Order matters: content view before toolbar and findViewById calls, view model before init.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.budget_calculator)
        setToolbarTitle()
        // The provider keeps one view model per activity scope, so it survives configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(BudgetCalculatorViewModel::class.java)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.home_loan_guide, menu)
        // Styles the first inflated item with bold text and the hyperlink colour for the whole
        // title length.
        val item = menu?.getItem(0)
        val s = SpannableString(item?.title)
        s.setSpan(StyleSpan(Typeface.BOLD), 0, s.length, 0)
        s.setSpan(
            ForegroundColorSpan(getColor(R.color.hyperlink_color)),
            0,
            s.length,
            0
        )
        item?.title = s
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home loan guide item opens a web view with HOME_LOAN_URL; other items go to the
        // base handling.
        return if (item.itemId == R.id.home_loan_guide) {
            val intent =
                Intent(this, GenericWebViewActivity::class.java)
            intent.putExtra("WEBVIEW_URL", ApiUrls.HOME_LOAN_URL)
            startActivity(intent)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }


    /**
     * Routes BaseActivity's back hook to the platform back behaviour.
     */
    override fun handleBackPressed() {
        onBackPressed()
    }

    override fun onDestroy() {
        // Cancelled before super so a pending buildSearchParams coroutine cannot launch a search
        // after destruction.
        uiScope.cancel()
        super.onDestroy()
    }

    /**
     * Shows the view model's disclaimer in a cancellable, arrowless tooltip below the info icon,
     * shifted right by half the screen width, e.g. 540 for a 1080-pixel-wide display.
     */
    private fun showDisclaimerTooltip(activity: Activity, view: View?) {
        val point = Point()
        activity.windowManager.defaultDisplay.getSize(point)
        val builder = ToolTip.ToolTipBuilder(activity)
            .setAnchorView(activity.findViewById<ImageView>(ViewIds.ivInfoIcon))
            .setText(viewModel.getDisclaimerText())
            .setGravity(Gravity.BOTTOM)
            .setCancelable(true)
            .setXOffset(point.x.toFloat() / 2)
            .setBackgroundColor(ContextCompat.getColor(activity, R.color.Ng700))
            .setTextColor(Color.WHITE)
            .setShowArrow(false)
            .setCornerRadius(10f).build()
        // The builder may return null, in which case nothing is shown.
        builder?.show()
    }

    companion object Launcher {
        /**
         * A null activity does nothing; each extra key here matches the one init reads back.
         */
        fun start(activity: Activity?, pageIdentifierModel: PageIdentifierModel?, heading: String?, interestRate: Float?, defaultBudgetPercentage: Float?, disclaimer: String?) {
            activity?.startActivity(
                Intent(activity, BudgetCalculator::class.java)
                    .putExtra("KEY_PAGE_IDENTIFIER_MODEL", pageIdentifierModel)
                    .putExtra("heading", heading)
                    .putExtra("KEY_RATE_OF_INTEREST", interestRate)
                    .putExtra("KEY_BUDGET_CALCULATION_VARIABLE", defaultBudgetPercentage)
                    .putExtra("KEY_BUDGET_CALCULATOR_DISCLAIMER", disclaimer)
            )
        }
    }
}
