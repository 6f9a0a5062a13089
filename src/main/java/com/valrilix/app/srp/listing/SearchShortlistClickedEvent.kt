/*
 * Event named SEARCH_SHORTLIST_CLICKED that carries a project, its shortlisted state and an
 * optional source.
 */
package com.valrilix.app.srp.listing

import com.valrilix.app.eventbus.BaseEvent
import com.valrilix.app.model.ProjectModel

class SearchShortlistClickedEvent(val shortlisted: Boolean, val project: ProjectModel,
                                  val source: String? = null) : BaseEvent("SEARCH_SHORTLIST_CLICKED")
