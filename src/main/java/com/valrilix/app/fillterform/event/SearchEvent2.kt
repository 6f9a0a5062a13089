/*
 * Bus event of type SEARCH holding a mutable, nullable query string.
 */
package com.valrilix.app.fillterform.event

import com.valrilix.app.eventbus.BaseEvent

class SearchEvent2(
    var query: String? = "Default"
) : BaseEvent("SEARCH") {
}
