/*
 * Callback contract for delivering a loaded list of project models.
 */
package com.valrilix.app.location.callback;

import com.valrilix.app.model.ProjectModel;

import java.util.ArrayList;

public interface NearbyProjectsCallback {
    void onProjectsLoaded(ArrayList<ProjectModel> projects);
}
