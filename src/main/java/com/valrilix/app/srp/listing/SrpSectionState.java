package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.model.ConfigurationDetail;
import com.valrilix.app.model.ProjectModel;

import java.util.List;

/**
 * State for one SRP section; every field starts null and stays so until its setter is called, so
 * readers must handle null.
 */
@StabilityInferred(parameters = 0)
public final class SrpSectionState extends ListItem {
    private List<ConfigurationDetail> configurations;
    private String ctaText;
    private String description;
    private List<SectionEntry> entries;
    private String footnote;
    private String heading;
    private ProjectModel project;
    private String subheading;
    private String tagline;

    /**
     * Passes view type 11 to ListItem; adapters that switch on getType() rely on this number.
     */
    public SrpSectionState() {
        super(11);
    }

    public final String getCtaText() {
        return this.ctaText;
    }

    public final void setCtaText(String str) {
        this.ctaText = str;
    }

    public final String getFootnote() {
        return this.footnote;
    }

    public final void setFootnote(String str) {
        this.footnote = str;
    }

    public final String getHeading() {
        return this.heading;
    }

    public final void setHeading(String str) {
        this.heading = str;
    }

    public final String getSubheading() {
        return this.subheading;
    }

    public final void setSubheading(String str) {
        this.subheading = str;
    }

    public final String getTagline() {
        return this.tagline;
    }

    public final void setTagline(String str) {
        this.tagline = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final List<ConfigurationDetail> getConfigurations() {
        return this.configurations;
    }

    public final void setConfigurations(List<ConfigurationDetail> list) {
        this.configurations = list;
    }

    public final ProjectModel getProject() {
        return this.project;
    }

    public final void setProject(ProjectModel projectModel) {
        this.project = projectModel;
    }

    public final List<SectionEntry> getEntries() {
        return this.entries;
    }

    public final void setEntries(List<SectionEntry> list) {
        this.entries = list;
    }
}
