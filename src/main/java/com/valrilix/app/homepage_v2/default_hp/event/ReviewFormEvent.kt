package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Carries whether the user is a seller after the review form. */
class ReviewFormEvent(val data: Boolean?) : BaseEvent(null)
