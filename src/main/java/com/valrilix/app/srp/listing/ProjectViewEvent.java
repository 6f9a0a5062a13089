/*
 * Event holding one project model, set once in the constructor and exposed through getProject.
 * Like ProjectEvent, it gives BaseEvent a null name.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.ProjectModel;

@StabilityInferred(parameters = 0)
public final class ProjectViewEvent extends BaseEvent {
    private final ProjectModel project;

    public ProjectViewEvent(ProjectModel projectModel) {
        super(null);
        this.project = projectModel;
    }

    public final ProjectModel getProject() {
        return this.project;
    }
}
