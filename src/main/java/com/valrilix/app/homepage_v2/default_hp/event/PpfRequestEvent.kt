package com.valrilix.app.homepage_v2.default_hp.event

import com.valrilix.app.eventbus.BaseEvent

/** Posted by the sell/lease card: the posting request it stands for. */
class PpfRequestEvent(val ppfRequest: String?) : BaseEvent(null)
