/*
 * Plain data holder for a search-results list entry that renders as a cross-sell widget, with its
 * projects, count and location fields.
 */
package com.valrilix.app.srp;

import com.valrilix.app.model.ProjectModel;

import java.util.List;

public class CrossSellWidgetItem extends ListItem {

    private List<ProjectModel> projects;
    private int count;
    /**
     * heading and viewAllHeading are public and have setters but no getters, so readers access
     * these fields directly.
     */
    public String heading;
    public String viewAllHeading;
    private String city;
    private String locality;
    private String resCom;
    private String uiType;

    public String getCity() {
        return city;
    }

    public int getCount() {
        return count;
    }

    public String getLocality() {
        return locality;
    }

    /**
     * Returns the stored list itself. Changes made to it by a caller are visible to anyone holding
     * this item.
     */
    public List<ProjectModel> getProjects() {
        return projects;
    }

    public String getResCom() {
        return resCom;
    }

    public String getUiType() {
        return uiType;
    }

    @Override
    public ListItemType getItemType() {
        // The fixed type tells the list which widget layout to use for this entry.
        return ListItemType.CROSS_SELL_WIDGET;
    }

    public void setCity(String city) {
        this.city = city;

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setProjects(List<ProjectModel> projects) {
        this.projects = projects;
    }

    public void setResCom(String resCom) {
        this.resCom = resCom;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setViewAllHeading(String viewAllHeading) {
        this.viewAllHeading = viewAllHeading;
    }
}
