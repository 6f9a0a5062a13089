/*
 * Bus event that carries the clicked project model as a final field. It passes a null key to the
 * base event, unlike the events here that pass a named key.
 */
package com.valrilix.app.srp.listing;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.ProjectModel;

@StabilityInferred(parameters = 0)
public final class ProjectClickEvent2 extends BaseEvent {
    private final ProjectModel project;

    public ProjectClickEvent2(ProjectModel project) {
        super(null);
        this.project = project;
    }

    public final ProjectModel getProject() {
        return project;
    }
}
