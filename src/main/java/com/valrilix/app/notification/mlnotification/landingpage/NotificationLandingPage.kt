package com.valrilix.app.notification.mlnotification.landingpage

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R

/**
 * The landing page of a recommendation notification (DS_RECOM_PROP/PROJ, PROP_REC, PROJ_REC and
 * RECOM_SEARCH pushes, their parameters in the extras): the view model fetches the notification's
 * recommendations and the page lists the sections its builder made, under their title.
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
    }
}
