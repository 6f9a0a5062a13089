/*
 * A mutable bean that groups the display values of one project card with the ProjectModel they
 * describe. Each field is read and written through plain getters and setters, with no checks,
 * copies or defaults. Reference fields start as null and shortlisted starts as false.
 */
package com.valrilix.app.customviews.newProjectTuple;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.ProjectModel;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class ProjectTupleData {
    private String launchDate;
    /**
     * The wildcard lets the setter accept a list of any Configuration subtype. getConfigurations
     * returns that same list cast to List<Configuration>, and the cast is unchecked.
     */
    private List<? extends ProjectModel.Configuration> configurations;
    private String subtitle;
    private String possessionStatus;
    private String priceRange;
    private String projectName;
    private ProjectModel project;
    /**
     * Boxed, so a missing rating can be null, which is distinct from 0.0.
     */
    private Float rating;
    private List<TagInfo> tags;
    /**
     * Primitive, so it defaults to false and can never be null.
     */
    private boolean shortlisted;
    private List<ProjectImageInfo> images;

    public final List<ProjectModel.Configuration> getConfigurations() {
        return (List<ProjectModel.Configuration>) this.configurations;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object and by
     * every other holder of the list.
     */
    public final List<ProjectImageInfo> getImages() {
        return this.images;
    }

    public final String getLaunchDate() {
        return this.launchDate;
    }

    public final String getPossessionStatus() {
        return this.possessionStatus;
    }

    public final String getPriceRange() {
        return this.priceRange;
    }

    public final ProjectModel getProject() {
        return this.project;
    }

    public final String getProjectName() {
        return this.projectName;
    }

    public final Float getRating() {
        return this.rating;
    }

    public final boolean getShortlisted() {
        return this.shortlisted;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final List<TagInfo> getTags() {
        return this.tags;
    }

    /**
     * Stores the caller's list reference without copying it.
     */
    public final void setConfigurations(List<? extends ProjectModel.Configuration> configurations) {
        this.configurations = configurations;
    }

    public final void setImages(List<ProjectImageInfo> images) {
        this.images = images;
    }

    public final void setLaunchDate(String launchDate) {
        this.launchDate = launchDate;
    }

    public final void setPossessionStatus(String possessionStatus) {
        this.possessionStatus = possessionStatus;
    }

    public final void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public final void setProject(ProjectModel project) {
        this.project = project;
    }

    public final void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public final void setRating(Float rating) {
        this.rating = rating;
    }

    public final void setShortlisted(boolean shortlisted) {
        this.shortlisted = shortlisted;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setTags(List<TagInfo> tags) {
        this.tags = tags;
    }
}
