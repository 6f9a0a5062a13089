/*
 * Rows are bound from mList, which only setMList replaces, and the whole list is redrawn after
 * each replacement. Each bind fills the texts, loads or clears the logo with Glide, makes the call
 * icon post the row's project on the shared EventBus, and sets the selected state. selectItem
 * keeps one selected index and asks for a rebind of only the old and new rows, so the selection
 * shows through onBindViewHolder.
 */
package com.valrilix.app.location.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valrilix.app.R
import com.valrilix.app.eventbus.EventBus
import com.valrilix.app.location.event.ProjectSelectedEvent
import com.valrilix.app.location.utils.NearbyType
import com.valrilix.app.model.ProjectModel

/**
 * Lists the projects near a location: logo, name, builder and price. A tap on the call icon posts
 * a ProjectSelectedEvent for the project; one row at a time can be marked selected.
 */
class ProjectAdapter(private val context: Context?) :
    RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder>() {

    private var mList: List<ProjectModel> = emptyList()
    private var selectedPosition = RecyclerView.NO_POSITION

    class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val logoView: ImageView? = view.findViewById(R.id.iv_logo)
        val titleView: TextView? = view.findViewById(R.id.tv_title)
        val builderView: TextView? = view.findViewById(R.id.tv_posted_by)
        val priceView: TextView? = view.findViewById(R.id.tv_posted_day)
        val callView: View? = view.findViewById(R.id.iv_call)
    }

    /**
     * A null list shows as empty, and notifyDataSetChanged redraws every row because no finer
     * change is reported.
     */
    fun setMList(list: List<ProjectModel>?) {
        mList = list ?: emptyList()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.location_project_tuple, parent, false)
        return ProjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val project = mList[position]
        holder.titleView?.text = project.projName
        holder.builderView?.text = project.projBuildername
        holder.priceView?.text = project.priceDisp
        val logoUrl = project.projLogo
        // A recycled row may still hold an earlier logo or a pending load, so without a URL or
        // context the load is cleared and the image set to null.
        if (context != null && holder.logoView != null && !logoUrl.isNullOrEmpty()) {
            Glide.with(context).load(logoUrl).into(holder.logoView)
        } else if (holder.logoView != null) {
            if (context != null) Glide.with(context).clear(holder.logoView)
            holder.logoView.setImageDrawable(null)
        }
        // The listener is set again on each bind, so a recycled row posts its current project and
        // not the one it showed before.
        holder.callView?.setOnClickListener {
            EventBus.getInstance().post(ProjectSelectedEvent(project, NearbyType.NEARBY_PROJECTS.value))
        }
        holder.itemView.isSelected = position == selectedPosition
    }

    override fun getItemCount(): Int = mList.size

    /** Marks the row at position as selected and clears the earlier selection. */
    fun selectItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // With no earlier selection (NO_POSITION), only the new row is rebound.
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }
}
