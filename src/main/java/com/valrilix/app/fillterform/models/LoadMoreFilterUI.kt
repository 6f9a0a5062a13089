package com.valrilix.app.fillterform.models

/**
 * The "more filters" row at the end of a collapsed form; it sends nothing to the server.
 */
class LoadMoreFilterUI(title: String, type: String) : BaseFilterUI(title, type) {

    override fun getServerValue(separator: String): String? = null
}
