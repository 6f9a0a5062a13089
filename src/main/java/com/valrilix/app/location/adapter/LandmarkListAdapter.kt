package com.valrilix.app.location.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.location.model.Landmark

/**
 * Lists the landmarks of one nearby page: the name, and the distance and travel time once a
 * distance matrix answer has filled them in. One row at a time can be marked selected.
 */
class LandmarkListAdapter(
    private val landmarks: List<Landmark>?,
    /** Label of the landmark kind the list shows. */
    val title: String?
) : RecyclerView.Adapter<LandmarkListAdapter.LandmarkViewHolder>() {

    private var selectedPosition = RecyclerView.NO_POSITION

    class LandmarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView? = view.findViewById(R.id.tv)
        val distanceView: TextView? = view.findViewById(R.id.tupleDistance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandmarkViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pd_landmark_bottomsheet_tuple, parent, false)
        return LandmarkViewHolder(view)
    }

    override fun onBindViewHolder(holder: LandmarkViewHolder, position: Int) {
        val landmark = landmarks?.get(position) ?: return
        holder.nameView?.text = landmark.name
        // Distance and time are shown only when the distance matrix has set at least one of them.
        if (landmark.hasDistanceOrTime()) {
            holder.distanceView?.text = listOfNotNull(landmark.distance?.text, landmark.time?.text)
                .joinToString(" | ")
            holder.distanceView?.visibility = View.VISIBLE
        } else {
            holder.distanceView?.visibility = View.INVISIBLE
        }
        holder.itemView.isSelected = position == selectedPosition
    }

    override fun getItemCount(): Int = landmarks?.size ?: 0

    /** Marks the row at position as selected and clears the earlier selection. */
    fun selectItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        if (previous != RecyclerView.NO_POSITION) notifyItemChanged(previous)
        notifyItemChanged(position)
    }
}
