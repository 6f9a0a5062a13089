package com.valrilix.app.ppf_revamp.event

import com.valrilix.app.eventbus.BaseEvent

/**
 * A photo's upload ended: the photo's uuid, the media url the server gave (none when it failed)
 * and the size of the file sent.
 */
class PhotoUploadEvent(val uuid: String?, val url: String?, val fileSize: Long) : BaseEvent()
