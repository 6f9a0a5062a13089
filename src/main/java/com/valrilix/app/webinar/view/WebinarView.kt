package com.valrilix.app.webinar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.webinar.adapter.WebinarListAdapter
import com.valrilix.app.webinar.model.UIWebinarModel

/**
 * Webinar widget: a heading, a sub heading and a horizontal list of webinar cards. The list adapter
 * is made on the first setData, after [type] has been set by the holder.
 */
class WebinarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var type: ViewType = ViewType.HP

    private val headingView = TextView(context)
    private val subHeadingView = TextView(context)
    private val webinarList = RecyclerView(context).apply {
        id = R.id.rv_webinar
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
    private var adapter: WebinarListAdapter? = null

    init {
        orientation = VERTICAL
        addView(headingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(subHeadingView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(webinarList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Shows the model; a null model or one without webinars hides the widget.
     */
    fun setData(model: UIWebinarModel?) {
        val webinars = model?.webinarList
        if (webinars.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        headingView.text = model.heading
        headingView.visibility = if (model.heading.isNullOrEmpty()) View.GONE else View.VISIBLE
        subHeadingView.text = model.subHeading
        subHeadingView.visibility = if (model.subHeading.isNullOrEmpty()) View.GONE else View.VISIBLE
        val listAdapter = adapter ?: WebinarListAdapter(type).also {
            adapter = it
            webinarList.adapter = it
        }
        listAdapter.submitList(webinars)
    }
}
