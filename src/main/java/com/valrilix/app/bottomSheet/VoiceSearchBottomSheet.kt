/*
 * A bottom sheet with a fixed layout that its caller drives through two calls: resetViews hides
 * the city list and the found label, and showCityList fills the list and shows it. Each
 * DYMSuggestionItem in the list is drawn as one text row, and tapping a row posts a
 * SuggestionCityEvent with that row's label and city id.
 */
package com.valrilix.app.bottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valrilix.app.R
import com.valrilix.app.homepage_v2.default_hp.event.SuggestionCityEvent
import com.valrilix.app.suggestion.model.DYMSuggestionItem

/**
 * The voice search sheet: shows what was heard ("tvListening") and, when the spoken place is found
 * in several cities, the list of those cities; picking one posts a [SuggestionCityEvent].
 */
class VoiceSearchBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.voice_search_bottom_sheet, container, false)

    /** Back to the listening state: no city list, nothing shown as found. */
    fun resetViews() {
        view?.findViewById<RecyclerView>(R.id.rv_city_list)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tvShowing)?.visibility = View.GONE
    }

    fun showCityList(cities: ArrayList<*>?) {
        // Entries that are not DYMSuggestionItem are dropped, and a null list becomes an empty
        // one. An empty result still makes the list visible, just with no rows.
        val items = cities?.filterIsInstance<DYMSuggestionItem>().orEmpty()
        // Before the view exists, or after it is destroyed, the call does nothing.
        val list = view?.findViewById<RecyclerView>(R.id.rv_city_list) ?: return
        // Each call sets a new layout manager and adapter, so the rows of any earlier call are
        // replaced.
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                (holder.itemView as TextView).text = item.entityLabel
                holder.itemView.setOnClickListener { SuggestionCityEvent(item.entityLabel, item.cityId).post() }
            }

            override fun getItemCount() = items.size
        }
        list.visibility = View.VISIBLE
    }
}
