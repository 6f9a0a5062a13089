package com.valrilix.app.webinar.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.webinar.adapter.UIWebinarDetailAdapter
import com.valrilix.app.webinar.model.Webinar
import com.valrilix.app.webinar.viewmodel.WebinarDetailViewModel
import com.valrilix.app.webinar.viewmodel.WebinarViewModelFactory

/** The webinar's page: the sections of the webinar in "WEBINAR_DATA", loaded by its view model. */
class WebinarDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        val adapter = UIWebinarDetailAdapter(this)
        list.adapter = adapter
        setContentView(list)
        val viewModel = ViewModelProvider(this, WebinarViewModelFactory(application))[WebinarDetailViewModel::class.java]
        viewModel.webinarData.observe(this) { data ->
            data.webinarUIList?.let { adapter.setData(it, HashMap(data.orderMap ?: emptyMap())) }
        }
        (intent.getSerializableExtra("WEBINAR_DATA") as? Webinar)?.webinarId?.let { viewModel.loadWebinarDetail(it) }
    }
}
