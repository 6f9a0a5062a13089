package com.valrilix.app.homepage_v2.models

/**
 * The count line the home page shows; nothing is shown while countString is null or empty.
 */
class CountUiModel(val countString: String? = null)
