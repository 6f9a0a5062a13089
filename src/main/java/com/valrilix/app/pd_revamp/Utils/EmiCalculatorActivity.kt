/*
 * Hosts an EMI calculator screen whose three sliders feed loan amount, interest rate and tenure
 * into EmiCalculatorViewModel, which publishes the EMI back through emiLiveData. Slider changes
 * are not passed on directly. Each change is posted to a Handler with a delay, and a newer change
 * from the same slider cancels the pending one, so only the last value within the delay reaches
 * the view model. The view model must be created and given its loan amount map in onCreate before
 * init binds the sliders, because the sliders read their ranges and starting values from it. The
 * activity stays registered on the app event bus from onCreate until onDestroy so it can show
 * disclaimer dialogs.
 */
package com.valrilix.app.pd_revamp.Utils

import android.content.Intent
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
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valrilix.app.R
import com.valrilix.app.activity.GenericWebViewActivity
import com.valrilix.app.constants.ApiUrls
import com.valrilix.app.customviews.SingleThumbRangeSeekBar
import com.valrilix.app.eventbus.AppEventBus
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.event.PDEMICalculatorEvent
import com.valrilix.app.pd_revamp.viewmodel.EmiCalculatorViewModel
import com.valrilix.app.tooltip.ToolTip
import com.valrilix.app.xid_revamp.event.InfoIconClickEvent
import com.valrilix.app.xid_revamp.view.DisclaimerFragment
import org.greenrobot.eventbus.Subscribe

class EmiCalculatorActivity : BaseActivity() {
    private lateinit var viewModel: EmiCalculatorViewModel
    private var toolTip: ToolTip? = null

    /**
     * Message codes 1, 2 and 3 match the loan, rate and tenure sliders set up in init, and the
     * value travels as a string under KEY in the message bundle. Returning false lets the Handler
     * fall through to its own handleMessage.
     */
    private val handler = Handler(Handler.Callback {
        val bundle = it.data
        val value = bundle?.getString(KEY)
        when (it.what) {
            1 -> viewModel.onLoanChanged(value)
            2 -> viewModel.onRateChanged(value)
            3 -> viewModel.onTenureChanged(value)
        }
        false
    })

    private fun init() {
        // Each new EMI value rewrites both labels, but the interest text is read from the view
        // model at that moment rather than taken from the emitted value.
        viewModel.emiLiveData.observe(this, Observer {
            findViewById<TextView>(R.id.tvEmi).text = getString(R.string.rupee_symbol) + " " + it
            findViewById<TextView>(R.id.tvInterest).text = viewModel.getRateOfInterestText()
        })
        // The safe cast leaves pageIdentifierModel null when the extra is missing or of another
        // type.
        pageIdentifierModel = intent.getSerializableExtra("KEY_PAGE_IDENTIFIER_MODEL") as? PageIdentifierModel
        findViewById<TextView>(R.id.tvEmiTitle).text = getString(R.string.emi_calculator_title)

        val loanAmountSlider = findViewById<SingleThumbRangeSeekBar>(R.id.loanAmountSlider)
        loanAmountSlider.setTitle(getString(R.string.emi_calculator_loan_amount_range_title))
        loanAmountSlider.setSeekbarListener(object : SingleThumbRangeSeekBar.SeekbarValueListener {
            override fun onSeekbarValueChange(value: String?) {
                sendMessage(1, value)
            }
        })
        // The starting thumb position comes from the view model's current loan amount, so
        // setLoanAmountMap must already have run.
        loanAmountSlider.bindValues(viewModel.getMinMaxForLoanSlider(), viewModel.getLoanAmount().toString(),
                viewModel.getUiBucketForLoanSlider(), true)

        val interestRateSlider = findViewById<SingleThumbRangeSeekBar>(R.id.interestRateSlider)
        interestRateSlider.setTitle(getString(R.string.emi_calculator_interest_range_title))
        interestRateSlider.setSeekbarListener(object : SingleThumbRangeSeekBar.SeekbarValueListener {
            override fun onSeekbarValueChange(value: String?) {
                sendMessage(2, value)
            }
        })
        interestRateSlider.bindValues(viewModel.getMinMaxForRateSlider(), viewModel.getRateOfInterest().toString(),
                viewModel.getUiBucketForRateSlider(), true)

        val tenureSlider = findViewById<SingleThumbRangeSeekBar>(R.id.tenureSlider)
        tenureSlider.setTitle(getString(R.string.emi_calculator_tenure_range_title))
        tenureSlider.setSeekbarListener(object : SingleThumbRangeSeekBar.SeekbarValueListener {
            override fun onSeekbarValueChange(value: String?) {
                sendMessage(3, value)
            }
        })
        tenureSlider.bindValues(viewModel.getMinMaxForTenureSlider(), viewModel.getTenure().toString(),
                viewModel.getUiBucketForTenureSlider(), true)

        // Tapping the icon toggles the tooltip. If one is showing, it is dismissed and cleared.
        // Otherwise a new one is built and kept in toolTip so the next tap can dismiss it.
        findViewById<ImageView>(R.id.ivInfoIcon).setOnClickListener {
            if (toolTip != null) {
                toolTip?.dismiss()
                toolTip = null
            } else {
                val size = Point().run { windowManager.defaultDisplay.getSize(this); this }
                val toolTipBuilder = ToolTip.ToolTipBuilder(this@EmiCalculatorActivity).apply {
                    anchorView(findViewById<ImageView>(R.id.ivInfoIcon))
                    text(viewModel.disclaimerText)
                    gravity(Gravity.BOTTOM)
                    clickable(true)
                    // Width is capped at half the display width, for example 540 on a display 1080
                    // pixels wide.
                    maxWidth(size.x / 2f)
                    backgroundColor(ContextCompat.getColor(this@EmiCalculatorActivity, R.color.Ng700))
                    textColor(ContextCompat.getColor(this@EmiCalculatorActivity, android.R.color.white))
                    shadow(false)
                    cornerRadius(10f)
                }.build()
                toolTip = toolTipBuilder.also {
                    it.show()
                }
            }
        }
    }

