/*
 * Binds the saved-searches activity's four views. The constructor finds the list, content,
 * progress and message views by id in the source view and assigns them to the activity; unbind
 * nulls them once.
 */
package com.valrilix.app.savedsearches;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrilix.app.R;

public class SavedSearchesListActivity_ViewBinding implements Unbinder {
    protected SavedSearchesListActivity target;

    public SavedSearchesListActivity_ViewBinding(SavedSearchesListActivity target,
                                                 View source) {
        this.target = target;

        target.mSavedSearchesListView = Utils.findRequiredViewAsType(source, R.id.list_saved_searches, "field 'mSavedSearchesListView'", WearableListView.class);
        // Plain View lookup: these two fields need only presence, not a cast. A missing id throws
        // with the quoted field name.
        target.mContentView = Utils.findRequiredView(source, R.id.content_view, "field 'mContentView'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.progress, "field 'mLoadingView'");
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mMessageView'", TextView.class);
    }

    @Override
    public void unbind() {
        SavedSearchesListActivity target = this.target;
        // A second unbind throws, since the target reference is cleared below, before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSavedSearchesListView = null;
        target.mContentView = null;
        target.mLoadingView = null;
        target.mMessageView = null;
    }
}
