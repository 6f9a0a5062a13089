/*
 * Binds TuplesDataUiModel rows into one layout chosen at construction. The view resource id is
 * both the layout inflated for every row and the type value that bind checks. Only the seller
 * listing response tuple layout gets its name, role, contact details and initials filled. Any
 * other layout is inflated but left unbound.
 */
package com.valrilix.app.homepage_v2.personalize_hp.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.ViewIds
import com.valrilix.app.extensions.isIdentity
import com.valrilix.app.homepage_v2.models.TuplesDataUiModel
import com.valrilix.app.utils.AppUtils2

class TuplesAdapter(private val view: Int, private val identity: String, private val widthMode: Int) :
    ListAdapter<TuplesDataUiModel, TuplesAdapter.TuplesViewHolder>(callback) {

    class TuplesViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: TuplesDataUiModel, viewType: Int, identity : String,widthMode : Int) {
            if(viewType == R.layout.seller_listing_response_tuple){
                // width mode 1 stretches the tuple to the full parent width
                if(widthMode == 1)
                {
                    itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                    view.findViewById<TextView>(ViewIds.tv_dealerName).text = item.name
                    // An identity matching "Individual" is labelled Buyer and any other identity
                    // Dealer. The label is joined straight onto postedOn with no separator added.
                    val type = if(item.identity.isIdentity("Individual")){
                        "Buyer"
                    } else {
                        "Dealer"
                    }
                    view.findViewById<TextView>(ViewIds.subTitle).text = type + item.postedOn
                    // The phone line is written only for a non-empty number, with a plus sign in
                    // front, e.g. "12345" becomes "+12345".
                    item.phoneNumber?.let {
                        if(it.isNotEmpty()){
                            view.findViewById<TextView>(ViewIds.tv_phone).text = "+" + item.phoneNumber
                        }
                    }
                    view.findViewById<TextView>(ViewIds.tv_email).text = item.email
                    view.findViewById<TextView>(ViewIds.tv_initial).text =
                        AppUtils2.utils.getInitials(item.name, 2, " ")
            }
        }

        companion object {
            fun create(parent : ViewGroup, viewType: Int): TuplesViewHolder{
                return TuplesViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(viewType, parent, false)
                )
            }
        }
    }

    /**
     * The viewType argument is ignored, and every holder is inflated from the layout id given to
     * the constructor.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TuplesViewHolder {
        return TuplesViewHolder.create(parent,view)
    }

    /**
     * The same constructor layout id goes to bind as the view type, which is how bind decides
     * whether to fill in the seller fields.
     */
    override fun onBindViewHolder(holder: TuplesViewHolder, position: Int) {
       holder.bind(getItem(position),view,identity,widthMode)
    }
}
