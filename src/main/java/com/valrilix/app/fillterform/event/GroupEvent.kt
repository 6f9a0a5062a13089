/*
 * Bus event of type GROUP carrying a name and an optional value.
 */
package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

class GroupEvent(val name: String, val value: String? = null) : BaseEvent("GROUP")
