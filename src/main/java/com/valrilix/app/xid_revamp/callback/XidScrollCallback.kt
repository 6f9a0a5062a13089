package com.valrilix.app.xid_revamp.callback

import com.valrilix.app.xid_revamp.xidutils.XidSection

/**
 * What the project page's scroll listener asks of its screen: show or hide the sticky header, the
 * chat button and the app bar's elevation, follow the visible section, load the sections that
 * are filled lazily when they come into view, and track what was seen.
 */
interface XidScrollCallback {
    fun showStickyHeader()
    fun hideStickyHeader()
    fun onScrollStateIdle()
    fun showChatBot()
    fun hideChatBot()
    fun addElevationToAppBar()
    fun removeElevationFromAppBar()
    fun onSectionVisible(lastVisibleSection: XidSection?)
    fun onSectionTracking(sectionType: String?, trackingSection: String?)
    fun onClickTracking(map: HashMap<String, String>?, trackingSection: String?)
    fun onSectionTypeTracking(sectionType: XidSection?, trackingSection: String?)

    /** Loads a recommendation section with its query. */
    fun loadRecommendations(section: XidSection, queryParams: String?)

    /** Loads the builder's projects with their query. */
    fun loadBuilderProjects(queryParams: String?, tag: String?)

    /** Loads the dealers of the given properties. */
    fun loadDealers(propertyIds: String?, tag: String?)

    /** The header of a section reached the top: it becomes the visible section. */
    fun onSectionHeaderReached(section: XidSection?) {
        onSectionVisible(section)
    }

    /** The summary is on screen, so the chat button stays hidden. */
    fun onSummaryLayerVisible() {
        hideChatBot()
    }

    /** The summary scrolled away, so the chat button shows. */
    fun onSummaryLayerHidden() {
        showChatBot()
    }
}
