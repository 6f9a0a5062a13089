package com.valrilix.app.reactnative.modules

import com.valrilix.app.model.SearchRequest

/**
 * A home page card's tap that redirects to the listing screen: the search (its deep link and
 * params) that the listing screen is to run.
 */
class SrpRedirectingClickEvent(val searchRequest: SearchRequest)
