package com.valrilix.app.utils

/** The app's helpers under their other name: AndroidUtils.x is AppUtils.x. */
typealias AndroidUtils = AppUtils
