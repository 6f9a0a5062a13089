/*
 * Builds the screen in code and wires the view model's two streams, one to the list and one to the
 * error page. Register taps are handed to the enquiry flow. Loading starts last in onCreate, after
 * both observers and the event bus registration are in place.
 */
package com.valrilix.app.webinar.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.eoi.EoiActions
import com.valrilix.app.eventbus.LifecycleAwareEventBus
import com.valrilix.app.fragment.ErrorFragment
import com.valrilix.app.fragment.webinar.EOIWebinarDetails
import com.valrilix.app.model.EOIWebinarData
import com.valrilix.app.model.PageIdentifierModel
import com.valrilix.app.webinar.adapter.UIWebinarDetailAdapter
import com.valrilix.app.webinar.event.WebinarEoiEvent
import com.valrilix.app.webinar.model.Webinar
import com.valrilix.app.webinar.viewmodel.WebinarDetailViewModel
import com.valrilix.app.webinar.viewmodel.WebinarViewModelFactory
import com.valrilix.app.webinar.webinarUtil.WebinarScreen
import org.greenrobot.eventbus.Subscribe

/**
 * The webinar's page: the sections of the webinar in "WEBINAR_DATA", loaded by its view model; a failed load
 * shows the error page, and the summary's register button starts the webinar's enquiry.
 */
class WebinarDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = UIWebinarDetailAdapter(this)
        list.adapter = adapter
        // The container needs an id because the fragment transaction below addresses it by id,
        // placing the error page in the same container as the list.
        val page = FrameLayout(this).apply { id = View.generateViewId() }
        page.addView(list)
        setContentView(page)
        val viewModel = ViewModelProvider(this, WebinarViewModelFactory(application))[WebinarDetailViewModel::class.java]
        // A null list leaves the adapter as it is; a null order map is passed on as an empty
        // HashMap.
        viewModel.webinarData.observe(this) { data ->
            data.webinarUIList?.let { adapter.setData(it, HashMap(data.orderMap ?: emptyMap())) }
        }
        viewModel.uiModelData.observe(this) { data ->
            val errorType = data.errorType
            // The error page is shown only when nothing is on screen. Once sections exist, a later
            // error leaves them in place.
            if (errorType != null && data.webinarUIList.isNullOrEmpty()) {
                // commitAllowingStateLoss lets the swap happen even after the activity's state was
                // saved.
                supportFragmentManager.beginTransaction().replace(page.id, ErrorFragment.newInstance(errorType)).commitAllowingStateLoss()
            }
        }
        LifecycleAwareEventBus(this).register()
        (intent.getSerializableExtra("WEBINAR_DATA") as? Webinar)?.webinarId?.let { viewModel.loadWebinarDetail(it) }
    }

    /** Register now: the webinar, its host and speaker go to the enquiry flow as the webinar's enquiry. */
    @Subscribe
    fun onRegisterClick(event: WebinarEoiEvent) {
        val webinar = event.webinar
        val webinarId = webinar?.webinarId
        // An event already consumed by another subscriber is ignored, and so is a webinar without
        // an id. Marking the event consumed keeps later subscribers from acting on the same tap.
        if (event.isConsumed || webinarId == null) return
        event.isConsumed = true
        // Date and time are joined with a comma, skipping whichever is null. Only a time gives
        // just the time; neither gives an empty string.
        val details = EOIWebinarDetails(
            listOfNotNull(webinar.date, webinar.time).joinToString(", "),
            webinar.webinarLogo, webinar.pannelImage, webinar.pannelName, webinar.pannelDesignation
        )
        // The landing screen's name serves as the screen name, the vamSource and the page
        // identifier. A missing seller profile id is sent as an empty string.
        val screen = WebinarScreen.WEBINAR_LANDING.name
        val data = EOIWebinarData(screenName = screen, webinarId = webinarId, sellerProfileId = webinar.profileId.orEmpty(), webinarDetails = details)
        data.vamSource = screen
        EoiActions.openEoiLayer(this, data, PageIdentifierModel(screen))
    }
}
