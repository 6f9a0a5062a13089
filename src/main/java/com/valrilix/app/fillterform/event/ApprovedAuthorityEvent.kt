package com.valrilix.app.fillterform.event

import android.os.Bundle
import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when a filter's info icon is tapped; infoType is the filter's name and bundle carries the
 * list to show, when the filter has one.
 */
class ApprovedAuthorityEvent(val infoType: String?, val bundle: Bundle?) : BaseEvent()
