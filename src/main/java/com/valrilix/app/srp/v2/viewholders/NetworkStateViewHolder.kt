/*
 * Shows or hides the row's loading indicator from the network state passed in the bind data, so
 * the row acts as a footer while a page loads.
 */
package com.valrilix.app.srp.v2.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valrilix.app.R
import com.valrilix.app.extensions.setVisible
import com.valrilix.app.srp.listing.ListItem
import com.valrilix.app.srp.listing.NetworkState

class NetworkStateViewHolder private constructor(itemView : View) : BaseItemViewHolder(itemView) {

    private val loader = itemView.findViewById<View>(R.id.loader)

    companion object {
        fun create(parent: ViewGroup): NetworkStateViewHolder {
            return NetworkStateViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.srp_network_state, parent, false)
            )
        }
    }

    override fun bindData(item: ListItem, data: Map<String, Any>?) {
        // A missing data map or "NETWORK_STATE" entry gives null, which hides the loader; a
        // present value of another type fails the cast.
        val nState = data?.get("NETWORK_STATE") as NetworkState?
        loader.setVisible(nState == NetworkState.loading)
    }

    override fun recycle() {

    }

}
