/*
 * Event-bus message of type PROJECT_CLICK_EVENT that carries one ProjectModel, stored and returned
 * by reference.
 */
package com.valrilix.app.suggestion;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.eventbus.BaseEvent;
import com.valrilix.app.model.ProjectModel;

@StabilityInferred(parameters = 0)
public final class ProjectClickEvent extends BaseEvent {

    private final ProjectModel project;

    public ProjectClickEvent(ProjectModel projectModel) {
        super("PROJECT_CLICK_EVENT");
        this.project = projectModel;
    }

    public final ProjectModel getProject() {
        return this.project;
    }
}
