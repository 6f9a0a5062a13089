package com.valrilix.app.notification.mlnotification.landingpage

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.activity.PropertyDetailActivity
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.homepage_v2.default_hp.event.SectionItemClickAlternateEvent
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.srp.SrpAdapter
import com.valrilix.app.srp.listing.PropertyCardItem
import com.valrilix.app.srp.listing.SrpTupleClickEvent
import com.valrilix.app.utils.AppUtils
import org.greenrobot.eventbus.Subscribe

/**
 * The landing page of a recommendation notification (DS_RECOM_PROP/PROJ, PROP_REC, PROJ_REC and
 * RECOM_SEARCH pushes, their parameters in the extras): the view model fetches the notification's
 * recommendations and the page lists the sections its builder made, under their title (other
 * projects in a row of their own). A tapped property card opens its property page, a tapped project
 * card its project page, and the footer's "Go to my homepage" button the home page.
 */
class NotificationLandingPage : AppCompatActivity() {

    private lateinit var viewModel: NotificationLandingViewModel
    private val adapter = LandingPageAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_landing_page)
        val list = findViewById<RecyclerView>(R.id.notification_landing_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setSrpAdapter(SrpAdapter(null, null, null, null))

        viewModel = ViewModelProvider(this)[NotificationLandingViewModel::class.java]
        viewModel.recommendationsLiveData.observe(this) { state ->
            findViewById<TextView>(R.id.notification_landing_title).text = state.title
            findViewById<TextView>(R.id.notification_landing_subtitle).text = state.subtitle
            list.setBackgroundColor(state.backgroundColor)
            adapter.applyListChange(state.items, state.items?.lastChange)
        }
        viewModel.primaryStateLiveData.observe(this) { adapter.setNetworkState(it.peekContent()) }
        viewModel.otherStateLiveData.observe(this) { adapter.setNetworkState(it.peekContent()) }
        viewModel.handleNotificationIntent(intent)
        viewModel.fetchRecommendations()
        LifecycleAwareEventBus(this).register()
    }

    @Subscribe
    fun onCardClick(event: SrpTupleClickEvent) {
        when (val data = event.data?.get("KEY_DATA")) {
            is PropertyCardItem -> data.properties?.let {
                startActivity(Intent(this, PropertyDetailActivity::class.java)
                    .putStringArrayListExtra("mPostingData", arrayListOf(it.propId))
                    .putExtra("initialItem", "0")
                    .putExtra("KEY_INTENT_RES_COM", it.propResCom))
            }
            is ProjectModel -> AppUtils.openProDetail(null, this, data, null, "NOTIFICATION")
        }
    }

    @Subscribe
    fun onProjectCardClick(event: SectionItemClickAlternateEvent) {
        AppUtils.openProDetail(null, this, event.data["KEY_DATA"], null, "NOTIFICATION")
    }

    @Subscribe
    fun onFooterClick(event: LandingPageAdapter.ItemClickEvent) {
        AppUtils.navigateToHomeWithReferrer(this, Intent.FLAG_ACTIVITY_CLEAR_TOP, viewModel.pageIdentifier.pageName)
    }
}
