/*
 * Event-bus event announcing that a project was chosen, carrying the project and a caller-supplied
 * tag. Its name comes from LocationConfig's project-selected event name, and the tag travels
 * alongside the project unchanged.
 */
package com.valrilix.app.location.event;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.location.utils.LocationConfig;
import com.valrilix.app.model.ProjectModel;

@StabilityInferred(parameters = 0)
public final class ProjectSelectedEvent extends BaseEvent {

    private final ProjectModel project;

    private final String tag;

    public ProjectSelectedEvent(ProjectModel project, String tag) {
        super(LocationConfig.Companion.getProjectSelectedEventName());
        this.project = project;
        this.tag = tag;
    }

    public ProjectModel getProject() {
        return project;
    }

    public String getTag() {
        return tag;
    }
}
