package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Carries no data: posted by PPFFieldContainer, PropertyDescriptionView, UpdateDescriptionView to reach PPFAddAmenitiesFormFragment.onPreFillDescriptionRequest, PPFAddPhotoAndPricingFragment.onPreFillDescriptionRequest.
 */
class PpfRefreshEvent : BaseEvent()