    /**
     * Removing any pending message with the same code before posting acts as a debounce, so a
     * rapid drag on one slider delivers only its last value, DELAY (100 ms) after the drag pauses.
     * Pending messages from the other sliders are left in place.
     */
    private fun sendMessage(what: Int, data: String?) {
        if (handler.hasMessages(what))
            handler.removeMessages(what)

        val message = Message.obtain().apply {
            this.what = what
            val bundle = Bundle()
            bundle.putString(KEY, data)
            this.data = bundle
        }
        handler.sendMessageDelayed(message, DELAY)
    }

    private fun setToolbarTitle() {
        val toolbar = (findViewById(R.id.toolbar)) as Toolbar
        toolbar.elevation = 0f
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            // Falls back to an empty title when the intent has no TITLE extra.
            title = intent.getStringExtra("TITLE") ?: ""
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_emi_calculator)
        setToolbarTitle()

        viewModel = ViewModelProviders.of(this).get(EmiCalculatorViewModel::class.java)
        // The string "300000000" is used when there is no Price extra, and -1 is passed when the
        // LOAN_AMOUNT extra is absent.
        viewModel.setLoanAmountMap(intent.getStringExtra("Price") ?: "300000000", intent.getIntExtra(PdConstants.LOAN_AMOUNT, -1))
        // Paired with unregister in onDestroy.
        AppEventBus.getInstance().register(this)
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.

        menuInflater.inflate(R.menu.home_loan_guide, menu)
        // Rebuilds the first menu item's title as a span string that is bold and
        // hyperlink-coloured over its whole length.
        menu?.getItem(0)?.let {
            it.title = SpannableString(it.title).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, 0)
                setSpan(ForegroundColorSpan(getColor(R.color.hyperlink_color)), 0, length, 0)
            }
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        AppEventBus.getInstance().unregister(this)
    }

    /**
     * Marks the event consumed so later handlers that check isConsumed skip it. The tag lookup
     * stops a second dialog from opening while one is already attached.
     */
    @Subscribe
    fun onInfoIconClick(event: InfoIconClickEvent) {
        if (!event.isConsumed) {
            if (supportFragmentManager.findFragmentByTag(PdConstants.TAG_INFO_ICON_DIALOG) == null) {
                DisclaimerFragment.newInstance(event.infoData, PdConstants.TAG_INFO_ICON_DIALOG).show(supportFragmentManager, PdConstants.TAG_INFO_ICON_DIALOG)
            }
            event.isConsumed = true
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the home loan guide item is handled here. It opens the home loan URL in
        // GenericWebViewActivity and reports the item as handled.
        if (item?.itemId == R.id.home_loan_guide) {
            Intent(this, GenericWebViewActivity::class.java).apply {
                putExtra("WEBVIEW_URL", ApiUrls.getHomeLoanUrl())

            }.run {
                startActivity(this)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleBackPressed() {
        onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Posts an already-consumed PDEMICalculatorEvent every time the screen stops, including
        // when another activity such as the web view covers it.
        PDEMICalculatorEvent().apply { isConsumed = true }.post()
    }

    companion object {
        /**
         * KEY names the bundle entry that carries slider values, and DELAY is the debounce wait in
         * milliseconds.
         */
        const val KEY = "KEY"
        const val DELAY = 100L
    }

}
