package com.valrilix.app.ppf_revamp.model.uimodels

/** The top dealer packs the user holds, which the selected pack screen offers to apply to the listing. */
class TopDealerUiModel(val topDealerPacks: List<PPFSubscriptionPack>)
