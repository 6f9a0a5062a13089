package com.valrilix.app.fillterform.event

import android.view.View
import com.valrilix.app.customviews.FilterOption
import com.valrilix.app.eventbus.BaseEvent

/**
 * Posted when "more" of a chip group is tapped: key is the filter's name, value its options and
 * view the chip group that was tapped.
 */
class FilterMoreEvent(val key: String?, val value: List<FilterOption>, val view: View?) : BaseEvent()
