/*
 * Builds the enquiry form data for a project and keeps the screen's project list, tracking
 * parameters and selected position for the life of the view model. createEoiData reads only its
 * arguments and none of the stored fields, so it can be called before any setter.
 */
package com.valrilix.app.srp.listing;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.valrilix.app.base.BaseViewModel2;
import com.valrilix.app.model.EOIData;
import com.valrilix.app.model.EOINPData;
import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.model.ProjectModelOffline;

import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class ProjectEnquiryViewModel extends BaseViewModel2 {
    private int position;
    private List<? extends ProjectModel> projects;
    private Map<String, String> trackingParams;

    public final EOIData createEoiData(int position, ProjectModel project) {
        // After the offline model is built from the project, the locality id, locality name and
        // city label are copied onto it by hand.
        ProjectModelOffline offlineModel = new ProjectModelOffline(project);
        offlineModel.setLocalityId(project.getLocalityId());
        offlineModel.localityName = project.getProjectloc();
        offlineModel.cityLabel = project.cityLabel;
        // The same source string goes to this constructor and to setEoiSource below; the position
        // argument is passed through unchanged.
        EOINPData data = new EOINPData(position, "COMM_SRP_BUY.REQUEST_CALLBACK", "", project.projRescom, offlineModel);
        data.setProjectID(project.getProjId());
        data.setProjectName(project.projName);
        data.setConfigIdProfileId(project.getAttachedNpIdProfileId());
        // The value is fixed as "C" for every project, whatever projRescom holds; projRescom only
        // goes into the constructor above.
        data.setmResCom("C");
        data.setEoiSource("COMM_SRP_BUY.REQUEST_CALLBACK");
        data.setReferrer("XID");
        data.setCsReferrerSection("SUMMARY_LAYER");
        data.setCsPage("XID");
        data.setPageView("XID");
        data.remoteEoiType = "MULTIPLE_ADVERTISERS";
        data.setAlgoName("FULFILLMENT_RATIO");
        data.setEoiFormHeading("Request for a callback");
        data.setEoiFormSubHeading("Fill in your details to request for a callback");
        data.setEoiFormCtaText("Request for a callback");
        return data;
    }

    public ProjectEnquiryViewModel(Application application) {
        super(application);
    }

    public final void setProjects(List<? extends ProjectModel> projects) {
        this.projects = projects;
    }

    public final void setTrackingParams(Map<String, String> trackingParams) {
        this.trackingParams = trackingParams;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final List<ProjectModel> getProjects() {
        // The cast changes only the static element type. The list returned is the one given to
        // setProjects, or null if none was set.
        return (List<ProjectModel>) this.projects;
    }

    public final Map<String, String> getTrackingParams() {
        return this.trackingParams;
    }

    public final int getPosition() {
        return this.position;
    }
}
