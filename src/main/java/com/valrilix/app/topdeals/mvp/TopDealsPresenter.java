/*
 * Declares the presenter actions for the deal detail screen: loading a deal by id, handling call
 * and query taps on the deal or on one recommended project, and clickstream tracking.
 */
package com.valrilix.app.topdeals.mvp;

import com.valrilix.app.model.ProjectModel;
import com.valrilix.app.mvp.mosby.MvpBasePresenter;

import java.util.HashMap;

public abstract class TopDealsPresenter extends MvpBasePresenter<TopDealsView> {

    public abstract void loadDeal(String xid);

    public abstract void onProjectCallClicked(int position, ProjectModel projectModel, String dealId);

    public abstract void onCallClicked(String dealId);

    public abstract void onQueryClicked(String dealId);

    public abstract void trackClick(String section, String subSection, String event);

    public abstract void trackEvent(String section, String subSection, String event, HashMap<String, Object> extraTrackingInfo);

}
