package com.valrilix.app.ppf_revamp.model.uimodels

/**
 * The subscription packs offered for a listing, as SubscriptionPackUiMapper builds them from the
 * server's response.
 */
class ResultGroup(val items: List<PPFSubscriptionPack>)
