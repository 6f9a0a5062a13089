/*
 * Holds the state of one project list: its projects, the search query, parameters, key and sort
 * order, page size, a tracking section, and flags for loaded, active and filter applied. Callers
 * fill it through setters, and no method computes anything. Unlike the other list items in this
 * package, the number passed to ListItem comes from the caller.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.SearchParamsModel;

import java.util.ArrayList;
import java.util.List;

@StabilityInferred(parameters = 0)
public final class SrpProjectListItem extends ListItem {
    private boolean loaded;
    /**
     * Starts true, while loaded and filterApplied start false.
     */
    private boolean active = true;
    private boolean filterApplied;
    private String queryText;
    private String cityName;
    private Integer maxResults;
    /**
     * Starts as an empty ArrayList, so getProjects is non-null until setProjects is given null.
     */
    private List<ProjectModel> projects = new ArrayList();
    /**
     * Zero until setPageSize is called; the class does not check for zero or negative sizes.
     */
    private int pageSize;
    private SearchParamsModel searchParams;
    private String searchKey;
    /**
     * Starts at the section of SectionType.INVALID rather than null, so getSectionName has a value
     * before setSectionName runs.
     */
    private PageSection sectionName = SectionType.INVALID.getSectionName();
    private String sortOrder;
    private String localityName;
    private String trackingSource;

    public SrpProjectListItem(int i) {
        super(i);
    }

    public final String getQueryText() {
        return this.queryText;
    }

    public final void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public final String getLocalityName() {
        return this.localityName;
    }

    public final void setLocalityName(String localityName) {
        this.localityName = localityName;
    }

    public final boolean getFilterApplied() {
        return this.filterApplied;
    }

    public final void setFilterApplied(boolean filterApplied) {
        this.filterApplied = filterApplied;
    }

    public final boolean getLoaded() {
        return this.loaded;
    }

    public final void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this item.
     */
    public final List<ProjectModel> getProjects() {
        return this.projects;
    }

    public final void setProjects(List<ProjectModel> projects) {
        this.projects = projects;
    }

    public final Integer getMaxResults() {
        return this.maxResults;
    }

    public final SearchParamsModel getSearchParams() {
        return this.searchParams;
    }

    public final void setSearchParams(SearchParamsModel searchParams) {
        this.searchParams = searchParams;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    // Writes the same field as setLocalityName.
    public final void setLocalityLabel(String localityName) {
        this.localityName = localityName;
    }

    public final PageSection getSectionName() {
        return this.sectionName;
    }

    /**
     * Accepts null, which replaces the INVALID starting value.
     */
    public final void setSectionName(PageSection sectionPageSection) {
        this.sectionName = sectionPageSection;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getSortOrder() {
        return this.sortOrder;
    }

    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final String getTrackingSource() {
        return this.trackingSource;
    }
}
