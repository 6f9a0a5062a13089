package com.valrilix.app.fillterform.event

/**
 * Posted when an in-app update has finished downloading (isDownloaded true), so the home page can
 * offer to restart into it.
 */
class SnackBarEvent(val isDownloaded: Boolean)
