/*
 * Carries one project model, fixed at construction and read back with getProject. It passes null
 * as its BaseEvent name, so only the class tells it apart from ProjectClickEvent and
 * ProjectViewEvent.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.ProjectModel;

@StabilityInferred(parameters = 0)
public final class ProjectEvent extends BaseEvent {
    private final ProjectModel project;

    public ProjectEvent(ProjectModel projectModel) {
        super(null);
        this.project = projectModel;
    }

    public final ProjectModel getProject() {
        return this.project;
    }
}
