package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * Asks to upload the recorded video at fileUri again; attempt is the upload attempt number.
 */
class RawVideoRetryEvent(val fileUri: String, val attempt: Int) : BaseEvent()
