/*
 * Holds the mutable state of a search: the parameter model, page index and size, loading and
 * filter flags, sort key, and the project type, budget, city and locality filters. Each value is
 * written through its own setter and stored exactly as given, with no checks. Of these values,
 * only the project type can be read back.
 */
package com.valrilix.app.xid

import android.content.Context
import com.valrilix.app.model.SearchParamsModel

class XidSearchState(private val context: Context) {

    /**
     * This is null until setSearchParams is called, and passing null clears it again.
     */
    private var searchParams: SearchParamsModel? = null
    /**
     * Page index and page size both start at 0. Their setters accept any Int, negative values
     * included.
     */
    private var pageIndex = 0
    private var isLoading = false
    private var hasFilters = false
    private var sortBy: String? = null
    private var projectType: String? = null
    private var budgetRange: String? = null
    private var cityName: String? = null
    private var localityName: String? = null
    private var pageSize = 0

    private val collaborativePrefix = "NP_COLLABORATIVE_PROJECT_"
    private val similarPrefix = "NP_SIMILAR_PROJECT_"
    private val trendingPrefix = "NP_TRENDING_PROJECT_"

    companion object {
        private const val DEFAULT_LIMIT = 5
    }

    fun getProjectType(): String? = projectType

    fun setLocalityName(localityName: String?) {
        this.localityName = localityName
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setProjectType(projectType: String?) {
        this.projectType = projectType
    }

    fun setCityName(cityName: String?) {
        this.cityName = cityName
    }

    fun setBudgetRange(budgetRange: String?) {
        this.budgetRange = budgetRange
    }

    fun setHasFilters(hasFilters: Boolean) {
        this.hasFilters = hasFilters
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    fun setSortBy(sortBy: String?) {
        this.sortBy = sortBy
    }

    fun setSearchParams(searchParams: SearchParamsModel?) {
        this.searchParams = searchParams
    }

    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }
}
