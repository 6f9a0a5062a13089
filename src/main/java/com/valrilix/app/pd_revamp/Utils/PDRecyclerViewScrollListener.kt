package com.valrilix.app.pd_revamp.Utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrilix.app.pd_revamp.adapter.PDBaseAdaptor
import com.valrilix.app.pd_revamp.interface_.PDScrollListenerInterface
import com.valrilix.app.pd_revamp.model.UiModel.PDRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDProjectRecommendationUiModel
import com.valrilix.app.pd_revamp.model.UiModel.residential.PDTealBannerUiModel

/**
 * Scroll listener of the property page list. Once the first row has scrolled away the app bar
 * gets its elevation, title and sticky section header; back at the top they are removed. The
 * section of the first visible row is highlighted in the header. Recommendation and teal banner
 * sections that come into view without their data are asked for once each.
 */
class PDRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val listener: PDScrollListenerInterface
) : RecyclerView.OnScrollListener() {

    private var headerShown: Boolean? = null
    private val requestedSections = HashSet<PdSectionName>()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            listener.onScrollStateIdle()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val first = layoutManager.findFirstVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION) return

        val pastTop = first > 0
        if (headerShown != pastTop) {
            headerShown = pastTop
            if (pastTop) {
                listener.addElevationToAppBar()
                listener.setToolbarTitle()
                listener.showStickyHeader()
            } else {
                listener.removeElevationFromAppBar()
                listener.hideStickyHeader()
            }
        }

        val items = (recyclerView.adapter as? PDBaseAdaptor)?.mList ?: return
        items.getOrNull(first)?.let { listener.selectSectionHeaderText(it.sectionType) }

        val last = layoutManager.findLastVisibleItemPosition()
        for (position in first..last) {
            val model = items.getOrNull(position) ?: continue
            if (model.isResponseDataContain || !requestedSections.add(model.sectionType)) continue
            when (model) {
                is PDRecommendationUiModel -> listener.getRecommData(model.sectionType, model.apiQueryParams)
                is PDProjectRecommendationUiModel -> listener.getProjectRecommData(model.sectionType, model.apiQueryParams)
                is PDTealBannerUiModel -> listener.getTealBannerData(model.sectionType, HashMap<String?, String?>(model.tealBannerPostReqParams))
                else -> requestedSections.remove(model.sectionType)
            }
        }
    }
}
