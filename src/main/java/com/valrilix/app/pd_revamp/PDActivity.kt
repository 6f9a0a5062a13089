package com.valrilix.app.pd_revamp

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.AppBarLayout
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.mvp.base.BaseActivity
import com.valrilix.app.pd_revamp.fragment.PDBaseFragment
import com.valrilix.app.pd_revamp.fragment.PDResidentialFragment
import com.valrilix.app.pd_revamp.model.PDResponseModel
import com.valrilix.app.pd_revamp.viewmodel.PDFragmentViewModelFactory
import com.valrilix.app.pd_revamp.viewmodel.PDResidentialViewModel

/**
 * The native property detail screen (started with the PDInitParams bundle: "Prop_Id", referrers,
 * flags). It holds the app bar with the toolbar and the sticky section header, fetches the
 * property of "Prop_Id" (PDActivityViewModel) and shows it in the property's detail fragment with
 * those extras as its arguments, its view model holding the fetched response; a failed fetch (an
 * unknown id) shows the app's error page, whose retry fetches again.
 */
open class PDActivity : BaseActivity(), ErrorFragment.ErrorListener {

    /** When the screen was created, for the page load time. */
    @JvmField
    var LOAD_TIME: Long = 0

    var stickyHeader: View? = null
        private set
    var appBarLayout: AppBarLayout? = null
        private set

    private lateinit var container: FrameLayout
    private lateinit var pdActivityViewModel: PDActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        LOAD_TIME = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        appBarLayout = AppBarLayout(this).also { bar ->
            bar.addView(Toolbar(this).apply { id = ViewIds.toolbar })
            // The section header shows once the page has scrolled past its first section.
            stickyHeader = HorizontalScrollView(this).also { header ->
                header.visibility = View.GONE
                header.addView(LinearLayout(this).apply { id = R.id.ll_header_container })
                bar.addView(header)
            }
            root.addView(bar)
        }
        // The container keeps its id across recreation, so restored fragments find it again.
        container = FrameLayout(this).apply {
            id = savedInstanceState?.getInt("pd_container_id", View.NO_ID)?.takeIf { it != View.NO_ID }
                ?: View.generateViewId()
        }
        root.addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        setupToolbar(true)

        pdActivityViewModel = ViewModelProvider(this)[PDActivityViewModel::class.java]
        pdActivityViewModel.pdData.observe(this) { response ->
            (response as? PDResponseModel)?.let { showProperty(it) }
        }
        pdActivityViewModel.pdDataError.observe(this) { response ->
            supportFragmentManager.beginTransaction()
                .replace(container.id, ErrorFragment.newInstance(ErrorFragment.resolveErrorType(response.volleyError)))
                .commitAllowingStateLoss()
        }
        if (savedInstanceState == null) fetchProperty()
    }

    private fun fetchProperty() {
        pdActivityViewModel.getPropertyData("TAG_PD_REQUESTS", intent.getStringExtra("Prop_Id").orEmpty())
    }

    /**
     * The fragment's view model (activity scoped, as the fragment asks for it) gets the response
     * before the fragment starts; the fragment shows a residential or commercial listing.
     */
    private fun showProperty(response: PDResponseModel) {
        val factory = PDFragmentViewModelFactory(
            application,
            intent.getStringExtra("CS_TRACKING_REFERRER") ?: "",
            intent.getStringExtra("REFERRER_SECTION") ?: "",
            true
        )
        ViewModelProvider(this, factory)[PDResidentialViewModel::class.java].rawResponse = response
        supportFragmentManager.beginTransaction()
            .replace(container.id, PDResidentialFragment.newInstance().apply { arguments = intent.extras })
            .commitAllowingStateLoss()
    }

    /** The page's shortlist heart; the fragment colours it (pd_shortlist) as the property's state changes. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.pd_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.pd_shortlist) return super.onOptionsItemSelected(item)
        supportFragmentManager.fragments.filterIsInstance<PDBaseFragment>().firstOrNull()?.onShortlistButtonClicked()
        return true
    }

    override fun onRetry(errorType: ErrorFragment.ErrorType?) {
        fetchProperty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pd_container_id", container.id)
    }
}
