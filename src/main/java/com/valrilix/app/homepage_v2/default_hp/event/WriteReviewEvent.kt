/*
 * Event with a single review flag, false unless set, posted as WRITE_A_REVIEW.
 */
package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

class WriteReviewEvent(val writeReviewFlag: Boolean = false) : BaseEvent("WRITE_A_REVIEW")
