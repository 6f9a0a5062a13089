/*
 * Binds a ProjectModel into a search_project_item row and posts a ProjectClickEvent when the row
 * is tapped. The project name and city label fill two text views. The logo area shows either the
 * image loaded from projLogo or a text fallback built from the project name. The logo area toggles
 * both views' visibility on every bind, so a recycled holder does not keep the previous row's logo
 * state. Holders come from create, and bind runs once per position.
 */
package com.valrilix.app.suggestion.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.activity.ValriLix
import com.valrilix.app.model.ProjectModel
import com.valrilix.app.suggestion.ProjectClickEvent
import com.valrilix.app.utils.AppUtils2

class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    fun bind(suggestion: ProjectModel?) {

        // For a null item the view keeps whatever an earlier bind left on it, including its click
        // listener.
        suggestion?: return

        itemView.run {
            findViewById<TextView>(ViewIds.propTypeName).text = suggestion.projName
            findViewById<TextView>(ViewIds.propTypeCount).text = suggestion.cityLabel

            setOnClickListener {
                onProjectClick(suggestion, it)
            }

            // A null or empty projLogo selects the text fallback. Both branches set the visibility
            // of both views, because a recycled view may have been left in the other state.
            if (suggestion.projLogo.isNullOrEmpty()){
                findViewById<TextView>(ViewIds.textViewLogoErrorFallback).visibility = View.VISIBLE
                findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo).visibility = View.GONE
                findViewById<TextView>(ViewIds.textViewLogoErrorFallback).text =
                    AppUtils2.utils.firstCharsOfWords(suggestion.projName, 2, " ")
            }else{
                findViewById<TextView>(ViewIds.textViewLogoErrorFallback).visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.imageViewCompanyLogo).apply {
                    visibility = View.VISIBLE
                    ValriLix.imageLoader.displayImage(suggestion.projLogo, this)
                }
            }

        }
    }

    companion object ProjectViewHolderFactory {

        fun create(parent: ViewGroup): ProjectViewHolder {
            // Passing attachToRoot as false lets the parent supply layout params while
            // RecyclerView does the attaching itself.
            val inflatedView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.search_project_item, parent, false)
            return ProjectViewHolder(inflatedView)
        }

        /**
         * The bound model is wrapped in a ProjectClickEvent, and the event is posted.
         */
        private fun onProjectClick(suggestion: ProjectModel, view: View) {
            ProjectClickEvent(suggestion).post()

        }

    }
}
