package com.valrilix.app.fillterform.event

import android.widget.TextView
import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when the helper link under a group filter is tapped; rescom is the filter's name and
 * view the link.
 */
class GroupFilterHelperTextClickEvent(val rescom: String?, val view: TextView?) : BaseEvent()
