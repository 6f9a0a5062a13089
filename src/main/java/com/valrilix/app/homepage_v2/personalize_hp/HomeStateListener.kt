package com.valrilix.app.homepage_v2.personalize_hp

import com.valrilix.app.chatbot.ChatBotUiDataModel
import com.valrilix.app.homepage_v2.models.SellerListingsResponse
import com.valrilix.app.model.ListingTuple

/**
 * Implemented by the host of the home page fragments, which the page tells about its state: the
 * loader, the seller listing in view, the chat bot and refreshes. A host ignores what it does
 * not show.
 */
interface HomeStateListener {
    fun setLoadingVisible(visible: Boolean)

    /** Shows the carousel of the seller's listing in view; null hides it. */
    fun showSellerCarousel(tuple: ListingTuple?, listing: SellerListingsResponse.SellerListing?)

    /** The seller listing in view changed; null when none is in view. */
    fun onSellerListingChanged(tuple: ListingTuple?, listing: SellerListingsResponse.SellerListing?) {
        showSellerCarousel(tuple, listing)
    }

    fun onChatBotVisibilityChanged(data: ChatBotUiDataModel) {
    }

    fun onRefreshStateChanged(refreshing: Boolean) {
    }

    fun onRefresh(tuple: ListingTuple?, listing: SellerListingsResponse.SellerListing?) {
        onSellerListingChanged(tuple, listing)
    }
}
