/*
 * Event that carries one project model, fixed at construction and read with getProject. Unlike the
 * named events in this package, it passes null as its BaseEvent name.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.ProjectModel;

@StabilityInferred(parameters = 0)
public final class ProjectClickEvent extends BaseEvent {
    private final ProjectModel project;

    public ProjectClickEvent(ProjectModel projectModel) {
        super(null);
        this.project = projectModel;
    }

    public final ProjectModel getProject() {
        return this.project;
    }
}
