/*
 * Fills a vertical list with the subscription packs carried in the navigation arguments, and a
 * tapped pack moves the flow on to the next screen. SubscriptionViewModel maps the pack response
 * to items. The same item list fills the adapter and is looked up by the tapped position, so the
 * row shown and the pack passed on always match.
 */
package com.valrilix.app.ppf_revamp.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.R
import com.valrilix.app.mvp.base.BaseMvpFragment
import com.valrilix.app.ppf_revamp.adapter.ListingPackAdapter
import com.valrilix.app.ppf_revamp.viewmodel.SubscriptionViewModel

/**
 * The packs a user may post the listing with (`select_listing_pack`), from the answer the amenities step
 * fetched. A pack picked goes on to [PPFSelectedPackFragment], with the listing's kind, preference and place.
 */
class PPFSubscriptionPackListingFragment : BaseMvpFragment() {

    private val packAdapter = ListingPackAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ppf_subscription_pack_listing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = PPFSubscriptionPackListingFragmentArgs.fromBundle(requireArguments())
        val viewModel = ViewModelProvider(this)[SubscriptionViewModel::class.java]
        // A missing pack response gives an empty list, so the screen shows no rows and no tap can
        // reach the lookup below.
        val packs = args.subscriptionPackResponse?.let { viewModel.mapSubscriptionResponse(it).items }.orEmpty()
        view.findViewById<RecyclerView>(R.id.rvPacks).run {
            layoutManager = LinearLayoutManager(context)
            adapter = packAdapter
        }
        packAdapter.list = packs
        // The position indexes packs, the list the adapter holds. Tapping the third row, for
        // example, passes packs[2] together with resCom, preference, cityId, localityId and
        // pageIdentifierModel, all taken unchanged from this screen's arguments.
        packAdapter.setClickListener { _, position ->
            val data = PPFSelectedPackFragment.Data(
                args.resCom, args.preference, args.cityId, args.localityId, packs[position], args.pageIdentifierModel
            )
            // The pack data travels in a plain bundle under the "DATA" key, so the receiving
            // screen has to read it from that key.
            findNavController().navigate(R.id.action_listing_to_selected_pack, bundleOf("DATA" to data))
        }
    }
}
