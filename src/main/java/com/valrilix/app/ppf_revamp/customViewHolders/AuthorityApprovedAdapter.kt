/*
 * Builds each row in code as a vertical LinearLayout holding two TextViews. The holder keeps both
 * text views, so binding needs no view lookups. The list is fixed at construction, and its size,
 * or 0 when it is null, is the item count.
 */
package com.valrilix.app.ppf_revamp.customViewHolders

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ppf_revamp.views.helpBottomSheets.Authority

/**
 * Lists approving authorities, each row its label in bold over its description. A null list shows
 * no rows.
 */
class AuthorityApprovedAdapter(
    private val authorities: List<Authority>?
) : RecyclerView.Adapter<AuthorityApprovedAdapter.AuthorityViewHolder>() {

    class AuthorityViewHolder(
        itemView: View,
        val label: TextView,
        val description: TextView
    ) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthorityViewHolder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // RecyclerView.LayoutParams are set because the row is attached directly to the
            // RecyclerView, at full width and wrapped height.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        val label = TextView(context).apply {
            id = R.id.authorityLabel
            // Bold is applied on top of the TextView's current typeface rather than replacing it.
            setTypeface(typeface, Typeface.BOLD)
        }
        val description = TextView(context)
        row.addView(label)
        row.addView(description)
        return AuthorityViewHolder(row, label, description)
    }

    override fun onBindViewHolder(holder: AuthorityViewHolder, position: Int) {
        // A null list already gives zero rows, so this return is reached only for a null entry,
        // which leaves the row as it was last bound.
        val authority = authorities?.get(position) ?: return
        holder.label.text = authority.label
        holder.description.text = authority.description
        // A null or empty description removes its line entirely, so the label stands alone with no
        // blank space under it.
        holder.description.visibility =
            if (authority.description.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getItemCount(): Int = authorities?.size ?: 0
}
