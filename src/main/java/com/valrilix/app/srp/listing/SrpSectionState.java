/*
 * Holds one listing section's texts, a project with its configurations, and a list of section
 * entries. Every field starts null and is only set and read through setters and getters. No method
 * computes or checks anything, so a getter returns null for any part the caller did not set.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.ConfigurationDetail;
import com.valrilix.app.model.ProjectModel;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class SrpSectionState extends ListItem {
    /**
     * Kept as given. This list and the project are set separately, so nothing ties the
     * configurations to getProject().
     */
    private List<ConfigurationDetail> configurations;
    private String ctaText;
    private String description;
    private List<SectionEntry> entries;
    private String footnote;
    private String heading;
    private ProjectModel project;
    private String subheading;
    private String tagline;

    public SrpSectionState() {
        // ListItem receives 11, and nothing else is set here.
        super(11);
    }

    public final String getCtaText() {
        return this.ctaText;
    }

    public final void setCtaText(String ctaText) {
        this.ctaText = ctaText;
    }

    public final String getFootnote() {
        return this.footnote;
    }

    public final void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public final String getHeading() {
        return this.heading;
    }

    public final void setHeading(String heading) {
        this.heading = heading;
    }

    public final String getSubheading() {
        return this.subheading;
    }

    public final void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public final String getTagline() {
        return this.tagline;
    }

    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final List<ConfigurationDetail> getConfigurations() {
        return this.configurations;
    }

    public final void setConfigurations(List<ConfigurationDetail> configurations) {
        this.configurations = configurations;
    }

    public final ProjectModel getProject() {
        return this.project;
    }

    public final void setProject(ProjectModel project) {
        this.project = project;
    }

    public final List<SectionEntry> getEntries() {
        return this.entries;
    }

    /**
     * Stores the list passed in, not a copy; passing null clears it.
     */
    public final void setEntries(List<SectionEntry> entries) {
        this.entries = entries;
    }
}
