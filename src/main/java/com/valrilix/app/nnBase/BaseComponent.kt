package com.valrilix.app.nnBase

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Endless-scroll listener for a list with a linear layout manager. When the user scrolls within
 * [visibleThreshold] items of the end and no page is loading, it marks loading and asks for the
 * next page (onLoadMore, which by default calls loadNextPage); the owner calls finishLoading (or
 * resetLoadingState) when the page has arrived. It also reports scroll start/idle, the direction
 * of scrolling and reaching the end of the list. Every hook is optional.
 */
abstract class BaseComponent(
    private val layoutManager: LinearLayoutManager?,
    private val rootView: View?,
    protected val context: Context?
) : RecyclerView.OnScrollListener() {

    constructor(layoutManager: LinearLayoutManager?, context: Context?) : this(layoutManager, null, context)

    private var visibleThreshold = DEFAULT_VISIBLE_THRESHOLD
    private var loading = false
    private var currentPage = 0
    private var lastItemCount = 0
    private var endReported = false

    fun setVisibleThreshold(threshold: Int) {
        visibleThreshold = threshold
    }

    fun isLoading(): Boolean = loading

    /** Marks a page as being loaded: no further load is asked for until finishLoading. */
    fun startLoading() {
        loading = true
        onStartLoading()
    }

    fun finishLoading() {
        loading = false
        onFinish()
    }

    fun resetLoadingState() {
        loading = false
    }

    /** Back to the first page, nothing loading. */
    fun reset() {
        loading = false
        currentPage = 0
        lastItemCount = 0
        endReported = false
        onReset()
    }

    fun resetState() = reset()

    /** The list's data changed: a new page arrived, so loading ends. */
    fun onStateChanged() {
        loading = false
        endReported = false
        onDataChanged()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                onScrollStart()
                onStart()
            }
            RecyclerView.SCROLL_STATE_IDLE -> onScrollIdle()
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val manager = layoutManager ?: recyclerView.layoutManager as? LinearLayoutManager ?: return
        val delta = if (manager.orientation == RecyclerView.HORIZONTAL) dx else dy
        if (delta > 0) {
            onScrolledDown()
        } else if (delta < 0) {
            onScrolledUp()
            onScrollUp()
        }

        val itemCount = manager.itemCount
        val lastVisible = manager.findLastVisibleItemPosition()
        if (itemCount < lastItemCount) {
            // The list was emptied or replaced: start over.
            currentPage = 0
            loading = false
        }
        if (itemCount > lastItemCount) {
            loading = false
            endReported = false
        }
        lastItemCount = itemCount

        if (itemCount > 0 && lastVisible == itemCount - 1 && !endReported && delta != 0) {
            endReported = true
            onScrollEnd()
            onEnd()
        }
        if (!loading && delta > 0 && itemCount > 0 && lastVisible + visibleThreshold >= itemCount - 1) {
            loading = true
            currentPage++
            onPageChanged(currentPage)
            onStartLoading()
            onLoadMore()
        }
    }

    /** Asks for the next page; by default through loadNextPage. */
    protected open fun onLoadMore() {
        loadNextPage()
    }

    protected open fun loadNextPage() {}

    protected open fun onStartLoading() {}

    protected open fun onFinish() {}

    protected open fun onReset() {}

    protected open fun onDataChanged() {}

    protected open fun onPageChanged(page: Int) {}

    protected open fun onScrollStart() {}

    protected open fun onStart() {}

    protected open fun onScrollIdle() {}

    /** The last item of the list came into view. */
    protected open fun onScrollEnd() {}

    protected open fun onEnd() {}

    protected open fun onScrolledDown() {}

    protected open fun onScrolledUp() {}

    protected open fun onScrollUp() {}

    companion object {
        const val TAG = "BaseComponent"
        private const val DEFAULT_VISIBLE_THRESHOLD = 5
    }
}
