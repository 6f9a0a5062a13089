/*
 * Callbacks for taps on a whole project tuple and on its project action.
 */
package com.valrilix.app.topdeals;

import com.valrilix.app.model.ProjectModel;

public interface TopDealsTupleListener {
    public void onTupleClicked(int position);

    public void onProjectClicked(int position, ProjectModel projectModel);
}
