/*
 * Receives the result of the collab project request made by HomePageModel.updateUserPreference. It
 * stores a ProjectRecomModel on the model and passes it, with the project name and id given at
 * construction, to the model's current listener. A result whose response source is 1 is handed to
 * a CollabProjectTask posted 250 ms later, and any other result goes out at once. Errors hide
 * progress and go to onErrorOccurred.
 */
package com.valrilix.app.HomePage;

import android.os.Handler;

import com.android.volley.VolleyError;
import com.valrilix.app.datafetcher.DataRequest;
import com.valrilix.app.datafetcher.interfaces.DataFetchListener;
import com.valrilix.app.model.ApiBaseResponse;
import com.valrilix.app.model.ProjectRecomModel;

class CollabProjectCallback implements DataFetchListener {
    final HomePageModel homePageModel;
    final String projName;
    final String projectId;

    @Override
    public void onDataFetched(final DataRequest request, final ApiBaseResponse response) {
        // A response of any other type, or no listener, is dropped without a hideProgress call.
        if (response instanceof ProjectRecomModel && (homePageModel.listener != null)) {
            homePageModel.collabProjectRecom = (ProjectRecomModel)response;
            homePageModel.listener.hideProgress();
            if (response.getResponseSource() == 1)
                new Handler().postDelayed(new CollabProjectTask(this), 250);
            else
                homePageModel.listener.onCollabProjectsLoaded(homePageModel.collabProjectRecom, projName, projectId);
        }
    }

    @Override
    public void onDataFetchedError(DataRequest request, VolleyError error) {
        if (homePageModel.listener == null)
            return;
        homePageModel.listener.hideProgress();
        homePageModel.listener.onErrorOccurred(error);
    }

    CollabProjectCallback(final HomePageModel hpModel, final String projName, final String projId) {
        homePageModel = hpModel;
        this.projName = projName;
        projectId = projId;
    }
}
