package com.valrilix.app.pd_revamp.interface_

import com.valrilix.app.pd_revamp.Utils.PdSectionName

/**
 * What the property page does as its list scrolls: app bar and sticky header changes, the
 * highlighted section tab, and loading of sections whose data comes from a separate call.
 */
interface PDScrollListenerInterface {
    fun removeElevationFromAppBar()
    fun addElevationToAppBar()
    fun setToolbarTitle()
    fun showStickyHeader()
    fun hideStickyHeader()
    fun selectSectionHeaderText(sectionName: PdSectionName)
    fun onScrollStateIdle()
    fun getRecommData(sectionName: PdSectionName, recomTag: String)
    fun getProjectRecommData(sectionName: PdSectionName, recomTag: String)
    fun getTealBannerData(sectionName: PdSectionName, tealBannerParams: HashMap<String?, String?>)
}
