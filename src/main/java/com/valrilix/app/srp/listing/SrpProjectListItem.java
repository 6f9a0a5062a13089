package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.clickstreamsdk.PageSection;
import com.valrilix.app.clickstreamsdk.helper.SectionType;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.SearchParamsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Project list section; the view type is supplied by the caller, active starts true, and projects
 * starts as an empty, mutable list.
 */
@StabilityInferred(parameters = 0)
public final class SrpProjectListItem extends ListItem {
    private boolean loaded;
    private boolean active = true;
    private boolean filterApplied;
    private String queryText;
    private String cityName;
    private Integer maxResults;
    private List<ProjectModel> projects = new ArrayList();
    private int pageSize;
    private SearchParamsModel searchParams;
    private String searchKey;
    /**
     * Starts at the INVALID section name, so tracking has a non-null value before setSectionName
     * is called.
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

    public final void setQueryText(String str) {
        this.queryText = str;
    }

    public final int getPageSize() {
        return this.pageSize;
    }

    public final void setPageSize(int i) {
        this.pageSize = i;
    }

    public final String getLocalityName() {
        return this.localityName;
    }

    public final void setLocalityName(String str) {
        this.localityName = str;
    }

    public final boolean getFilterApplied() {
        return this.filterApplied;
    }

    public final void setFilterApplied(boolean z) {
        this.filterApplied = z;
    }

    public final boolean getLoaded() {
        return this.loaded;
    }

    public final void setLoaded(boolean z) {
        this.loaded = z;
    }

    public final List<ProjectModel> getProjects() {
        return this.projects;
    }

    public final void setProjects(List<ProjectModel> list) {
        this.projects = list;
    }

    /**
     * maxResults, cityName and trackingSource have no setters here, so they read null unless set
     * from elsewhere.
     */
    public final Integer getMaxResults() {
        return this.maxResults;
    }

    public final SearchParamsModel getSearchParams() {
        return this.searchParams;
    }

    public final void setSearchParams(SearchParamsModel searchParamsModel) {
        this.searchParams = searchParamsModel;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean z) {
        this.active = z;
    }

    public final String getSearchKey() {
        return this.searchKey;
    }

    public final void setSearchKey(String str) {
        this.searchKey = str;
    }

    // Writes the same field as setLocalityName.
    public final void setLocalityLabel(String str) {
        this.localityName = str;
    }

    public final PageSection getSectionName() {
        return this.sectionName;
    }

    public final void setSectionName(PageSection sectionPageSection) {
        this.sectionName = sectionPageSection;
    }

    public final String getCityName() {
        return this.cityName;
    }

    public final String getSortOrder() {
        return this.sortOrder;
    }

    public final void setSortOrder(String str) {
        this.sortOrder = str;
    }

    public final String getTrackingSource() {
        return this.trackingSource;
    }
}
